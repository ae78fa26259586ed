package com.velremex.pparking.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.velremex.pparking.Program;
import com.velremex.pparking.car.Flow;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.login.SplashActivity;
import com.velremex.pparking.ui.main.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Steps the home tests share: the device's position, the program started up to the main screen, taps. */
final class Home {
	/** Near 春熙路 in 成都, a few metres from the stand-in's depot 102. */
	static final double LAT = 30.6560, LNG = 104.0829;

	private Home() {
	}

	/** Starts the program as on a later run (the guide was seen) and follows the splash to the main screen. */
	static MainActivity start() {
		return (MainActivity) Program.laterRun();
	}

	/** Waits until the main screen's start-up requests are answered (the guide images come last). */
	static MainActivity settle(MainActivity main) {
		Program.runUntil(() -> AppStore.getGuidImages() != null && !AppStore.getGuidImages().isEmpty(), 10000);
		return main;
	}

	static void tap(Activity activity, int id) {
		Flow.tap(activity.findViewById(id));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).isShown();
	}

	/** The intent of the next screen the activity started, or null. */
	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The depot markers now on the main screen's map. */
	static List<Marker> depotMarkers(MainActivity main) {
		List<Marker> markers = new ArrayList<>();
		for (Overlay o : map(main).getMap().getOverlays()) {
			if (o instanceof Marker && ((Marker) o).getExtraInfo() != null
					&& ((Marker) o).getExtraInfo().getInt("markertype", -1) == 2) {
				markers.add((Marker) o);
			}
		}
		return markers;
	}

	static MapView map(MainActivity main) {
		return (MapView) main.findViewById(com.velremex.pparking.R.id.bmapView);
	}

	/** A finger tap on the map at a position (the map's own pixels). */
	static void tapMap(MainActivity main, LatLng at, int dy) {
		MapView view = map(main);
		Point p = view.getMap().getProjection().toScreenLocation(at);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y + dy, 0));
		Program.idle();
	}

	/** The text of the last toast (ToastHelper shows its own view). */
	static String toast() {
		android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
		if (t == null) {
			return "";
		}
		List<String> texts = new ArrayList<>();
		collect(t.getView(), texts);
		return String.join("", texts);
	}

	/** The texts of the dialog showing now, or "" when none is. */
	static String dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) {
			return "";
		}
		List<String> texts = new ArrayList<>();
		collect(d.getWindow().getDecorView(), texts);
		return texts.toString();
	}

	static void tapInDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		Program.idle();
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
