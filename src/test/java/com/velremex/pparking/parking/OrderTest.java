/*
 * Robolectric tests of the main screen's panel for the user's open order. Each test makes the
 * order through Orders, starts the program to MainActivity with Park.startMain, then reads the
 * screen's texts or the next intent it starts, which Park.started polls for. Tests that leave a
 * BEGIN order call Park.release so the stall is free again, while the pay test carries its order
 * to the end.
 */
package com.velremex.pparking.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.http.PayHttp;
import com.velremex.pparking.pay.Orders;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.ui.complaint.ComplaintReasonActivity;
import com.velremex.pparking.ui.main.MainActivity;
import com.velremex.pparking.ui.main.WebViewActivity;
import com.velremex.pparking.ui.photo.ViewPagerActivity;
import com.velremex.pparking.ui.pay.PayActivity;
import com.velremex.pparking.ui.pay.PaySuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The open order (order/unfinished) on the main screen: BEGIN fills the panel, SETTLEMENT opens pay, PAID completes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderTest {

	@Test
	public void runningOrderFillsTheOrderPanel() {
		StandIn.ensureStarted();
		Order order = Orders.parked(Users.loggedIn(), "101");
		MainActivity main = Park.startMain();
		// Captured before the asserts so that a failing check prints every visible text in its
		// message.
		String texts = Program.visibleTexts(main).toString();
		Program.show(main);
		// A date formatted from a zero timestamp reads 1970, so its absence shows the panel's
		// times come from the order.
		assertTrue(texts, texts.contains(order.getStallNo()) && texts.contains("天府广场地下停车场") && texts.contains("订单创建成功")
				&& texts.contains("出场前请先在App结算") && !texts.contains("1970"));
		// the panel's buttons: call, the depot's charge page, the stall guide photos, report the stall as taken
		Park.tap(main, R.id.line_call);
		// The call button hands a number to the dialer, so only the intent's action is checked,
		// not a component.
		assertEquals(Intent.ACTION_DIAL, Park.started(main).getAction());
		Park.tap(main, R.id.lineChargeDetail);
		assertEquals(WebViewActivity.class.getName(), Park.started(main).getComponent().getClassName());
		Park.tap(main, R.id.lineCarPortGuide);
		assertEquals(ViewPagerActivity.class.getName(), Park.started(main).getComponent().getClassName());
		Park.tap(main, R.id.tv_carport_used);
		assertEquals(ComplaintReasonActivity.class.getName(), Park.started(main).getComponent().getClassName());
		Park.release();
	}

	@Test
	public void eachNoticeOfTheRunningOrderStandsOnItsOwnLine() {
		StandIn.ensureStarted();
		Orders.parked(Users.loggedIn(), "101");
		MainActivity main = Park.startMain();
		// depot 101's two notices, the first with bold words
		assertEquals("请按指定车位停放\n出场前请先在App结算", ((TextView) main.findViewById(R.id.tv_notice)).getText().toString());
		Park.release();
	}

	@Test
	public void settledOrderOpensPayAndAPaidOneCompletesToTheSuccessPage() {
		StandIn.ensureStarted();
		User user = Users.loggedIn();
		Orders.topUp("2");
		// Coins are bought first so this order can be paid with them below; a SETTLEMENT order
		// makes the main screen start PayActivity without a tap.
		Order order = Orders.settled(user);
		Intent pay = Park.started(Park.startMain());
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());

		Orders.ok(PayHttp.requestPay(order.getOrderNo(), 3)); // coins: PAID at once
		Intent success = Park.started(Park.startMain());
		assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());

		Park.startMain(); // END, not yet evaluated: the main screen sends the evaluation
		// A null body means the backend keeps no unfinished order for the user, so no Park.release
		// is needed here.
		assertNull(CarHttp.getUnfinishedOrder("" + user.getUserid(), user.getAccesstoken()).body);
	}
}
