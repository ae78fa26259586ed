// Stand-in for the ICBC pay SDK's WXPayAPI (ICBC payment through WeChat): answers like ICBCAPI.sendReq
// (unpaid unless a test set otherwise); keeps the WeChat app id given to init.
package com.icbc.paysdk;

import android.app.Activity;
import android.content.Context;

import com.icbc.paysdk.model.ThirdPayReq;

public class WXPayAPI {

	private static final WXPayAPI INSTANCE = new WXPayAPI();
	private static String appId;

	public static void init(Context context, String wechatAppId) {
		appId = wechatAppId;
	}

	public static WXPayAPI getInstance() {
		return INSTANCE;
	}

	public static String getAppId() {
		return appId;
	}

	public void doWXPay(Activity activity, ThirdPayReq req) {
		ICBCAPI.answer(activity, req);
	}
}
