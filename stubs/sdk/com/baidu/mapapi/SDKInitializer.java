// Stand-in for the Baidu map SDK's SDKInitializer: remembers the application context, which the map
// stand-ins use to load marker icons. No key check, no native engine.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context appContext;

	public static void initialize(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** The context given to initialize (or by the first MapView), or null. */
	public static Context getContext() {
		return appContext;
	}
}
