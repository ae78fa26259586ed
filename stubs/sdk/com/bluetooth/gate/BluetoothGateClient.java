// Stand-in for the parking gate's Bluetooth SDK (com.bluetooth.gate, a device): connect() answers on
// the main looper. Bluetooth off (or no adapter) gives onConnectError; otherwise the first valid MAC
// address in the comma-separated list is taken as connected (onConnectResult(true, mac)), and no
// valid address gives onConnectResult(false, null). close() drops the connection.
package com.bluetooth.gate;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bluetooth.gate.callback.ConnectCallback;

public class BluetoothGateClient {

	public static final int ERROR_BLUETOOTH_OFF = 1;

	private static BluetoothGateClient instance;

	private Handler main;
	private ConnectCallback callback;
	private volatile String connectedDevice;

	private BluetoothGateClient() {
	}

	public static synchronized BluetoothGateClient getInstance(Context context) {
		if (instance == null) {
			instance = new BluetoothGateClient();
		}
		return instance;
	}

	public void setConnectCallback(ConnectCallback callback) {
		this.callback = callback;
	}

	public void connect(final String macs) {
		main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			@Override
			public void run() {
				BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
				ConnectCallback cb = callback;
				if (adapter == null || !adapter.isEnabled()) {
					connectedDevice = null;
					if (cb != null) {
						cb.onConnectError(ERROR_BLUETOOTH_OFF, "蓝牙未开启");
					}
					return;
				}
				String found = null;
				for (String mac : (macs == null ? "" : macs).split(",")) {
					if (BluetoothAdapter.checkBluetoothAddress(mac.trim().toUpperCase())) {
						found = mac.trim();
						break;
					}
				}
				connectedDevice = found;
				if (cb != null) {
					cb.onConnectResult(found != null, found);
				}
			}
		});
	}

	public boolean isConnected() {
		return connectedDevice != null;
	}

	public void close() {
		connectedDevice = null;
		if (main != null) {
			main.removeCallbacksAndMessages(null);
		}
	}
}
