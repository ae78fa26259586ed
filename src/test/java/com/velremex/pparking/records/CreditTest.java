/*
 * Checks that one finished order brings the score on CreditActivity to 102 and adds a log row
 * naming the depot and the visit count. It also checks that the rules tab shows the point rules.
 */
package com.velremex.pparking.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.pay.Orders;
import com.velremex.pparking.ui.credit.CreditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Credit (CreditActivity, from MyActivity): the score and its log from the user's orders, and the rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreditTest {

	@Test
	public void aFinishedOrderRaisesTheScoreAndTheRulesTabShowsTheRules() {
		StandIn.ensureStarted();
		User user = Users.loggedIn();
		Orders.finished(user);
		Activity credit = Program.open(new Intent(RuntimeEnvironment.getApplication(), CreditActivity.class));
		TextView score = credit.findViewById(R.id.tv_credit_code);
		// 102 is the score after the single order Orders.finished made; waiting on it also gives
		// the log time to load.
		assertTrue(Program.runUntil(() -> "102".equals(score.getText().toString()), 5000));
		Program.show(credit);
		assertTrue(Program.visibleTexts(credit).contains("信用良好"));
		assertTrue(Program.visibleTexts(credit).contains("完成停车 解放碑停车场"));
		assertTrue(Program.visibleTexts(credit).contains("第1次"));

		// The rules tab fills only after the click, so its text is waited on rather than read at
		// once.
		credit.findViewById(R.id.tv_credit_rule).performClick();
		Program.idle();
		assertTrue(Program.runUntil(() -> Program.visibleTexts(credit).contains("取消一次订单 -1分"), 5000));
		Program.show(credit);
	}
}
