package com.velremex.pparking;

import com.velremex.pparking.bean.User;
import com.velremex.pparking.http.LoginHttp;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.session.AppStore;

import java.util.concurrent.atomic.AtomicInteger;

/** Users of the stand-in backend, made through the app's own http classes. */
public final class Users {
	private static final AtomicInteger NEXT = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

	private Users() {
	}

	/** A phone number no other test of this run has used. */
	public static String newPhone() {
		return String.format("139%08d", NEXT.incrementAndGet());
	}

	/** Registers a new user, logs in and keeps the session as the login screen does. */
	public static User loggedIn() {
		String phone = newPhone();
		Result<?> registered = UserHttp.registe("测试用户", "abc123", phone);
		if (registered.getError() != 200) {
			throw new IllegalStateException("registe: " + registered.getErrorMsg());
		}
		Result<User> login = LoginHttp.login(phone, "abc123");
		if (login.getError() != 200) {
			throw new IllegalStateException("login: " + login.getErrorMsg());
		}
		AppStore.saveUser(login.body);
		AppStore.currentUser = login.body;
		return login.body;
	}
}
