// Stand-in for the ICBC pay SDK's AliPayAPI (ICBC payment through Alipay): answers like
// ICBCAPI.sendReq (unpaid unless a test set otherwise).
package com.icbc.paysdk;

import android.app.Activity;

import com.icbc.paysdk.model.ThirdPayReq;

public class AliPayAPI {

	private static final AliPayAPI INSTANCE = new AliPayAPI();

	public static AliPayAPI getInstance() {
		return INSTANCE;
	}

	public void doAliPay(Activity activity, ThirdPayReq req) {
		ICBCAPI.answer(activity, req);
	}
}
