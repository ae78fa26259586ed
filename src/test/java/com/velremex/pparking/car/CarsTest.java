/*
 * Drives the car screens under Robolectric as a logged-in user and checks each result both on
 * screen and through direct CarHttp calls. Each test opens a screen with Program.open and presses
 * views through Flow, which refuses views that are not clickable. When a child screen finishes,
 * returnTo hands its result back to the parent, and Program.runUntil waits for anything that loads
 * asynchronously. Helpers create cars directly so the list, edit, delete and choose tests start
 * from known data. Every direct call reads its id and token from AppStore.currentUser, so the
 * @Before login must run first.
 */
package com.velremex.pparking.car;

import static com.velremex.pparking.car.Flow.returnTo;
import static com.velremex.pparking.car.Flow.rows;
import static com.velremex.pparking.car.Flow.tapRow;
import static com.velremex.pparking.car.Flow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuView;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuListView;
import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.Car;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.car.CarChooseActivity;
import com.velremex.pparking.ui.car.CarManageActivity;
import com.velremex.pparking.ui.car.CarsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cars: list (CarsActivity), add with brand, series and plate prefix, edit, delete by swipe, choose. */
@RunWith(RobolectricTestRunner.class)
public class CarsTest {

	/**
	 * StandIn.ensureStarted runs before Users.loggedIn; the helpers below then read
	 * AppStore.currentUser.
	 */
	@Before
	public void user() {
		StandIn.ensureStarted();
		Users.loggedIn();
	}

