// Stand-in for Tencent MTA's StatService (analytics service, nothing is sent here): counts the page
// resume/pause/stop events it is told of.
package com.tencent.stat;

import android.content.Context;

public class StatService {

	private static int resumes;
	private static int pauses;
	private static int stops;

	public static synchronized void onResume(Context context) {
		resumes++;
	}

	public static synchronized void onPause(Context context) {
		pauses++;
	}

	public static synchronized void onStop(Context context) {
		stops++;
	}

	/** Counts of onResume, onPause and onStop calls so far. */
	public static synchronized int[] getEventCounts() {
		return new int[] {resumes, pauses, stops};
	}
}
