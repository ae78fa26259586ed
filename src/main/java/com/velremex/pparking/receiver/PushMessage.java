/*
 * Holds the fields of one shown push notification, filled in through its setters by the push
 * receiver. It has no getters, so its values are only written here.
 */
package com.velremex.pparking.receiver;

public class PushMessage {

    /**
     * A boxed Long, so the id may be null if the caller passes null.
     */
    private Long msgId;

    private String title;

    private String content;

    private String time;

    private String activity;

    /**
     * Stores the notification action type from the push SDK as a plain int.
     */
    private int actionType;

    public PushMessage() {

    }

    public void setMsgId(Long _msgId) {
        msgId = _msgId;
    }

    public void setTitle(String _title) {
        title = _title;
    }

    public void setContent(String _content) {
        content = _content;
    }

    public void setTime(String _time) {
        time = _time;
    }

    public void setActivity(String _activity) {
        activity = _activity;
    }

    public void setActionType(int _actionType) {
        actionType = _actionType;
    }

}
