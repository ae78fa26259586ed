/*
 * Receives WeChat SDK callbacks. Each intent, whether at creation or on reuse, goes through
 * api.handleIntent, which calls back onReq or onResp. A share response has its errCode mapped to
 * 1, 2 or 3. That code is then broadcast under an action built from a fixed prefix plus
 * AppStore.pendingUrl, and the activity finishes. Other response types are only logged and do not
 * finish the activity.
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
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.util.AppLogger;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This replaces the stored intent so later getIntent calls see the new one and not the
        // launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        AppLogger.logInfo("Wechat onReq");
    }
@Override
public void onResp(BaseResp resp) {
    AppLogger.logInfo("Wechat WXEntryActivity onPayFinish, errCode = "
            + resp.errCode);
    AppLogger.logInfo("Wechat WXEntryActivity onPayFinish, type = "
            + resp.getType());

    if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
        AppLogger.logInfo("Wechat onResp");
        // The action includes pendingUrl, so only a receiver registered with exactly the same
        // prefix-plus-URL string gets this result.
        Intent intent = new Intent("com.velremex.pparking.share"
                + AppStore.pendingUrl);
        // 1 成功, 2 用户取消, 3 其他错误
        int what;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                what = 1;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                what = 2;
                break;
            default:
                what = 3;
                break;
            
        }
        intent.putExtra("what", what);
        // "type" is always 1 here, whatever the outcome.
        intent.putExtra("type", 1);
        sendBroadcast(intent);
        finish();
    }
}
}
