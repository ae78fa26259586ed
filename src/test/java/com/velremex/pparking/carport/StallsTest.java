/*
 * Covers the owner's side of stalls. It certifies stalls through CarPortAddActivity or directly
 * with certified, reviews them with authStall and rents them out through CarPortRentActivity. It
 * also pins the display status that CarPortDispatcher derives. certified and open are
 * package-visible, so MyStallsTest and ParkersTest create stalls the same way. The screen tests
 * drive dialogs, popups, a child depot picker and a faked camera result, then read the stall back
 * through CarPortHttp.
 */
package com.velremex.pparking.carport;

import static com.velremex.pparking.car.Flow.returnTo;
import static com.velremex.pparking.car.Flow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.car.Flow;
import com.velremex.pparking.bean.Stall;
import com.velremex.pparking.bmaphelp.Location;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.carport.CarPortAddActivity;
import com.velremex.pparking.ui.carport.CarPortDispatcher;
import com.velremex.pparking.ui.carport.CarPortRentActivity;
import com.velremex.pparking.ui.view.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The owner's stalls: certify (CarPortAddActivity), rent out (CarPortRentActivity), the status mapping. */
@RunWith(RobolectricTestRunner.class)
public class StallsTest {

	@Before
	public void owner() {
		StandIn.ensureStarted();
		Users.loggedIn();
		AppStore.currentLocation = new Location(30.657, 104.066, "", "成都市", 0f);
	}

	/** A stall in the known depot 102 (certified at once), as the add screen sends it. */
	static Stall certified(String no) {
		// The same id fills the user and owner arguments.
		String uid = AppStore.currentUser.getUserid() + "";
		// Depot "102" with its name and region is what the tests below call a listed depot.
		return CarPortHttp.addStall(no, "1", "", "1", "", "", "https://api.service.example/files/x.jpg", "102", "春熙路太古里停车场",
				"四川省-成都市-锦江区", uid, uid, AppStore.currentUser.getAccesstoken(), "").body;
	}

	/**
	 * The add screen is opened with a null stall and type -1, and editing with type 1.
	 */
	static Activity open(Class<?> screen, Stall stall, int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("stall", stall);
		intent.putExtra("type", type);
		return Program.open(intent);
	}

