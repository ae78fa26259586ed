/*
 * Pulls a verification number out of incoming SMS messages and passes it on inside the app.
 * onReceive decodes each protocol data unit from the "pdus" extra in turn. Only messages that
 * mention one of two app keywords are read. The first four digits in a row are sent as the "num"
 * extra of an in-package broadcast, whose action comes from the R.string.num resource.
 */
package com.velremex.pparking.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.util.AppLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageBroadCast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String res = "";
        StringBuffer sb = new StringBuffer();
        Bundle bundle = intent.getExtras();
        SmsMessage[] msg = null;
        if (null != bundle) {
            Object[] object = (Object[]) bundle.get("pdus");// pdus为protocol data
            // unit英文的缩写，属于android系统的关键字
            if (null == object) {
                return;
            }
            // One SmsMessage per PDU, so a long text split across several PDUs is checked one part
            // at a time.
            msg = new SmsMessage[object.length];
            for (int i = 0; i < object.length; i++) {
                msg[i] = SmsMessage.createFromPdu((byte[]) object[i]);
                sb.append(msg[i].getDisplayOriginatingAddress());

                AppLogger.logInfo("addr = " + msg[i].getDisplayOriginatingAddress());

                String body = msg[i].getDisplayMessageBody();
                // The first part that lacks both keywords ends the whole loop, so later PDUs in
                // the same broadcast are never read.
                if (!(body.contains("私家车位") || body.contains("途图乐"))) {
                    return;
                }
                // Matches the first run of four digits; for "码 123456" the match is "1234",
                // because find stops after four characters.
                Pattern p = Pattern.compile("[0-9]{4}");
                Matcher m = p.matcher(body);
                if (m.find()) {
                    res = m.group();
                    Intent data = new Intent();
                    data.putExtra("num", res);
                    data.setAction(BaseApplication.getInstance().getString(R.string.num));
                    // Setting the package limits delivery to receivers in this app.
                    data.setPackage(context.getPackageName());
                    context.sendBroadcast(data);
                }
            }
        }
    }
}
