/*
 * Evaluates an ended order on EvaluateActivity. The test ticks items in a grid of five, types a
 * suggestion and completes. It then checks result code 19, and that the backend holds the order as
 * evaluated with a score of 3.
 */
package com.velremex.pparking.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.pay.Orders;
import com.velremex.pparking.ui.evaluate.EvaluateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Evaluating a finished order (EvaluateActivity, as the exit pass opens it for an ended order). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EvaluateTest {

	@Test
	public void theChosenDeductionsAndTheSuggestionAreStoredWithTheOrder() {
		StandIn.ensureStarted();
		User user = Users.loggedIn();
		Orders.finished(user);
		Order ended = Orders.ok(CarHttp.getUnfinishedOrder("" + user.getUserid(), user.getAccesstoken())); // ended, not yet evaluated
		Activity evaluate = Program.open(new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class).putExtra("order", ended));
		GridView items = evaluate.findViewById(R.id.gv);
		// The five evaluation items must be in the grid before any can be clicked.
		assertTrue(Program.runUntil(() -> items.getAdapter().getCount() == 5, 5000));
		Program.show(evaluate);
		// Ticks items 0, 2 and 3, then 3 again, which drops it and leaves two chosen. The backend
		// then stores a score of 3 for the order.
		click(items, 0);
		click(items, 2);
		click(items, 3);
		click(items, 3); // chosen again: dropped
		((EditText) evaluate.findViewById(R.id.et_reason)).setText("出口好找");
		evaluate.findViewById(R.id.tv_complete).performClick();
		assertTrue(Program.runUntil(evaluate::isFinishing, 5000));
		assertEquals(19, shadowOf(evaluate).getResultCode());

		Order stored = Orders.ok(CarHttp.getOrderDetail(ended.getOrderNo()));
		assertTrue(stored.isEvaluate());
		assertEquals(3, stored.getEvaluateScore());
	}

	/**
	 * Clicks a cell using its laid-out child when there is one, or else a view built by the
	 * adapter, so cells that are not laid out can still be clicked. The id passed is the position.
	 */
	private static void click(GridView grid, int position) {
		View cell = grid.getChildAt(position) != null ? grid.getChildAt(position) : grid.getAdapter().getView(position, null, grid);
		grid.performItemClick(cell, position, position);
	}
}
