/*
 * Launches backend.StandInServer as a child JVM from this JVM's own java binary on the
 * https.proxyPort port, then polls that port until it accepts a TCP connection. The synchronized
 * liveness check on process keeps one running server per test JVM, and a shutdown hook destroys it
 * on exit.
 */
package com.velremex.pparking;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

/** Starts the backend stand-in (stubs/server) once per test JVM, as its own process on the proxy port. */
public final class StandIn {
	private static Process process;

	private StandIn() {
	}

	public static synchronized void ensureStarted() {
		if (process != null && process.isAlive()) {
			return;
		}
		int port = Integer.parseInt(System.getProperty("https.proxyPort"));
		try {
			String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
			process = new ProcessBuilder(java, "-cp", System.getProperty("standin.classpath"),
					"backend.StandInServer", "--port", String.valueOf(port),
					"--keystore", System.getProperty("standin.keystore"),
					"--storepass", System.getProperty("standin.storepass"))
					.inheritIO().start();
			Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
			long end = System.currentTimeMillis() + 20000;
			while (System.currentTimeMillis() < end) {
				// Each attempt waits up to 200 ms for a connection and then sleeps 100 ms, for 20
				// s in all; the timeout exception below is itself caught and rewrapped.
				try (Socket s = new Socket()) {
					s.connect(new InetSocketAddress("127.0.0.1", port), 200);
					return;
				} catch (Exception notYet) {
					Thread.sleep(100);
				}
			}
			throw new IllegalStateException("stand-in did not start on port " + port);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
