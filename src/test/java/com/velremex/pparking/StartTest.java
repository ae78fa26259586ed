/*
 * Drives the app from its launcher activity with Robolectric's native graphics, following each
 * started screen through Program and asserting on activity types. The splash's permissions are
 * granted before every test, so the splash finds them already held.
 */
package com.velremex.pparking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.login.GuideActivity;
import com.velremex.pparking.ui.login.SplashActivity;
import com.velremex.pparking.ui.main.MainActivity;
import com.velremex.pparking.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The program's start: the launcher splash goes on to the guide on a first run, and to the main screen later. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Before
	public void grantPermissions() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.PERMISSIONS);
	}

	@Test
	public void firstRunShowsTheGuideWhoseLastPageOpensTheMainScreen() {
		Activity splash = Program.launch();
		assertTrue(splash instanceof SplashActivity);
		Activity guide = Program.next(splash, 10000);
		assertTrue(guide instanceof GuideActivity);
		Program.show(guide);
		// the splash took the phone pattern from the stand-in's /reg
		assertTrue(StringUtils.PHONE_PATTERN != null && !StringUtils.PHONE_PATTERN.isEmpty());

		ViewPager pager = guide.findViewById(R.id.vp);
		// Jumps to the last guide page without animation; idle lets the pager lay out that page
		// before its views are looked up.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		Program.idle();
		// Each pager page is searched in turn and the first match that is VISIBLE wins, so a view
		// with this id that is hidden on another page is skipped.
		android.view.View experience = visible(pager, R.id.tv_experience);
		experience.performClick();
		Activity main = Program.awaitNotices(Program.next(guide, 5000));
		assertTrue(main instanceof MainActivity);
		Program.show(main);
	}

	@Test
	public void laterRunGoesStraightToTheMainScreen() {
		// The first launch takes the first-run path to the guide; afterwards only isFirstIn is
		// cleared, so the second launch differs from the first by that flag alone.
		Program.next(Program.launch(), 10000); // first run: guide
		BaseApplication.getInstance().getSettingPreferences().edit().putBoolean("isFirstIn", false).commit();
		Activity main = Program.awaitNotices(Program.next(Program.launch(), 10000));
		assertTrue(main instanceof MainActivity);
		Program.show(main);
	}

	private static android.view.View visible(android.view.ViewGroup group, int id) {
		for (int i = 0; i < group.getChildCount(); i++) {
			android.view.View v = group.getChildAt(i).findViewById(id);
			if (v != null && v.getVisibility() == android.view.View.VISIBLE) {
				return v;
			}
		}
		throw new AssertionError("no visible view " + id);
	}
}
