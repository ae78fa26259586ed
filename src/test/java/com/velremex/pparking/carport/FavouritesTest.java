/*
 * Exercises the favourite-stall screen as a logged-in user. Favourites are seeded directly:
 * favourite() adds a stall with a unique number through CarPortHttp and then marks it as a
 * favourite. The screen is opened with a depotId extra. An empty depotId lists all favourites, and
 * "102" checks that depot against its limit. Tests then watch the rows, the note text and the
 * pull-to-refresh mode, and confirm the server state through CarPortHttp.
 */
package com.velremex.pparking.carport;

import static com.velremex.pparking.car.Flow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.car.Flow;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.PreferenceCarPort;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.carport.PreferenceCarPortActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/** Favourite stalls (PreferenceCarPortActivity): the list from "my" page, remove, and the per-depot limit. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	@Before
	public void user() {
		StandIn.ensureStarted();
		Users.loggedIn();
	}

	/**
	 * Uses depot "102", the one the limit test fills.
	 */
	private static long favourite(String no) {
		return favourite(no, "102");
	}

	/** A favourite stall of a listed depot (the stand-in keeps at most 3 per depot and takes the depot's name from its table), certified at once. */
	private static long favourite(String no, String depot) {
		// The owner id is passed twice, as both the user and owner arguments.
		String uid = AppStore.currentUser.getUserid() + "";
		// The suffix is nanoTime modulo 1 000 000, so "F-1" becomes something like "F-1-482913".
		// This is why the listing test checks only the "F-1-" prefix.
		long id = CarPortHttp.addStall(no + "-" + System.nanoTime() % 1000000, "1", "", "1", "", "", "https://api.service.example/files/x.jpg", depot, "",
				"", uid, uid, AppStore.currentUser.getAccesstoken(), "").body.getId();
		// Adding a favourite must succeed, or the row counts later would be off.
		assertTrue(CarPortHttp.addPreferenceCarPort(id).body.isSuccess());
		return id;
	}

	/** A finger at the end of the list pulling it up, further than the release distance. */
	private static void pullUp(PullToRefreshListView view) {
		ListView list = view.getRefreshableView();
		list.setSelection(list.getCount() - 1); // scrolled to the last row first
		Program.idle();
		// The touch starts at the horizontal centre and 80 % of the height. The events go to the
		// PullToRefreshListView itself, not the inner list, so its pull handling sees them.
		float x = view.getWidth() / 2f, y = view.getHeight() * 0.8f;
		long t = SystemClock.uptimeMillis();
		// All events share down time t and are spaced 50 ms apart. The finger moves up 40 px and
		// then up 300 px in total.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 40, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 300, 0));
		// Releasing at the far point past the release distance is what starts loading the next
		// page.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y - 300, 0));
		Program.idle();
	}

	private static Activity open(String depotId) {
		return Program.open(new Intent(RuntimeEnvironment.getApplication(), PreferenceCarPortActivity.class).putExtra("depotId", depotId));
	}

	@Test
	public void favouriteIsListedAndRemoved() {
		favourite("F-1");
		Activity favourites = open("");
		ListView list = ((PullToRefreshListView) favourites.findViewById(R.id.list)).getRefreshableView();
		// The rows arrive asynchronously, so the test waits for exactly one.
		assertTrue(Program.runUntil(() -> Flow.rows(list) == 1, 5000));
		View row = Flow.row(list, 0);
		assertFalse(favourites.findViewById(R.id.tvEmptyShow).isShown()); // 暂无数据 only with no rows
		assertTrue(((TextView) row.findViewById(R.id.tvStallNo)).getText().toString().startsWith("F-1-"));
		TextView note = favourites.findViewById(R.id.tvNote);
		assertTrue(Program.runUntil(() -> note.getText().toString().contains("上限为3个"), 5000));

		// row is the adapter's fresh view from Flow.row, and its delete button is tapped directly.
		// The removal then waits for the confirm in the dialog.
		tap(row.findViewById(R.id.tvDelete));
		Flow.tapOkInDialog();
		assertTrue(Program.runUntil(() -> favourites.findViewById(R.id.lineEmpty).getVisibility() == View.VISIBLE, 5000));
		assertEquals(0, Flow.rows(list));
		// Checks the server too: page 1 with size 10 comes back empty.
		assertEquals(0, CarPortHttp.getAllPreferenceCarPort("1", "10").body.getRows().size());
	}

	@Test
	public void depotAtItsLimitAsksToRemoveOneAndBelowItReturns() {
		favourite("F-1");
		favourite("F-2");
		long third = favourite("F-3");
		// Three favourites fill depot 102, so the screen stays open and shows the limit note.
		Activity full = open("102");
		TextView note = full.findViewById(R.id.tvNote);
		assertTrue(Program.runUntil(() -> note.getText().toString().contains("最多添加3个"), 5000));
		assertFalse(full.isFinishing());

		CarPortHttp.removePreferenceCarPort(third + "");
		// With one favourite removed through CarPortHttp, the screen finishes on its own with
		// result code 36.
		Activity room = open("102");
		assertTrue(Program.runUntil(room::isFinishing, 5000));
		assertEquals(36, shadowOf(room).getResultCode());
	}

	@Test
	public void pullingUpTheFullListAddsTheNextPageWithoutRepeats() {
		Set<Long> mine = new HashSet<>();
		for (String depot : new String[]{"101", "102", "103", "104"}) { // 3 in each depot: 12, more than a page of 10
			for (int i = 1; i <= 3; i++) {
				mine.add(favourite("P" + depot + "-" + i, depot));
			}
		}
		Activity favourites = open("");
		PullToRefreshListView view = favourites.findViewById(R.id.list);
		ListView list = view.getRefreshableView();
		// 12 favourites exceed one page, so the first load stops at 10 rows.
		assertTrue(Program.runUntil(() -> Flow.rows(list) == 10 && !view.isRefreshing(), 5000));
		assertEquals(PullToRefreshBase.Mode.BOTH, view.getMode()); // more rows than the first page: pull-up allowed

		pullUp(view);
		assertTrue(Program.runUntil(() -> Flow.rows(list) > 10 && !view.isRefreshing(), 5000));
		Set<Long> listed = new HashSet<>();
		// Adapter items are read at the header offset, as Flow.row does.
		for (int i = 0; i < Flow.rows(list); i++) {
			listed.add(((PreferenceCarPort) list.getAdapter().getItem(list.getHeaderViewsCount() + i)).getId());
		}
		assertEquals(12, Flow.rows(list));
		// There are 12 rows and the set holds 12 ids equal to mine, so no favourite is missing or
		// listed twice.
		assertEquals(mine, listed); // each favourite once
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, view.getMode()); // all loaded
	}
}
