// Stand-in for the ICBC pay SDK's ICBCAPI (billing service): no payment is made here. sendReq (and the
// WeChat/Alipay channels) answer unpaid: they start the calling app's own activity that implements
// IPayEventHandler with result extras tranCode "2" ("支付未完成"), or the tranCode a test has set with
// setTestTranCode (e.g. "1" for paid). handleIntent turns those extras into onResp, anything else into
// onErr.
package com.icbc.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.icbc.paysdk.model.PayReq;
import com.icbc.paysdk.model.PayResp;
import com.icbc.paysdk.model.ReqErr;

public class ICBCAPI {

	public static final String EXTRA_TRAN_CODE = "icbc_tranCode";
	public static final String EXTRA_TRAN_MSG = "icbc_tranMsg";
	public static final String EXTRA_ORDER_NO = "icbc_orderNo";

	private static volatile String testTranCode;
	private static volatile PayReq lastReq;

	public void sendReq(Activity activity, PayReq req) {
		answer(activity, req);
	}

	public void handleIntent(Intent intent, IPayEventHandler handler) {
		if (handler == null) {
			return;
		}
		if (intent != null && intent.hasExtra(EXTRA_TRAN_CODE)) {
			handler.onResp(new PayResp(intent.getStringExtra(EXTRA_TRAN_CODE), intent.getStringExtra(EXTRA_TRAN_MSG),
					intent.getStringExtra(EXTRA_ORDER_NO)));
		} else {
			handler.onErr(new ReqErr("no pay result in intent"));
		}
	}

	/** Test hook: the tranCode every later payment answers; null restores the unpaid answer ("2"). */
	public static void setTestTranCode(String tranCode) {
		testTranCode = tranCode;
	}

	/** The last request sent through any channel. */
	public static PayReq getLastReq() {
		return lastReq;
	}

	static void answer(Activity activity, PayReq req) {
		lastReq = req;
		String code = testTranCode != null ? testTranCode : "2";
		Intent result = new Intent();
		result.putExtra(EXTRA_TRAN_CODE, code);
		result.putExtra(EXTRA_TRAN_MSG, "1".equals(code) ? "支付成功" : "支付未完成");
		result.putExtra(EXTRA_ORDER_NO, "");
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (info.activities == null) {
				return;
			}
			for (ActivityInfo a : info.activities) {
				Class<?> c;
				try {
					c = Class.forName(a.name, false, activity.getClassLoader());
				} catch (ClassNotFoundException e) {
					continue;
				}
				if (IPayEventHandler.class.isAssignableFrom(c)) {
					result.setClassName(activity, a.name);
					activity.startActivity(result);
					return;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// the caller's own package is always there
		}
	}
}
