/*
 * Handles callbacks from the XG push service: registration, unregistration, tag set and delete
 * results, notifications being shown or clicked, and pass-through text messages. Each callback
 * builds a short status text and writes it to AppLogger before handing it to showResult. Showing a
 * notification also sends a fixed list-update broadcast. The clicked and text-message callbacks
 * look for a "key" entry in the message's custom JSON content and log its value if one is present.
 */
package com.velremex.pparking.receiver;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.velremex.pparking.util.AppLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
    /**
     * One Intent instance is built per receiver and sent again for every shown notification, since
     * it carries no per-message extras.
     */
    private Intent updateListIntent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
        if (context == null || message == null) {
            return;
        }
        // Copies the shown notification's id, title, content, action type and target activity into
        // a PushMessage, stamped with the local time when it was shown.
        PushMessage _msg = new PushMessage();
        _msg.setMsgId(message.getMsgId());
        _msg.setTitle(message.getTitle());
        _msg.setContent(message.getContent());
        _msg.setActionType(message.getNotificationActionType());
        _msg.setActivity(message.getActivity());
        Date date = Calendar.getInstance().getTime();
        // Pattern gives text such as "2024-01-05 09:30:00", with a 24-hour clock in the device's
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        _msg.setTime(sdf.format(date));

        context.sendBroadcast(updateListIntent);
        AppLogger.logInfo("您有1条新消息, " + "通知被展示 ， " + message.toString());

    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // An errorCode of 0 counts as success; any other code is added to the end of the failure
        // text.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        AppLogger.logInfo(text);
        showResult(context, text);

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            // The tag name is wrapped in literal double quotes so that an empty tag still shows up
            // in the log.
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        AppLogger.logInfo(text);
        showResult(context, text);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        AppLogger.logInfo(text);
        showResult(context, text);
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Only the clicked and deleted action types set a text; any other type leaves text empty,
        // and an empty line is logged.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }

        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // A null or empty custom content skips JSON parsing altogether.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true both when "key" is missing and when it holds JSON null, so
                // getString runs only on a real value.
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    AppLogger.logInfo("get custom value:" + value);
                }
            } catch (JSONException e) {
                // Bad JSON only prints a stack trace; the method still goes on to log the status
                // text.
                e.printStackTrace();
            }
        }
        AppLogger.logInfo(text);
        showResult(context, text);
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // The token from a successful registration is read into a local variable here.
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            String token = message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        AppLogger.logInfo(text);
        showResult(context, text);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // This callback does no null check, so message must be non-null when it is called.
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    AppLogger.logInfo("get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AppLogger.logInfo(text);
        showResult(context, text);
    }

    private void showResult(Context context, String text) {
        return;
    }
}
