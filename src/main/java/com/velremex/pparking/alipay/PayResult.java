package com.velremex.pparking.alipay;

/**
 * 支付宝支付结果
 * Reads the text returned by the pay call, in the form
 * resultStatus={9000};memo={...};result={...}. A missing part reads as "".
 */
public class PayResult {

	private String resultStatus = "";
	private String memo = "";

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = getValue(rawResult, "resultStatus");
		memo = getValue(rawResult, "memo");
	}

	/**
	 * The text between "key={" and the "}" that ends the part, i.e. the last "}" before the next
	 * ";name={" or the end of the text.
	 */
	private static String getValue(String raw, String key) {
		String prefix = key + "={";
		int start;
		if (raw.startsWith(prefix)) {
			start = prefix.length();
		} else {
			int found = raw.indexOf(";" + prefix);
			if (found < 0) {
				return "";
			}
			start = found + 1 + prefix.length();
		}
		int end = raw.length();
		int next = raw.indexOf(";", start);
		while (next >= 0) {
			int brace = raw.indexOf("={", next);
			if (brace > next && raw.substring(next + 1, brace).matches("\\w+")) {
				end = next;
				break;
			}
			next = raw.indexOf(";", next + 1);
		}
		int close = raw.lastIndexOf("}", end - 1);
		return close >= start ? raw.substring(start, close) : "";
	}

	public String resultStatus() {
		return resultStatus;
	}

	public String memo() {
		return memo;
	}
}
