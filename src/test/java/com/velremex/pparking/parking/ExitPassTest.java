/*
 * Exercises the exit pass reached from the home screen's order panel for orders parked at depot
 * 102, covering four outcomes of the exit button: cancel, settle, an order already cancelled
 * (1401) and a cancel overtaken by billing (1402). Each test starts the backend, logs in a new
 * user, parks them, opens MainActivity through Park and reaches ExitPermitActivity with openExit.
 * Orders.hook on the clock moves backend time past the free period where billing is needed. Every
 * case checks that the exit screen ends with result code 18.
 */
package com.velremex.pparking.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velremex.pparking.Program;
import com.velremex.pparking.car.Flow;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.pay.Orders;
import com.velremex.pparking.ui.gatepass.ExitPermitActivity;
import com.velremex.pparking.ui.main.MainActivity;
import com.velremex.pparking.ui.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The exit pass from the order panel: cancel before billing, settle after it, an order already ended elsewhere (1401). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitPassTest {

	private User user;

	private Activity openExit(MainActivity main) {
		Park.tap(main, R.id.tv_cancel_carport);
		Activity exit = Park.next(main);
		// The activity is the message, so a wrong screen reports what opened instead.
		assertTrue(String.valueOf(exit), exit instanceof ExitPermitActivity);
		return exit;
	}

	@Test
	public void unbilledOrderIsCancelledAndTheHomeResets() {
		StandIn.ensureStarted();
		user = Users.loggedIn();
		Orders.parked(user, "102");
		MainActivity main = Park.startMain();
		Activity exit = openExit(main);
		Park.tap(exit, R.id.rela_exit);
		assertTrue(Orders.dialogText(), Orders.dialogText().contains("是否取消订单"));
		Park.ok();
		// Hands the exit result back to main; afterwards no unfinished order remains and the home
		// shows the parking-spot entry again.
		Flow.returnTo(main, exit);
		assertEquals(18, shadowOf(exit).getResultCode());
		assertNull(CarHttp.getUnfinishedOrder("" + user.getUserid(), user.getAccesstoken()).body);
		assertTrue(main.findViewById(R.id.line_port_car).isShown());
	}

	@Test
	public void billedOrderSettlesAndOpensPay() {
		StandIn.ensureStarted();
		user = Users.loggedIn();
		Orders.parked(user, "102");
		Orders.hook("clock", "advanceMinutes=16"); // past the depot's 15 free minutes
		MainActivity main = Park.startMain();
		Activity exit = openExit(main);
		Park.tap(exit, R.id.rela_exit);
		assertTrue(Orders.dialogText(), Orders.dialogText().contains("确认离开"));
		Park.ok();
		Intent pay = Park.started(exit);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(18, shadowOf(exit).getResultCode());
	}

	@Test
	public void orderCancelledElsewhereClosesThePassWith1401() {
		StandIn.ensureStarted();
		user = Users.loggedIn();
		Order order = Orders.parked(user, "102");
		MainActivity main = Park.startMain();
		Activity exit = openExit(main);
		// Cancelled behind the screen's back, so confirming leads to the backend's
		// already-cancelled reply and its dialog.
		Orders.ok(CarHttp.cancelOrder(order.getOrderNo(), "" + user.getUserid(), user.getAccesstoken()));
		Park.tap(exit, R.id.rela_exit);
		Park.ok();
		assertTrue(Program.runUntil(() -> Orders.dialogText().contains("订单已自动取消"), 10000));
		Park.ok();
		assertTrue(exit.isFinishing());
		assertEquals(18, shadowOf(exit).getResultCode());
	}

	@Test
	public void cancelAfterTheBackendBeganBillingIsSettledInsteadWith1402() {
		StandIn.ensureStarted();
		user = Users.loggedIn();
		Orders.parked(user, "102");
		MainActivity main = Park.startMain();
		Activity exit = openExit(main);
		Park.tap(exit, R.id.rela_exit);
		Orders.hook("clock", "advanceMinutes=16"); // billing begins while the dialog is open
		Park.ok();
		assertTrue(Program.runUntil(() -> Orders.dialogText().contains("订单已自动结算"), 10000));
		Park.ok();
		assertEquals(PayActivity.class.getName(), Park.started(exit).getComponent().getClassName());
		assertEquals(18, shadowOf(exit).getResultCode());
	}
}
