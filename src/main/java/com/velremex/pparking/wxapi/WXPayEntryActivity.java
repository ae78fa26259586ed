/*
 * Shows the pay_result layout and feeds WeChat intents through the SDK so the payment result
 * reaches onResp. A pay response is broadcast under the action in AppStore.payByWxCommand, and
 * then the activity finishes. Responses of any other type are only logged and leave this screen
 * open.
 */
package com.velremex.pparking.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velremex.pparking.R;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.util.AppLogger;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The SDK re-dispatches intents that arrive while this activity is reused, so a second
        // result is not lost.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        AppLogger.logInfo("Wechat req");
    }

    @Override
    public void onResp(BaseResp resp) {
        AppLogger.logInfo("Wechat onPayFinish, errCode = " + resp.errCode);

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            AppLogger.logInfo("Wechat onResp");
            Intent intent = new Intent(AppStore.payByWxCommand);
            // The raw SDK errCode is sent unmapped, unlike WXEntryActivity, so receivers must
            // compare it against BaseResp.ErrCode values.
            intent.putExtra("code", resp.errCode);
            sendBroadcast(intent);
            finish();
        }
        
    }
}
