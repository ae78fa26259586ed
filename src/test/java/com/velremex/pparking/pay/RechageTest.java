/*
 * Tops up coins through RechageActivity. The test waits for the three plans, picks the second and
 * pays with Alipay in the popup. It then reports the payment to the backend hook and checks the
 * new balance, the statement screen and the result handed back on back press. PayTask's test
 * result status makes Alipay answer paid for this test only.
 */
package com.velremex.pparking.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.ui.balance.BalanceTradeActvity;
import com.velremex.pparking.ui.balance.RechageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Topping up coins: RechageActivity's plans, the pay popup, the pay SDK, recharge/complete_pay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RechageTest {

	/**
	 * Runs after every test, even a failing one, so the paid status cannot reach other tests'
	 * Alipay paths.
	 */
	@After
	public void unpaidAgain() {
		PayTask.setTestResultStatus(null);
	}

	@Test
	public void aPaidTopUpRaisesTheBalanceAndOpensTheCoinStatement() {
		StandIn.ensureStarted();
		Users.loggedIn();
		PayTask.setTestResultStatus("9000"); // the Alipay stand-in answers paid for this test only
		Activity rechage = Program.open(new Intent(RuntimeEnvironment.getApplication(), RechageActivity.class));
		GridView plans = rechage.findViewById(R.id.gv);
		// The plan grid fills after loading; the item click needs all three plans in the adapter.
		assertTrue(Program.runUntil(() -> plans.getAdapter().getCount() == 3, 5000));
		Program.show(rechage);

		// The item click opens the pay popup, which is found through the application's shadow as
		// the latest PopupWindow.
		plans.performItemClick(plans.getAdapter().getView(1, null, plans), 1, 1); // 100 yuan + 10 gift
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(popup);
		popup.getContentView().findViewById(R.id.rela_zfb).performClick();
		Program.idle();
		// Kept so the wait below can tell this test's order string apart from one an earlier test
		// left in PayTask.
		String earlier = PayTask.getLastOrderInfo(); // another test's, if any
		popup.getContentView().findViewById(R.id.tv_commit).performClick();
		// the provider's notice reaches the backend (the stand-in's hook) with the payment's id from the order string
		assertTrue(Program.runUntil(() -> PayTask.getLastOrderInfo() != null && !PayTask.getLastOrderInfo().equals(earlier), 5000));
		// The regex keeps only the digits inside out_trade_no="…". For example,
		// out_trade_no="123456" gives id=123456 for the paid hook.
		Orders.hook("paid", "id=" + PayTask.getLastOrderInfo().replaceAll(".*out_trade_no=\"(\\d+)\".*", "$1"));

		Activity statement = Program.next(rechage, 15000);
		assertTrue(statement instanceof BalanceTradeActvity);
		TextView balance = rechage.findViewById(R.id.tv_balance);
		// 110.00 is the 100 yuan plan plus its 10 yuan gift, which the backend holds as 11000.
		assertTrue(Program.runUntil(() -> "110.00".equals(balance.getText().toString()), 5000));
		assertEquals(11000L, Orders.ok(UserHttp.getAccountBalance()).getBalance());
		assertTrue(Program.runUntil(() -> Program.visibleTexts(statement).toString().contains("充值100元，赠送10元"), 5000));
		Program.show(statement);

		// Back press closes with code 25 and the balance in cents as balanceLong, the result
		// PayTest feeds to PayActivity.
		rechage.onBackPressed();
		assertEquals(25, shadowOf(rechage).getResultCode());
		assertEquals(11000L, shadowOf(rechage).getResultIntent().getLongExtra("balanceLong", 0));
	}
}
