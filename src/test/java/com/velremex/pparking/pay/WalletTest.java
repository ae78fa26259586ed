/*
 * Tests WalletActivity and the cash screens behind it. Each test sets up an owner with cash, then
 * opens the wallet through wallet(), which waits for the coupon count before returning. The first
 * test follows each wallet row to its page: coins go to RechageActivity, cash to
 * CashBalanceActivity and coupons to CouponActivity. The second goes on to CashWithDrawActivity
 * and checks the 5 yuan minimum and the lowered cash. It also checks the result codes 35 and 34
 * that carry the new cash back up the chain.
 */
package com.velremex.pparking.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.ui.balance.RechageActivity;
import com.velremex.pparking.ui.coupon.CouponActivity;
import com.velremex.pparking.ui.main.WalletActivity;
import com.velremex.pparking.ui.pay.CashBalanceActivity;
import com.velremex.pparking.ui.pay.CashWithDrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The wallet (WalletActivity) and the cash account reached from it: cash balance, withdraw, cash trades. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest {

	/**
	 * Opens the wallet and returns only once the coupon count has text, so callers can read the
	 * other rows right away.
	 */
	private static WalletActivity wallet() {
		WalletActivity wallet = (WalletActivity) Program.open(new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class));
		TextView count = wallet.findViewById(R.id.tv_coupon_count);
		assertTrue(Program.runUntil(() -> count.getText().length() > 0, 5000));
		return wallet;
	}

	/**
	 * Reads a view's text by id; the cast fails if the id is not a TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theWalletShowsCoinsCashAndCouponsAndItsRowsOpenTheirPages() {
		StandIn.ensureStarted();
		Orders.ownerWithCash();
		Orders.topUp("1");
		// Cash is held in cents, and the screens show it divided by 100 with two decimals, so 1234
		// shows as 12.34.
		long cash = Orders.ok(UserHttp.getAccountCashBalance()).getBalance();
		assertTrue(cash > 0);
		WalletActivity wallet = wallet();
		Program.show(wallet);
		// topUp("1") leaves the coins row at 50.00.
		assertEquals("50.00", text(wallet, R.id.tv_balance));
		assertEquals(String.format("%.2f", cash / 100.0), text(wallet, R.id.tv_coupon_cash_balance));
		assertEquals("2", text(wallet, R.id.tv_coupon_count)); // a new user's coupons

		wallet.findViewById(R.id.rela_balance).performClick();
		// Robolectric records started activities without opening them, so each row is checked
		// through its next intent, with an idle loop before the next click.
		assertEquals(RechageActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
		Program.idle();
		wallet.findViewById(R.id.rela_cash_balance).performClick();
		Intent cashPage = shadowOf(wallet).getNextStartedActivity();
		assertEquals(CashBalanceActivity.class.getName(), cashPage.getComponent().getClassName());
		// The cash page gets the balance in cents as its "cash" extra.
		assertEquals(cash, cashPage.getLongExtra("cash", 0));
		Program.idle();
		wallet.findViewById(R.id.rela_coupon).performClick();
		Program.idle(); // ButterKnife takes the next click only after the main loop ran
		assertEquals(CouponActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aWithdrawalUnderFiveYuanIsRefusedAndAValidOneLowersTheCash() {
		StandIn.ensureStarted();
		Orders.ownerWithCash();
		// With an Alipay payout account, the withdraw button opens CashWithDrawActivity rather
		// than the add-account screen.
		UserHttp.addIncomeAccount("ALIPAY", "owner@example.com");
		long cash = Orders.ok(UserHttp.getAccountCashBalance()).getBalance();
		WalletActivity wallet = wallet();
		wallet.findViewById(R.id.rela_cash_balance).performClick();
		Activity cashPage = Program.next(wallet, 3000);
		assertEquals(String.format("%.2f", cash / 100.0), text(cashPage, R.id.tvCashTotal));
		cashPage.findViewById(R.id.tvWithDraw).performClick();
		Activity withdraw = Program.next(cashPage, 5000);
		assertTrue(withdraw instanceof CashWithDrawActivity);
		assertEquals("owner@example.com", text(withdraw, R.id.tvAccountName));

		EditText amount = withdraw.findViewById(R.id.etCash);
		// 4.99 is one cent under the minimum, so the dialog refuses it and the cash balance stays
		// as it was.
		amount.setText("4.99");
		withdraw.findViewById(R.id.tvComplete).performClick();
		Program.idle();
		assertTrue(Orders.dialogText().contains("提现金额需不小于5元"));
		assertEquals(cash, (long) Orders.ok(UserHttp.getAccountCashBalance()).getBalance());

		// 5 yuan, or 500 cents, is accepted; the screen then finishes with code 35 and 500 is
		// taken off the cash.
		amount.setText("5");
		Program.idle();
		withdraw.findViewById(R.id.tvComplete).performClick();
		assertTrue(Program.runUntil(withdraw::isFinishing, 5000));
		assertEquals(35, shadowOf(withdraw).getResultCode());
		assertEquals(cash - 500, (long) Orders.ok(UserHttp.getAccountCashBalance()).getBalance());

		// Feeds the withdraw screen's own result back to the cash page, as the system would, so
		// its total reloads to the lowered value.
		shadowOf(cashPage).receiveResult(withdraw.getIntent(), 35, shadowOf(withdraw).getResultIntent());
		assertTrue(Program.runUntil(() -> text(cashPage, R.id.tvCashTotal).equals(String.format("%.2f", (cash - 500) / 100.0)), 5000));
		cashPage.findViewById(R.id.line_right).performClick(); // the cash trades
		Activity trades = Program.next(cashPage, 3000);
		// The trades must list the -5.00 withdrawal next to the 车位收益 earnings row.
		assertTrue(Program.runUntil(() -> Program.visibleTexts(trades).toString().contains("-5.00"), 5000));
		assertTrue(Program.visibleTexts(trades).toString().contains("车位收益"));
		Program.show(trades);
		// Back press hands the lowered cash, in cents, up to the wallet with code 34.
		cashPage.onBackPressed();
		assertEquals(34, shadowOf(cashPage).getResultCode());
		assertEquals(cash - 500, shadowOf(cashPage).getResultIntent().getLongExtra("cash", 0));
	}
}
