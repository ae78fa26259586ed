package com.velremex.pparking.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuView;
import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.UploadImgService;
import com.velremex.pparking.car.Flow;
import com.velremex.pparking.Users;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.login.GuideActivity;
import com.velremex.pparking.ui.login.SplashActivity;
import com.velremex.pparking.ui.main.MainActivity;
import com.velremex.pparking.ui.main.WebViewActivity;
import com.velremex.pparking.ui.view.popupwindow.AdvPopWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Banners over the map and the stall list, the notice popup, and the launch image for the next start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

	/**
	 * The popup window most recently shown in the application, as Robolectric's shadow records it;
	 * null before any popup has shown.
	 */
	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void eachModeShowsItsBanner() {
		StandIn.ensureStarted();
		Users.loggedIn();
		Program.placeDevice(Home.LAT, Home.LNG);
		MainActivity main = Home.start();
		// the car banner, for a user with no car
		assertTrue(Program.runUntil(() -> Home.shown(main, R.id.tv_marquee)
				&& "添加车辆后即可一键停车".equals(Home.text(main, R.id.tv_marquee)), 10000));

		// Switching to the car-port mode replaces the car banner with the stall banner in the
		// stall list's header.
		Home.tap(main, R.id.ivChangeHome);
		assertTrue(Program.runUntil(() -> "共享您的车位，空闲时间也能赚钱".equals(stallBanner(main)), 10000));
	}

	/** The stall banner's text (its own visibility), in the header row of the stall list (header_depot_list). */
	private static String stallBanner(Activity main) {
		// The stall list sits inside the pull-to-refresh view, so its ListView is reached by
		// searching the window's view tree.
		android.widget.ListView list = find(main.getWindow().getDecorView()).getmListView();
		android.widget.TextView t = null;
		// Positions below getHeaderViewsCount are the header rows, and the loop stops at the first
		// header that holds tv_marquee_car.
		for (int i = 0; t == null && i < list.getHeaderViewsCount(); i++) {
			t = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_marquee_car);
		}
		// A hidden banner yields an empty string, so runUntil keeps waiting until the banner both
		// shows and carries the text.
		return t.getVisibility() == android.view.View.VISIBLE ? t.getText().toString() : "";
	}

	/**
	 * Searches the view tree depth first and returns the first PullToRefreshSwipeMenuView it
	 * meets, or null when the subtree has none.
	 */
	private static PullToRefreshSwipeMenuView find(android.view.View v) {
		if (v instanceof PullToRefreshSwipeMenuView) {
			return (PullToRefreshSwipeMenuView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				PullToRefreshSwipeMenuView found = find(((android.view.ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void theNoticePopupOpensAtMostOnceADay() {
		StandIn.ensureStarted();
		Users.loggedIn();
		Program.placeDevice(Home.LAT, Home.LNG);
		MainActivity main = Home.start();
		assertTrue(Program.runUntil(() -> popup() instanceof AdvPopWindow && popup().isShowing(), 20000));
		popup().dismiss();
		// settle waits for the start-up answers so that none of them arrives after the screen is
		// finished.
		Home.settle(main).finish();
		Program.idle();

		// a newer notice on the same day does not pop up again
		BaseApplication.getInstance().getSettingPreferences().edit().putInt("advVersion1", 0).commit();
		MainActivity again = Home.start();
		// The result is ignored: the wait only gives the popup 8 seconds to appear, and the next
		// line checks that it did not.
		Program.runUntil(() -> popup().isShowing(), 8000);
		assertFalse(popup().isShowing());
		// the title bar's notice button still opens it
		Home.tap(again, R.id.line_right);
		assertTrue(Program.runUntil(() -> popup().isShowing(), 5000));
		// a tap on the notice opens its page
		android.view.View ad = popup().getContentView().findViewById(R.id.iv_adv);
		ad.performClick();
		Intent page = Home.started(again);
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.carpark.example/act/newuser.html", page.getStringExtra("url"));
	}

	@Test
	public void theLaunchAdIsDownloadedAndShownByTheNextSplash() {
		StandIn.ensureStarted();
		Users.loggedIn();
		Program.placeDevice(Home.LAT, Home.LNG);
		MainActivity main = Home.start();
		Intent download = null;
		// Polls for up to 50 rounds of 100 ms, about 5 seconds in all, running the looper each
		// round through a condition that is never true, until the main screen has started a
		// service.
		for (int i = 0; i < 50 && download == null; i++) {
			Program.runUntil(() -> false, 100);
			download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		assertNotNull(download);
		// Robolectric does not run a started IntentService, so the test builds UploadImgService
		// with the captured intent and runs its work on the test thread.
		Robolectric.buildIntentService(UploadImgService.class, download).create().handleIntent();
		// The launch image is ready once the launchImg setting holds a non-empty value.
		assertTrue(Program.runUntil(() -> !BaseApplication.getInstance().getSettingPreferences()
				.getString("launchImg", "").isEmpty(), 10000));
		Home.settle(main).finish();
		Program.idle();

		// A fresh launch reads the stored launch image, so the splash shows iv_splash and
		// tv_break.
		SplashActivity splash = (SplashActivity) Program.launch();
		assertTrue(Home.shown(splash, R.id.iv_splash));
		assertTrue(Home.shown(splash, R.id.tv_break));
		Home.tap(splash, R.id.iv_splash);
		Intent page = Home.started(splash);
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.carpark.example/act/launch.html", page.getStringExtra("url"));
		// closing the page lets the splash go on: to the guide, as the server's guide images are new to it
		Activity web = Program.open(page);
		web.onBackPressed();
		Flow.returnTo(splash, web);
		// Waits up to 5 seconds for the next activity the splash starts.
		assertTrue(Program.next(splash, 5000) instanceof GuideActivity);
	}
}
