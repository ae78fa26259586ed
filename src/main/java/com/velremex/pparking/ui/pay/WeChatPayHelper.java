/*
 * Starts a WeChat Pay request from a JSON payment order and turns the result broadcast into toasts
 * or a handler message. pay() first checks that the WeChat app is installed, then sendPayRequest
 * registers the app id, fills the SDK's PayReq straight from the JSON and sends it. The outcome
 * arrives separately as a broadcast with action "ConstantsAPI.COMMAND_PAY_BY_WX" and an int extra
 * "code". startListening must be called before paying for that broadcast to be caught, and
 * stopListening undoes it. A success code posts message 9000 to the caller's handler.
 */
package com.velremex.pparking.ui.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.view.ToastHelper;

public class WeChatPayHelper {
    private IWXAPI wxApi;
    private Activity activity;
    private Handler handler;
    private WxPayResultReceiver receiver;

    public WeChatPayHelper(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        // The API is bound to the app id here; sendPayRequest registers the same id again before
        // each send.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
    }

    public void pay(String payJson) {
        showProgressDialog();
        //检查微信支付能力
        if (!wxApi.isWXAppInstalled()) {
            ToastHelper.show(activity, "请先安装微信才能进行支付", Toast.LENGTH_SHORT);
            return;
        }
        sendPayRequest(payJson);
    }

    private void showProgressDialog() {
        // Only a BaseActivity host has dpd(); any other Activity skips this step.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dpd();
        }
    }

    private void dismissProgressDialog() {
        if (activity instanceof BaseActivity) {

            ((BaseActivity) activity).spd();
        }
    }


    public void sendPayRequest(String payJson) {
        try {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            // fastjson fills PayReq by matching JSON keys to its field names, so the order JSON
            // must use those names.
            PayReq req = JSON.parseObject(payJson, PayReq.class);
            wxApi.sendReq(req);
            dismissProgressDialog();
        } catch (Exception e) {
            // Any exception from registering, parsing or sending ends here with a printed stack
            // trace and a failure toast.
            e.printStackTrace();
            ToastHelper.show(activity, "支付失败", Toast.LENGTH_SHORT);
        }
    }


    public void startListening() {
        receiver = new WxPayResultReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ConstantsAPI.COMMAND_PAY_BY_WX");
        // From Android 13 (TIRAMISU) a runtime receiver must state whether it is exported;
        // RECEIVER_NOT_EXPORTED limits it to this app's own broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, intentFilter);
        }
    }

    public void stopListening() {
        // Guards a call made before startListening, when receiver is still null.
        if (receiver != null && activity != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    /**
     * An inner, non-static class, so it can read the helper's activity and handler.
     */
    class WxPayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (activity != null && activity instanceof BaseActivity) {
                ((BaseActivity) activity).dpd();
            }
            if ("ConstantsAPI.COMMAND_PAY_BY_WX".equals(intent.getAction())) {
                // A missing extra defaults to -1 and so shows the parameter-error toast; codes
                // other than -2, 0 and -1 match no case and are ignored.
                int errCode = intent.getIntExtra("code", -1);
                switch (errCode) {
                    case -2:
                        //用户取消
                        ToastHelper.show(activity, "取消支付", Toast.LENGTH_SHORT);
                        break;
                    case 0:
                        //成功
                        handler.sendEmptyMessage(9000);
                        break;
                    case -1:
                        ToastHelper.show(activity, "微信参数设置错误", Toast.LENGTH_SHORT);
                        break;
                }
            }
        }
    }

}
