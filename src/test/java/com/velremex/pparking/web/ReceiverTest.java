/*
 * Feeds system broadcasts to live screens. A hand-built SMS_RECEIVED intent goes to the
 * password-recovery screen, and the test checks its code field. Connectivity changes go to the
 * main screen, and the test checks AppStore.dirty and the app's own netchange broadcast. sms()
 * packs a body into a single GSM PDU so the receiver parses it as a real message. The network test
 * sets both mobile and Wi-Fi states on the ConnectivityManager shadow before each
 * CONNECTIVITY_ACTION broadcast.
 */
package com.velremex.pparking.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.login.FindPswActivity;
import com.velremex.pparking.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** The broadcast receivers of the manifest: SMS codes (MessageBroadCast) and network changes (ConectRecever). */
@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {

	@Test
	public void anSmsWithTheAppsWordsFillsTheCodeField() {
		Application app = RuntimeEnvironment.getApplication();
		Activity screen = Program.open(new Intent(app, FindPswActivity.class).putExtra("email", ""));
		EditText code = screen.findViewById(R.id.et_code);

		// This body also holds a four-digit number, 1111, yet the field must stay empty, so a run
		// of digits alone does not fill it.
		app.sendBroadcast(sms("【银行】验证码 1111，请勿泄露"));
		Program.idle();
		assertEquals("", code.getText().toString());

		// Only this second body fills the field, with 4821.
		app.sendBroadcast(sms("【私家车位】您的验证码是4821，5分钟内有效"));
		Program.idle();
		assertEquals("4821", code.getText().toString());
	}

	@Test
	public void aNetworkChangeReachesTheMainScreen() {
		StandIn.ensureStarted();
		Application app = RuntimeEnvironment.getApplication();
		Program.awaitNotices(Program.open(new Intent(app, MainActivity.class).putExtra("relogin", false).putExtra("from", 1)));
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Both mobile and Wi-Fi are set disconnected (subtype 0, available true) before the first
		// broadcast. After it, AppStore.dirty is expected to be set.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Program.idle();
		assertTrue(AppStore.dirty);

		// Only Wi-Fi switches to connected. The next broadcast must clear dirty and send the
		// netchange broadcast.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Program.idle();
		assertFalse(AppStore.dirty);
		// findFirst().get() throws NoSuchElementException if no netchange broadcast was sent.
		// netType must carry TYPE_WIFI, not the -1 default.
		Intent sent = shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "com.velremex.pparking.netchange".equals(i.getAction())).findFirst().get();
		assertEquals(ConnectivityManager.TYPE_WIFI, sent.getIntExtra("netType", -1));
		// A receiver whose class name starts with MainActivity$ (a nested or anonymous class) must
		// be registered for the netchange action, which ties the sent broadcast to the main
		// screen.
		assertTrue(shadowOf(app).getRegisteredReceivers().stream()
				.anyMatch(w -> w.broadcastReceiver.getClass().getName().startsWith(MainActivity.class.getName() + "$")
						&& w.intentFilter.matchAction(sent.getAction())));
	}

	/** An SMS_RECEIVED broadcast carrying one GSM SMS-DELIVER PDU with the body in UCS-2. */
	private static Intent sms(String body) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00); // no SMSC
		pdu.write(0x04); // SMS-DELIVER
		pdu.write(11); // sender: 11 digits, national
		pdu.write(0x81);
		byte[] sender = {0x01, 0x16, 0x20, 0x53, (byte) 0x87, (byte) 0xF9}; // 10690235789
		pdu.write(sender, 0, sender.length);
		pdu.write(0x00); // protocol
		pdu.write(0x08); // UCS-2
		byte[] time = {0x62, 0x21, 0x61, 0x51, 0x00, 0x00, 0x23};
		pdu.write(time, 0, time.length);
		// UTF_16BE writes no byte-order mark, giving two bytes per BMP character, as UCS-2
		// expects.
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		// write(int) keeps only the low 8 bits, and UCS-2 user data is counted in bytes. A
		// 4-character body gives 8; a body over 70 characters exceeds the 140 bytes of one PDU.
		pdu.write(text.length);
		pdu.write(text, 0, text.length);
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// pdus is an array of byte[], and format 3gpp selects GSM parsing; this is the layout
		// Telephony.Sms.Intents.getMessagesFromIntent reads.
		intent.putExtra("pdus", new Object[] {pdu.toByteArray()});
		intent.putExtra("format", "3gpp");
		return intent;
	}
}
