package com.velremex.pparking.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velremex.pparking.Program;
import com.velremex.pparking.car.Flow;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.http.HttpUtil;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.ui.main.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

/** Steps the account tests share: the main screen as the guide opens it, a user's taps and typing, dialogs, the SMS. */
final class Steps {
	private Steps() {
	}

	/** The main screen as GuideActivity/SplashActivity open it (MainActivity.start(act, 1, false)). */
	static Activity main() {
		StandIn.ensureStarted();
		return Program.awaitNotices(Program.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("relogin", false).putExtra("from", 1)));
	}

	/** Taps a view of the activity as a user can: it must be clickable. */
	static void tap(Activity activity, int id) {
		Flow.tap(activity.findViewById(id));
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
		Program.idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The texts of the dialog showing now, or "" when none is. */
	static String dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return "";
		}
		List<String> texts = new ArrayList<>();
		collect(dialog.getWindow().getDecorView(), texts);
		return texts.toString();
	}

	private static void collect(View view, List<String> texts) {
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/**
	 * The SMS code the phone receives. The app's own send step ends with an error (the hidden key is empty,
	 * so the cipher refuses it), so the test asks the stand-in for a sync time and a code itself and reads
	 * the code from the stand-in's SMS inbox.
	 */
	static String smsCodeSentTo(String phone) {
		try {
			HashMap<String, String> params = new HashMap<>();
			params.put("msgId", "test");
			String syncTime = JSON.parseObject(HttpUtil.post("https://api.service.example/oauth/sync_time_", params))
					.getString("body");
			Result<?> sent = UserHttp.gen_sms_code(phone, syncTime);
			assertTrue("gen_sms_code " + sent.getErrorMsg(), sent.getError() == 200);
			HttpURLConnection c = (HttpURLConnection) new URL("http://standin.example/sms?phone=" + phone).openConnection();
			try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
				return JSON.parseObject(s.next()).getString("body");
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
