package com.velremex.pparking.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.pay.Orders;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.main.MainActivity;
import com.velremex.pparking.ui.main.MyActivity;
import com.velremex.pparking.ui.login.LoginActivity;
import org.robolectric.util.ReflectionHelpers;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The home screen: what it loads when it opens, its two modes, push, network, log-out and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

	@Test
	public void homeOpensLoggedInAndLoadsItsData() {
		StandIn.ensureStarted();
		Users.loggedIn();
		UserHttp.addIncomeAccount("WECHAT", "wx-home");
		// Both settings are written before the start so that MainActivity reads them as it opens.
		BaseApplication.getInstance().getSettingPreferences().edit()
				.putInt("lastVersion", BaseApplication.getInstance().getVersionCode()).putBoolean("isHelp", true).commit();
		Program.placeDevice(Home.LAT, Home.LNG);
		MainActivity main = Home.start();
		// Waits up to 15 seconds for all start-up answers: the common parameters, the pay account,
		// exactly three guide images, and the drawer's user row showing the loaded account.
		assertTrue(Program.runUntil(() -> AppStore.getCommonPara() != null && AppStore.getAccountPay() != null
				&& AppStore.getGuidImages() != null && AppStore.getGuidImages().size() == 3
				&& "我的信息".equals(Home.text(main, R.id.tv_user)), 15000));
		Program.show(main);
		assertFalse(Home.dialog().contains("发现新版本")); // the server's version is the installed one
		assertEquals("成都市", Home.text(main, R.id.tvCity));
		assertEquals("成都市", AppStore.getArea().getName());
		assertTrue(Home.shown(main, R.id.iv_dian)); // the help row's red dot also marks the drawer button
		assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.iv_dian_help).getVisibility());
	}

	@Test
	public void anOlderInstalledVersionIsOfferedTheDownload() {
		StandIn.ensureStarted();
		Program.placeDevice(Home.LAT, Home.LNG);
		android.app.Application app = RuntimeEnvironment.getApplication();
		// A version code of 0 makes the installed package older than the server's version, so the
		// start offers the update.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		Home.start();
		assertTrue(Home.dialog().contains("发现新版本 1.0.0"));
		Home.tapInDialog(R.id.tv_ok);
		android.app.DownloadManager dm = (android.app.DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// The OK tap queues a DownloadManager request, and the first one recorded carries the
		// package's download link.
		assertEquals("https://api.service.example/files/pparking.apk",
				shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
	}

	@Test
	public void theSwitchTogglesParkingAndCarPortModes() {
		StandIn.ensureStarted();
		Users.loggedIn();
		Program.placeDevice(Home.LAT, Home.LNG);
		MainActivity main = Home.start();
		Program.runUntil(() -> AppStore.getCommonPara() != null, 10000);
		// The window's height serves as the screen height, so each mode's main part must take more
		// than half of it.
		int screen = main.getWindow().getDecorView().getHeight();
		// parking mode without an order: the map takes most of the screen, no order part shows
		assertTrue(main.findViewById(R.id.bmapView).getHeight() > screen / 2);
		assertTrue(Home.shown(main, R.id.line_port_car) && Home.shown(main, R.id.tv_depot_common));
		assertFalse(Home.shown(main, R.id.tv_cancel_carport) || Home.shown(main, R.id.lineChargeDetail)
				|| Home.shown(main, R.id.tv_entry_permit) || Home.shown(main, R.id.rela_empty));

		Home.tap(main, R.id.ivChangeHome);
		// The mode is kept in the isCarPort setting, written true by the first tap and false by
		// the second.
		assertTrue(BaseApplication.getInstance().getSettingPreferences().getBoolean("isCarPort", false));
		assertEquals("我的车位", Home.text(main, R.id.tv_title));
		assertEquals("点击切换到我的车位", Home.text(main, R.id.tvChangeTipHome)); // the server's tip, once
		assertFalse(Home.shown(main, R.id.rela_map));
		assertTrue(Program.runUntil(() -> Home.shown(main, R.id.rela_empty), 10000)); // no stall yet
		Program.show(main);
		// car-port mode: its part fills the screen, the switch back and its tip show, no parking part does
		assertTrue(main.findViewById(R.id.line_carport).getHeight() > screen / 2);
		assertTrue(Home.shown(main, R.id.ivChangeHome) && Home.shown(main, R.id.tvChangeTipHome));
		assertFalse(Home.shown(main, R.id.line_port_car) || Home.shown(main, R.id.tv_marquee)
				|| Home.shown(main, R.id.tv_depot_common));

		Home.tap(main, R.id.ivChangeHome);
		// The default of true makes this check fail if the key were missing instead of stored as
		// false.
		assertFalse(BaseApplication.getInstance().getSettingPreferences().getBoolean("isCarPort", true));
		assertTrue(Home.shown(main, R.id.rela_map));
		assertFalse(Home.shown(main, R.id.tvChangeTipHome));
		assertFalse(Home.shown(main, R.id.line_carport));
	}

	/**
	 * The qualifiers give a 360 by 640 dp phone screen at xxhdpi, on which all four order controls
	 * must fit.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void anOpenOrderShowsItsPanelAndButtonsOnThePhoneScreen() {
		StandIn.ensureStarted();
		User user = Users.loggedIn();
		Order order = Orders.parked(user, "101");
		Program.placeDevice(30.6574, 104.0658);
		MainActivity main = Home.start();
		assertTrue(Program.runUntil(() -> Home.shown(main, R.id.line_map_parking), 10000));
		Program.show(main);
		android.graphics.Rect seen = new android.graphics.Rect();
		for (int id : new int[] {R.id.lineChargeDetail, R.id.tv_entry_permit, R.id.tv_cancel_carport, R.id.tv_carport_used}) {
			View v = main.findViewById(id); // on the screen, whole, without scrolling
			// getGlobalVisibleRect is true only when part of the view is on screen, and a visible
			// height equal to the view's own height means none of it is clipped.
			assertTrue(v.getGlobalVisibleRect(seen) && seen.height() == v.getHeight());
		}
		assertFalse(Home.shown(main, R.id.line_port_car));
		assertTrue(main.findViewById(R.id.bmapView).getHeight() > 0);
		CarHttp.cancelOrder(order.getOrderNo(), "" + user.getUserid(), user.getAccesstoken()); // frees the stall
	}

	@Test
	public void pushRegistersTheUserAndNetworkAndLogOutReloadAndReset() {
		StandIn.ensureStarted();
		User user = Users.loggedIn();
		Program.placeDevice(Home.LAT, Home.LNG);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// The device is offline before the start, shown as a disconnected mobile network.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		MainActivity main = Home.start();
		// Push registers the user id, prefixed with test in debug builds; user 42 would register
		// as test42 there and as 42 otherwise.
		assertEquals((AppStore.isDebug ? "test" : "") + user.getUserid(), XGPushManager.getRegisteredAccount());
		// Two seconds of looper time give any account request the chance to run before the label
		// is checked.
		Program.runUntil(() -> false, 2000);
		assertEquals("登录", Home.text(main, R.id.tv_user)); // offline: the account was not asked for

		shadowOf(cm).setActiveNetworkInfo(online);
		// With the network restored, the connectivity broadcast makes the screen load the account
		// it skipped.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(Program.runUntil(() -> "我的信息".equals(Home.text(main, R.id.tv_user)), 10000));

		// log-out from the account screen: the broadcast resets the home screen, the login screen opens
		Home.tap(main, R.id.line_account);
		MyActivity my = (MyActivity) Program.open(Home.started(main));
		Home.tap(my, R.id.relaLogout);
		// Log-out finishes the account screen, and the main screen hides its car banner.
		assertTrue(Program.runUntil(() -> my.isFinishing(), 10000));
		assertFalse(Home.shown(main, R.id.tv_marquee));
		Activity login = Program.open(Home.started(my));
		assertEquals(LoginActivity.class, login.getClass());
		// back from the login screen brings the (single-task) home screen back, logged out
		login.onBackPressed();
		Intent home = Home.started(login);
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// Robolectric does not hand the intent to the running instance, so the test calls the
		// protected onNewIntent itself and then runs the looper.
		ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, home));
		Program.idle();
		assertEquals("登录", Home.text(main, R.id.tv_user));
	}

	@Test
	public void backClosesTheDepotPopupThenAsksOnceMoreThenExits() {
		StandIn.ensureStarted();
		Users.loggedIn();
		Program.placeDevice(Home.LAT, Home.LNG);
		MainActivity main = Home.start();
		assertTrue(Program.runUntil(() -> Home.depotMarkers(main).size() > 0, 10000));
		// Registers a car whose plate varies per run and stores it in AppStore before the tap on
		// tv_depot_common. For example, a nanoTime ending in 12345 gives 12345 % 9000 + 1000 =
		// 4345, so the plate is 川A54345.
		AppStore.saveCar(com.velremex.pparking.http.CarHttp.addCar("2", "4", "川A5" + (System.nanoTime() % 9000 + 1000),
				"" + AppStore.currentUser.getUserid(), AppStore.currentUser.getAccesstoken()).body);
		Home.tap(main, R.id.tv_depot_common);
		assertTrue(Home.shown(main, R.id.popup));

		// The first back only closes the depot popup and keeps the screen open.
		main.onBackPressed();
		assertFalse(Home.shown(main, R.id.popup));
		assertFalse(main.isFinishing());
		main.onBackPressed();
		// Running the looper lets the back handler's toast show.
		Program.idle();
		assertEquals("再按一次退出程序", Home.toast());
		assertFalse(main.isFinishing());
		// A second back after the toast finishes the screen.
		main.onBackPressed();
		Program.idle();
		assertTrue(main.isFinishing());
	}
}
