/*
 * Robolectric tests of starting to park from the main screen. The start button opens
 * ParkingBeforeActivity, whose wheels set the end time, and a commit returns to MainActivity. Main
 * then opens DepotListActivity or, far from any depot, shows a dialog. The three static helpers
 * are shared with PickDepotTest: awaitEarlyInAMinute runs before the end-time screen opens,
 * parkingBefore opens it, and commitTheLeastEnd commits it. Without a car the start button leads
 * to car management instead, and two tests check the date and time wheels alone.
 */
package com.velremex.pparking.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velremex.pparking.Program;
import com.velremex.pparking.car.Flow;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.Car;
import com.velremex.pparking.pay.Orders;
import com.velremex.pparking.ui.car.CarChooseActivity;
import com.velremex.pparking.ui.car.CarManageActivity;
import com.velremex.pparking.ui.main.DepotListActivity;
import com.velremex.pparking.ui.main.MainActivity;
import com.velremex.pparking.ui.main.ParkingBeforeActivity;
import com.velremex.pparking.ui.view.wheel.WheelView;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The start button, the end time on the wheels, the depot list and the order it places, shown in the main screen's panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartParkingTest {

	/**
	 * The least end counts from the minute the end-time screen opens and the backend checks it against the minute the
	 * order is placed, so the screen is opened early enough in a minute for both to be the same.
	 */
	static void awaitEarlyInAMinute() {
		// The wait is at most 15 s, since past 45 s the condition turns true at the next minute,
		// which the 20 s limit covers; at 50 s past, for example, the wait is 10 s.
		Program.runUntil(() -> System.currentTimeMillis() % 60000 < 45000, 20000);
	}

	static Activity parkingBefore(MainActivity main) {
		awaitEarlyInAMinute();
		// line_port_car is the start button.
		Park.tap(main, R.id.line_port_car);
		Activity before = Park.next(main);
		assertTrue(String.valueOf(before), before instanceof ParkingBeforeActivity);
		return before;
	}

	/** Turns the end-minute wheel on and back to the least end the screen allows (opening minute + 15 min) and commits. */
	static void commitTheLeastEnd(Activity before) {
		WheelView minute = before.findViewById(R.id.wv_end_minute);
		// The net move is zero, so the end stays at the least end, while both moves go through the
		// wheel's change handling; Program.idle lets that settle before the commit.
		minute.setCurrentItem(minute.getCurrentItem() + 1);
		minute.setCurrentItem(minute.getCurrentItem() - 1);
		Program.idle();
		Park.tap(before, R.id.tv_commit);
	}

	@Test
	public void startButtonEndTimeAndDepotPickPlaceAnOrderShownInThePanel() {
		Park.userWithCar();
		MainActivity main = Park.startMain();
		Activity before = parkingBefore(main);
		commitTheLeastEnd(before);
		Flow.returnTo(main, before);

		Activity depots = Park.next(main);
		assertTrue(String.valueOf(depots), depots instanceof DepotListActivity);
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) depots.findViewById(R.id.list)).getRefreshableView();
		// The pull-to-refresh list may have no adapter until its data arrive, so the null check
		// comes first.
		assertTrue(Program.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount(), 10000));
		// The first row after the headers is the depot nearest the device, here 101.
		android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("天府广场地下停车场", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		// tvRandomParking orders any free stall of that depot.
		row.findViewById(R.id.tvRandomParking).performClick();
		Flow.returnTo(main, depots);

		assertTrue(Program.runUntil(() -> "订单创建成功".equals(((TextView) main.findViewById(R.id.tv_title)).getText().toString()), 10000));
		String texts = Program.visibleTexts(main).toString();
		Park.release();
		assertTrue(texts, texts.contains("天府广场地下停车场"));
	}

	@Test
	public void farFromAnyDepotTheNoDepotDialogOffersTheNearest() {
		Park.userWithCar();
		MainActivity main = Park.startMain(30.72, 104.00); // in 成都, about 9 km from the nearest depot
		Activity before = parkingBefore(main);
		// getNextStartedActivity removes the chooser's intent from the queue without opening it,
		// so ParkingBeforeActivity stays in front for the commit.
		Park.tap(before, R.id.rela_car_choose); // the car chooser (request 5)
		assertEquals(CarChooseActivity.class.getName(), Park.started(before).getComponent().getClassName());
		commitTheLeastEnd(before);
		Flow.returnTo(main, before);
		// Far from every depot, the commit leads to this dialog instead of the depot list.
		assertTrue(Program.runUntil(() -> Orders.dialogText().contains("附近1公里内没有车场"), 10000));
		Park.ok();
		// Tapping ok must start no screen; no intent of main has been read before, so any start
		// would show up here.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void withoutACarTheStartButtonAsksForOne() {
		StandIn.ensureStarted();
		Users.loggedIn();
		MainActivity main = Park.startMain();
		Park.tap(main, R.id.line_port_car);
		Intent next = Park.started(main);
		// Without a car the start button opens car management before any end-time screen.
		assertEquals(CarManageActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void februaryHasTheDaysOfTheChosenEndYear() {
		Car car = Park.userWithCar();
		// Opened directly with the car extra, without the main screen, since only the wheels are
		// checked.
		Activity before = Program.open(new Intent(RuntimeEnvironment.getApplication(), ParkingBeforeActivity.class)
				.putExtra("car", car));
		WheelView yearWheel = before.findViewById(R.id.wv_end_year), monthWheel = before.findViewById(R.id.wv_end_month),
				dateWheel = before.findViewById(R.id.wv_end_date);
		int shown = Integer.parseInt(((TextView) before.findViewById(R.id.tv_end_year)).getText().toString().replace("年", ""));
		int leap = shown + 1;
		// Finds the first leap year after the shown one by the Gregorian rule: divisible by 4, and
		// a century year only if also divisible by 400.
		while (leap % 4 != 0 || leap % 100 == 0 && leap % 400 != 0) {
			leap++;
		}
		// Each year item is one year, so moving leap − shown items from the current one reaches
		// the leap year.
		yearWheel.setCurrentItem(yearWheel.getCurrentItem() + leap - shown);
		Program.idle();
		// Month items start with January at index 0.
		monthWheel.setCurrentItem(1); // 02月
		Program.idle();
		// February of a leap year has 29 date items, so the date wheel has followed the year and
		// month changes.
		assertEquals(29, dateWheel.getViewAdapter().getItemsCount());
		yearWheel.setCurrentItem(yearWheel.getCurrentItem() + 1); // the common year after it
		Program.idle();
		assertEquals(28, dateWheel.getViewAdapter().getItemsCount());
		// The labels follow the wheels: the year label reads leap + 1 and the month stays
		// February.
		assertEquals((leap + 1) + "年02月", ((TextView) before.findViewById(R.id.tv_end_year)).getText().toString()
				+ ((TextView) before.findViewById(R.id.tv_end_month)).getText());
	}

	@Test
	public void endTimeBeforeNowPlusFifteenMinutesIsTurnedBack() {
		Park.userWithCar();
		MainActivity main = Park.startMain();
		Activity before = parkingBefore(main);
		TextView hourLabel = before.findViewById(R.id.tv_end_hour), minuteLabel = before.findViewById(R.id.tv_end_minute);
		String hour = hourLabel.getText().toString(), minute = minuteLabel.getText().toString();
		WheelView hourWheel = before.findViewById(R.id.wv_end_hour);
		// Skips the test rather than failing it when the hour wheel is on its first item.
		Assume.assumeTrue(hourWheel.getCurrentItem() > 0); // an hour back stays on the same day
		hourWheel.setCurrentItem(hourWheel.getCurrentItem() - 1);
		Program.idle();
		// Orders.texts ends each text with '|', so the separators are removed before the toast
		// text is compared.
		assertEquals("别调皮哦，结束时间可不能时光倒流哟~", Orders.texts(ShadowToast.getLatestToast().getView()).replace("|", ""));
		// The hour and minute labels are back to their values from before the turn, so the wheel
		// was turned back.
		assertEquals(hour + ":" + minute, hourLabel.getText() + ":" + minuteLabel.getText());
	}
}
