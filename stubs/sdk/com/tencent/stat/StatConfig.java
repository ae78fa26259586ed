// Stand-in for Tencent MTA's StatConfig (analytics service, nothing is sent here): keeps the settings.
package com.tencent.stat;

public class StatConfig {

	private static boolean debugEnable;
	private static boolean autoExceptionCaught;
	private static String preferencesFileName;
	private static StatReportStrategy sendStrategy = StatReportStrategy.APP_LAUNCH;

	public static void setDebugEnable(boolean enable) {
		debugEnable = enable;
	}

	public static boolean isDebugEnable() {
		return debugEnable;
	}

	/**
	 * Only the flag is stored; this stub installs no exception handler, whereas MTA with this set
	 * catches and reports uncaught exceptions itself.
	 */
	public static void setAutoExceptionCaught(boolean caught) {
		autoExceptionCaught = caught;
	}

	public static boolean isAutoExceptionCaught() {
		return autoExceptionCaught;
	}

	public static void setMTAPreferencesFileName(String name) {
		preferencesFileName = name;
	}

	public static String getMTAPreferencesFileName() {
		return preferencesFileName;
	}

	public static void setStatSendStrategy(StatReportStrategy strategy) {
		sendStrategy = strategy;
	}

	public static StatReportStrategy getStatSendStrategy() {
		return sendStrategy;
	}
}
