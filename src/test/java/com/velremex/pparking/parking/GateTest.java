/*
 * Tests the Bluetooth gate screens reached from entry and exit passes for depot 101, switching the
 * adapter through Robolectric's shadow. openBlueFromEntryPass parks a new user, opens the entry
 * pass, lets beacons load with Bluetooth on, then sets the adapter state the gate screen will meet
 * before opening BlueActivity. Exit tests move the backend clock past or within the 15 free
 * minutes and follow BlueActivity's button to pay or back home, with result 18 passed back through
 * Flow.returnTo. One test opens the entry pass straight from a stall distribution with no order.
 */
package com.velremex.pparking.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.StallDstribute;
import com.velremex.pparking.car.Flow;
import com.velremex.pparking.pay.Orders;
import com.velremex.pparking.ui.carport.BlueActivity;
import com.velremex.pparking.ui.gatepass.EntryPermitActivity;
import com.velremex.pparking.ui.gatepass.ExitPermitActivity;
import com.velremex.pparking.ui.main.MainActivity;
import com.velremex.pparking.ui.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The entry pass of an MJ depot opens the gate over Bluetooth; with Bluetooth off it fails; on the way out a billed order goes to pay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GateTest {

	private static void bluetooth(boolean on) {
		// The default adapter's enabled state lasts for the whole test, so the off test switches
		// it back on afterwards.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
	}

	private Activity openBlueFromEntryPass(boolean bluetoothOnAtConnect) {
		StandIn.ensureStarted();
		Orders.parked(Users.loggedIn(), "101"); // depot 101 has an MJ gate
		MainActivity main = Park.startMain();
		Park.tap(main, R.id.line_permit);
		Activity entry = Park.next(main);
		assertTrue(String.valueOf(entry), entry instanceof EntryPermitActivity);
		assertTrue(entry.findViewById(R.id.line_open).isShown());
		bluetooth(true);
		// A condition that is never true makes runUntil just run the looper for the full 1000 ms.
		Program.runUntil(() -> false, 1000); // the beacons load
		Park.tap(entry, R.id.tv_open);
		Intent blue = Park.started(entry);
		assertEquals(BlueActivity.class.getName(), blue.getComponent().getClassName());
		// Switched only after the entry screen's checks, so an off adapter is first met by
		// BlueActivity's connect.
		bluetooth(bluetoothOnAtConnect);
		return Program.open(blue);
	}

	@Test
	public void entryGateOpensWithBluetoothOn() {
		Activity blue = openBlueFromEntryPass(true);
		assertTrue(Program.runUntil(() -> blue.findViewById(R.id.line_success).isShown(), 15000));
		Program.show(blue);
		Park.release();
	}

	@Test
	public void entryGateFailsWithBluetoothOff() {
		Activity blue = openBlueFromEntryPass(false);
		// With the adapter off the gate screen shows its failure row within 5000 ms.
		assertTrue(Program.runUntil(() -> blue.findViewById(R.id.line_faild).isShown(), 5000));
		bluetooth(true);
		Park.release();
	}

	@Test
	public void entryPassWithAStallDistributionAndNoOrderOpensWithoutAnOpenButton() {
		StandIn.ensureStarted();
		Users.loggedIn();
		StallDstribute stall = new StallDstribute(); // as MainActivity.openEntryPermit passes it, with no order
		stall.setStallNo("A-12");
		stall.setCarNo("川A12345");
		stall.setDepotName("天府广场停车场");
		stall.setParkBeginTime(System.currentTimeMillis());
		Activity entry = Program.open(new Intent(RuntimeEnvironment.getApplication(), EntryPermitActivity.class)
				.putExtra("stallDstribute", stall));
		assertFalse(entry.isFinishing());
		assertEquals("A-12", ((TextView) entry.findViewById(R.id.tv_stall_no)).getText().toString());
		assertEquals("天府广场停车场", ((TextView) entry.findViewById(R.id.tv_addr)).getText().toString());
		// Without an order the open-gate row stays hidden even though the pass opens.
		assertFalse(entry.findViewById(R.id.line_open).isShown());
	}

	@Test
	public void exitGateOfABilledOrderLeadsToPay() {
		StandIn.ensureStarted();
		Orders.parked(Users.loggedIn(), "101");
		// Sixteen minutes passes the depot's 15 free minutes, so the order is billed.
		Orders.hook("clock", "advanceMinutes=16");
		bluetooth(true);
		MainActivity main = Park.startMain();
		Park.tap(main, R.id.tv_cancel_carport);
		Activity exit = Park.next(main);
		assertTrue(String.valueOf(exit), exit instanceof ExitPermitActivity);
		Program.runUntil(() -> false, 1000);
		Park.tap(exit, R.id.tv_blue);
		Activity blue = Park.next(exit);
		assertTrue(String.valueOf(blue), blue instanceof BlueActivity);
		assertTrue(Program.runUntil(() -> blue.findViewById(R.id.line_success).isShown(), 15000));
		// A billed order turns the success button into the pay action.
		assertEquals("去支付", ((TextView) blue.findViewById(R.id.tv_pay)).getText().toString());
		Park.tap(blue, R.id.tv_pay);
		assertEquals(PayActivity.class.getName(), Park.started(blue).getComponent().getClassName());
		assertEquals(18, shadowOf(blue).getResultCode());
	}

	@Test
	public void exitGateWithinTheFreeMinutesCancelsTheOrder() {
		StandIn.ensureStarted();
		Orders.parked(Users.loggedIn(), "101");
		Orders.hook("clock", "advanceMinutes=5"); // the depot bills after 15 free minutes
		bluetooth(true);
		MainActivity main = Park.startMain();
		Park.tap(main, R.id.tv_cancel_carport);
		Activity exit = Park.next(main);
		Program.runUntil(() -> false, 1000);
		Park.tap(exit, R.id.tv_blue);
		Activity blue = Park.next(exit);
		// Within the free period the same button reads 返回 instead; tapping it cancels, and result
		// 18 passes back through exit to main.
		assertTrue(Program.runUntil(() -> "返回".equals(((TextView) blue.findViewById(R.id.tv_pay)).getText().toString()), 15000));
		Park.tap(blue, R.id.tv_pay);
		assertEquals(18, shadowOf(blue).getResultCode());
		Flow.returnTo(exit, blue);
		assertEquals(18, shadowOf(exit).getResultCode());
		Flow.returnTo(main, exit);
		assertTrue(main.findViewById(R.id.line_port_car).isShown());
		// Home shows the spot entry again and hides the map-parking row once the order is gone.
		assertFalse(main.findViewById(R.id.line_map_parking).isShown());
	}
}
