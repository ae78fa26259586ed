/*
 * Checks the rows of the home screen's drawer under Robolectric in two cases. With no user, the
 * account rows ask the user to log in; when logged in, each row starts its own screen. The opens
 * helper taps a row and reduces the started intent to a short name for comparison.
 */
package com.velremex.pparking.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.android.tpush.XGPushManager;

import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.main.AboutActivity;
import com.velremex.pparking.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The drawer of the home screen: each row opens its screen, or asks to log in first. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerTest {

	/**
	 * Taps a row and names what it started: the activity's simple class name, plus a space and the
	 * url extra when there is one, or an empty string when nothing started.
	 */
	private static String opens(MainActivity main, int row) {
		Home.tap(main, row);
		Intent next = Home.started(main);
		// The greedy pattern drops everything up to the last dot, so a short name such as
		// .ui.login.LoginActivity becomes LoginActivity.
		return next == null ? "" : next.getComponent().getShortClassName().replaceAll(".*\\.", "")
				+ (next.getStringExtra("url") != null ? " " + next.getStringExtra("url") : "");
	}

	@Test
	public void loggedOutTheAccountRowsLeadToTheLoginScreen() {
		StandIn.ensureStarted();
		AppStore.currentUser = null; // a fresh process: no user from another test of this JVM
		Program.placeDevice(Home.LAT, Home.LNG);
		MainActivity main = Home.start();
		assertNull(XGPushManager.getRegisteredAccount()); // push registered anonymously
		Home.tap(main, R.id.line_left);
		assertEquals("登录", Home.text(main, R.id.tv_user));
		assertEquals("LoginActivity", opens(main, R.id.line_account));
		for (int row : new int[] {R.id.rela_cars, R.id.rela_history, R.id.rela_comolaint, R.id.rela_coupon, R.id.line_invite}) {
			// When logged out, these rows start nothing at once; each shows a login prompt, and
			// the prompt's OK button starts the login screen.
			assertEquals("", opens(main, row));
			assertTrue(Home.dialog().contains("您还没有登录，是否跳转到登录页面？"));
			Home.tapInDialog(R.id.tv_ok);
			assertEquals("LoginActivity", Home.started(main).getComponent().getShortClassName().replaceAll(".*\\.", ""));
		}
		Home.tap(main, R.id.line_gy);
		// About is run as an activity so its version text can be read, while the helpers go on
		// tapping the main screen's rows.
		Activity about = Program.open(Home.started(main));
		assertEquals(AboutActivity.class, about.getClass());
		assertEquals("V1.0.0", Home.text(about, R.id.tv_version));
		assertEquals("WebViewActivity http://carspot.example/help/index.html", opens(main, R.id.rela_help));
	}

	@Test
	public void loggedInEachRowOpensItsScreen() {
		StandIn.ensureStarted();
		Users.loggedIn();
		Program.placeDevice(Home.LAT, Home.LNG);
		MainActivity main = Home.start();
		Home.tap(main, R.id.line_left);
		assertEquals("MyActivity", opens(main, R.id.line_account));
		assertEquals("CarManageActivity", opens(main, R.id.rela_cars)); // no car yet
		assertEquals("CarConsumeHistoryActivity", opens(main, R.id.rela_history));
		assertEquals("ComplaintListActivity", opens(main, R.id.rela_comolaint));
		assertEquals("WalletActivity", opens(main, R.id.rela_coupon));
		assertEquals("OwerActivity", opens(main, R.id.rela_ower));
		assertEquals("ClassifiedsActivity", opens(main, R.id.rela_loupan));
		assertEquals("WebViewActivity https://api.carspot.example/common/guide", opens(main, R.id.line_share));
		// Only the part of the invite url up to the question mark is compared.
		assertTrue(opens(main, R.id.line_invite).startsWith("WebViewActivity https://api.carspot.example/act_page?"));
	}
}
