package com.velremex.pparking;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velremex.pparking.ui.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherIsSplash() {
		Activity splash = Program.launch();
		assertTrue(splash instanceof SplashActivity);
	}
}
