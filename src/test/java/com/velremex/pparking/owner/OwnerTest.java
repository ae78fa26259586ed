/*
 * Drives the owner and white-list screens end to end on Robolectric against the backend started by
 * StandIn, with area 510100 saved before each test. Static helpers carry the shared steps: login
 * sets a user both in storage and in memory, tap clicks and idles, opened follows a
 * started-for-result intent after checking its request code, and parkAt103 runs
 * ParkingBeforeActivity's commit for depot 103 so assertRefused or assertLetThrough can read the
 * outcome. owner() makes a verified owner of community 9001, the community these tests tie to
 * depot 103. Contacts serves a one-row phone book so the white-list add screen can pick a number.
 */
package com.velremex.pparking.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuView;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuListView;
import com.velremex.pparking.Program;
import com.velremex.pparking.ReadOnlyProvider;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.Area;
import com.velremex.pparking.bean.Car;
import com.velremex.pparking.bean.CommunityInfo;
import com.velremex.pparking.bean.Depot;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.http.InviteHttp;
import com.velremex.pparking.pay.Orders;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.share.QQResponsActivity;
import com.velremex.pparking.ui.invite.InviteAuthManageActivity;
import com.velremex.pparking.ui.invite.InviteAuthRegistActivity;
import com.velremex.pparking.ui.invite.InviteCommunityListActivity;
import com.velremex.pparking.ui.invite.InviteCommunitySelecteActivity;
import com.velremex.pparking.ui.invite.InviteWarningActivity;
import com.velremex.pparking.ui.invite.OwerActivity;
import com.velremex.pparking.ui.main.ParkingBeforeActivity;
import com.velremex.pparking.ui.main.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Owners and white lists: owner centre, community choice, verification, the white list and the parking flow's check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnerTest {

	@Before
	public void start() {
		StandIn.ensureStarted();
		Area chengdu = new Area();
		chengdu.setId("510100");
		chengdu.setName("成都市");
		// The community list counts asserted below (two, then one after filtering) are read with
		// this area stored.
		AppStore.saveArea(chengdu);
	}

	static void login(User user) {
		// Both are set because tests switch between the parker and the owner within one test:
		// saveUser stores the user, currentUser is the in-memory copy.
		AppStore.saveUser(user);
		AppStore.currentUser = user;
	}

	static void tap(View v) {
		// performClick returns false when the view has no click listener, so the assertion catches
		// a tap on a dead view; idling lets the posted work run.
		assertTrue(v.performClick());
		Program.idle();
	}

	static Activity open(Class<?> screen) {
		return Program.open(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** Opens what the activity started for a result, checking the request code. */
	static Activity opened(Activity from, int requestCode) {
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertNotNull(started);
		assertEquals(requestCode, started.requestCode);
		// Clears the plain started list so later getNextStartedActivity checks only see screens
		// started after this one opens.
		drain();
		return Program.open(started.intent);
	}

	/** Forgets the screens started so far (the started-for-result list is kept apart). */
	static void drain() {
		// Each getNextStartedActivity call removes one intent, so looping until null empties the
		// list and the loop needs no body.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	/** A new user verified by code as owner of room 1-101 in 锦绣花园 (depot 103's community). */
	static User owner() {
		User owner = Users.loggedIn();
		// Orders.ok requires success; code 668866 is accepted for community 9001, while the
		// wrong-code test shows 000000 refused.
		Orders.ok(InviteHttp.inviteAuthByCode("9001", "1-101", "668866", "张三"));
		return owner;
	}

	/** A new user with a car, asking ParkingBeforeActivity to park at depot 103 as the parking flow opens it; the screen after the check. */
	static Activity parkAt103(User parker, Car car) {
		login(parker);
		Depot depot = new Depot();
		depot.setId(103);
		depot.setName("锦绣花园小区停车场");
		// type 1 with car and depot extras matches how the parking flow opens this screen; the
		// white-list check runs on commit.
		Activity before = Program.open(new Intent(RuntimeEnvironment.getApplication(), ParkingBeforeActivity.class)
				.putExtra("type", 1).putExtra("car", car).putExtra("depot", depot));
		drain();
		tap(before.findViewById(R.id.tv_commit));
		// Stops once the screen finishes (let through) or starts another (refused, or sent to
		// manage); the result is not asserted here, so callers check the outcome.
		Program.runUntil(() -> before.isFinishing() || shadowOf(before).peekNextStartedActivity() != null, 8000);
		return before;
	}

	static void assertRefused(Activity before) {
		// A refusal shows as InviteWarningActivity started for a result from the parking screen.
		ShadowActivity.IntentForResult warning = shadowOf(before).getNextStartedActivityForResult();
		assertNotNull(warning);
		assertEquals(InviteWarningActivity.class.getName(), warning.intent.getComponent().getClassName());
	}

	static void assertLetThrough(Activity before) {
		assertTrue(before.isFinishing());
		// Being let through finishes the screen with result code 37.
		assertEquals(37, shadowOf(before).getResultCode());
	}

	@Test
	public void ownerCentreLeadsANewUserToVerifyByCode() {
		Users.loggedIn();
		Activity centre = open(OwerActivity.class);
		tap(centre.findViewById(R.id.rela_friends_auth));
		// A user with no verified community is told to verify first when opening friends'
		// authorisation.
		assertTrue(Program.runUntil(() -> Orders.dialogText().contains("请您先认证业主身份"), 5000));
		ShadowDialog.getLatestDialog().dismiss();

		tap(centre.findViewById(R.id.rela_ower_auth));
		// The verify entry starts the community picker with request code 41, which is expected to
		// list two communities.
		Activity select = opened(centre, 41);
		ListView communities = select.findViewById(R.id.lv_list);
		assertTrue(Program.runUntil(() -> communities.getAdapter() != null && communities.getAdapter().getCount() == 2, 5000));
		Program.show(select);
		// Position 0 is 锦绣花园, as the next screen's title confirms.
		communities.performItemClick(null, 0, 0);
		Activity regist = opened(select, 40);
		assertEquals("锦绣花园", ((TextView) regist.findViewById(R.id.tv_community_name)).getText().toString());
		((TextView) regist.findViewById(R.id.et_name)).setText("张三");
		((TextView) regist.findViewById(R.id.et_room)).setText("1-101");
		((TextView) regist.findViewById(R.id.et_code)).setText("668866");
		tap(regist.findViewById(R.id.tv_btn_code));
		// A correct code finishes the form with result 40 and starts the manage screen with 42,
		// where the unchecked notice stays hidden for a verified owner.
		assertTrue(Program.runUntil(regist::isFinishing, 5000));
		assertEquals(40, shadowOf(regist).getResultCode());
		Activity manage = opened(regist, 42);
		assertTrue(manage instanceof InviteAuthManageActivity);
		assertEquals(View.GONE, manage.findViewById(R.id.tv_uncheck).getVisibility());

		tap(centre.findViewById(R.id.rela_friends_auth));
		Activity mine = Program.next(centre, 5000);
		assertTrue(mine instanceof InviteCommunityListActivity);
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.list)).getRefreshableView();
		assertTrue(Program.runUntil(() -> list.getCount() == 2, 5000)); // the pull header and the one community
		// Position 1 skips the pull header; the started intent carries community 9001 with status
		// code 3, the status a code-verified owner has here.
		list.performItemClick(null, 1, 1);
		CommunityInfo info = (CommunityInfo) shadowOf(mine).getNextStartedActivity().getSerializableExtra("communityInfo");
		assertEquals("9001", info.getCommunityid());
		assertEquals(3, info.getStatusCode());
	}

	@Test
	public void communitiesFilterByNameAndAnUnknownOneOffersTheHowToOpenPage() {
		Users.loggedIn();
		Activity select = open(InviteCommunitySelecteActivity.class);
		ListView communities = select.findViewById(R.id.lv_list);
		// Two communities for the area; typing 望江 leaves one, and a name matching none raises a
		// dialog offering the page about opening a community.
		assertTrue(Program.runUntil(() -> communities.getAdapter().getCount() == 2, 5000));
		((TextView) select.findViewById(R.id.et_community_name)).setText("望江");
		assertTrue(Program.runUntil(() -> communities.getAdapter().getCount() == 1, 3000));
		((TextView) select.findViewById(R.id.et_community_name)).setText("没有的小区");
		assertTrue(Program.runUntil(() -> Orders.dialogText().contains("开通小区"), 3000));
		// Drained before tapping OK so the next started activity is the web page.
		drain();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
		Intent web = shadowOf(select).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.carpark.example/community/open.html", web.getStringExtra("url"));
	}

	@Test
	public void aWrongCodeIsRefusedAndAProofImageLeavesTheOwnerApplying() {
		User applicant = Users.loggedIn();
		// Stays null unless the loop below sets it to the last community returned.
		CommunityInfo applied = null;
		Activity regist = Program.open(new Intent(RuntimeEnvironment.getApplication(), InviteAuthRegistActivity.class)
				.putExtra("community", community()));
		((TextView) regist.findViewById(R.id.et_name)).setText("李四");
		((TextView) regist.findViewById(R.id.et_room)).setText("2-302");
		((TextView) regist.findViewById(R.id.et_code)).setText("000000");
		tap(regist.findViewById(R.id.tv_btn_code));
		// 000000 is refused with an error dialog, leaving the form open for the image route.
		assertTrue(Program.runUntil(() -> Orders.dialogText().contains("验证码错误"), 5000));
		ShadowDialog.getLatestDialog().dismiss();

		tap(regist.findViewById(R.id.rela_img));
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup's first child group holds the choices and its first entry is the camera, as
		// the ACTION_IMAGE_CAPTURE assertion below confirms.
		tap(((ViewGroup) ((ViewGroup) picker.getContentView()).getChildAt(0)).getChildAt(0)); // camera
		ShadowActivity.IntentForResult camera = shadowOf(regist).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera reply carries a 40x30 bitmap under data, which the form then shows in iv_img.
		shadowOf(regist).receiveResult(camera.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		assertEquals(View.VISIBLE, regist.findViewById(R.id.iv_img).getVisibility());
		tap(regist.findViewById(R.id.tv_btn_img));
		assertTrue(Program.runUntil(() -> Orders.dialogText().contains("提交成功"), 8000));
		// Keeps the last entry of the owner's first page of up to 20 communities; status 1 is what
		// an image applicant awaiting review has here.
		for (CommunityInfo c : Orders.ok(InviteHttp.inviteListOwnerCommunity(1, 20))) {
			applied = c;
		}
		assertEquals(1, applied.getStatusCode());

		// not listed yet, but known to the community: the parking check opens the white-list screen
		Car car = Orders.ok(CarHttp.addCar("1", "1", "川A" + (10000 + System.nanoTime() % 90000), "" + applicant.getUserid(), applicant.getAccesstoken()));
		// An applicant under review is not refused: the check starts the manage screen with
		// request 42 and status 1, and that screen shows the not-yet-reviewed notice.
		ShadowActivity.IntentForResult manage = shadowOf(parkAt103(applicant, car)).getNextStartedActivityForResult();
		assertEquals(42, manage.requestCode);
		assertEquals(1, ((CommunityInfo) manage.intent.getSerializableExtra("communityInfo")).getStatusCode());
		Activity screen = Program.open(manage.intent);
		assertTrue(((TextView) screen.findViewById(R.id.tv_uncheck)).getText().toString().contains("还未通过审核"));
	}

	@Test
	public void theOwnersNameKeepsSixChineseCharactersAndCanBeWrittenOver() {
		Users.loggedIn();
		Activity regist = Program.open(new Intent(RuntimeEnvironment.getApplication(), InviteAuthRegistActivity.class)
				.putExtra("community", community()));
		EditText name = regist.findViewById(R.id.et_name);
		// Seven characters typed, six kept: the field caps the name at six.
		name.setText("欧阳张三李四王");
		assertEquals("欧阳张三李四", name.getText().toString());
		// Replacing all six with another six still fits the cap and is taken whole.
		name.getText().replace(0, name.length(), "司马王五赵六");
		assertEquals("司马王五赵六", name.getText().toString());
	}

	static com.velremex.pparking.bean.Community community() {
		// The registration screen reads this under the extra community; id 9001 is the one owner()
		// verifies for.
		com.velremex.pparking.bean.Community c = new com.velremex.pparking.bean.Community();
		c.setId("9001");
		c.setCommunityName("锦绣花园");
		c.setPhone("02885550001");
		return c;
	}

	/** The phone book as ContactsContract serves it: one contact with one number. */
	public static class Contacts extends ReadOnlyProvider {
		/**
		 * Static because Robolectric builds the provider itself; it is set before
		 * setupContentProvider and read by query.
		 */
		static String phone;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Phone-number lookups get one row holding phone; any other uri, such as the picked
			// contact, gets contact 7 with a display name, matching the uri the test returns from
			// the picker.
			if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
				MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
				c.addRow(new Object[] {phone});
				return c;
			}
			MatrixCursor c = new MatrixCursor(new String[] {"_id", "display_name"});
			c.addRow(new Object[] {"7", "王五"});
			return c;
		}
	}

	@Test
	public void aContactAddedToTheWhiteListParksAndRemovingItRefusesAgain() {
		User parker = Users.loggedIn();
		Car car = Orders.ok(CarHttp.addCar("1", "1", "川A" + (10000 + System.nanoTime() % 90000), "" + parker.getUserid(), parker.getAccesstoken()));
		User owner = owner();
		// With no white-list entry yet, the parker is refused at depot 103.
		assertRefused(parkAt103(parker, car));

		login(owner);
		CommunityInfo info = new CommunityInfo();
		info.setCommunityid("9001");
		info.setCommunityName("锦绣花园");
		// Status 3 marks a verified owner, as the owner centre test reads it from the list.
		info.setStatusCode(3);
		Activity manage = Program.open(new Intent(RuntimeEnvironment.getApplication(), InviteAuthManageActivity.class).putExtra("communityInfo", info));
		tap(manage.findViewById(R.id.tv_add_auth));
		Activity add = opened(manage, 43);
		// Permission granted and provider registered before the contacts tap, so the screen can
		// query the phone book.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
		Contacts.phone = parker.getPhone();
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		tap(add.findViewById(R.id.tv_contacts));
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(44, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Returning the Contacts uri for id 7 makes the screen look up the number, which Contacts
		// answers with the parker's phone.
		shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		assertEquals(parker.getPhone(), ((TextView) add.findViewById(R.id.et_contacts)).getText().toString());
		tap(add.findViewById(R.id.tv_confirm));
		assertTrue(Program.runUntil(add::isFinishing, 5000));
		assertEquals(43, shadowOf(add).getResultCode());
		// With the parker's phone on the white list, the same check now lets them through.
		assertLetThrough(parkAt103(parker, car));

		login(owner);
		manage = Program.open(new Intent(RuntimeEnvironment.getApplication(), InviteAuthManageActivity.class).putExtra("communityInfo", info));
		SwipeMenuListView list = ((PullToRefreshSwipeMenuView) manage.findViewById(R.id.list)).getRefreshableView();
		// Two rows: the pull header plus the one white-list entry, which is row 0 of the wrapped
		// adapter.
		assertTrue(Program.runUntil(() -> list.getCount() == 2, 5000));
		assertEquals(parker.getPhone(), ((TextView) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list)
				.findViewById(R.id.tv_info)).getText().toString());
		Program.show(manage);
		// The header row must not swipe, so the swipe targets position 1.
		assertTrue(list.isSwipeBlocked(0)); // the pull header
		swipeLeft(list, 1);
		assertEquals(1, list.getOpenPosition());
		// The first menu entry, confirmed in the dialog, removes the entry: only the header
		// remains and the parker is refused again.
		tap(((ViewGroup) list.getMenuWindow().getContentView()).getChildAt(0));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
		assertTrue(Program.runUntil(() -> list.getCount() == 1, 5000));
		assertRefused(parkAt103(parker, car));
	}

	/** A finger moving left across the row at this list position. */
	static void swipeLeft(ListView list, int position) {
		// Waits until the row is laid out, then turns the list position into a child index via the
		// first visible position.
		assertTrue(Program.runUntil(() -> list.getChildCount() > position, 3000));
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// Starts at 80% of the list width on the row's middle; e.g. a 400-pixel list starts at x
		// 320 and moves to 260 then 120, a 200-pixel leftward drag over 150 ms.
		float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() * 0.8f;
		long t = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x - 60, y, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, x - 200, y, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, x - 200, y, 0));
		Program.idle();
	}

	@Test
	public void theWarningAsksTheOwnerThroughAnInviteShare() {
		User parker = Users.loggedIn();
		Car car = Orders.ok(CarHttp.addCar("1", "1", "川A" + (10000 + System.nanoTime() % 90000), "" + parker.getUserid(), parker.getAccesstoken()));
		Activity before = parkAt103(parker, car);
		// The refused check opens the warning screen, which offers both the invite share and self
		// verification.
		Activity warning = Program.next(before, 3000);
		assertTrue(warning instanceof InviteWarningActivity);
		Program.show(warning);
		tap(warning.findViewById(R.id.line_owner_friend));
		assertTrue(Program.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 5000));
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(Program.visibleTexts(warning).size() > 0);
		View qq = findText(share.getContentView(), "QQ好友");
		// Storage permissions are granted before the share, which downloads a logo before sending.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				android.Manifest.permission.READ_EXTERNAL_STORAGE);
		drain();
		tap(qq);
		Intent[] sent = new Intent[1];
		// Polls the started list, skipping other screens, until the share response screen appears
		// or 8000 ms pass; the array lets the lambda keep what it found.
		assertTrue(Program.runUntil(() -> {
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(QQResponsActivity.class.getName())) {
				sent[0] = i;
			}
			return sent[0] != null;
		}, 8000)); // after the logo download
		// The shared link names community 9001.
		assertTrue(sent[0].getStringExtra("webUrl").contains("communityid=9001"));

		drain();
		// Drained again so the next started activity is the verification form.
		tap(warning.findViewById(R.id.line_owner));
		Intent verify = shadowOf(warning).getNextStartedActivity();
		assertEquals(InviteAuthRegistActivity.class.getName(), verify.getComponent().getClassName());
	}

	static View findText(View v, String text) {
		// Depth-first, first match wins; it returns the matching TextView's parent, the clickable
		// item in the share panel, or null when nothing matches.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return (View) v.getParent();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
