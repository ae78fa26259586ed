/*
 * Serializable message left on a parking listing, holding its text content, a phone string and a
 * dateline.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 车位信息的留言
 */
public class ReplyBean implements Serializable {

    private String content;
    /**
     * A long timestamp whose unit is not fixed here, so the code that writes it and the code that
     * reads it must agree.
     */
    private long dateline;
    private String phone;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDateline() {
        return dateline;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
