/*
 * Static logging helper over the orhanobut Logger that labels each message with the calling
 * class's simple name, method and line. The Logger is set up once in the static block from
 * AppStore.isDebug. Every method except log() checks enabled before doing any work.
 */
package com.velremex.pparking.util;

import android.util.Log;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.velremex.pparking.session.AppStore;

public class AppLogger {

    public static String logTag = "";

    /**
     * Field initializers run in textual order before the static block, so enabled is already set
     * when the log level below is chosen. Assigning it later only changes the checks inside the
     * methods, not that level.
     */
    public static boolean enabled = AppStore.isDebug;

    static {
        Logger.init("pparking")
                .methodCount(0)
                .hideThreadInfo()
                .logLevel(enabled? LogLevel.FULL : LogLevel.NONE);
    }

    /**
     * Unlike the other methods, this one calls Logger without checking enabled.
     */
    public static void log(String end) {
        StackTraceElement callerElement = getCallerElement();
        Logger.t(formatCaller(callerElement));
        // The cast selects Logger's Object overload of d rather than the String one.
        Logger.d((Object) end);
    }

    public static void logDebug(String msg) {
        if (AppLogger.enabled) {
            // 打印方法所在class行数
            StackTraceElement callerElement = getCallerElement();
            Logger.t(formatCaller(callerElement));
            Logger.json(msg);
        }
    }

    public static void logError(String msg, Throwable thrown) {
        if (AppLogger.enabled) {
            // 打印方法所在class行数
            StackTraceElement callerElement = getCallerElement();
            Logger.t(formatCaller(callerElement));
            Logger.e(thrown, msg);
        }
    }

    public static void logInfo(String msg) {
        if (AppLogger.enabled) {
            // 打印方法所在class行数
            StackTraceElement callerElement = getCallerElement();
            Logger.t(formatCaller(callerElement));
            Logger.d(msg, new Object[0]);
        }
    }

    public static void logThrowable(Throwable throwable) {
        if (AppLogger.enabled) {
            // 打印方法所在class行数
            StackTraceElement callerElement = getCallerElement();
            Logger.t(formatCaller(callerElement));
            Logger.d(Log.getStackTraceString(throwable), new Object[0]);
        }
    }

    /**
     * 格式化调用者日志格式
     */
    private static String formatCaller(StackTraceElement stackTraceElement) {
        String className = stackTraceElement.getClassName();
        return String.format("%s.%s(L:%d)",
                className.substring(className.lastIndexOf(".") + 1),
                stackTraceElement.getMethodName(),
                stackTraceElement.getLineNumber());
    }

    public static StackTraceElement getCallerElement() {
        // The fixed index assumes this is called directly from one of the log methods above, so
        // the frame returned is that method's caller. Calling it from anywhere else, or adding a
        // wrapper in between, shifts which frame is picked.
        return Thread.currentThread().getStackTrace()[4];
    }
}
