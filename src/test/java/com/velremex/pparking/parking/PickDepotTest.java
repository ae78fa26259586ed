/*
 * Robolectric tests of two ways to choose where to park besides a random stall: a community depot
 * found by name in the main screen's popup, and a stall picked from a depot's stall list. Both
 * start from a new user with a car near depot 101 and pass through ParkingBeforeActivity with
 * StartParkingTest's helpers. Each screen is handed back with Flow.returnTo, and the test waits
 * until the main screen's title shows the order was created. The texts are read before
 * Park.release cancels the BEGIN order, and release runs before the content asserts, so a failing
 * check still frees the stall.
 */
package com.velremex.pparking.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velremex.pparking.Program;
import com.velremex.pparking.car.Flow;
import com.velremex.pparking.R;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.Stall;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.InviteHttp;
import com.velremex.pparking.pay.Orders;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.invite.InviteAuthManageActivity;
import com.velremex.pparking.ui.invite.InviteWarningActivity;
import com.velremex.pparking.ui.main.CarPortWithDepotListActivity;
import com.velremex.pparking.ui.main.DepotListActivity;
import com.velremex.pparking.ui.main.MainActivity;
import com.velremex.pparking.ui.main.ParkingBeforeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The depot popup with the white-list check of a community's depot, and a stall picked from a depot's stall list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickDepotTest {

	/**
	 * The tests poll this on the main screen until it equals the order-created title.
	 */
	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
	}

	@Test
	public void communityDepotFromThePopupNeedsTheWhiteListThenOrders() {
		Park.userWithCar();
		MainActivity main = Park.startMain();
		// The popup is a view inside MainActivity, not a new screen, so it is looked up on main
		// and checked with isShown.
		Park.tap(main, R.id.tv_depot_common);
		View popup = main.findViewById(R.id.popup);
		assertTrue(popup.isShown());
		((EditText) popup.findViewById(R.id.et_depot)).setText("锦绣");
		// Lets the text change run its filter so that the adapter count below reflects the typed
		// name.
		Program.idle();
		ListView list = popup.findViewById(R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		// Waits before the click that opens the end-time screen, for the reason given on
		// awaitEarlyInAMinute.
		StartParkingTest.awaitEarlyInAMinute();
		list.getAdapter().getView(0, null, list).findViewById(R.id.tv_depot).performClick(); // any free stall
		Activity before = Park.next(main);
		assertTrue(String.valueOf(before), before instanceof ParkingBeforeActivity);

		StartParkingTest.commitTheLeastEnd(before); // not on the community's white list
		Intent warning = Park.started(before);
		// The first commit is refused: with no white-list entry, ParkingBeforeActivity starts the
		// warning screen and stays open for another commit.
		assertEquals(InviteWarningActivity.class.getName(), warning.getComponent().getClassName());

		Orders.ok(InviteHttp.inviteAuthByImg("9001", "1-101", "https://api.service.example/files/proof.png", "业主")); // applying to be an owner
		Park.tap(before, R.id.tv_commit);
		// With an application filed directly through InviteHttp, the same commit now leads to the
		// application management screen instead of the warning.
		assertEquals(InviteAuthManageActivity.class.getName(), Park.started(before).getComponent().getClassName());

		Orders.ok(InviteHttp.inviteAuthByCode("9001", "1-101", "668866", "业主")); // an owner of the community may park
		// After the code authorisation, this third commit goes through and the order is placed.
		Park.tap(before, R.id.tv_commit);
		Flow.returnTo(main, before);
		assertTrue(Program.runUntil(() -> "订单创建成功".equals(title(main)), 10000));
		String texts = Program.visibleTexts(main).toString();
		Park.release();
		assertTrue(texts, texts.contains("锦绣花园小区停车场"));
		// getFirst shows that the depot just used now heads the stored list of recent depots.
		assertEquals("锦绣花园小区停车场", AppStore.getDepots().getFirst().getName()); // now among the recent depots
	}

	@Test
	public void stallPickedFromTheStallListOrdersIt() {
		com.velremex.pparking.StandIn.ensureStarted();
		User owner = Users.loggedIn(); // shares a stall at depot 102 for three days
		long now = Orders.serverNow();
		Stall stall = Orders.ok(CarPortHttp.addStall("S" + (System.nanoTime() % 1000000), "1", null, "1", null, null, null, "102",
				null, null, "" + owner.getUserid(), "" + owner.getUserid(), owner.getAccesstoken(), null));
		// The rent starts one minute before the backend's now, so it already covers the moment of
		// parking. It then runs 3 × 24 × 3600000 = 259200000 ms, three days, past that moment.
		Orders.ok(CarPortHttp.stallRent("" + stall.getId(), "" + (now - 60_000L), "" + (now + 3 * 24 * 3600_000L)));

		// A second logged-in user becomes the current one, so the parker is not the stall's owner.
		Park.userWithCar();
		MainActivity main = Park.startMain();
		Activity before = StartParkingTest.parkingBefore(main);
		StartParkingTest.commitTheLeastEnd(before);
		Flow.returnTo(main, before);
		Activity depots = Park.next(main);
		assertTrue(String.valueOf(depots), depots instanceof DepotListActivity);
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) depots.findViewById(R.id.list)).getRefreshableView();
		// More than headers + 1 rows are needed because the row read is the second after the
		// headers, the one after the nearest depot.
		assertTrue(Program.runUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + 1, 10000));
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
		assertEquals("春熙路太古里停车场", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		// tv_port_car opens the depot's stall list, unlike tvRandomParking, which takes any free
		// stall.
		row.findViewById(R.id.tv_port_car).performClick();

		Activity stalls = Park.next(depots);
		assertTrue(String.valueOf(stalls), stalls instanceof CarPortWithDepotListActivity);
		ListView stallList = ((com.handmark.pulltorefresh.library.PullToRefreshListView) stalls.findViewById(R.id.list)).getRefreshableView();
		assertTrue(Program.runUntil(() -> stallList.getAdapter().getCount() > stallList.getHeaderViewsCount(), 10000));
		int pos = stallList.getHeaderViewsCount();
		// Clicks the first row after the headers; tvCarPort below then confirms that stall.
		stallList.performItemClick(stallList.getAdapter().getView(pos, null, stallList), pos, stallList.getAdapter().getItemId(pos));
		Program.idle();
		Park.tap(stalls, R.id.tvCarPort);
		// The screens are left in reverse order of opening: the stall list first, then the depot
		// list.
		Flow.returnTo(depots, stalls);
		Flow.returnTo(main, depots);
		assertTrue(Program.runUntil(() -> "订单创建成功".equals(title(main)), 10000));
		String texts = Program.visibleTexts(main).toString();
		Park.release();
		// The stall number in the panel shows the order is for the owner's shared stall, not a
		// random one.
		assertTrue(texts, texts.contains(stall.getStallNo()));
	}
}
