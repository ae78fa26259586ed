/*
 * Exercises the app's own HTTP helpers (UserHttp, LoginHttp, AsyncUtil with CustomCallback,
 * AuthImageDownloader) against the backend that StandIn.ensureStarted brings up. Data flows from
 * registration to login, and the login's User then supplies the ids and token for the account
 * call. The stale-token test runs the callback path on a real LoginActivity and checks that
 * AppStore's session is cleared and the dialog leads back to login. The image test runs its own
 * local HTTP server so it can record which query each hop of a redirect carries.
 */
package com.velremex.pparking.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;
import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.Account;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** The app's own http classes against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

	@Before
	public void backend() {
		StandIn.ensureStarted();
	}

	@Test
	public void registeredUserLogsInAndReadsHisAccount() {
		String phone = Users.newPhone();
		assertEquals(200, UserHttp.registe("注册用户", "secret1", phone).getError());
		// The phone just registered is the one logged in with, so the login result must echo it
		// back.
		Result<User> login = LoginHttp.login(phone, "secret1");
		assertEquals(200, login.getError());
		assertEquals(phone, login.body.getPhone());
		// Setting currentUser matches what the app holds after a login; the account call then
		// passes the user id twice plus the token from that login.
		AppStore.currentUser = login.body;

		Result<Account> account = UserHttp.getAccount(String.valueOf(login.body.getUserid()),
				String.valueOf(login.body.getUserid()), login.body.getAccesstoken());
		assertEquals(200, account.getError());
		assertEquals(phone, account.body.getPhone());
	}

	@Test
	public void wrongPasswordAndUnknownUserAreRefused() {
		String phone = Users.newPhone();
		UserHttp.registe("注册用户", "secret1", phone);
		// The backend answers 2002 for a known phone with the wrong password and 2001 for a phone
		// never registered, as these assertions pin down.
		assertEquals(2002, LoginHttp.login(phone, "secret2").getError());
		assertEquals(2001, LoginHttp.login(Users.newPhone(), "secret1").getError());
	}

	@Test
	public void staleTokenEndsTheSessionAndOffersANewLogin() {
		User first = Users.loggedIn();
		// a second login elsewhere replaces the first token
		Result<User> second = LoginHttp.login(first.getPhone(), "abc123");
		assertEquals(200, second.getError());
		// The superseded first User is made current, so the request below carries the replaced
		// token.
		AppStore.currentUser = first;

		final BaseActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A one-slot array lets the anonymous callback write a result from inside; it stays null
		// unless handleOk runs.
		final Result<?>[] answer = new Result<?>[1];
		AsyncUtil.goAsync(new Callable<Result<Account>>() {
			@Override
			public Result<Account> call() {
				return UserHttp.getAccount(String.valueOf(first.getUserid()), String.valueOf(first.getUserid()),
						first.getAccesstoken());
			}
		}, new CustomCallback<Result<Account>>(activity) {
			@Override
			protected void handleOk(Result<Account> result) {
				answer[0] = result;
			}
		});
		// Waits up to 10000 ms for the dialog raised when the token is refused; the assertion
		// makes a timeout fail the test.
		assertTrue(Program.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));

		// handleOk must not run for a refused token, and both the in-memory and the stored user
		// must be gone.
		assertNull(answer[0]);
		assertNull(AppStore.currentUser);
		assertNull(AppStore.getUser());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Tapping OK on that dialog is what starts LoginActivity, read back from the activity's
		// shadow.
		dialog.findViewById(R.id.tv_ok).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void imageRedirectedToAnotherHostGetsNoUserAndToken() throws Exception {
		User user = Users.loggedIn();
		List<String> requests = Collections.synchronizedList(new ArrayList<>()); // host and path of each request
		HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		int port = images.getAddress().getPort();
		images.createContext("/", exchange -> {
			String host = exchange.getRequestHeaders().getFirst("Host");
			requests.add(host + exchange.getRequestURI().getRawPath()
					+ (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery()));
			if (host.startsWith("127.0.0.1")) {
				exchange.getResponseHeaders().set("Location", "http://localhost:" + port + "/b.png");
				// A length of -1 tells HttpServer there is no response body.
				exchange.sendResponseHeaders(302, -1);
			} else {
				byte[] image = {1, 2, 3};
				exchange.sendResponseHeaders(200, image.length);
				exchange.getResponseBody().write(image);
			}
			exchange.close();
		});
		images.start();
		// the app's own loop sees the 3xx only where HttpURLConnection does not follow it itself (a protocol change)
		boolean follow = HttpURLConnection.getFollowRedirects();
		// With automatic redirects off, AuthImageDownloader sees the 302 itself; the setting is
		// static and global, so the old value is restored in finally.
		HttpURLConnection.setFollowRedirects(false);
		try (InputStream in = new AuthImageDownloader(RuntimeEnvironment.getApplication())
				.getStream("http://127.0.0.1:" + port + "/a.png", null)) {
			// Three bytes means the redirect was followed through to the localhost handler.
			assertEquals(3, in.readAllBytes().length);
		} finally {
			HttpURLConnection.setFollowRedirects(follow);
			images.stop(0);
		}
		// Exactly two requests: the first with userid and the Uri.encode'd accesstoken appended,
		// the redirected one with no query at all.
		assertEquals(2, requests.size());
		assertEquals("127.0.0.1:" + port + "/a.png?userid=" + user.getUserid() + "&accesstoken=" + Uri.encode(user.getAccesstoken()),
				requests.get(0));
		assertEquals("localhost:" + port + "/b.png", requests.get(1));
	}
}
