/*
 * Checks the account screens end to end against the running StandIn server. Each test registers
 * and logs in a fresh user, walks from the main screen to MyActivity with the Steps helpers, and
 * asserts on shown texts, started screens and server answers. Robolectric does not pass results
 * between activities, so returnTo hands a finished editor's result back to MyActivity by hand.
 */
package com.velremex.pparking.account;

import static com.velremex.pparking.account.Steps.dialog;
import static com.velremex.pparking.account.Steps.shown;
import static com.velremex.pparking.account.Steps.smsCodeSentTo;
import static com.velremex.pparking.account.Steps.tap;
import static com.velremex.pparking.account.Steps.text;
import static com.velremex.pparking.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.account.PersonalNameEditActivity;
import com.velremex.pparking.ui.account.PersonalPhoneEditActivity;
import com.velremex.pparking.ui.carport.PreferenceCarPortActivity;
import com.velremex.pparking.ui.credit.CreditActivity;
import com.velremex.pparking.ui.depotrented.MyDepotRentedActivity;
import com.velremex.pparking.ui.invite.InviteCommunitySelecteActivity;
import com.velremex.pparking.ui.login.LoginActivity;
import com.velremex.pparking.ui.login.SplashActivity;
import com.velremex.pparking.ui.main.MainActivity;
import com.velremex.pparking.ui.main.MyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** My info (from the main screen's drawer), log-out, nickname edit and phone change. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private User user;
	private Activity main;

	@Before
	public void loggedIn() {
		StandIn.ensureStarted();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.PERMISSIONS);
		// Each test gets a fresh phone number, with the name 测试用户 and the password abc123, which
		// the tests below rely on.
		user = Users.loggedIn();
	}

	/** Main screen → drawer → "account" row → MyActivity, once it shows the account. */
	private Activity my() {
		main = Steps.main();
		tap(main, R.id.line_left);
		tap(main, R.id.line_account);
		Activity my = Program.next(main, 5000);
		assertTrue(my instanceof MyActivity);
		// Waits for both the account in AppStore and a non-empty name field, so tests read
		// filled-in views rather than the first layout.
		Program.runUntil(() -> AppStore.currentAccount != null && !text(my, R.id.tv_name).isEmpty(), 10000);
		return my;
	}

	/** Hands the finished screen's result back to the screen that started it. */
	private static void returnTo(Activity parent, Activity child) {
		// Waits for the editor to finish, delivers its result code and data to the parent under
		// the intent that started it, and idles so the parent's handling runs before any
		// assertion.
		Program.runUntil(child::isFinishing, 10000);
		assertTrue(child.isFinishing());
		ShadowActivity shadow = shadowOf(child);
		shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
		Program.idle();
	}

	private static String masked(String phone) {
		// Same masking as StringUtils.maskPhoneNumber for 11-digit numbers: "13900012345" becomes
		// "139****2345".
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	@Test
	public void myInfoShowsTheAccountAndLogOutReturnsToLogin() {
		Activity my = my();
		assertEquals("测试用户", text(my, R.id.tv_name));
		assertEquals(masked(user.getPhone()), text(my, R.id.tv_phone));

		tap(my, R.id.relaLogout);
		Activity login = Program.next(my, 10000);
		assertTrue(login instanceof LoginActivity);
		assertTrue(my.isFinishing());
		// Log-out clears both the in-memory user and the stored one.
		assertNull(AppStore.currentUser);
		assertNull(AppStore.getUser());
		// the log-out broadcast went out under an action a receiver of the main screen listens on
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> i.getBooleanExtra("logout", false)).findFirst().get();
		// Receivers are matched by the class-name prefix MainActivity$, meaning inner or anonymous
		// classes of MainActivity, whose filter accepts the broadcast's action.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.anyMatch(w -> w.broadcastReceiver.getClass().getName().startsWith(MainActivity.class.getName() + "$")
						&& w.intentFilter.matchAction(sent.getAction())));
		// the stand-in no longer takes the old token
		assertEquals(1102, UserHttp.getAccount("" + user.getUserid(), "" + user.getUserid(), user.getAccesstoken()).getError());
	}

	@Test
	public void myRowsOpenTheirScreens() {
		Activity my = my();
		// rows and screens are parallel arrays where entry i of one pairs with entry i of the
		// other, so both must keep the same length and order.
		int[] rows = { R.id.relaPreferenceCarPort, R.id.relaCell, R.id.rela_rating, R.id.rela_ower };
		Class<?>[] screens = { PreferenceCarPortActivity.class, MyDepotRentedActivity.class, CreditActivity.class,
				InviteCommunitySelecteActivity.class };
		for (int i = 0; i < rows.length; i++) {
			tap(my, rows[i]);
			Intent[] next = new Intent[1];
			// getNextStartedActivity consumes the intent it returns, so each pass sees only the
			// screen its own tap started; screens are compared by class name and never opened.
			Program.runUntil(() -> (next[0] = shadowOf(my).getNextStartedActivity()) != null, 10000);
			assertEquals(screens[i].getName(), next[0].getComponent().getClassName());
		}
	}

	@Test
	public void nicknameEditRefusesLatinAndSavesAChineseName() {
		Activity my = my();
		tap(my, R.id.rela_name);
		Activity edit = Program.next(my, 5000);
		assertTrue(edit instanceof PersonalNameEditActivity);
		assertFalse(shown(edit, R.id.line_psw));
		type(edit, R.id.et_name, "Tom");
		assertEquals("请输入真实姓名", text(edit, R.id.tv_name_hint));
		// Latin input shows the real-name hint and leaves save unclickable.
		assertFalse(edit.findViewById(R.id.tv_save).isClickable());

		type(edit, R.id.et_name, "王小五");
		tap(edit, R.id.tv_save);
		returnTo(my, edit);
		Program.runUntil(() -> text(my, R.id.tv_name).equals("王小五"), 10000);
		assertEquals("王小五", text(my, R.id.tv_name));
	}

	/** By password: a wrong one is refused; then the new phone and the code it received (the app's own send step ends with an error, so the test asks for the code itself). */
	@Test
	public void phoneChangeByPassword() {
		Activity my = my();
		tap(my, R.id.rela_phone);
		Activity edit = Program.next(my, 5000);
		assertTrue(edit instanceof PersonalPhoneEditActivity);
		assertEquals(masked(user.getPhone()), text(edit, R.id.tv_old_phone));
		tap(edit, R.id.tv_change_phone);
		assertFalse(edit.findViewById(R.id.line_old_phone_check).isShown()); // the old phone's code boxes go with its step
		type(edit, R.id.et_psw, "abc124");
		tap(edit, R.id.tv_verifiy_psw);
		// abc124 is one character off the registered abc123; the refusal arrives as dialog text,
		// polled for up to 10 s.
		Program.runUntil(() -> dialog().contains("请输入正确密码"), 10000);
		assertTrue(dialog(), dialog().contains("请输入正确密码"));

		type(edit, R.id.et_psw, "abc123");
		tap(edit, R.id.tv_verifiy_psw);
		Program.runUntil(() -> shown(edit, R.id.line_new_phone), 10000);
		String phone = Users.newPhone();
		type(edit, R.id.et_new_phone, phone);
		// next becomes clickable only after a wait, so it is polled rather than read at once.
		Program.runUntil(() -> edit.findViewById(R.id.tv_next).isClickable(), 10000);
		tap(edit, R.id.tv_next);
		// After next, the code step echoes the new number, and the code typed into pv_code_new is
		// the one the server sent to that number.
		assertEquals(phone, text(edit, R.id.tv_new_phone_code));
		type(edit, R.id.pv_code_new, smsCodeSentTo(phone));
		tap(edit, R.id.tv_verifiy_new);
		returnTo(my, edit);
		Program.runUntil(() -> text(my, R.id.tv_phone).equals(masked(phone)), 10000);
		assertEquals(masked(phone), text(my, R.id.tv_phone));
	}

	/** A free new number enables "next"; editing it into a number another user has bound disables it again. */
	@Test
	public void phoneChangeRefusesANumberBoundAfterAFreeOne() {
		String taken = Users.newPhone();
		// The taken number is bound to a second user before the screen opens, so the later edit
		// meets a number that is already registered.
		assertEquals(200, UserHttp.registe("测试用户", "abc123", taken).getError());
		Activity my = my();
		tap(my, R.id.rela_phone);
		Activity edit = Program.next(my, 5000);
		tap(edit, R.id.tv_change_phone);
		type(edit, R.id.et_psw, "abc123");
		tap(edit, R.id.tv_verifiy_psw);
		Program.runUntil(() -> shown(edit, R.id.line_new_phone), 10000);
		type(edit, R.id.et_new_phone, Users.newPhone());
		Program.runUntil(() -> edit.findViewById(R.id.tv_next).isClickable(), 10000);
		assertTrue(edit.findViewById(R.id.tv_next).isClickable());

		// The same field is edited again, so next must go from clickable back to unclickable.
		type(edit, R.id.et_new_phone, taken);
		Program.runUntil(() -> !edit.findViewById(R.id.tv_next).isClickable(), 10000);
		assertFalse(edit.findViewById(R.id.tv_next).isClickable());
	}
}
