/*
 * Tests the parking history and a record's detail. Before each test the user gets one cancelled
 * and one finished order at Orders.DEPOT. The list test checks that both appear newest first and
 * that only the finished one opens CarConsumeDetailActivity. The detail tests cover its text,
 * sharing, closing, and adding the order's stall to the favourites. The stall is added directly,
 * or through PreferenceCarPortActivity and its result when the depot already holds three of the
 * user's favourites.
 */
package com.velremex.pparking.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.pay.Orders;
import com.velremex.pparking.ui.history.CarConsumeDetailActivity;
import com.velremex.pparking.ui.history.CarConsumeHistoryActivity;
import com.velremex.pparking.ui.view.popupwindow.SharePopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Parking history (CarConsumeHistoryActivity, from the drawer) and a record's detail (CarConsumeDetailActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {
	/**
	 * Built before each test. The finished order is made last, so it is listed first.
	 */
	private User user;
	private Order cancelled, finished;

	@Before
	public void userWithACancelledAndAFinishedOrder() {
		StandIn.ensureStarted();
		user = Users.loggedIn();
		// The parked order is cancelled at once. That gives the history its cancelled row and
		// frees the stall before the finished order is made.
		cancelled = Orders.parked(user, Orders.DEPOT);
		Orders.ok(CarHttp.cancelOrder(cancelled.getOrderNo(), "" + user.getUserid(), user.getAccesstoken()));
		finished = Orders.finished(user);
	}

	/**
	 * The layout's list is a PullToRefreshListView, and its inner ListView holds the adapter along
	 * with any header and footer rows.
	 */
	private static ListView list(Activity a) {
		return ((com.handmark.pulltorefresh.library.PullToRefreshListView) a.findViewById(R.id.list)).getRefreshableView();
	}

	@Test
	public void theHistoryListsTheEndedOrdersAndAFinishedOneOpensItsDetail() {
		Activity history = Program.open(new Intent(RuntimeEnvironment.getApplication(), CarConsumeHistoryActivity.class));
		ListView rows = list(history);
		// The adapter count includes header and footer views, so one header, no footer and two
		// orders give 3.
		assertTrue(Program.runUntil(() -> rows.getAdapter().getCount() == 2 + rows.getHeaderViewsCount() + rows.getFooterViewsCount(), 5000));
		Program.show(history);
		int header = rows.getHeaderViewsCount();
		// newest first: the finished order, then the cancelled one, which opens nothing
		rows.performItemClick(null, header + 1, 0);
		assertNull(shadowOf(history).getNextStartedActivity());
		rows.performItemClick(null, header, 0);
		Intent detail = shadowOf(history).getNextStartedActivity();
		assertEquals(CarConsumeDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(finished.getOrderNo(), detail.getStringExtra("orderNo"));
	}

	@Test
	public void theDetailShowsTheRecordAddsItsStallToTheFavouritesAndShares() {
		Activity detail = Program.open(new Intent(RuntimeEnvironment.getApplication(), CarConsumeDetailActivity.class)
				.putExtra("orderNo", finished.getOrderNo()).putExtra("resource", -1));
		TextView preference = detail.findViewById(R.id.tvPortPreference);
		// Waiting for the not-yet-favourite prompt means both the detail and the stall's favourite
		// state have loaded.
		assertTrue(Program.runUntil(() -> preference.getText().toString().equals("点击设置，优先匹配"), 5000));
		Program.show(detail);
		assertTrue(Program.visibleTexts(detail).contains("订单号：" + finished.getOrderNo()));
		assertTrue(Program.visibleTexts(detail).contains(finished.getDepotName()));
		assertTrue(Program.visibleTexts(detail).toString().contains("(包含1小时)")); // the depot's start price covers one hour

		// With room at the depot the click adds the stall at once, and the backend confirms it is
		// now a favourite.
		detail.findViewById(R.id.line_port_preference).performClick();
		assertTrue(Program.runUntil(() -> preference.getText().toString().equals("设置成功，将优先匹配"), 5000));
		assertTrue(Orders.ok(CarPortHttp.checkPreferenceCarPort(finished.getStall())).isResult());
		Program.idle();

		detail.findViewById(R.id.line_share).performClick();
		assertTrue(Program.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SharePopupWindow
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 5000));
		Program.idle();
		detail.findViewById(R.id.line_left).performClick();
		Program.idle(); // ButterKnife takes the next click only after the main loop ran
		assertTrue(detail.isFinishing());
	}

	@Test
	public void withTheDepotsFavouritesFullTheDetailOpensThemAndAddsTheStallOnReturn() {
		// Each stall is named F plus nanoTime modulo 1000000, so the three names differ between
		// rounds.
		long[] mine = new long[3];
		for (int i = 0; i < 3; i++) { // three stalls of the user's own at the same depot, all favourites
			mine[i] = Orders.ok(CarPortHttp.addStall("F" + System.nanoTime() % 1000000, "1", null, "1", null, null, null, Orders.DEPOT,
					null, null, "" + user.getUserid(), "" + user.getUserid(), user.getAccesstoken(), null)).getId();
			Orders.ok(CarPortHttp.addPreferenceCarPort(mine[i]));
		}
		Activity detail = Program.open(new Intent(RuntimeEnvironment.getApplication(), CarConsumeDetailActivity.class)
				.putExtra("orderNo", finished.getOrderNo()).putExtra("resource", -1));
		TextView preference = detail.findViewById(R.id.tvPortPreference);
		assertTrue(Program.runUntil(() -> preference.getText().toString().equals("点击设置，优先匹配"), 5000));
		detail.findViewById(R.id.line_port_preference).performClick();
		Program.idle();
		// The favourites screen is started only after the click's round trip, so its intent is
		// waited on with peek before it is taken.
		assertTrue(Program.runUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000));
		Intent favourites = shadowOf(detail).getNextStartedActivity();
		assertEquals(com.velremex.pparking.ui.carport.PreferenceCarPortActivity.class.getName(), favourites.getComponent().getClassName());
		assertEquals(Orders.DEPOT, favourites.getStringExtra("depotId"));

		// Removing one favourite before the result makes room, so the add that follows result 36
		// can succeed.
		Orders.ok(CarPortHttp.removePreferenceCarPort("" + mine[0])); // the user frees one there and comes back
		shadowOf(detail).receiveResult(favourites, 36, null);
		// After the result the prompt changes to the success text, and the backend holds the
		// order's stall as a favourite.
		assertTrue(Program.runUntil(() -> preference.getText().toString().equals("设置成功，将优先匹配"), 5000));
		assertTrue(Orders.ok(CarPortHttp.checkPreferenceCarPort(finished.getStall())).isResult());
	}
}
