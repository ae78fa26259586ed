/*
 * Exercises the web page screen reached from the main screen's help row: the URL, title and user
 * agent it sets, and calls made directly on its WebJsBridge, taken from the WebView shadow under
 * the name "android". A share call opens a SharePopupWindow, whose items are found by text and
 * clicked. Other calls show dialogs or toasts or start screens, and find and collect read these
 * back by walking view trees. Every test first grants SplashActivity.PERMISSIONS. One test creates
 * a listing through CarPortHttp.publishClassifieds and classiPay so that contact gets a real id.
 */
package com.velremex.pparking.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.pay.Orders;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.share.QQResponsActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.depotrented.DepotRentedPublishActivity;
import com.velremex.pparking.ui.login.LoginActivity;
import com.velremex.pparking.ui.login.SplashActivity;
import com.velremex.pparking.ui.main.WebJsBridge;
import com.velremex.pparking.ui.main.WebViewActivity;
import com.velremex.pparking.ui.view.popupwindow.SharePopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Web pages (WebViewActivity with its JS bridge) and sharing from them (SharePopupWindow, QQ, WeChat). */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

	@Before
	public void grant() {
		// Runs before each test, so every screen a test opens already holds these permissions.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.PERMISSIONS);
	}

	/** From the program's start (a later run), the main screen's help row opens the page (MainActivity:2847). */
	private static WebViewActivity helpPage() {
		// laterRun gives the main screen. next is given 5000, and its result must be a
		// WebViewActivity, or the cast throws ClassCastException.
		Activity main = Program.laterRun();
		main.findViewById(R.id.line_share).performClick();
		return (WebViewActivity) Program.next(main, 5000);
	}

	private static WebJsBridge bridge(Activity page) {
		WebView web = page.findViewById(R.id.web_view);
		// The bridge is whatever the page registered as "android"; null or another class fails
		// here.
		return (WebJsBridge) shadowOf(web).getJavascriptInterface("android");
	}

	@Test
	public void aPageOpensWithItsUrlAndTheBridgesCloseFinishesIt() {
		WebViewActivity page = helpPage();
		WebView web = page.findViewById(R.id.web_view);
		assertEquals("https://api.carspot.example/common/guide", shadowOf(web).getLastLoadedUrl());
		assertEquals("帮助", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		// The page's user agent must equal AppStore.tempText.
		assertEquals(AppStore.tempText, web.getSettings().getUserAgentString());
		// close is called on the Java side directly, as page JavaScript would call it through the
		// interface.
		bridge(page).close();
		assertTrue(page.isFinishing());
	}

	@Test
	public void aPageSharesToQqAndTheResultComesBackToThePopup() {
		WebViewActivity page = helpPage();
		String json = "{\"title\":\"车位\",\"content\":\"分享\",\"url\":\"https://www.carpark.example/s.html\"}";

		// WeChat is not installed: the popup answers so itself
		bridge(page).share(json);
		Program.idle();
		tapShareItem("微信好友");
		// The toast has a custom view, so its text is gathered from that view. List.toString gives
		// "[text]" for the single TextView it holds.
		List<String> toast = new ArrayList<>();
		collect(ShadowToast.getLatestToast().getView(), toast);
		assertEquals("[您还没有安装微信，暂无法使用该功能]", toast.toString());

		// QQ: the QQ screen hands the share to the QQ app and reports its answer back
		bridge(page).share(json);
		Program.idle();
		tapShareItem("QQ好友");
		// The QQ item starts QQResponsActivity from the page, with the shared URL in webUrl.
		Intent qq = shadowOf(page).getNextStartedActivity();
		assertEquals(QQResponsActivity.class.getName(), qq.getComponent().getClassName());
		assertEquals("https://www.carpark.example/s.html", qq.getStringExtra("webUrl"));
		Activity qqScreen = Program.open(qq);
		// The QQ screen starts a result activity aimed at QQ's package. Answering it with
		// RESULT_OK must finish the screen and leave the success text in the latest dialog.
		Intent toQq = shadowOf(qqScreen).getNextStartedActivityForResult().intent;
		assertEquals("com.tencent.mobileqq", toQq.getPackage());
		shadowOf(qqScreen).receiveResult(toQq, Activity.RESULT_OK, new Intent());
		Program.idle();
		assertTrue(qqScreen.isFinishing());
		assertTrue(dialogTexts().contains("分享成功"));
	}

	@Test
	public void theBridgeAsksAGuestToLogInAndGivesAUserThePublishersPhone() {
		// With currentUser cleared, releaseMsg must ask to log in instead of opening the publish
		// screen.
		AppStore.currentUser = null;
		WebViewActivity page = helpPage();
		bridge(page).releaseMsg("{}");
		Program.idle();
		assertTrue(dialogTexts().contains("您还没有登录，是否跳转到登录页面？"));
		// tv_ok on the latest dialog confirms, and the login screen is started from page.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		User owner = Users.loggedIn();
		// System.nanoTime makes the text differ between runs. The id from Orders.ok goes to
		// classiPay, and classiPay's id goes to the paid hook.
		String id = Orders.ok(CarPortHttp.publishClassifieds("1", "510000", "510100", "510107", "9001", "锦绣花园", "张", "M",
				owner.getPhone(), "OPEN", "网页联系 " + System.nanoTime(), "11")).getId();
		Orders.hook("paid", "id=" + Orders.ok(CarPortHttp.classiPay(id, 1)).getId());
		Users.loggedIn();
		bridge(page).contact(id, "{\"privacy\":\"OPEN\"}");
		assertTrue(Program.runUntil(() -> dialogTexts().contains(owner.getPhone()), 5000));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		// The dial intent is read from the application's started activities, not the page's.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("tel:" + owner.getPhone(), dial.getDataString());

		// The same releaseMsg call that asked the guest to log in now opens the publish screen for
		// a logged-in user.
		bridge(page).releaseMsg("{}");
		Program.idle();
		assertEquals(DepotRentedPublishActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aContactWhoseStallDataDoesNotParseShowsTheParameterError() {
		Users.loggedIn();
		WebViewActivity page = helpPage();
		// The stall JSON stops after the key, so it cannot parse, and the toast's single text is
		// the parameter error.
		bridge(page).contact("1", "{\"privacy\":");
		Program.idle();
		List<String> toast = new ArrayList<>();
		collect(ShadowToast.getLatestToast().getView(), toast);
		assertEquals("[服务器参数错误]", toast.toString());
	}

	private static void tapShareItem(String title) {
		// runUntil is given 5000 for the popup to show. sharePopup stays null while another popup
		// is the latest one or the share popup is hidden.
		assertTrue(Program.runUntil(() -> sharePopup() != null, 5000));
		PopupWindow popup = sharePopup();
		View item = find(popup.getContentView(), title);
		assertNotNull(title, item);
		// The matching label may carry no listener itself, so the loop climbs to the nearest
		// ancestor with one. Some ancestor must have a click listener for the loop to end.
		while (!item.hasOnClickListeners()) {
			item = (View) item.getParent();
		}
		item.performClick();
		Program.idle();
	}

	/** The page's share popup when it is the latest popup and showing (not the main screen's notices). */
	private static PopupWindow sharePopup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// A popup that is hidden or of another type gives null, which tapShareItem's wait treats
		// as not yet shown.
		return popup instanceof SharePopupWindow && popup.isShowing() ? popup : null;
	}

	private static View find(View view, String text) {
		// Walks depth-first in child order and checks a view before its children. The first exact
		// text match wins, and null means no match.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static List<String> dialogTexts() {
		List<String> texts = new ArrayList<>();
		// Needs a dialog to have been shown. Texts come from every TextView under the window's
		// decor view.
		collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// Pre-order walk: a view's own text is added before its children's, so the list follows
		// tree order.
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
