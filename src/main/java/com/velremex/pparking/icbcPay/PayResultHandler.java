/*
 * Activity that receives the payment SDK's result intents and turns them into an app broadcast.
 * onCreate builds the API from the factory and passes the launching intent to handleIntent, which
 * calls back onResp or onErr. onResp broadcasts the transaction code, message and order number
 * under AppStore.payByIcbcCommand, while onErr only logs. Both callbacks finish the activity, and
 * onDestroy releases the API through the same factory.
 */
package com.velremex.pparking.icbcPay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.IPayEventHandler;
import com.icbc.paysdk.model.PayResp;
import com.icbc.paysdk.model.ReqErr;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.util.AppLogger;

public
class PayResultHandler extends Activity implements IPayEventHandler {

    ICBCAPI icbcApi;
    private ICBCPAPIFactory apiFactory ;

    @Override
    protected
    void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiFactory = new ICBCPAPIFactory();
        icbcApi = apiFactory.createICBCAPI(this);
        AppLogger.logInfo("oncreate");
        icbcApi.handleIntent(getIntent(), this); // 处理回调
    }

    @Override
    protected
    void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the latest result when the existing activity is
        // reused.
        setIntent(intent);
        icbcApi.handleIntent(intent, this); // 处理回调
    }

    @Override
    public
    void onErr(ReqErr errResp) {
        AppLogger.logInfo(errResp.toString());
        AppLogger.logInfo("支付错误：" + errResp.getErrorType());
        finish();
    }

    @Override
    public
    void onResp(PayResp payResp) {
        AppLogger.logInfo(payResp.toString());
        String tranCode = payResp.getTranCode();
        String tranMsg = payResp.getTranMsg();
        String orderNo = payResp.getOrderNo();
        AppLogger.logInfo("交易码："+ tranCode+ "\n交易信息：" + tranMsg + "\n订单号：" + orderNo);
        AppLogger.logInfo("Wechat onResp");
        // The extras use the keys tranCode, tranMsg and orderNo. No broadcast is sent on the error
        // path.
        Intent intent = new Intent(AppStore.payByIcbcCommand);
        intent.putExtra("tranCode", tranCode);
        intent.putExtra("tranMsg", tranMsg);
        intent.putExtra("orderNo", orderNo);
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected
    void onDestroy() {
        super.onDestroy();
        // apiFactory is null if onCreate never assigned it, and then the release is skipped.
        if (apiFactory != null)
        apiFactory.releaseICBCAPI(this);

    }
}
