// Stand-in for the gate SDK's ConnectCallback (com.bluetooth.gate).
package com.bluetooth.gate.callback;

public interface ConnectCallback {
	void onConnectResult(boolean connected, String deviceName);

	void onConnectError(int code, String message);
}
