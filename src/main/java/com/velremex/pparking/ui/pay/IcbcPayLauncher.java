/*
 * Parses a JSON payment order into ICBCPayData and sends it through one of three paysdk entry
 * points: WXPayAPI for client type 23, AliPayAPI for 24, or a factory-made ICBCAPI for every other
 * type. The constructor only stores its arguments, and all work happens in pay(). Whichever route
 * is taken, the interface name and version, transaction data, merchant signature and certificate
 * are copied unchanged from the parsed object into the request. The client type is forwarded only
 * on the WeChat and Alipay route.
 */
package com.velremex.pparking.ui.pay;

import android.app.Activity;
import android.os.Handler;

import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.AliPayAPI;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.WXPayAPI;
import com.icbc.paysdk.constants.Constants;
import com.icbc.paysdk.model.PayReq;
import com.icbc.paysdk.model.ThirdPayReq;
import com.velremex.pparking.bean.ICBCPayData;
import com.velremex.pparking.http.JsonUtil;
import com.velremex.pparking.util.AppLogger;

public class IcbcPayLauncher {

    private Activity activity;
    private Handler handler;
    private String payJson;

    public IcbcPayLauncher(Activity activity, Handler handler, String payJson) {

        this.handler = handler;
        this.activity = activity;
        this.payJson = payJson;
    }

    public void pay() {
        ICBCPayData pay = JsonUtil.parseObject(payJson, ICBCPayData.class);


        // These are static paysdk fields, so they are reset on every call before any request is
        // built and apply process-wide to later SDK use.
        Constants.PAY_LIST_IP = "https://b2c.icbc.com.cn";
        Constants.Start_B2C_IP = "https://mywap2.icbc.com.cn";

        // client types 23 (WeChat) and 24 (Alipay) go through the third-party channel
        if (pay.getClientType() == 23 || pay.getClientType() == 24) {
            ThirdPayReq thirdPayReq = new ThirdPayReq();
            thirdPayReq.setInterfaceName(pay.getInterfaceName());
            thirdPayReq.setInterfaceVersion(pay.getInterfaceVersion());
            thirdPayReq.setTranData(pay.getTranData());
            thirdPayReq.setMerSignMsg(pay.getMerSignMsg());
            thirdPayReq.setMerCert(pay.getMerCert());
            // ThirdPayReq holds the client type as a string, so 23 is sent as "23".
            thirdPayReq.setClientType(pay.getClientType() + "");
            if (pay.getClientType() == 23) {
                // The WeChat API is initialised with the app id on each call, before getInstance()
                // is used to send.
                WXPayAPI.init(activity, "YOUR_WECHAT_APP_ID");
                WXPayAPI.getInstance().doWXPay(activity, thirdPayReq);
            } else {
                AliPayAPI.getInstance().doAliPay(activity, thirdPayReq);
            }
        } else {
            // For any other type, a fresh factory and API are made for this one request; the
            // factory version is logged first.
            ICBCPAPIFactory APIFactory = new ICBCPAPIFactory();
            AppLogger.logInfo(APIFactory.getVersion());
            ICBCAPI api = APIFactory.createICBCAPI(activity);
            PayReq Payreq = new PayReq();
            Payreq.setInterfaceName(pay.getInterfaceName());
            Payreq.setInterfaceVersion(pay.getInterfaceVersion());
            Payreq.setTranData(pay.getTranData());
            Payreq.setMerSignMsg(pay.getMerSignMsg());
            Payreq.setMerCert(pay.getMerCert());
            api.sendReq(activity, Payreq);
            // The API is released right after sendReq, so no instance is kept between calls.
            APIFactory.releaseICBCAPI(activity);
        }
    }
}
