// Stand-in for Alipay's PayTask (billing service): pay() never takes money here; it answers
// "resultStatus={6001};memo={用户中途取消};result={}" (cancelled), unless a test has set another status
// with setTestResultStatus (e.g. "9000" for paid). Remembers the last order string.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile String testResultStatus;
	private static volatile String lastOrderInfo;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** Blocks like the real call would; returns the result string. */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		lastOrderInfo = orderInfo;
		String status = testResultStatus;
		if (status == null) {
			return "resultStatus={6001};memo={用户中途取消};result={}";
		}
		String memo = "9000".equals(status) ? "" : "处理中";
		return "resultStatus={" + status + "};memo={" + memo + "};result={}";
	}

	/** Test hook: the resultStatus every later pay() answers; null restores the unpaid answer (6001). */
	public static void setTestResultStatus(String resultStatus) {
		testResultStatus = resultStatus;
	}

	/** The order string of the last pay() call. */
	public static String getLastOrderInfo() {
		return lastOrderInfo;
	}
}
