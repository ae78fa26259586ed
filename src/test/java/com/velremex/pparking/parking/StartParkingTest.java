package com.velremex.pparking.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.ui.main.DepotListActivity;
import com.velremex.pparking.ui.main.MainActivity;
import com.velremex.pparking.ui.main.ParkingBeforeActivity;
import com.velremex.pparking.ui.view.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J4/J5: the start button, the end time on the wheels, the depot list and the order it places, shown in the main screen's panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartParkingTest {

	@Test
	public void startButtonEndTimeAndDepotPickPlaceAnOrderShownInThePanel() {
		Park.userWithCar();
		MainActivity main = Park.startMain();
		Park.tap(main, R.id.line_port_car);
		Activity before = Park.next(main);
		assertTrue(String.valueOf(before), before instanceof ParkingBeforeActivity);
		WheelView hour = before.findViewById(R.id.wv_end_hour);
		hour.setCurrentItem(hour.getCurrentItem() + 2);
		Program.idle();
		Park.tap(before, R.id.tv_commit);
		Park.returnTo(main, before);

		Activity depots = Park.next(main);
		assertTrue(String.valueOf(depots), depots instanceof DepotListActivity);
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) depots.findViewById(R.id.list)).getRefreshableView();
		assertTrue(Program.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount(), 10000));
		Program.show(depots);
		android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		row.findViewById(R.id.tvRandomParking).performClick();
		Park.returnTo(main, depots);

		assertTrue(Program.runUntil(() -> "订单创建成功".equals(((TextView) main.findViewById(R.id.tv_title)).getText().toString()), 10000));
		Program.runUntil(() -> false, 2000);
		Program.show(main);
	}
}
