// Stand-in for the QQ SDK's Tencent (share service): shareToQQ / shareToQzone hand the share to the
// QQ app with startActivityForResult (request codes 10103 / 10104, an ACTION_SEND intent for package
// com.tencent.mobileqq carrying the params); with no QQ app the listener hears onError at once.
// onActivityResultData turns the returned result into onComplete (RESULT_OK) / onCancel (RESULT_CANCELED)
// / onError (anything else).
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

public class Tencent {

	public static final int REQUEST_QQ_SHARE = 10103;
	public static final int REQUEST_QZONE_SHARE = 10104;
	public static final String QQ_PACKAGE = "com.tencent.mobileqq";
	public static final int ERROR_NO_QQ = -6;

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public String getAppId() {
		return appId;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share(activity, params, listener, REQUEST_QQ_SHARE);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share(activity, params, listener, REQUEST_QZONE_SHARE);
	}

	private void share(Activity activity, Bundle params, IUiListener listener, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(QQ_PACKAGE);
		intent.setType("text/plain");
		intent.putExtras(params);
		intent.putExtra("appid", appId);
		String title = params.getString("title");
		String url = params.getString("targetUrl");
		intent.putExtra(Intent.EXTRA_TEXT, (title != null ? title + " " : "") + (url != null ? url : ""));
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			if (listener != null) {
				listener.onError(new UiError(ERROR_NO_QQ, "QQ is not installed", null));
			}
		}
	}

	/** Hands a share result to listener; false when requestCode is not a share request. */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
			return false;
		}
		if (listener == null) {
			return true;
		}
		if (resultCode == Activity.RESULT_OK) {
			listener.onComplete(new JSONObject());
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.onCancel();
		} else {
			listener.onError(new UiError(resultCode, "share failed", null));
		}
		return true;
	}
}
