/*
 * Drives the stall board's screens under Robolectric with native graphics, against listings each
 * test seeds through CarPortHttp calls. A test logs a user in with Users.loggedIn, publishes and
 * pays a listing through listing, opens a screen with Program.open, then polls with
 * Program.runUntil until the screen's background load shows the rows. AppStore's current user and
 * location are shared static state, set again before each test. Rows are found by their note,
 * which gets a System.nanoTime suffix so listings left by earlier tests never match. Screens
 * started for a result are read from the shadow, opened by the test, and their result is handed
 * back with receiveResult.
 */
package com.velremex.pparking.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.Area;
import com.velremex.pparking.bean.CityS;
import com.velremex.pparking.bean.DepotRented;
import com.velremex.pparking.bean.Garden;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.bmaphelp.Location;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.pay.Orders;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.depotrented.CityChoosedActivity;
import com.velremex.pparking.ui.depotrented.ClassifiedsActivity;
import com.velremex.pparking.ui.depotrented.DepotRentedPublishActivity;
import com.velremex.pparking.ui.depotrented.MyDepotRentedActivity;
import com.velremex.pparking.ui.depotrented.ReplyActivity;
import com.velremex.pparking.ui.view.HintSuccessDialog;
import com.velremex.pparking.ui.view.popupwindow.ProvinceSelectPopupWindow;
import com.velremex.pparking.ui.view.popupwindow.RechagePopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The stall sale/rent board: browse and filter, contact, search by garden, publish and pay, my listings, city picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoardTest {

	@Before
	public void located() {
		StandIn.ensureStarted();
		// Every test starts located in 成都市, which is what board() expects in the city label; the
		// two tests for a city outside the table overwrite this afterwards.
		AppStore.currentLocation = new Location(30.659462, 104.065735, "人民南路", "成都市", 0f);
	}

	@After
	public void unpaidAgain() {
		// The status is static on PayTask, so the "9000" set by the publish-and-pay test would
		// otherwise still be in force for the tests after it.
		PayTask.setTestResultStatus(null);
		new PayTask(null).pay(null, false); // forget this test's order string: later tests wait for theirs
	}

	/** A listing of the logged-in user in 锦绣花园, published and paid as the publish screen and its pay popup do. */
	static String listing(String type, String priceId, String privacy, String note) {
		User u = AppStore.currentUser;
		// The fixed region codes and garden name match what the garden search and the board
		// filters look for. Orders.ok unwraps each response before getId is read.
		String id = Orders.ok(CarPortHttp.publishClassifieds(type, "510000", "510100", "510107", "9001", "锦绣花园", "张", "M",
				u.getPhone(), privacy, note, priceId)).getId();
		// The pay order's own id, not the listing id, goes to the hook. The listing id is returned
		// so tests can act on the listing itself, as with getPhone and revocation.
		Orders.hook("paid", "id=" + Orders.ok(CarPortHttp.classiPay(id, 1)).getId());
		return id;
	}

	static void login(User user) {
		// Switches back to a user made earlier without creating a new one, setting both the saved
		// user and the in-memory field.
		AppStore.saveUser(user);
		AppStore.currentUser = user;
	}

	static Activity open(Class<?> screen) {
		return Program.open(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	static ListView list(Activity a) {
		// The list is a pull-to-refresh wrapper; the inner ListView holds the adapter and takes
		// item clicks.
		return ((PullToRefreshListView) a.findViewById(R.id.list)).getRefreshableView();
	}

	static ListAdapter rows(ListView list) {
		// The list's adapter is a HeaderViewListAdapter because of the refresh header; unwrapping
		// it keeps positions to data rows only, so getItem returns a DepotRented.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The row view of the listing with this note, or null. */
	static View row(ListView list, String note) {
		ListAdapter rows = rows(list);
		for (int i = 0; i < rows.getCount(); i++) {
			if (note.equals(((DepotRented) rows.getItem(i)).getNote())) {
				// A fresh row view is built from the adapter's data rather than the one on screen.
				// That is why the reply test calls row again after a tap to see the changed state.
				return rows.getView(i, null, list);
			}
		}
		return null;
	}

	static Activity board() {
		Activity board = open(ClassifiedsActivity.class);
		LinearLayout tabs = board.findViewById(R.id.lineTab);
		// Four tabs appearing marks the end of the board's first load.
		assertTrue(Program.runUntil(() -> tabs.getChildCount() == 4, 8000));
		assertEquals("成都市", ((TextView) board.findViewById(R.id.tvCity)).getText().toString());
		return board;
	}

	static void tap(View v) {
		// performClick is true only when the view has a click listener, so a tap on a view with
		// none fails here rather than silently doing nothing.
		assertTrue(v.performClick());
		Program.idle();
	}

	static void tapDialog(int id) {
		// Only the newest dialog is searched, so this must follow the step that opened it.
		Dialog d = ShadowDialog.getLatestDialog();
		tap(d.findViewById(id));
	}

	@Test
	public void boardShowsPaidListingsOfTheChosenType() {
		Users.loggedIn();
		String note = "出租 " + System.nanoTime();
		listing("3", "31", "OPEN", note);
		Activity board = board();
		ListView list = list(board);
		// A plain 1.5-second wait, so the first tab's load has surely finished; without it the
		// null check below could pass before any rows arrived.
		Program.runUntil(() -> false, 1500);
		assertNull(row(list, note)); // first tab: 车位出售
		tap(((LinearLayout) board.findViewById(R.id.lineTab)).getChildAt(2)); // 车位出租
		assertTrue(Program.runUntil(() -> row(list, note) != null, 5000));
		Program.show(board);
	}

	@Test
	public void contactingAnOpenListingDialsItsPhone() {
		User owner = Users.loggedIn();
		String note = "出售 " + System.nanoTime();
		listing("1", "11", "OPEN", note);
		// A second user is logged in, so the contact request comes from someone other than the
		// listing's owner.
		Users.loggedIn();
		Activity board = board();
		ListView list = list(board);
		assertTrue(Program.runUntil(() -> row(list, note) != null, 5000));
		tap(row(list, note).findViewById(R.id.tvContact));
		// For an OPEN listing the confirmation dialog shows the owner's phone; confirming it
		// starts a dial intent, which is read from the application's started-activity queue.
		assertTrue(Program.runUntil(() -> Orders.dialogText().contains(owner.getPhone()), 5000));
		tapDialog(R.id.tv_ok);
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + owner.getPhone(), dial.getDataString());
	}

	@Test
	public void pastTheDailyLookUpsTheBoardSaysSoInsteadOfAPhone() {
		Users.loggedIn();
		String note = "上限 " + System.nanoTime();
		String id = listing("1", "11", "OPEN", note);
		Users.loggedIn();
		// Five direct lookups spend the allowance, so the tap below is the sixth and is refused
		// with the limit message.
		for (int i = 0; i < 5; i++) {
			Orders.ok(CarPortHttp.getPhone(id)); // the stand-in's daily allowance
		}
		Activity board = board();
		ListView list = list(board);
		assertTrue(Program.runUntil(() -> row(list, note) != null, 5000));
		tap(row(list, note).findViewById(R.id.tvContact));
		assertTrue(Program.runUntil(() -> Orders.dialogText().contains("您今天获得发布者联系方式的权限已经达到上限"), 5000));
	}

	@Test
	public void aPrivateListingTakesAReplyThatItsOwnerSeesAndCalls() {
		User owner = Users.loggedIn();
		String note = "私密 " + System.nanoTime();
		listing("1", "11", "SECRECY", note);
		ListView before = list(open(MyDepotRentedActivity.class)); // the owner looks before any reply
		assertTrue(Program.runUntil(() -> row(before, note) != null, 5000));
		User asker = Users.loggedIn();
		Activity board = board();
		ListView list = list(board);
		assertTrue(Program.runUntil(() -> row(list, note) != null, 5000));
		// For a SECRECY listing, contacting opens a form for the asker's phone instead of showing
		// the owner's.
		tap(row(list, note).findViewById(R.id.tvContact));
		Dialog contact = ShadowDialog.getLatestDialog();
		((TextView) contact.findViewById(R.id.etPhone)).setText(asker.getPhone());
		tap(contact.findViewById(R.id.tvCommit));
		assertTrue(Program.runUntil(() -> ShadowDialog.getLatestDialog() instanceof HintSuccessDialog, 5000));
		assertEquals("提交成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_success)).getText().toString());

		// Back as the owner, a fresh screen must load the listing again to pick up the reply.
		login(owner);
		Activity mine = open(MyDepotRentedActivity.class);
		ListView myList = list(mine);
		assertTrue(Program.runUntil(() -> row(myList, note) != null, 5000));
		assertEquals(View.VISIBLE, row(myList, note).findViewById(R.id.ivDianMessage).getVisibility()); // a new reply
		tap(row(myList, note).findViewById(R.id.tvMessage));
		// Tapping the message button clears the new-reply dot at once; the row is rebuilt here to
		// read that.
		assertEquals(View.GONE, row(myList, note).findViewById(R.id.ivDianMessage).getVisibility());
		Activity replies = Program.next(mine, 3000);
		assertTrue(replies instanceof ReplyActivity);
		ListView replyList = list(replies);
		assertTrue(Program.runUntil(() -> rows(replyList).getCount() == 1, 5000));
		Program.show(replies);
		// In the reply list, the contact icon offers the asker's phone, the reverse direction of
		// the open-listing case.
		tap(rows(replyList).getView(0, null, replyList).findViewById(R.id.ivContact));
		assertTrue(Orders.dialogText().contains(asker.getPhone()));
		tapDialog(R.id.tv_ok);
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("tel:" + asker.getPhone(), dial.getDataString());
	}

	@Test
	public void revokingAListingTakesItOffTheBoard() {
		Users.loggedIn();
		String note = "撤销 " + System.nanoTime();
		String id = listing("1", "11", "OPEN", note);
		Activity mine = open(MyDepotRentedActivity.class);
		ListView myList = list(mine);
		assertTrue(Program.runUntil(() -> row(myList, note) != null, 5000));
		// The confirmation dialog has to be accepted before the revocation is sent; the status is
		// then polled because the list reloads in the background.
		tap(row(myList, note).findViewById(R.id.tvOutOfSelf));
		tapDialog(R.id.tv_ok);
		assertTrue(Program.runUntil(() -> "REVOCATION".equals(status(myList, note)), 5000));
		Program.show(mine);
		// A search by the unique note on the server side returns nothing, so the listing is gone
		// from the board and not just hidden on this screen.
		assertEquals(0, Orders.ok(CarPortHttp.classifieds("1", "510100", "", note, "1", "10")).getRows().size());
		// Revoking the same listing a second time is answered with status 2012 rather than
		// success.
		assertEquals(2012, CarPortHttp.revocation(id).headers.status);
	}

	static String status(ListView list, String note) {
		ListAdapter rows = rows(list);
		for (int i = 0; i < rows.getCount(); i++) {
			DepotRented d = (DepotRented) rows.getItem(i);
			if (note.equals(d.getNote())) {
				// String.valueOf lets the status be compared with "REVOCATION" or "PUBLISH"
				// whatever its type. Null means no row has this note yet, which keeps the polls
				// waiting.
				return String.valueOf(d.getStatus());
			}
		}
		return null;
	}

	@Test
	public void searchingAGardenFiltersTheBoard() {
		Users.loggedIn();
		String note = "花园 " + System.nanoTime();
		listing("1", "11", "OPEN", note);
		Activity board = board();
		tap(board.findViewById(R.id.tvSearch));
		ShadowActivity.IntentForResult started = shadowOf(board).getNextStartedActivityForResult();
		// The garden search is started for a result with request code 31, and the same code comes
		// back as the result code below.
		assertEquals(31, started.requestCode);
		Activity search = Program.open(started.intent);
		((TextView) search.findViewById(R.id.etSearch)).setText("锦绣");
		ListView gardens = search.findViewById(R.id.list);
		assertTrue(Program.runUntil(() -> gardens.getAdapter().getCount() == 1, 5000));
		// A click with no view at position 0 picks that garden and sets the search screen's
		// result.
		gardens.performItemClick(null, 0, 0);
		assertEquals(31, shadowOf(search).getResultCode());
		shadowOf(board).receiveResult(started.intent, 31, shadowOf(search).getResultIntent());
		assertEquals("锦绣花园", ((TextView) board.findViewById(R.id.tvSearch)).getText().toString());
		ListView list = list(board);
		assertTrue(Program.runUntil(() -> row(list, note) != null, 5000));
		// Every row must belong to the picked garden, not just the seeded listing.
		for (int i = 0; i < rows(list).getCount(); i++) {
			assertTrue(((DepotRented) rows(list).getItem(i)).getSubject().startsWith("锦绣花园"));
		}
	}

	@Test
	public void aListingPublishedAndPaidThroughTheScreensShowsOnTheBoard() {
		User me = Users.loggedIn();
		// "9000" is set as the result the pay step reports, so the pay flow goes on to the
		// listings screen.
		PayTask.setTestResultStatus("9000");
		Activity publish = open(DepotRentedPublishActivity.class);
		// A filled days label marks the end of the publish screen's load; choosing rent then sets
		// it to 7 days.
		assertTrue(Program.runUntil(() -> ((TextView) publish.findViewById(R.id.tvDays)).length() > 0, 5000));
		tap(publish.findViewById(R.id.tvRent));
		assertEquals("7天", ((TextView) publish.findViewById(R.id.tvDays)).getText().toString());
		tap(publish.findViewById(R.id.relaProvice)); // the located city's province, city and first county
		assertTrue(((TextView) publish.findViewById(R.id.tvProvince)).getText().toString().startsWith("四川省-成都市"));
		tap(publish.findViewById(R.id.relaLou));
		ShadowActivity.IntentForResult started = shadowOf(publish).getNextStartedActivityForResult();
		Activity gardens = Program.open(started.intent);
		((TextView) gardens.findViewById(R.id.etLou)).setText("时代广场");
		// Backing out with typed text returns it as the garden name even though the search list
		// has no such garden.
		gardens.onBackPressed(); // a garden the list doesn't know, by name
		shadowOf(publish).receiveResult(started.intent, shadowOf(gardens).getResultCode(), shadowOf(gardens).getResultIntent());
		// Empties the queue of started activities, so only screens started after publishing remain
		// in it.
		while (shadowOf(publish).getNextStartedActivity() != null) {
		}
		String note = "地面车位 " + System.nanoTime();
		((TextView) publish.findViewById(R.id.etName)).setText("张");
		((TextView) publish.findViewById(R.id.etPhone)).setText(me.getPhone());
		((TextView) publish.findViewById(R.id.etDesc)).setText(note);
		tap(publish.findViewById(R.id.tvPublish));

		// Publishing opens the pay popup, priced at 3.00元 for these choices.
		assertTrue(Program.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof RechagePopupWindow, 5000));
		PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("3.00元", ((TextView) pay.getContentView().findViewById(R.id.tv_price)).getText().toString());
		tap(pay.getContentView().findViewById(R.id.rela_zfb));
		tap(pay.getContentView().findViewById(R.id.tv_commit));
		assertTrue(Program.runUntil(() -> PayTask.getLastOrderInfo() != null, 5000));
		// The order number is cut from the order string PayTask received: for
		// out_trade_no="12345", the group keeps 12345, and the hook is told that order was paid.
		Orders.hook("paid", "id=" + PayTask.getLastOrderInfo().replaceAll(".*out_trade_no=\"(\\d+)\".*", "$1"));
		// Once paid, the publish screen moves on to the user's listings, where the new one shows
		// as PUBLISH.
		Activity mine = Program.next(publish, 15000);
		assertTrue(mine instanceof MyDepotRentedActivity);
		ListView myList = list(mine);
		assertTrue(Program.runUntil(() -> "PUBLISH".equals(status(myList, note)), 5000));

		Activity board = board();
		tap(((LinearLayout) board.findViewById(R.id.lineTab)).getChildAt(2));
		ListView list = list(board);
		assertTrue(Program.runUntil(() -> row(list, note) != null, 5000));
		// The subject starts with the typed garden name, so a name the list didn't know is kept.
		assertTrue(((TextView) row(list, note).findViewById(R.id.tvSubject)).getText().toString().startsWith("时代广场"));
	}

	@Test
	public void theBoardOpensInACityItsTableLacks() {
		Users.loggedIn();
		AppStore.currentLocation = new Location(30.274, 120.155, "", "杭州市", 0f);
		Activity board = open(ClassifiedsActivity.class);
		LinearLayout tabs = board.findViewById(R.id.lineTab);
		// The board still loads its four tabs in a city missing from the table, but the city label
		// stays empty.
		assertTrue(Program.runUntil(() -> tabs.getChildCount() == 4, 8000));
		assertEquals("", ((TextView) board.findViewById(R.id.tvCity)).getText().toString());
	}

	@Test
	public void theRegionPickerInACityItsTableLacksStartsAtTheFirstProvince() {
		Users.loggedIn();
		AppStore.currentLocation = new Location(30.274, 120.155, "", "杭州市", 0f);
		Activity publish = open(DepotRentedPublishActivity.class);
		assertTrue(Program.runUntil(() -> ((TextView) publish.findViewById(R.id.tvDays)).length() > 0, 5000));
		tap(publish.findViewById(R.id.relaProvice));
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(String.valueOf(picker), picker instanceof ProvinceSelectPopupWindow);
		assertTrue(picker.isShowing());
		// Without a match for the located city, the picker opens and fills the field from the
		// first province, city and county.
		assertEquals("北京市-北京市-东城区", ((TextView) publish.findViewById(R.id.tvProvince)).getText().toString());
	}

	/**
	 * The same garden pick as the publish test uses, ending with an idle so the returned name has
	 * reached the screen.
	 */
	private static void pickGarden(Activity publish, String name) {
		tap(publish.findViewById(R.id.relaLou));
		ShadowActivity.IntentForResult started = shadowOf(publish).getNextStartedActivityForResult();
		Activity gardens = Program.open(started.intent);
		((TextView) gardens.findViewById(R.id.etLou)).setText(name);
		gardens.onBackPressed();
		shadowOf(publish).receiveResult(started.intent, shadowOf(gardens).getResultCode(), shadowOf(gardens).getResultIntent());
		Program.idle();
	}

	@Test
	public void clearingTheGardenTurnsPublishingOff() {
		User me = Users.loggedIn();
		Activity publish = open(DepotRentedPublishActivity.class);
		assertTrue(Program.runUntil(() -> ((TextView) publish.findViewById(R.id.tvDays)).length() > 0, 5000));
		// The region is filled here so that the garden is the only field that changes publishing.
		tap(publish.findViewById(R.id.relaProvice));
		((TextView) publish.findViewById(R.id.etName)).setText("张");
		((TextView) publish.findViewById(R.id.etPhone)).setText(me.getPhone());
		((TextView) publish.findViewById(R.id.etDesc)).setText("地面车位");
		pickGarden(publish, "时代广场");
		assertTrue(publish.findViewById(R.id.tvPublish).isClickable());

		// An emptied name comes back as an empty garden, which clears the label and makes
		// publishing unclickable again.
		pickGarden(publish, ""); // the user empties the field and goes back
		assertEquals("", ((TextView) publish.findViewById(R.id.tvLou)).getText().toString());
		assertFalse(publish.findViewById(R.id.tvPublish).isClickable());
	}

	@Test
	public void cityAndAreaPickersReturnThePick() {
		Users.loggedIn();
		Activity board = board();
		tap(board.findViewById(R.id.tvCity));
		ShadowActivity.IntentForResult started = shadowOf(board).getNextStartedActivityForResult();
		// The city picker is started for a result with request code 30, and its result code is the
		// same 30.
		assertEquals(30, started.requestCode);
		Activity cities = Program.open(started.intent);
		ListView cityList = cities.findViewById(R.id.lv_list);
		assertTrue(Program.runUntil(() -> cityList.getAdapter() != null && cityList.getAdapter().getCount() > 0, 5000));
		// The picker shows the located city before any pick.
		assertEquals("成都市", ((TextView) cities.findViewById(R.id.tvLoactionCityName)).getText().toString());
		// The pick at position 1 returns a CityS under the extra "cityS", and the board's city
		// label takes that city's name.
		cityList.performItemClick(null, 1, 1);
		assertEquals(30, shadowOf(cities).getResultCode());
		CityS city = (CityS) shadowOf(cities).getResultIntent().getSerializableExtra("cityS");
		assertNotNull(city.getCiLeverCode());
		shadowOf(board).receiveResult(started.intent, 30, shadowOf(cities).getResultIntent());
		assertEquals(city.getCiCityName(), ((TextView) board.findViewById(R.id.tvCity)).getText().toString());

		// Type 1 turns the same screen into the area picker; it returns an Area under the same
		// "cityS" extra, and its first area has id 510100.
		Activity areas = Program.open(new Intent(RuntimeEnvironment.getApplication(), CityChoosedActivity.class).putExtra("type", 1));
		ListView areaList = areas.findViewById(R.id.lv_list);
		assertTrue(Program.runUntil(() -> areaList.getAdapter() != null && areaList.getAdapter().getCount() > 0, 5000));
		areaList.performItemClick(null, 0, 0);
		Area area = (Area) shadowOf(areas).getResultIntent().getSerializableExtra("cityS");
		assertEquals("510100", area.getId());
		assertFalse(area.getName().isEmpty());
	}
}
