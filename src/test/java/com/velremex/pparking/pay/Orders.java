package com.velremex.pparking.pay;

import com.velremex.pparking.bean.Car;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.RequestPayResult;
import com.velremex.pparking.bean.Stall;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.PayHttp;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.session.AppStore;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Orders and coins of the logged-in user, made through the app's http classes as the parking and pay screens make them. */
public final class Orders {
	private Orders() {
	}

	/** The depot these tests park at: 解放碑 (Chongqing), which the other areas' tests leave free. */
	public static final String DEPOT = "104";

	/** Parks at DEPOT (stand-in data) for six hours of backend time (more than a new user's coupon covers), then settles as the exit pass does. */
	public static Order settled(User user) {
		Order order = parked(user, DEPOT);
		hook("clock", "advanceMinutes=360");
		return ok(CarHttp.settlementOrder(order.getOrderNo(), "", "" + user.getUserid(), user.getAccesstoken()));
	}

	/** A settled order paid with coins (bought first) and completed (END), as the pay screen leaves it. */
	public static Order finished(User user) {
		topUp("2");
		Order order = settled(user);
		ok(PayHttp.requestPay(order.getOrderNo(), 3));
		ok(CarHttp.completeOrder(order.getOrderNo(), "" + user.getUserid(), user.getAccesstoken()));
		return order;
	}

	/** A new order (status BEGIN) at the depot for a new car of the user. */
	public static Order parked(User user, String depotId) {
		Car car = ok(CarHttp.addCar("1", "1", plate(), "" + user.getUserid(), user.getAccesstoken()));
		long now = serverNow();
		return ok(CarPortHttp.distribute("104.06584", "30.65742", "" + (now + 8 * 3600_000L), "" + car.getId(), depotId));
	}

	/**
	 * A stall owner (logged in at the end) whose stall at depot 104 (Chongqing, away from the other tests) another user parked in for six hours
	 * and paid with coins: the owner's share of the order is in his cash account.
	 */
	public static User ownerWithCash() {
		User owner = Users.loggedIn();
		long now = serverNow();
		Stall stall = ok(CarPortHttp.addStall("T" + (System.nanoTime() % 1000000), "1", null, "1", null, null, null, "104",
				null, null, "" + owner.getUserid(), "" + owner.getUserid(), owner.getAccesstoken(), null));
		ok(CarPortHttp.stallRent("" + stall.getId(), "" + (now - 60_000L), "" + (now + 3 * 24 * 3600_000L)));
		User parker = Users.loggedIn();
		topUp("3");
		Car car = ok(CarHttp.addCar("1", "1", plate(), "" + parker.getUserid(), parker.getAccesstoken()));
		Order order = ok(CarPortHttp.createOrderByStall("" + stall.getId(), "" + (now + 8 * 3600_000L), "" + car.getId(), "104"));
		hook("clock", "advanceMinutes=360");
		ok(CarHttp.settlementOrder(order.getOrderNo(), "", "" + parker.getUserid(), parker.getAccesstoken()));
		ok(PayHttp.requestPay(order.getOrderNo(), 3));
		ok(CarHttp.completeOrder(order.getOrderNo(), "" + parker.getUserid(), parker.getAccesstoken()));
		AppStore.saveUser(owner);
		AppStore.currentUser = owner;
		return owner;
	}

	/** Buys coins of the recharge type and lets the pay provider's notice arrive (the stand-in's test hook). */
	public static void topUp(String typeId) {
		RequestPayResult pay = ok(PayHttp.rechargeRequestPay(typeId, 1));
		hook("paid", "id=" + pay.getId());
	}

	private static String plate() {
		return "川A" + String.format("%05d", (System.nanoTime() / 1000) % 100000);
	}

	/** The backend's clock (tests move it forward). */
	public static long serverNow() {
		return Long.parseLong(hook("clock", "advanceMinutes=0").replaceAll(".*\"now\":(\\d+).*", "$1"));
	}

	/** The texts of the dialog shown last (HintDialog and the like). */
	public static String dialogText() {
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
	}

	/** The texts of a view tree, each followed by "|". */
	public static String texts(android.view.View v) {
		StringBuilder b = new StringBuilder();
		if (v instanceof android.widget.TextView && v.getVisibility() == android.view.View.VISIBLE) b.append(((android.widget.TextView) v).getText()).append('|');
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
		return b.toString();
	}

	public static <T> T ok(Result<T> result) {
		if (result.headers.status != 200) {
			throw new IllegalStateException(result.headers.status + " " + result.getErrorMsg());
		}
		return result.body;
	}

	/** POST to a test hook of the stand-in (http://standin.example/..., through the proxy). */
	public static String hook(String path, String form) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://standin.example/" + path).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
				String body = s.hasNext() ? s.next() : "";
				if (!body.contains("\"status\":200")) {
					throw new IllegalStateException(path + ": " + body);
				}
				return body;
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
