package com.velremex.pparking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.login.SplashActivity;
import com.velremex.pparking.util.NetworkUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the program as Android would (the manifest's launcher activity) and follows it across screens. */
public final class Program {
	private Program() {
	}

	/** Creates the launcher activity of the manifest. */
	public static Activity launch() {
		StandIn.ensureStarted();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return open(intent);
	}

	/**
	 * Starts the program as a later run does (the guide seen, the splash's permissions granted), follows the splash
	 * to the main screen and lets the main screen's start-up requests settle.
	 */
	public static Activity laterRun() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.PERMISSIONS);
		BaseApplication.getInstance().getSettingPreferences().edit()
				.putInt("versionCode", BaseApplication.getInstance().getVersionCode())
				.putBoolean("isFirstIn", false).commit();
		Activity main = awaitNotices(next(launch(), 10000));
		runUntil(() -> AppStore.getGuidImages() != null && !AppStore.getGuidImages().isEmpty(), 10000);
		return main;
	}

	/**
	 * Waits until the main screen's first notice load is answered. That load opens the notice popup over the screen
	 * (MainActivity.loadAdv marks it with isAdvFirstShow), so a test going on from the main screen sees no popup of
	 * its own come later. Offline, the main screen's splash gives up at once and asks for no notices.
	 */
	public static Activity awaitNotices(Activity main) {
		if (NetworkUtil.isNetworkConnected(RuntimeEnvironment.getApplication())) {
			runUntil(() -> BaseApplication.getInstance().getSettingPreferences().getBoolean("isAdvFirstShow", false), 20000);
		}
		return main;
	}

	/** Puts the device at (lat, lng) for GPS and network, as LocationManager reports it. */
	public static void placeDevice(double lat, double lng) {
		Application app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			Location l = new Location(provider);
			l.setLatitude(lat);
			l.setLongitude(lng);
			l.setTime(System.currentTimeMillis());
			shadowOf(lm).setProviderEnabled(provider, true);
			shadowOf(lm).simulateLocation(l);
		}
	}

	/** Creates, starts and resumes the activity that the intent names. */
	public static Activity open(Intent intent) {
		Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
		idle();
		return activity;
	}

	/** Runs the main looper while background work (the app's http threads) finishes, until the condition holds. */
	public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return condition.getAsBoolean();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the activity starts another screen, then opens that screen. */
	public static Activity next(Activity from, long timeoutMillis) {
		final Intent[] started = new Intent[1];
		runUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMillis);
		return started[0] == null ? null : open(started[0]);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts of the visible TextViews of the activity, in layout order. */
	public static List<String> visibleTexts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** Prints the screen's name and visible texts, and saves a screenshot under target/screens. */
	public static File show(Activity activity) {
		View root = activity.getWindow().getDecorView();
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		System.out.println("Screen: " + activity.getClass().getName() + "  title: " + activity.getTitle());
		System.out.println("Texts: " + visibleTexts(activity));
		System.out.println("Screenshot: " + file.getAbsolutePath());
		return file;
	}
}
