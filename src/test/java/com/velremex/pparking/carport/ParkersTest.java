/*
 * Sets up a stall that the owner has certified and shared for three hours. It then switches
 * AppStore's session between the owner and a second user who parks there. parked() logs in a new
 * user, so after it the session is the parker's until as(owner) restores the owner. hook posts
 * forms to the /clock and /paid paths to move time and mark payment. The tests check the owner's
 * rented-stall screen and the earnings screen.
 */
package com.velremex.pparking.carport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.Car;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.bean.Stall;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.bmaphelp.Location;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.PayHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.bill.BillStatisticsActivity;
import com.velremex.pparking.ui.login.ProtocolActivity;
import com.velremex.pparking.ui.carport.CarPortDispatcher;
import com.velremex.pparking.ui.carport.CarPortRentedActivity;
import com.velremex.pparking.util.DoubleUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;

/** A shared stall taken by a parker: the owner follows it (CarPortRentedActivity) and earns from it (BillStatisticsActivity). */
@RunWith(RobolectricTestRunner.class)
public class ParkersTest {
	private User owner;
	private Stall stall;

	@Before
	public void sharedStall() {
		StandIn.ensureStarted();
		owner = Users.loggedIn();
		AppStore.currentLocation = new Location(30.657, 104.066, "", "成都市", 0f);
		stall = StallsTest.certified("P-" + System.nanoTime() % 100000);
		long now = System.currentTimeMillis();
		// The share window starts now and ends now plus 3 × 3 600 000 = 10 800 000 ms.
		assertTrue(CarPortHttp.stallRent(stall.getId() + "", time(now), time(now + 3 * 3600_000L)).body.isSuccess());
	}

	private static String time(long millis) {
		// Seconds are always written as "00", so 14:37:52 becomes 14:37:00.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(millis);
	}

	/**
	 * Stores the user and sets the static field, so both the saved session and the field point to
	 * that user.
	 */
	private static void as(User user) {
		AppStore.saveUser(user);
		AppStore.currentUser = user;
	}

	/** Another user parks a car in the stall; the session stays the parker's. */
	private Order parked(String plate) {
		Users.loggedIn();
		Car car = CarHttp.addCar("2", "4", plate, AppStore.currentUser.getUserid() + "", AppStore.currentUser.getAccesstoken()).body;
		// The booking ends 2 hours ahead, inside the 3-hour share window, and passes depot "102",
		// the depot certified uses.
		return CarPortHttp.createOrderByStall(stall.getId() + "", time(System.currentTimeMillis() + 2 * 3600_000L), car.getId() + "", "102").body;
	}

	private static void hook(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://standin.example" + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		// getResponseCode sends the request. Any status other than 200 stops the test here.
		assertEquals(200, c.getResponseCode());
	}

	@Test
	public void rentedStallShowsItsParkerUntilHeLeaves() {
		Order order = parked("川A66001");
		User parker = AppStore.currentUser;
		as(owner);
		Stall taken = CarPortHttp.getStallDetail(stall.getId() + "").body;
		// Status 4 in the mapping StallsTest pins: authorised, USING, RENT and within the rent
		// time.
		assertEquals(4, CarPortDispatcher.getDisplayStatus(taken));

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarPortRentedActivity.class)
				.putExtra("stall", taken).putExtra("type", 4).putExtra("resource", 1);
		Activity rented = Program.open(intent);
		TextView carNo = rented.findViewById(R.id.tv_car_no);
		assertEquals(taken.getParkerCarNo(), carNo.getText().toString());
		// Spaces are removed first because the plate may be shown with a space after its prefix.
		assertTrue(taken.getParkerCarNo().replace(" ", "").contains("A66001"));
		// ending the rental (call the parker / withdraw) is not reachable: its dialog's buttons have hidden texts

		as(parker); // the parker leaves before billing starts
		assertTrue(CarHttp.cancelOrder(order.getOrderNo(), parker.getUserid() + "", parker.getAccesstoken()).body.isCancel());
		as(owner);
		((PullToRefreshScrollView) rented.findViewById(R.id.sv)).setRefreshing();
		// The refreshed screen replaces the parker's plate with a text containing "火星" once the
		// order is cancelled.
		assertTrue(Program.runUntil(() -> carNo.getText().toString().contains("火星"), 5000));
	}

	@Test
	public void earningsShowTheOwnersShareOfThePaidOrder() throws Exception {
		// parked leaves the session as the parker, so settlement and payment below run as the
		// parker.
		Order order = parked("川A66002");
		hook("/clock", "advanceMinutes=16"); // past the depot's 15 free minutes: one hour is billed
		String uid = AppStore.currentUser.getUserid() + "", token = AppStore.currentUser.getAccesstoken();
		// settlementOrder returns the billed amount after the clock moved 16 minutes.
		Order settled = CarHttp.settlementOrder(order.getOrderNo(), "", uid, token).body;
		assertTrue(settled.getAccumulatedMoney() > 0);
		// requestPay returns a payment whose id is posted to /paid. completeOrder then closes the
		// order.
		hook("/paid", "id=" + PayHttp.requestPay(order.getOrderNo(), 1).body.getId());
		CarHttp.completeOrder(order.getOrderNo(), uid, token);
		as(owner);

		Activity bills = Program.open(new Intent(RuntimeEnvironment.getApplication(), BillStatisticsActivity.class));
		TextView total = bills.findViewById(R.id.tv_total_price);
		// The owner gets 65 / 100 of the settled amount, so 10.0 would give 6.5, formatted by
		// DoubleUtil.formatPriceNo$.
		String expected = DoubleUtil.formatPriceNo$(settled.getAccumulatedMoney() * 65 / 100);
		assertTrue(Program.runUntil(() -> expected.equals(total.getText().toString()), 5000));
		assertTrue(Program.visibleTexts(bills).contains("¥" + expected)); // the week's header: the week's total
		com.velremex.pparking.car.Flow.tap(bills.findViewById(R.id.line_right)); // the rules
		Intent rules = org.robolectric.Shadows.shadowOf(bills).getNextStartedActivity();
		assertEquals(ProtocolActivity.class.getName(), rules.getComponent().getClassName());
		// The rules button opens ProtocolActivity with type 3.
		assertEquals(3, rules.getIntExtra("type", 0));
	}
}
