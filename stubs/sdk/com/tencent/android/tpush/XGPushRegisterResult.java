// Stand-in for Tencent XG push's XGPushRegisterResult.
package com.tencent.android.tpush;

public class XGPushRegisterResult {

	private final String token;
	private final String account;

	public XGPushRegisterResult(String token, String account) {
		this.token = token;
		this.account = account;
	}

	public String getToken() {
		return token;
	}

	public String getAccount() {
		return account;
	}

	@Override
	public String toString() {
		return "XGPushRegisterResult [token=" + token + ", account=" + account + "]";
	}
}
