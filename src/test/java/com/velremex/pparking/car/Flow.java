package com.velremex.pparking.car;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.velremex.pparking.Program;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Steps the car and car-port tests share: a user's tap, a screen's result handed back, the texts of the dialog shown. */
public final class Flow {
	private Flow() {
	}

	/** Taps a view as a user can: it must be clickable. */
	public static void tap(View view) {
		assertTrue("not clickable: " + view, view.isClickable());
		view.performClick();
		Program.idle();
	}

	/** Hands the finished screen's result back to the screen that started it for a result. */
	public static void returnTo(Activity parent, Activity child) {
		assertTrue("did not finish: " + child, Program.runUntil(child::isFinishing, 10000));
		ShadowActivity shadow = shadowOf(child);
		shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
		Program.idle();
	}

	/** Rows of a list without its header and footer rows. */
	public static int rows(android.widget.ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The view of a row (0 = first row below the headers). */
	public static View row(android.widget.ListView list, int i) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	/** A tap on a row (0 = first row below the headers). */
	public static void tapRow(android.widget.ListView list, int i) {
		int position = list.getHeaderViewsCount() + i;
		list.performItemClick(row(list, i), position, list.getAdapter().getItemId(position));
		Program.idle();
	}

	/** Waits for a dialog with an ok button (HintDialog's tv_ok) and taps it. */
	public static void tapOkInDialog() {
		final View[] ok = new View[1];
		assertTrue("no dialog with ok", Program.runUntil(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			ok[0] = d != null && d.isShowing() ? d.findViewById(com.velremex.pparking.R.id.tv_ok) : null;
			return ok[0] != null && ok[0].getVisibility() == View.VISIBLE;
		}, 5000));
		tap(ok[0]);
	}

	/** The texts of the last dialog shown, or "" when none is showing. */
	public static String dialogTexts() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return "";
		}
		List<String> texts = new java.util.ArrayList<>();
		collect(dialog.getWindow().getDecorView(), texts);
		return texts.toString();
	}

	private static void collect(View view, List<String> texts) {
		if (view instanceof android.widget.TextView) {
			texts.add(((android.widget.TextView) view).getText().toString());
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), texts);
			}
		}
	}
}
