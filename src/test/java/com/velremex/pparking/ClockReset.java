package com.velremex.pparking;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Puts the stand-in backend's clock back on the real one before each test (some tests move it forward to bill orders). */
public class ClockReset extends RunListener {
	@Override
	public void testStarted(Description description) {
		try {
			Proxy proxy = new Proxy(Proxy.Type.HTTP,
					new InetSocketAddress("127.0.0.1", Integer.parseInt(System.getProperty("http.proxyPort"))));
			HttpURLConnection c = (HttpURLConnection) new URL("http://standin.example/clock").openConnection(proxy);
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write("reset=1".getBytes("UTF-8"));
			}
			c.getResponseCode();
			c.disconnect();
		} catch (Exception notStartedYet) {
			// the stand-in starts with its clock on the real one
		}
	}
}
