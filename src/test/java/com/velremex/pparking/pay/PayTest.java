/*
 * Drives PayActivity and PaySuccessActivity under Robolectric for a settled order. It covers
 * paying wholly with coins, three SDK methods that leave the order unpaid, the success screen's
 * share, invite and close actions, and a top-up started from the pay screen. Each test opens the
 * screen with the order as the "order" extra and waits on visible text before it clicks. It then
 * checks both what the screen returned and what the backend holds, read back through the HTTP
 * helpers.
 */
package com.velremex.pparking.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.bean.Status;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.pay.PayActivity;
import com.velremex.pparking.ui.pay.PaySuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Paying a settled order on the pay screen (PayActivity, as the exit pass opens it). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayTest {
	private User user;

	/**
	 * Runs before each test, so StandIn is started and a user is logged in before any order is
	 * made or screen opened.
	 */
	@Before
	public void userWithASettledOrder() {
		StandIn.ensureStarted();
		user = Users.loggedIn();
	}

	/**
	 * Builds the intent PayActivity reads its order from and hands it to Program.open, which
	 * returns the created activity. The cast holds because the intent names PayActivity.
	 */
	private static PayActivity open(Order order) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("order", order);
		return (PayActivity) Program.open(intent);
	}

	@Test
	public void coinsPayTheOrderAtOnceAndTheSuccessScreenOpens() {
		Orders.topUp("2"); // 100 + 10 yuan of coins
		Order order = Orders.settled(user);
		// The coin balance before paying, kept so the exact deduction can be checked afterwards.
		long before = Orders.ok(UserHttp.getAccountBalance()).getBalance();
		PayActivity pay = open(order);
		TextView coins = pay.findViewById(R.id.tv_yue_price);
		// Waits until the coin row shows the topped-up 110.00, so the pay click happens only after
		// the screen has loaded the balance.
		assertTrue(Program.runUntil(() -> coins.getText().toString().contains("110.00"), 5000));
		Program.show(pay);

		// With enough coins the pay button completes the payment itself, with no SDK involved.
		// Program.next waits up to 15 seconds for the activity that click starts.
		pay.findViewById(R.id.tv_pay).performClick();
		android.app.Activity success = Program.next(pay, 15000);
		assertTrue(success instanceof PaySuccessActivity);
		assertTrue(pay.isFinishing());
		// 14 is the result code PayActivity leaves for its caller when it closes after a
		// successful payment.
		assertEquals(14, shadowOf(pay).getResultCode());
		Program.show(success);
		// Reads the order back from the backend: a paid order is END, is marked evaluated and
		// shows money taken from the balance.
		Order done = Orders.ok(CarHttp.getOrderDetail(order.getOrderNo()));
		assertEquals(Status.END, done.getStatus());
		assertTrue(done.isEvaluate());
		assertTrue(done.getBalancePaidMoney() > 0);
		// The balance must drop by exactly both due amounts. For example, 11000 with dues of 500
		// and 0 leaves 10500.
		assertEquals(before - order.getBalanceDueMoney() - order.getDueMoney(),
				(long) Orders.ok(UserHttp.getAccountBalance()).getBalance());
		// the next payment starts from the method last chosen (BALANCE is not kept)
		assertEquals(2, BaseApplication.getInstance().getSettingPreferences().getInt("payType", 0));
	}

	@Test
	public void anSdkPaymentAnswersUnpaidAndTheOrderStaysSettled() {
		// No top-up here, so the coin row shows 0.00 and the pay button has to go through an SDK
		// method.
		Order order = Orders.settled(user);
		PayActivity pay = open(order);
		TextView coins = pay.findViewById(R.id.tv_yue_price);
		assertTrue(Program.runUntil(() -> coins.getText().toString().contains("0.00"), 5000));
		// WeChat first (the default method): no WeChat app on the phone, so it says so and the spinner goes
		pay.findViewById(R.id.tv_pay).performClick();
		// The default WeChat path ends in a toast saying the app is missing; the dialog check
		// below shows the progress spinner was dismissed on that path.
		assertTrue(Program.runUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null, 10000));
		assertTrue(Orders.texts(org.robolectric.shadows.ShadowToast.getLatestToast().getView()).contains("请先安装微信才能进行支付"));
		assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		Program.idle();
		// Chooses Alipay; the idle loop after it lets the next click through.
		pay.findViewById(R.id.rela_zfb).performClick(); // Alipay
		Program.idle(); // ButterKnife lets the next click through only after the main loop ran
		pay.findViewById(R.id.tv_pay).performClick();
		Program.runUntil(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null, 10000);
		// With PayTask's test result status unset, the Alipay path ends in the 支付失败 toast and the
		// spinner is dismissed.
		assertEquals("支付失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		Program.idle();
		// ICBC: its SDK answers through the app's PayResultHandler, whose "not completed" the screen shows
		pay.findViewById(R.id.rela_icbc).performClick();
		Program.idle();
		pay.findViewById(R.id.tv_pay).performClick();
		// The ICBC path starts PayResultHandler, which finishes at once. The toast after an idle
		// loop, with the pay screen still open, shows the unpaid answer reached PayActivity.
		android.app.Activity handler = Program.next(pay, 10000);
		assertTrue(handler instanceof com.velremex.pparking.icbcPay.PayResultHandler);
		assertTrue(handler.isFinishing());
		Program.idle();
		assertTrue(Orders.texts(org.robolectric.shadows.ShadowToast.getLatestToast().getView()).contains("支付未完成"));
		assertTrue(!pay.isFinishing());
		// None of the three methods paid, so the backend still holds the order as SETTLEMENT.
		assertEquals(Status.SETTLEMENT, Orders.ok(CarHttp.getOrderDetail(order.getOrderNo())).getStatus());
	}

	@Test
	public void afterPayingTheRecordCanBeSharedAndTheCouponPageOpens() {
		Orders.topUp("2");
		Order order = Orders.settled(user);
		// Pays with pay type 3 directly through PayHttp. The success screen is then opened for an
		// order that is already paid, without going through PayActivity.
		Orders.ok(com.velremex.pparking.http.PayHttp.requestPay(order.getOrderNo(), 3));
		android.app.Activity success = Program.open(new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class).putExtra("order", order));
		// A condition that is never true makes runUntil run the main loop for the whole second.
		Program.runUntil(() -> false, 1000); // the share link preloads
		success.findViewById(R.id.line_share).performClick();
		assertTrue(Program.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 5000));
		// The popup shown must be a SharePopupWindow, not just any popup.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof com.velremex.pparking.ui.view.popupwindow.SharePopupWindow);
		Program.idle();

		// The invite row opens WebViewActivity; only the extras' string form is checked, for the
		// coupon tag and the user's id.
		success.findViewById(R.id.line_invite).performClick();
		Intent web = shadowOf(success).getNextStartedActivity();
		assertEquals(com.velremex.pparking.ui.main.WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getExtras().toString().contains("appTag=CouponActFlag"));
		assertTrue(web.getExtras().toString().contains("userid=" + user.getUserid()));
		Program.idle();

		// The title bar's right button closes the success screen with result code 19.
		success.findViewById(R.id.line_right).performClick();
		Program.idle(); // ButterKnife takes the next click only after the main loop ran
		assertEquals(19, shadowOf(success).getResultCode());
		assertTrue(success.isFinishing());
	}

	@Test
	public void aTopUpFromThePayScreenReloadsTheOrderToPayWithTheNewCoins() {
		Order order = Orders.settled(user);
		PayActivity pay = open(order);
		TextView coins = pay.findViewById(R.id.tv_yue_price);
		assertTrue(Program.runUntil(() -> coins.getText().toString().contains("0.00"), 5000));
		// The top-up row starts RechageActivity for a result. Robolectric only records that
		// intent, so the test pays the top-up itself and feeds the result back.
		pay.findViewById(R.id.lineRecharge).performClick();
		Program.idle();
		Intent recharge = shadowOf(pay).getNextStartedActivity();
		assertEquals(com.velremex.pparking.ui.balance.RechageActivity.class.getName(), recharge.getComponent().getClassName());
		Orders.topUp("3"); // 200 + 30 yuan, paid on the top-up screen
		// Hands PayActivity what RechageActivity returns on back: code 25 with the balance as text
		// and in cents (230.00 is 23000). This makes PayActivity reload the order.
		shadowOf(pay).receiveResult(recharge, 25, new Intent().putExtra("balance", "230.00").putExtra("balanceLong", 23000L));
		TextView due = pay.findViewById(R.id.tv_pay_price);
		// After the reload the due amount is 0.00元, because the new coins cover the whole order.
		assertTrue(Program.runUntil(() -> "0.00元".equals(due.getText().toString()), 5000));
		Program.show(pay);
	}
}