	/**
	 * Picks a row in the list of the most recently shown dialog.
	 */
	private static void pickInDialog(int position) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.list);
		Flow.tapRow(list, position);
	}

	private static List<Stall> myStalls() {
		// Only the first page of 10 is read, enough for the one or two stalls a test creates.
		return CarPortHttp.stallUser("1", "10", AppStore.currentUser.getUserid() + "", AppStore.currentUser.getAccesstoken()).body;
	}

	/** Fills the certify form as a user does (ownership, type, number, region, depot, photo) and commits. */
	private static Activity certifyThroughTheScreen(String no) {
		Activity add = open(CarPortAddActivity.class, null, -1);
		tap(add.findViewById(R.id.rela_carport_type));
		// Row 0 is picked in both the ownership dialog and the type dialog.
		pickInDialog(0);
		tap(add.findViewById(R.id.rela_carport_stall));
		pickInDialog(0);
		((TextView) add.findViewById(R.id.et_carport_num)).setText(no);
		tap(add.findViewById(R.id.rela_carport_region));
		// The region is filled by the tap alone, with no picker, and must match certified's
		// region.
		assertEquals("四川省-成都市-锦江区", ((TextView) add.findViewById(R.id.tv_carport_region)).getText().toString());

		tap(add.findViewById(R.id.rela_depot_name));
		Activity depots = Program.next(add, 5000);
		ListView depotList = depots.findViewById(R.id.lv_list);
		assertTrue(Program.runUntil(() -> Flow.rows(depotList) > 0, 5000));
		Flow.tapRow(depotList, 0);
		// The depot picker is a child screen, and its result must be handed back before the depot
		// name shows.
		returnTo(add, depots);
		assertEquals("春熙路太古里停车场", ((TextView) add.findViewById(R.id.tv_depot_name)).getText().toString());

		tap(add.findViewById(R.id.iv_property));
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup's first child group holds the choices, and row 0 starts the camera.
		ViewGroup rows = (ViewGroup) ((ViewGroup) picker.getContentView()).getChildAt(0);
		tap(rows.getChildAt(0)); // camera
		ShadowActivity.IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		// The camera is never run. A 40 × 30 bitmap under "data" with RESULT_OK stands for the
		// photo taken.
		shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, photo);

		tap(add.findViewById(R.id.tv_commit));
		// This either finishes the screen or shows a dialog mentioning "车位号". Callers assert which
		// one happened.
		Program.runUntil(() -> add.isFinishing() || Flow.dialogTexts().contains("车位号"), 10000);
		return add;
	}

	@Test
	public void stallCertifiedThroughTheScreenIsMineAndItsNumberIsTaken() {
		String no = "B-" + System.nanoTime() % 1000000;
		Activity add = certifyThroughTheScreen(no);
		assertTrue(add.isFinishing());
		assertEquals(8, shadowOf(add).getResultCode());
		List<Stall> mine = myStalls();
		assertEquals(1, mine.size());
		assertEquals(no, mine.get(0).getStallNo());
		// Status 5: authorised, UNUSED and UNRENT.
		assertEquals(5, CarPortDispatcher.getDisplayStatus(mine.get(0)));

		Activity again = certifyThroughTheScreen(no);
		// The same number a second time brings up the dialog, keeps the screen open and adds no
		// stall.
		assertTrue(Flow.dialogTexts().contains("该车位号已被使用"));
		assertFalse(again.isFinishing());
		assertEquals(1, myStalls().size());
	}

	@Test
	public void rejectedStallIsCorrectedAndGoesBackToReview() {
		String uid = AppStore.currentUser.getUserid() + "";
		Stall stall = CarPortHttp.addStall("K-" + System.nanoTime() % 1000000, "1", "", "1", "", "", "https://api.service.example/files/x.jpg", "",
				"某小区停车场", "四川省-成都市-锦江区", uid, uid, AppStore.currentUser.getAccesstoken(), "").body;
		// An empty depot id leaves the stall in review, status 0.
		assertEquals(0, CarPortDispatcher.getDisplayStatus(stall)); // an unknown depot: in review
		CarPortHttp.authStall(stall.getId() + "", "false", "照片不清楚");
		Stall rejected = CarPortHttp.getStallDetail(stall.getId() + "").body;
		// A rejection with a reason gives status 1.
		assertEquals(1, CarPortDispatcher.getDisplayStatus(rejected));

		Activity edit = open(CarPortAddActivity.class, rejected, 1);
		// Opening in edit mode with type 1 shows the rejection reason.
		assertEquals("照片不清楚", ((TextView) edit.findViewById(R.id.tv_hint)).getText().toString());
		String no = "K-" + System.nanoTime() % 1000000;
		((TextView) edit.findViewById(R.id.et_carport_num)).setText(no);
		tap(edit.findViewById(R.id.tv_commit));
		assertTrue(Program.runUntil(edit::isFinishing, 8000));
		assertEquals(8, shadowOf(edit).getResultCode());
		Stall again = CarPortHttp.getStallDetail(stall.getId() + "").body;
		assertEquals(no, again.getStallNo());
		// Saving the corrected stall sends it back to review, status 0.
		assertEquals(0, CarPortDispatcher.getDisplayStatus(again));
	}

	@Test
	public void rejectedStallOfAListedDepotFindsItsDepotAndIsSaved() {
		// The backend keeps the depot's own address ("四川省-成都市-锦江区 中纱帽街8号"), whose last part names no county.
		Stall stall = certified("L-" + System.nanoTime() % 1000000);
		CarPortHttp.authStall(stall.getId() + "", "false", "照片不清楚");
		Stall rejected = CarPortHttp.getStallDetail(stall.getId() + "").body;

		Activity edit = open(CarPortAddActivity.class, rejected, 1);
		tap(edit.findViewById(R.id.rela_depot_name));
		Activity depots = Program.next(edit, 5000);
		// The depot picker receives the city taken from the region, not a county.
		assertEquals("成都市", depots.getIntent().getStringExtra("region"));
		ListView depotList = depots.findViewById(R.id.lv_list);
		assertTrue(Program.runUntil(() -> Flow.rows(depotList) > 0, 5000));
		Flow.tapRow(depotList, 0);
		returnTo(edit, depots);

		String no = "L-" + System.nanoTime() % 1000000;
		((TextView) edit.findViewById(R.id.et_carport_num)).setText(no);
		tap(edit.findViewById(R.id.tv_commit));
		assertTrue(Program.runUntil(edit::isFinishing, 8000));
		assertEquals(8, shadowOf(edit).getResultCode());
		assertEquals(no, CarPortHttp.getStallDetail(stall.getId() + "").body.getStallNo());
	}

	@Test
	public void rentingOutMovesTheStallToShared() {
		Stall stall = certified("R-" + System.nanoTime() % 1000000);
		Activity rent = open(CarPortRentActivity.class, stall, 5);
		tap(rent.findViewById(R.id.tv_rent));
		assertTrue(Program.runUntil(rent::isFinishing, 8000));
		// Renting out finishes the screen with result code 21 and moves the stall to RENT, display
		// status 7.
		assertEquals(21, shadowOf(rent).getResultCode());
		Stall now = CarPortHttp.getStallDetail(stall.getId() + "").body;
		assertEquals(Stall.RENTSTATUS.RENT, now.getRentStatus());
		assertEquals(7, CarPortDispatcher.getDisplayStatus(now));
	}

	/**
	 * Builds text such as "yyyy/MM/dd/HH/mm/" from the five tv_<side>_… fields and parses it to
	 * milliseconds.
	 */
	private static long shown(Activity rent, String side) throws Exception {
		String t = "";
		for (String f : new String[]{"year1", "month1", "date1", "hour1", "minute1"}) {
			int id = rent.getResources().getIdentifier("tv_" + side + "_" + f, "id", rent.getPackageName());
			t += ((TextView) rent.findViewById(id)).getText() + "/";
		}
		// The trailing "/" in the pattern matches the one appended after the minute field.
		return new java.text.SimpleDateFormat("yyyy/MM/dd/HH/mm/").parse(t).getTime();
	}

	private static void pickHour(Activity rent, int row, int index) {
		tap(rent.findViewById(row));
		ViewGroup content = rent.findViewById(android.R.id.content); // DialogPlus adds the picker here
		// The picker is the last child added to the content view.
		View picker = content.getChildAt(content.getChildCount() - 1);
		((WheelView) picker.findViewById(R.id.wv_start_hour)).setCurrentItem(index);
		tap(picker.findViewById(R.id.tv_confirm));
	}

	@Test
	public void shareTimesStartNoEarlierThanNowAndLastAtLeastAnHour() throws Exception {
		Activity rent = open(CarPortRentActivity.class, certified("T-" + System.nanoTime() % 1000000), 5);
		pickHour(rent, R.id.rela_start_time, 0); // 00:xx today lies in the past
		// A start picked in the past is moved up to the present. The 120 000 ms allowance covers a
		// minute change during the test.
		assertTrue(shown(rent, "start") >= System.currentTimeMillis() - 120_000L);
		pickHour(rent, R.id.rela_end_time, 0); // an end before start + 60 min
		// An end picked too early is pushed to at least 3 600 000 ms after the start.
		assertTrue(shown(rent, "end") - shown(rent, "start") >= 3600_000L);
	}

	private static int status(String json) {
		// fastjson turns the short JSON into a Stall, so the status is tested without any server.
		return CarPortDispatcher.getDisplayStatus(JSON.parseObject(json, Stall.class));
	}

	@Test
	public void displayStatusFollowsReviewUseAndRent() {
		// AUTHING gives 0 and REJECT gives 1. For AUTHED, USING gives 2–4 and UNUSED gives 5–7,
		// each ordered UNRENT, RENT out of time, RENT within time. STOP gives 8 and DISABLE gives
		// 9.
		assertEquals(0, status("{authStatus:'AUTHING'}"));
		assertEquals(1, status("{authStatus:'REJECT'}"));
		assertEquals(2, status("{authStatus:'AUTHED',status:'USING',rentStatus:'UNRENT'}"));
		assertEquals(3, status("{authStatus:'AUTHED',status:'USING',rentStatus:'RENT',outOfRentTime:true}"));
		assertEquals(4, status("{authStatus:'AUTHED',status:'USING',rentStatus:'RENT',outOfRentTime:false}"));
		assertEquals(5, status("{authStatus:'AUTHED',status:'UNUSED',rentStatus:'UNRENT'}"));
		assertEquals(6, status("{authStatus:'AUTHED',status:'UNUSED',rentStatus:'RENT',outOfRentTime:true}"));
		assertEquals(7, status("{authStatus:'AUTHED',status:'UNUSED',rentStatus:'RENT',outOfRentTime:false}"));
		assertEquals(8, status("{authStatus:'AUTHED',status:'STOP',rentStatus:'UNRENT'}"));
		assertEquals(9, status("{authStatus:'AUTHED',status:'DISABLE',rentStatus:'UNRENT'}"));
	}
}
