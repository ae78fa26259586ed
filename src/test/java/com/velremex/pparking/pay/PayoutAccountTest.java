/*
 * Checks the payout-account screens. Withdrawing with no account leads to AlipayAddActivity, which
 * shows the phone's ending and validates the Alipay field as it is typed. AlipayAccountActivity
 * shows an account that was added through UserHttp.
 */
package com.velremex.pparking.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.ui.pay.AlipayAccountActivity;
import com.velremex.pparking.ui.pay.AlipayAddActivity;
import com.velremex.pparking.ui.pay.CashBalanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The payout account: AlipayAddActivity (from the cash page when there is none) and AlipayAccountActivity (the drawer's). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayoutAccountTest {

	@Test
	public void withNoPayoutAccountWithdrawingAsksForOneAndTheAccountPageShowsIt() {
		StandIn.ensureStarted();
		User user = Users.loggedIn();
		// Opened with 0 cash and no payout account, so the withdraw button opens the add-account
		// screen instead of the withdraw screen.
		Activity cash = Program.open(new Intent(RuntimeEnvironment.getApplication(), CashBalanceActivity.class).putExtra("cash", 0L));
		cash.findViewById(R.id.tvWithDraw).performClick();
		Activity add = Program.next(cash, 5000);
		assertTrue(add instanceof AlipayAddActivity);
		TextView phone = add.findViewById(R.id.tv_phone);
		// Only the phone's digits from index 9 on are compared with the end of the row.
		assertTrue(Program.runUntil(() -> phone.getText().toString().endsWith(user.getPhone().substring(9)), 5000));
		EditText alipay = add.findViewById(R.id.et_alipay);
		alipay.setText("owner@example.com");
		// Once a valid address is typed the confirm button is clickable, while the WeChat field
		// stays disabled.
		assertTrue(add.findViewById(R.id.tv_confirm).isClickable());
		assertTrue(!add.findViewById(R.id.et_weipay).isEnabled());
		// tv_confirm starts the SMS step, which ends with an error (the hidden key is empty, so the cipher refuses
		// it): not clicked here. The account added as its last step would add it:
		UserHttp.addIncomeAccount("WECHAT", "wx-owner");
		Activity account = Program.open(new Intent(RuntimeEnvironment.getApplication(), AlipayAccountActivity.class));
		TextView shown = account.findViewById(R.id.tv_account);
		assertTrue(Program.runUntil(() -> "wx-owner".equals(shown.getText().toString()), 5000));
		Program.show(account);
	}

	@Test
	public void aMistypedAlipayAccountIsMarkedAndAValidOneIsNot() {
		StandIn.ensureStarted();
		Users.loggedIn();
		// Opened directly with "from" 2. The screen checks the field each time its text is set, so
		// no click is needed.
		Activity add = Program.open(new Intent(RuntimeEnvironment.getApplication(), AlipayAddActivity.class).putExtra("from", 2));
		EditText alipay = add.findViewById(R.id.et_alipay);
		TextView error = add.findViewById(R.id.tv_error);
		alipay.setText("owner.example");
		// An address without @ gives the format error and keeps confirm unclickable; a valid one
		// then clears the error text to empty.
		assertEquals("支付宝格式不正确，请重新输入", error.getText().toString());
		assertTrue(!add.findViewById(R.id.tv_confirm).isClickable());
		alipay.setText("owner@example.com");
		assertEquals("", error.getText().toString());
		assertTrue(add.findViewById(R.id.tv_confirm).isClickable());
	}
}
