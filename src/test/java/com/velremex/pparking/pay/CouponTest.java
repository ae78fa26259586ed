/*
 * Robolectric tests of CouponActivity in both modes its canSelect extra picks. Each test starts
 * from a settled order made through Orders.settled, which applies one of a new user's coupons. The
 * first pays it with coins and checks the usable list and the used history. The second opens
 * PayActivity, reopens the coupon choice, unselects the applied coupon and feeds the result back.
 * findList walks a view tree for its first ListView, whose rows are read through the adapter.
 */
package com.velremex.pparking.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.http.PayHttp;
import com.velremex.pparking.ui.coupon.CouponActivity;
import com.velremex.pparking.ui.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Coupons: the wallet's list (CouponActivity browse mode, then history) and the pay screen's choice (select mode). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CouponTest {

	@Test
	public void theListShowsTheUsableCouponsAndTheBottomBarTheUsedOnes() {
		StandIn.ensureStarted();
		User user = Users.loggedIn();
		Orders.topUp("2");
		Order paid = Orders.settled(user); // the better of a new user's two coupons is applied
		Orders.ok(PayHttp.requestPay(paid.getOrderNo(), 3));
		// used is the applied coupon's note and left is the other of the two, so whichever one the
		// backend picked, the test knows which must show where.
		String used = paid.getDiscountNote(), left = "停车费减5元".equals(used) ? "满10元打8折" : "停车费减5元";

		Activity coupons = Program.open(new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class).putExtra("canSelect", false));
		View bottom = coupons.findViewById(R.id.line_bottom);
		// Waits for the list to load; the paid order's coupon must then be absent from the usable
		// ones.
		assertTrue(Program.runUntil(() -> Program.visibleTexts(coupons).toString().contains(left), 5000));
		assertFalse(Program.visibleTexts(coupons).toString().contains(used));
		Program.show(coupons);

		// the way to the used ones: the bottom bar, or the list's own footer when the rows fill the screen
		if (bottom.getVisibility() == View.VISIBLE) {
			bottom.performClick();
		} else {
			ListView list = findList(coupons.getWindow().getDecorView());
			// The last adapter item is the list's footer, built by getView and clicked.
			list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		}
		// History mode swaps the contents: the used coupon appears and the usable one is gone.
		assertTrue(Program.runUntil(() -> Program.visibleTexts(coupons).toString().contains(used), 5000));
		assertFalse(Program.visibleTexts(coupons).toString().contains(left));
		Program.show(coupons);
	}

	@Test
	public void choosingNoCouponOnThePayScreenResettlesTheOrder() {
		StandIn.ensureStarted();
		User user = Users.loggedIn();
		Order order = Orders.settled(user);
		PayActivity pay = (PayActivity) Program.open(new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("order", order));
		// A positive discount confirms a coupon was applied before it is unselected.
		assertTrue(order.getDiscount() > 0);
		pay.findViewById(R.id.rela_coupon).performClick();
		Activity select = Program.next(pay, 3000);
		Program.show(select);
		int chosen = -1;
		ListView list = findList(select.getWindow().getDecorView());
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			// Only Coupon items can match, so header and footer items are skipped; chosen stays -1
			// when the current coupon is not listed.
			if (item instanceof com.velremex.pparking.bean.Coupon && ((com.velremex.pparking.bean.Coupon) item).getId() == order.getCurrentCoupon()) chosen = i;
		}
		list.performItemClick(null, chosen, chosen); // tapping the chosen one again: no coupon
		// Result code 26 with couponId -1 means no coupon; the default 0 in getLongExtra tells a
		// missing extra apart from -1.
		assertEquals(26, shadowOf(select).getResultCode());
		assertEquals(-1L, shadowOf(select).getResultIntent().getLongExtra("couponId", 0));

		// Delivers the selection screen's result to PayActivity as if that screen had finished.
		shadowOf(pay).receiveResult(select.getIntent(), 26, shadowOf(select).getResultIntent());
		assertTrue(Program.runUntil(() -> Program.visibleTexts(pay).contains("没有使用优惠券"), 5000));
		// The full amount shows with no discount; accumulated money is in hundredths, so 1250
		// would read 12.50元.
		assertTrue(Program.visibleTexts(pay).contains(String.format("%.2f元", order.getAccumulatedMoney() / 100.0)));
	}

	/**
	 * Searches depth-first in child order and returns the first ListView met, or null when the
	 * tree has none.
	 */
	private static ListView findList(View v) {
		if (v instanceof ListView) return (ListView) v;
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
				if (l != null) return l;
			}
		}
		return null;
	}
}
