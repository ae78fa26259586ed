/*
 * Starts the app as a user would and works with the main screen's stall list in car-port mode.
 * @Before grants permissions, logs in, fixes the location and stores the isCarPort setting.
 * Program.laterRun must then yield a MainActivity. Stalls are seeded with StallsTest.certified and
 * rented through CarPortHttp, then examined through the swipe list, the invite icon, row taps and
 * swipe deletes. The results are checked against CarPortHttp.stallUser.
 */
package com.velremex.pparking.carport;

import static com.velremex.pparking.car.Flow.rows;
import static com.velremex.pparking.car.Flow.tap;
import static com.velremex.pparking.car.Flow.tapOkInDialog;
import static com.velremex.pparking.car.Flow.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuView;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuListView;
import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.Stall;
import com.velremex.pparking.bmaphelp.Location;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.carport.CarPortRentActivity;
import com.velremex.pparking.ui.login.SplashActivity;
import com.velremex.pparking.ui.main.MainActivity;
import com.velremex.pparking.ui.main.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;

/** My stalls: the main screen in car-port mode, from the program's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyStallsTest {

	@Before
	public void ownerInCarPortMode() {
		// Grants every permission SplashActivity lists before laterRun starts the app.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.PERMISSIONS);
		StandIn.ensureStarted();
		Users.loggedIn();
		// The city "成都市" matches the region that StallsTest.certified gives its stalls.
		AppStore.currentLocation = new Location(30.657, 104.066, "", "成都市", 0f);
		// commit writes synchronously, so the flag is stored before the main screen reads it.
		BaseApplication.getInstance().getSettingPreferences().edit().putBoolean("isCarPort", true).commit();
	}

	private static ListView stallList(Activity main) {
		return ((PullToRefreshSwipeMenuView) main.findViewById(R.id.list)).getRefreshableView();
	}

	/**
	 * Fails at once if start-up did not end on MainActivity.
	 */
	private static Activity mainScreen() {
		Activity main = Program.laterRun();
		assertTrue(main instanceof MainActivity);
		return main;
	}

	@Test
	public void certifiedStallIsListedAndItsRowOpensTheRentScreen() {
		Stall stall = StallsTest.certified("M-" + System.nanoTime() % 1000000);
		Activity main = mainScreen();
		ListView list = stallList(main);
		assertTrue(Program.runUntil(() -> rows(list) == 1, 10000));
		// Loading the list also makes this stall AppStore's current stall.
		assertEquals(stall.getId(), AppStore.getStall().getId());
		// the invite icon shows once the share link is in when the list state is set: pull the list again
		((PullToRefreshSwipeMenuView) main.findViewById(R.id.list)).setRefreshing();
		assertTrue(Program.runUntil(() -> main.findViewById(R.id.iv_carport_invite).getVisibility() == View.VISIBLE, 5000));
		tap(main.findViewById(R.id.iv_carport_invite)); // the share campaign page
		// The invite tap starts WebViewActivity, which is captured rather than opened.
		Intent invite = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), invite.getComponent().getClassName());
		tapRow(list, 0);
		Activity rent = Program.next(main, 5000);
		assertTrue(rent instanceof CarPortRentActivity);
	}

	@Test
	public void sharedStallIsWithdrawnAndAnUnsharedOneDeletedBySwipe() {
		Stall shared = StallsTest.certified("W-" + System.nanoTime() % 1000000);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
		long now = System.currentTimeMillis();
		// The share window starts at the current minute, with seconds fixed to "00", and ends 3 ×
		// 3 600 000 ms later.
		CarPortHttp.stallRent(shared.getId() + "", f.format(now), f.format(now + 3600_000L * 3));
		Stall idle = StallsTest.certified("D-" + System.nanoTime() % 1000000);
		Activity main = mainScreen();
		ListView list = stallList(main);
		// Row 0 is the shared stall and row 1 the idle one, as the taps below assume.
		assertTrue(Program.runUntil(() -> rows(list) == 2, 10000));

		tapRow(list, 0); // status 7: asks to withdraw
		tapOkInDialog();
		// The adapter item at the header offset is row 0. Its status turns UNRENT once the
		// withdrawal is reloaded.
		assertTrue(Program.runUntil(() -> ((Stall) list.getAdapter().getItem(list.getHeaderViewsCount())).getRentStatus() == Stall.RENTSTATUS.UNRENT, 5000));
		assertEquals(Stall.RENTSTATUS.UNRENT, CarPortHttp.getStallDetail(shared.getId() + "").body.getRentStatus());

		((SwipeMenuListView) list).smoothOpenMenu(list.getHeaderViewsCount() + 1);
		// The position after the header plus one is the idle stall. The first child of the menu
		// window is the delete button, confirmed in the dialog.
		tap(((ViewGroup) ((SwipeMenuListView) list).getMenuWindow().getContentView()).getChildAt(0));
		tapOkInDialog();
		assertTrue(Program.runUntil(() -> rows(list) == 1, 5000));
		assertEquals(1, CarPortHttp.stallUser("1", "10", AppStore.currentUser.getUserid() + "", AppStore.currentUser.getAccesstoken()).body.size());
		// Only the withdrawn, formerly shared stall is left on the server.
		assertEquals(shared.getId(), CarPortHttp.stallUser("1", "10", AppStore.currentUser.getUserid() + "", AppStore.currentUser.getAccesstoken()).body.get(0).getId());
	}
}
