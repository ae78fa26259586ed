package com.velremex.pparking.parking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velremex.pparking.Program;
import com.velremex.pparking.car.Flow;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.Car;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.pay.Orders;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.login.SplashActivity;
import com.velremex.pparking.ui.main.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Steps the parking tests share: a user with a car, the device near depot 101, the program started to the main screen. */
final class Park {
	private Park() {
	}

	/** A new logged-in user with one car (added through the app's CarHttp). */
	static Car userWithCar() {
		com.velremex.pparking.StandIn.ensureStarted();
		User user = Users.loggedIn();
		String plate = "川A" + String.format("%05d", (System.nanoTime() / 1000) % 100000);
		return Orders.ok(CarHttp.addCar("1", "1", plate, "" + user.getUserid(), user.getAccesstoken()));
	}

	/** Puts the device near 天府广场 (depot 101), then starts the program (a later run) and follows the splash to the main screen. */
	static MainActivity startMain() {
		return startMain(30.6574, 104.0658);
	}

	/** Puts the device at (lat, lng), then starts the program to the main screen. */
	static MainActivity startMain(double lat, double lng) {
		Program.placeDevice(lat, lng);
		MainActivity main = (MainActivity) Program.laterRun();
		Program.runUntil(() -> false, 3000);
		return main;
	}

	static void tap(Activity activity, int id) {
		Flow.tap(activity.findViewById(id));
	}


	/** Ends the user's open order at the stand-in (cancelled, or settled once billed) so its stall is free for later tests. */
	static void release() {
		com.velremex.pparking.bean.User u = com.velremex.pparking.session.AppStore.currentUser;
		com.velremex.pparking.bean.Order o = CarHttp.getUnfinishedOrder("" + u.getUserid(), u.getAccesstoken()).body;
		if (o != null && o.getStatus() == com.velremex.pparking.bean.Status.BEGIN) {
			CarHttp.cancelOrder(o.getOrderNo(), "" + u.getUserid(), u.getAccesstoken());
		}
	}

	/** Taps the ok button of the dialog shown last (HintDialog's tv_ok). */
	static void ok() {
		final View[] ok = new View[1];
		assertTrue("no dialog with ok", Program.runUntil(() -> {
			android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			ok[0] = d != null && d.isShowing() ? d.findViewById(com.velremex.pparking.R.id.tv_ok) : null;
			return ok[0] != null && ok[0].getVisibility() == View.VISIBLE;
		}, 10000));
		ok[0].performClick();
		Program.idle();
	}

	/** The next screen the activity starts, opened (null when none within the time). */
	static Activity next(Activity from) {
		return Program.next(from, 10000);
	}

	static Intent started(Activity from) {
		final Intent[] i = new Intent[1];
		Program.runUntil(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null, 10000);
		return i[0];
	}
}
