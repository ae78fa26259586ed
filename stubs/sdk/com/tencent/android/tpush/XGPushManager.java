// Stand-in for Tencent XG push's XGPushManager (push service, none reachable here): keeps the account
// asked for and answers every registration on the main looper with onFail (errCode -1).
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {

	public static final int ERROR_NO_SERVICE = -1;

	private static String account;

	public static void registerPush(Context context, XGIOperateCallback callback) {
		registerPush(context, null, callback);
	}

	public static void registerPush(Context context, String accountName, final XGIOperateCallback callback) {
		account = accountName;
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onFail(null, ERROR_NO_SERVICE, "push service not available");
			}
		});
	}

	/** The account of the last registerPush call (null when anonymous). */
	public static String getRegisteredAccount() {
		return account;
	}
}
