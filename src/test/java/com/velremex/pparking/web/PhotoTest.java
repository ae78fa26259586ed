/*
 * Drives the photo screens under Robolectric with native graphics. One test opens the viewer on
 * two URLs and swipes it. The other two start on the complaint screen and hand back a picture, one
 * through the album picker chain and one through a camera result. The album test answers media
 * queries with the nested Media provider, whose static path the test points at a small cache file.
 * The viewer test calls StandIn.ensureStarted and Users.loggedIn before the screen opens, and
 * results go back to the caller through Robolectric's activity shadows.
 */
package com.velremex.pparking.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velremex.pparking.Program;
import com.velremex.pparking.ReadOnlyProvider;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.ui.complaint.ComplaintOtherReasonActivity;
import com.velremex.pparking.ui.photo.ViewPagerActivity;
import com.velremex.pparking.ui.picpick.ImageGridActivity;
import com.velremex.pparking.ui.picpick.PicThumbActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The photo viewer (ViewPagerActivity) and the photo picker (PhotoPickDialog → PicThumbActivity → ImageGridActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

	@Test
	public void theViewerShowsTheGivenPhotosAndSwipes() {
		StandIn.ensureStarted();
		Users.loggedIn();
		// as StallForDepotAdapter:111 and CarPortAddActivity:909 build it, with two photos
		ArrayList<String> photos = new ArrayList<>();
		photos.add("https://api.service.example/static/a.png");
		photos.add("https://api.service.example/static/b.png");
		// The extra key "postion" is kept with this spelling. Index 0 is shown one-based, so
		// current reads "1", and the total reads "/" plus the list size, giving "/2".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPagerActivity.class)
				.putExtra("photos", photos).putExtra("postion", 0).putExtra("source", 1);
		Activity viewer = Program.open(intent);
		assertEquals("1", text(viewer, R.id.current));
		assertEquals("/2", text(viewer, R.id.count));
		ViewPager pager = viewer.findViewById(R.id.hackViewPager);
		// Child 0 of the pager is taken as the first page's ImageView; the cast fails if the
		// adapter builds another view type.
		ImageView first = (ImageView) pager.getChildAt(0);
		// the picture (64 px from the stand-in) replaces the placeholder once loaded with the user's token
		assertTrue(Program.runUntil(() -> first.getDrawable() != null && first.getDrawable().getIntrinsicWidth() == 64, 10000));
		// Index 1 is the second page, so after idling the one-based counter moves from "1" to "2".
		pager.setCurrentItem(1);
		Program.idle();
		assertEquals("2", text(viewer, R.id.current));
	}

	@Test
	public void aPhotoPickedInTheAlbumReachesTheCaller() throws Exception {
		// The four bytes written here give the provider a real file path to report.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "park.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
		}
		// setupContentProvider registers Media under the authority "media", which is the
		// MediaStore authority, so the picker's MediaStore queries reach Media.query. Media reads
		// path at query time, so setting it right after registration is enough.
		Robolectric.setupContentProvider(Media.class, "media");
		Media.path = picture.getAbsolutePath();

		Activity screen = Program.open(new Intent(RuntimeEnvironment.getApplication(), ComplaintOtherReasonActivity.class).putExtra("resource", 1));
		screen.findViewById(R.id.ivComplaint).performClick();
		Program.idle();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup's rows sit inside the first child of its content view, so rows are indexed
		// from that group.
		ViewGroup rows = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
		rows.getChildAt(1).performClick(); // the album row (row 0 is the camera)
		// The album is started for result, and this same intent is used further down to deliver
		// the result back to screen.
		Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(PicThumbActivity.class.getName(), album.getComponent().getClassName());

		Activity folders = Program.open(album);
		GridView folderGrid = folders.findViewById(R.id.gridview);
		// One folder is expected because Media returns a single image row under one bucket.
		assertTrue(Program.runUntil(() -> folderGrid.getAdapter() != null && folderGrid.getAdapter().getCount() == 1, 10000));
		// The row view is built by the adapter itself, so performItemClick gets a real row;
		// position and id are both 0.
		folderGrid.performItemClick(folderGrid.getAdapter().getView(0, null, folderGrid), 0, 0);
		Intent grid = shadowOf(folders).getNextStartedActivity();
		assertEquals(ImageGridActivity.class.getName(), grid.getComponent().getClassName());

		Activity images = Program.open(grid);
		GridView imageGrid = images.findViewById(R.id.gridview);
		// Clicking the first child of cell 0 selects the only picture. bt then has to finish both
		// picker screens, as the two isFinishing checks require.
		ViewGroup cell = (ViewGroup) imageGrid.getAdapter().getView(0, null, imageGrid);
		cell.getChildAt(0).performClick();
		images.findViewById(R.id.bt).performClick();
		assertTrue(images.isFinishing());
		assertTrue(folders.isFinishing());

		// The caller gets result code 100, not RESULT_OK, and an empty intent. The hidden ivAdd
		// and tvHint show that the screen accepted it anyway.
		shadowOf(screen).receiveResult(album, 100, new Intent());
		Program.idle();
		assertEquals(View.GONE, screen.findViewById(R.id.ivAdd).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.tvHint).getVisibility());
	}

	@Test
	public void aPhotoTakenWithTheCameraReachesTheCaller() {
		Activity screen = Program.open(new Intent(RuntimeEnvironment.getApplication(), ComplaintOtherReasonActivity.class).putExtra("resource", 1));
		screen.findViewById(R.id.ivComplaint).performClick();
		Program.idle();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0)).getChildAt(0).performClick();
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The answer carries a 40 by 30 bitmap in the "data" extra, which is how
		// ACTION_IMAGE_CAPTURE returns a thumbnail when no output URI is given.
		Intent taken = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, taken);
		Program.idle();
		assertEquals(View.GONE, screen.findViewById(R.id.ivAdd).getVisibility());
	}

	/**
	 * Reads a view's text; the cast throws ClassCastException if id does not name a TextView.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The device's media store with one picture in one folder. */
	public static class Media extends ReadOnlyProvider {
		/**
		 * Set by the album test before the picker runs. It is static because Robolectric creates
		 * the provider instance itself.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor takes the caller's projection, so the four values below need a
			// four-column projection, or addRow throws IllegalArgumentException.
			MatrixCursor cursor = new MatrixCursor(projection);
			// Only the external images URI gets the row; any other URI gets an empty cursor with
			// the same columns.
			if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
				cursor.addRow(new Object[] {"7", path, "42", "Camera"});
			}
			return cursor;
		}
	}
}
