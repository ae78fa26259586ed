/*
 * Covers complaints. That includes the list of orders a user can complain about, a complaint about
 * one order with a ticked reason and a photo, and general complaints with and without a photo.
 * Photos are written as small JPEG files and handed to the screen through its PhotoPickListener.
 * Upload screens start UploadImgService, which Robolectric does not run, so runStartedService runs
 * it by hand. The tests then read the stored Complaint from the app's config database and check
 * its upload status, text and image URL.
 */
package com.velremex.pparking.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.UploadImgService;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.Complaint;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.bean.Suggest;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.pay.Orders;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.complaint.ComplaintListActivity;
import com.velremex.pparking.ui.complaint.ComplaintOtherReasonActivity;
import com.velremex.pparking.ui.complaint.ComplaintReasonActivity;
import com.velremex.pparking.ui.picpick.PhotoPickDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Complaints: the list (ComplaintListActivity, from the drawer), about an order with a photo, and other complaints. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComplaintTest {
	private User user;

	@Before
	public void loggedIn() {
		StandIn.ensureStarted();
		user = Users.loggedIn();
	}

	/** A photo on the phone, as the album would hand it to the screen. */
	private static String photo() throws Exception {
		// System.nanoTime in the name keeps each photo file distinct, so a second photo in one
		// test does not overwrite the first.
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "IMG_" + System.nanoTime() + ".JPEG");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A blank 40 by 30 bitmap at JPEG quality 80 is enough for the upload.
			// Try-with-resources closes the stream before the path is returned.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		return file.getAbsolutePath();
	}

	/** Runs the service the screen started (Robolectric starts none by itself). */
	private static void runStartedService() {
		// Takes the next service intent started from the application; assertNotNull fails the test
		// if the screen started none.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNotNull(started);
		// Creates UploadImgService with that intent and calls onStartCommand with flags 0 and
		// start id 1, so it runs inside the test.
		Robolectric.buildService(UploadImgService.class, started).create().startCommand(0, 1);
	}

	@Test
	public void theListShowsTheOrdersAndOpensAComplaintForOneOrAGeneralOne() {
		// Parked and then cancelled, this order is the one row the list should hold.
		Order order = Orders.parked(user, Orders.DEPOT);
		Orders.ok(CarHttp.cancelOrder(order.getOrderNo(), "" + user.getUserid(), user.getAccesstoken())); // frees the stall
		Activity list = Program.open(new Intent(RuntimeEnvironment.getApplication(), ComplaintListActivity.class));
		ListView rows = list.findViewById(R.id.list);
		assertTrue(Program.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 5000));
		Program.show(list);
		// Clicking the row starts ComplaintReasonActivity with that row's order number.
		rows.performItemClick(null, 0, 0);
		Intent reason = shadowOf(list).getNextStartedActivity();
		assertEquals(ComplaintReasonActivity.class.getName(), reason.getComponent().getClassName());
		assertEquals(order.getOrderNo(), reason.getStringExtra("orderNo"));
		Program.idle();
		// The other-reason link opens ComplaintOtherReasonActivity with "resource" set to 1.
		list.findViewById(R.id.tv_other_reason).performClick();
		Program.idle(); // ButterKnife takes the next click only after the main loop ran
		Intent other = shadowOf(list).getNextStartedActivity();
		assertEquals(ComplaintOtherReasonActivity.class.getName(), other.getComponent().getClassName());
		assertEquals(1, other.getIntExtra("resource", 0));
	}

	@Test
	public void aComplaintWithAPhotoNeedsFourCharactersAndIsUploadedBeforeTheScreenCloses() throws Exception {
		Order order = Orders.parked(user, Orders.DEPOT);
		Orders.ok(CarHttp.cancelOrder(order.getOrderNo(), "" + user.getUserid(), user.getAccesstoken())); // frees the stall
		Activity screen = Program.open(new Intent(RuntimeEnvironment.getApplication(), ComplaintReasonActivity.class).putExtra("orderNo", order.getOrderNo()));
		((PhotoPickDialog.PhotoPickListener) screen).onImagePicked(photo(), 0); // the album's choice
		// the user ticks the second of the reasons the screen loaded
		GridView grid = screen.findViewById(R.id.gv);
		// Loads the same reasons the screen shows, so the grid's child count can be compared and
		// the second reason's id checked at the end.
		List<Suggest> reasons = Orders.ok(UserHttp.getSuggest(""));
		assertTrue(Program.runUntil(() -> grid.getChildCount() == reasons.size(), 5000));
		// Clicks with the child view itself, so its tv_check selection can be read back
		// afterwards.
		View ticked = grid.getChildAt(1);
		grid.performItemClick(ticked, 1, grid.getItemIdAtPosition(1));
		Program.idle();
		assertTrue(ticked.findViewById(R.id.tv_check).isSelected());
		Program.show(screen);
		EditText reason = screen.findViewById(R.id.et_reason);
		// Three characters, two plus a space, keep the commit button unclickable; the four in 车位被占
		// make it clickable.
		reason.setText("车位 ");
		assertFalse(screen.findViewById(R.id.tv_commit).isClickable());
		reason.setText("车位被占");
		assertTrue(screen.findViewById(R.id.tv_commit).isClickable());
		screen.findViewById(R.id.tv_commit).performClick();
		// The commit starts the upload service, which has to run before the screen can finish.
		runStartedService();
		assertTrue(Program.runUntil(screen::isFinishing, 10000));

		// The complaint is stored under its order number, and an upload status of 4 is expected
		// once the upload is done.
		Complaint stored = (Complaint) BaseApplication.getInstance().getConfigDatabase().findById(Complaint.class, order.getOrderNo());
		assertEquals(4, stored.getUploadStatus());
		assertEquals("车位被占", stored.getReason());
		// The photo path has been replaced by the URL the upload returned.
		assertTrue(stored.getSuggestImg().startsWith("https://api.service.example/files/"));
		assertEquals(reasons.get(1).getId() + "", stored.getQuestion()); // the ticked reason, kept with the complaint for its question
	}

	@Test
	public void anOtherComplaintWithoutAPhotoIsPostedAndWithOneUploaded() throws Exception {
		// First, with no photo: the complaint is posted and the screen closes without any service
		// being run by hand.
		Activity screen = Program.open(new Intent(RuntimeEnvironment.getApplication(), ComplaintOtherReasonActivity.class).putExtra("resource", 1));
		EditText reason = screen.findViewById(R.id.et_other_reason);
		reason.setText("希望增加车场");
		screen.findViewById(R.id.tv_commit).performClick();
		assertTrue(Program.runUntil(screen::isFinishing, 10000));

		// Second, with a photo: as with the order complaint, the screen waits for
		// runStartedService before it finishes.
		Activity again = Program.open(new Intent(RuntimeEnvironment.getApplication(), ComplaintOtherReasonActivity.class).putExtra("resource", 1));
		((PhotoPickDialog.PhotoPickListener) again).onImagePicked(photo(), 0);
		((EditText) again.findViewById(R.id.et_other_reason)).setText("出口标识不清");
		again.findViewById(R.id.tv_commit).performClick();
		runStartedService();
		assertTrue(Program.runUntil(again::isFinishing, 10000));
		// A general complaint has no order number, so its key is read from the
		// lastUnUploadComplaint preference.
		String code = BaseApplication.getInstance().getSettingPreferences().getString("lastUnUploadComplaint", "");
		Complaint stored = (Complaint) BaseApplication.getInstance().getConfigDatabase().findById(Complaint.class, code);
		// The message argument shows the stored error if the status is not 4.
		assertEquals(stored.getError(), 4, stored.getUploadStatus());
	}
}
