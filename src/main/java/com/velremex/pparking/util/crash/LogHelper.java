/*
 * Static wrappers over android.util.Log that write only while the shared flag enableDefaultLog is
 * set, and otherwise return -1 without logging. A null message is turned into an empty string
 * before it reaches Log.
 */
package com.velremex.pparking.util.crash;

import android.util.Log;

public class LogHelper {
    private static final int RETURN_NOLOG = -1;
    /**
     * A static boolean defaults to false, so nothing is logged until some caller sets this to
     * true.
     */
    public static boolean    enableDefaultLog;

    public static int i(String tag, String msg) {
        if (msg == null) {
            msg = "";
        }
        if (enableDefaultLog) {
            return Log.i(tag, msg);
        }
        return -1;
    }

    public static int d(String tag, String msg) {
        if (msg == null) {
            msg = "";
        }
        if (enableDefaultLog) {
            return Log.d(tag, msg);
        }
        return -1;
    }

    public static int e(String tag, String msg) {
        if (msg == null) {
            msg = "";
        }
        if (enableDefaultLog) {
            return Log.e(tag, msg);
        }
        return -1;
    }

    public static int w(String tag, String msg) {
        if (msg == null) {
            msg = "";
        }
        if (enableDefaultLog) {
            return Log.w(tag, msg);
        }
        return -1;
    }
}
