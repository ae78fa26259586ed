// Stand-in for Tencent MTA's StatReportStrategy (when statistics are sent).
package com.tencent.stat;

public enum StatReportStrategy {
	INSTANT, APP_LAUNCH
}
