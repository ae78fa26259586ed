package com.velremex.pparking.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.Area;
import com.velremex.pparking.bean.Depot;
import com.velremex.pparking.car.Flow;
import com.velremex.pparking.ui.depotrented.CityChoosedActivity;
import com.velremex.pparking.ui.main.MainActivity;
import com.velremex.pparking.ui.main.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The map of the home screen: the device's position, depots around it, their info windows, the city. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest {

	/**
	 * Finds the depot marker whose depot extra has the given id, or null while that depot has no
	 * marker yet.
	 */
	private static Marker marker(MainActivity main, long depotId) {
		for (Marker m : Home.depotMarkers(main)) {
			if (((Depot) m.getExtraInfo().getSerializable("depot")).getId() == depotId) {
				return m;
			}
		}
		return null;
	}

	@Test
	public void depotsAroundThePositionAreMarkersWhoseInfoWindowOpensTheDepotPage() {
		StandIn.ensureStarted();
		Users.loggedIn();
		Program.placeDevice(Home.LAT, Home.LNG);
		MainActivity main = Home.start();
		assertTrue(Program.runUntil(() -> marker(main, 101) != null && marker(main, 102) != null
				&& marker(main, 103) != null, 15000));
		assertEquals(null, marker(main, 104)); // 重庆
		assertEquals(R.drawable.p_inner, marker(main, 103).getIcon().getResourceId()); // community depot
		assertEquals(R.drawable.p_outside, marker(main, 102).getIcon().getResourceId());
		Program.show(main);

		Marker m = marker(main, 102);
		// A tap 10 pixels above the marker's point lands on its icon and opens the info window
		// there.
		Home.tapMap(main, m.getPosition(), -10);
		InfoWindow window = Home.map(main).getMap().getInfoWindow();
		assertNotNull(window);
		assertEquals(m.getPosition(), window.getPosition());
		int h = window.getBitmapDescriptor().getBitmap().getHeight();
		// The second tap goes one and a half window heights above the point, onto the info window;
		// a window 80 pixels high gives 80 + 40 = 120 pixels.
		Home.tapMap(main, m.getPosition(), -(h + h / 2));
		Intent page = Home.started(main);
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.carpark.example/depot/102.html", page.getStringExtra("url"));
	}

	@Test
	public void withoutAFixTheCityComesFromReverseGeocodingTheMapCentre() {
		StandIn.ensureStarted();
		Users.loggedIn();
		MainActivity main = Home.start(); // LocationManager knows no position
		assertTrue(Program.runUntil(() -> marker(main, 101) != null, 15000));
		assertEquals("成都市", main.mapController.city); // the city found for the map's centre
		assertEquals("成都市", Home.text(main, R.id.tvCity));
	}

	@Test
	public void aPositionInAnotherCityAsksToChangeTheArea() {
		StandIn.ensureStarted();
		Users.loggedIn();
		Program.placeDevice(Home.LAT, Home.LNG);
		Home.settle(Home.start()).finish(); // an earlier run in 成都 keeps 成都 as the area
		Program.idle();

		Program.placeDevice(29.5630, 106.5516); // 重庆
		MainActivity main = Home.start();
		// Started in 重庆 while 成都 is kept as the area, the screen asks whether to switch.
		assertTrue(Program.runUntil(() -> Home.dialog().contains("是否要切换到当前城市"), 10000));
		Home.tapInDialog(R.id.tv_ok);
		Intent pick = Home.started(main);
		assertEquals(CityChoosedActivity.class.getName(), pick.getComponent().getClassName());
		CityChoosedActivity cities = (CityChoosedActivity) Program.open(pick);
		ListView list = cities.findViewById(R.id.lv_list);
		assertTrue(Program.runUntil(() -> Flow.rows(list) >= 2, 10000));
		int row = 0;
		// Steps over the header rows and counts rows until it reaches the item named 重庆市, so row
		// is an index counted past the headers.
		while (!"重庆市".equals(((Area) list.getAdapter().getItem(list.getHeaderViewsCount() + row)).getName())) {
			row++;
		}
		Flow.tapRow(list, row);
		// Robolectric does not pass results between activities, so the picker's result code and
		// intent are handed to MainActivity directly, as if returned for the pick intent.
		shadowOf(main).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		Program.idle();
		assertEquals("重庆市", Home.text(main, R.id.tvCity));
		assertTrue(Program.runUntil(() -> marker(main, 104) != null, 10000));
	}

	@Test
	public void decliningTheChangeKeepsTheAreaWhoseDepotsAnswerTaps() {
		StandIn.ensureStarted();
		Users.loggedIn();
		Program.placeDevice(30.6574, 104.0658); // 天府广场
		Home.settle(Home.start()).finish();
		Program.idle();

		Program.placeDevice(29.5630, 106.5516); // 重庆
		MainActivity main = Home.start();
		assertTrue(Program.runUntil(() -> Home.dialog().contains("是否要切换到当前城市"), 10000));
		// Declining keeps 成都市, and the markers of its depots still open their info windows when
		// tapped.
		Home.tapInDialog(R.id.tv_cancel);
		assertEquals("成都市", Home.text(main, R.id.tvCity));
		assertTrue(Program.runUntil(() -> marker(main, 101) != null, 10000));
		Home.tapMap(main, marker(main, 101).getPosition(), -10);
		assertNotNull(Home.map(main).getMap().getInfoWindow());
	}
}
