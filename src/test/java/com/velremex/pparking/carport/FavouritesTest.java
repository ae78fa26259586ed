package com.velremex.pparking.carport;

import static com.velremex.pparking.car.Flow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.car.Flow;
import com.velremex.pparking.Users;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.ui.carport.PreferenceCarPortActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Favourite stalls (PreferenceCarPortActivity): the list from "my" page, remove, and the per-depot limit. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	@Before
	public void user() {
		StandIn.ensureStarted();
		Users.loggedIn();
	}

	private static long favourite(String no) {
		long id = StallsTest.certified(no + "-" + System.nanoTime() % 1000000).getId();
		assertTrue(CarPortHttp.addPreferenceCarPort(id).body.isSuccess());
		return id;
	}

	private static Activity open(String depotId) {
		return Program.open(new Intent(RuntimeEnvironment.getApplication(), PreferenceCarPortActivity.class).putExtra("depotId", depotId));
	}

	@Test
	public void favouriteIsListedAndRemoved() {
		favourite("F-1");
		Activity favourites = open("");
		ListView list = ((PullToRefreshListView) favourites.findViewById(R.id.list)).getRefreshableView();
		assertTrue(Program.runUntil(() -> Flow.rows(list) == 1, 5000));
		View row = Flow.row(list, 0);
		assertFalse(favourites.findViewById(R.id.tvEmptyShow).isShown()); // 暂无数据 only with no rows
		assertTrue(((TextView) row.findViewById(R.id.tvStallNo)).getText().toString().startsWith("F-1-"));
		TextView note = favourites.findViewById(R.id.tvNote);
		assertTrue(Program.runUntil(() -> note.getText().toString().contains("上限为3个"), 5000));

		tap(row.findViewById(R.id.tvDelete));
		Flow.tapOkInDialog();
		assertTrue(Program.runUntil(() -> favourites.findViewById(R.id.lineEmpty).getVisibility() == View.VISIBLE, 5000));
		assertEquals(0, Flow.rows(list));
		assertEquals(0, CarPortHttp.getAllPreferenceCarPort("1", "10").body.getRows().size());
	}

	@Test
	public void depotAtItsLimitAsksToRemoveOneAndBelowItReturns() {
		favourite("F-1");
		favourite("F-2");
		long third = favourite("F-3");
		Activity full = open("102");
		TextView note = full.findViewById(R.id.tvNote);
		assertTrue(Program.runUntil(() -> note.getText().toString().contains("最多添加3个"), 5000));
		assertFalse(full.isFinishing());

		CarPortHttp.removePreferenceCarPort(third + "");
		Activity room = open("102");
		assertTrue(Program.runUntil(room::isFinishing, 5000));
		assertEquals(36, shadowOf(room).getResultCode());
	}
}