	/**
	 * With a null car the intent has no "car" extra. The list, chooser and plain-form tests open
	 * their screens this way.
	 */
	private static Activity open(Class<?> screen, Car car) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		if (car != null) {
			intent.putExtra("car", car);
		}
		return Program.open(intent);
	}

	/**
	 * Creates the car through CarHttp without any screen and returns the response body.
	 * ParkersTest.parked passes the same fixed "2" and "4" arguments.
	 */
	private static Car addCar(String plate) {
		return CarHttp.addCar("2", "4", plate, AppStore.currentUser.getUserid() + "", AppStore.currentUser.getAccesstoken()).body;
	}

	/**
	 * The ListView sits inside a PullToRefreshSwipeMenuView, and getRefreshableView unwraps it so
	 * Flow can skip header and footer rows.
	 */
	private static ListView carList(Activity cars) {
		return ((PullToRefreshSwipeMenuView) cars.findViewById(R.id.list)).getRefreshableView();
	}

	/**
	 * Flow.row asks the adapter for a fresh view, so this reads a row's plate even when the row is
	 * not laid out.
	 */
	private static String row(ListView list, int i) {
		return ((TextView) Flow.row(list, i).findViewById(R.id.tv_no)).getText().toString();
	}

	@Test
	public void carAddedThroughTheScreensShowsInTheList() {
		Activity cars = open(CarsActivity.class, null);
		tap(cars.findViewById(R.id.rela_bottom));
		// Each picker below is a child screen, and its result must be handed back with returnTo
		// before manage shows the picked value.
		Activity manage = Program.next(cars, 5000);

		tap(manage.findViewById(R.id.rela_brand));
		Activity brands = Program.next(manage, 5000);
		ListView brandList = brands.findViewById(R.id.lv_list);
		tapRow(brandList, 0);
		returnTo(manage, brands);
		assertEquals("奥迪", ((TextView) manage.findViewById(R.id.tv_brand)).getText().toString());

		tap(manage.findViewById(R.id.rela_serie));
		Activity series = Program.next(manage, 5000);
		ListView serieList = series.findViewById(R.id.list);
		tapRow(serieList, 1);
		returnTo(manage, series);
		assertEquals("A6L", ((TextView) manage.findViewById(R.id.tv_serie)).getText().toString());

		// Confirming the province popup without scrolling keeps its default prefix. The typed
		// "d5566" then appears upper-cased after it, as in the expected "川AD5566".
		tap(manage.findViewById(R.id.tv_car_no_select));
		PopupWindow provinces = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tap(provinces.getContentView().findViewById(R.id.tv_confirm));
		((TextView) manage.findViewById(R.id.et_no)).setText("d5566");
		tap(manage.findViewById(R.id.tv_complete));
		// Saving is asynchronous, and returnTo needs the child finished, so this waits up to 8000
		// ms first.
		assertTrue(Program.runUntil(manage::isFinishing, 8000));
		returnTo(cars, manage);

		ListView list = carList(cars);
		assertTrue(Program.runUntil(() -> rows(list) == 1, 5000));
		assertEquals("川AD5566", row(list, 0));
		assertEquals("川AD5566", AppStore.getCar().getNo());
		tap(cars.findViewById(R.id.line_left));
		assertEquals(4, shadowOf(cars).getResultCode());
		// getBooleanExtra defaults to true here, so the assert fails both when the extra is
		// missing and when it is true.
		assertFalse(shadowOf(cars).getResultIntent().getBooleanExtra("isCarNull", true));
	}

	/**
	 * "d556" is one character shorter than the accepted "d5566". The error shows without any tap,
	 * and tv_complete stops being clickable.
	 */
	@Test
	public void plateThatFailsThePatternIsRefused() {
		Activity manage = open(CarManageActivity.class, null);
		((TextView) manage.findViewById(R.id.et_no)).setText("d556");
		TextView error = manage.findViewById(R.id.tv_no_error);
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals("车牌号输入不正确", error.getText().toString());
		assertFalse(manage.findViewById(R.id.tv_complete).isClickable());
	}

	@Test
	public void editedPlateIsSaved() {
		Car car = addCar("川A11111");
		Activity manage = open(CarManageActivity.class, car);
		// The stored plate "川A11111" is split: its prefix shows here with a space, and et_no takes
		// the rest, so entering "22222" saves "川A22222".
		assertEquals("川 A", ((TextView) manage.findViewById(R.id.tv_car_no_select)).getText().toString());
		((TextView) manage.findViewById(R.id.et_no)).setText("22222");
		tap(manage.findViewById(R.id.tv_complete));
		assertTrue(Program.runUntil(manage::isFinishing, 8000));
		assertEquals(3, shadowOf(manage).getResultCode());
		assertEquals("川A22222", CarHttp.getCars(AppStore.currentUser.getUserid() + "", AppStore.currentUser.getAccesstoken()).body.get(0).getNo());
	}

	@Test
	public void carDeletedBySwipeLeavesTheList() {
		addCar("川A11111");
		addCar("川A33333");
		Activity cars = open(CarsActivity.class, null);
		ListView list = carList(cars);
		assertTrue(Program.runUntil(() -> rows(list) == 2, 5000));
		String first = row(list, 0);
		((SwipeMenuListView) list).smoothOpenMenu(list.getHeaderViewsCount());
		// smoothOpenMenu takes an adapter position, hence the header offset. The menu lives in its
		// own window, whose first child is the button tapped.
		tap(((android.view.ViewGroup) ((SwipeMenuListView) list).getMenuWindow().getContentView()).getChildAt(0));
		assertTrue(Program.runUntil(() -> rows(list) == 1, 5000));
		assertFalse(first.equals(row(list, 0)));
		assertEquals(1, CarHttp.getCars(AppStore.currentUser.getUserid() + "", AppStore.currentUser.getAccesstoken()).body.size());
	}

	@Test
	public void chooserReturnsThePickedCar() {
		addCar("川A11111");
		addCar("川A44444");
		Activity choose = open(CarChooseActivity.class, null);
		ListView list = choose.findViewById(R.id.list);
		assertTrue(Program.runUntil(() -> rows(list) == 2, 5000));
		tapRow(list, 1);
		// tapRow idles the looper, so the chooser is already finishing without a wait.
		assertTrue(choose.isFinishing());
		assertEquals(5, shadowOf(choose).getResultCode());
		assertEquals("川A44444", ((Car) shadowOf(choose).getResultIntent().getSerializableExtra("car")).getNo());
	}
}
