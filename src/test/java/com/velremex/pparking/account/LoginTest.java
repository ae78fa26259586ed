package com.velremex.pparking.account;

import static com.velremex.pparking.account.Steps.dialog;
import static com.velremex.pparking.account.Steps.shown;
import static com.velremex.pparking.account.Steps.smsCodeSentTo;
import static com.velremex.pparking.account.Steps.text;
import static com.velremex.pparking.account.Steps.tap;
import static com.velremex.pparking.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.velremex.pparking.Program;
import com.velremex.pparking.R;
import com.velremex.pparking.StandIn;
import com.velremex.pparking.Users;
import com.velremex.pparking.http.LoginHttp;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.account.PersonalNameEditActivity;
import com.velremex.pparking.ui.login.FindPswActivity;
import com.velremex.pparking.ui.login.LoginActivity;
import com.velremex.pparking.ui.login.ProtocolActivity;
import com.velremex.pparking.ui.login.RegisterNewActivity;
import com.velremex.pparking.ui.login.SplashActivity;
import com.velremex.pparking.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login screen: password login, its refusals, the code login (its own send step ends with an error) and registering up to the slider. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void loggedOut() {
		StandIn.ensureStarted();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.PERMISSIONS);
		AppStore.currentUser = null;
	}

	/** The main screen's drawer row "account" opens the login screen when nobody is logged in. */
	private static Activity loginFromTheDrawer() {
		Activity main = Steps.main();
		tap(main, R.id.line_account);
		Activity login = Program.next(main, 5000);
		assertTrue(login instanceof LoginActivity);
		return login;
	}

	private static String registered(String phone, String password) {
		assertEquals(200, UserHttp.registe("测试用户", password, phone).getError());
		return phone;
	}

	@Test
	public void passwordLoginSavesTheUserAndOpensTheMainScreen() {
		String phone = registered(Users.newPhone(), "abc123");
		Activity login = loginFromTheDrawer();
		tap(login, R.id.line_login_psw_change);
		type(login, R.id.et_email_psw, phone);
		type(login, R.id.et_psw_psw, "abc123");
		tap(login, R.id.tv_login);

		Activity main = Program.next(login, 10000);
		assertTrue(main instanceof MainActivity);
		assertEquals(phone, AppStore.getUser().getPhone());
		assertEquals(AppStore.getUser().getUserid(), AppStore.currentUser.getUserid());
		assertEquals(phone, AppStore.getEmails().get(0));
		assertTrue(BaseApplication.getInstance().getSettingPreferences().getBoolean("isLogin", false));
	}

	@Test
	public void passwordLoginRefusesEmptyFieldsAndShowsAWrongPassword() {
		String phone = registered(Users.newPhone(), "abc123");
		Activity login = loginFromTheDrawer();
		tap(login, R.id.line_login_psw_change);
		type(login, R.id.et_email_psw, phone);
		assertFalse(login.findViewById(R.id.tv_login).isClickable()); // empty password
		type(login, R.id.et_psw_psw, "abc124");
		tap(login, R.id.tv_login);
		Program.runUntil(() -> dialog().contains("用户名或密码错误"), 10000);
		assertTrue(dialog(), dialog().contains("用户名或密码错误"));
		assertNull(AppStore.getUser());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/** Code mode (the default): the code arrives (asked for by the test, see Steps.smsCodeSentTo); a new phone then sets a name and password. */
	@Test
	public void codeLoginOfANewPhoneSetsANameAndPasswordThenOpensTheMainScreen() {
		String phone = Users.newPhone();
		Activity login = loginFromTheDrawer();
		type(login, R.id.et_email, phone);
		type(login, R.id.et_psw, smsCodeSentTo(phone));
		tap(login, R.id.tv_login);

		Activity nameEdit = Program.next(login, 10000);
		assertTrue(nameEdit instanceof PersonalNameEditActivity);
		assertEquals(phone, AppStore.getUser().getPhone());
		assertTrue(shown(nameEdit, R.id.line_psw));
		type(nameEdit, R.id.et_name, "李小四");
		type(nameEdit, R.id.et_psw, "pass_123");
		tap(nameEdit, R.id.tv_save);
		Activity main = Program.next(nameEdit, 10000);
		assertTrue(main instanceof MainActivity);
		assertTrue(BaseApplication.getInstance().getSettingPreferences().getBoolean("isLogin", false));
		assertEquals(200, LoginHttp.login(phone, "pass_123").getError());
	}

	/** The code button's own send step ends with an error (the hidden key is empty, so the cipher refuses it) and gives the button back. */
	@Test
	public void codeLoginsSendStepEndsWithAnErrorAndGivesTheButtonBack() {
		Activity login = loginFromTheDrawer();
		type(login, R.id.et_email, Users.newPhone());
		tap(login, R.id.tv_code);
		Program.runUntil(() -> dialog().contains("未知错误"), 10000);
		assertTrue(dialog(), dialog().contains("未知错误"));
		assertTrue(login.findViewById(R.id.tv_code).isClickable());
		assertEquals("重新发送", text(login, R.id.tv_code)); // the countdown ended, not running
	}

	/** Registering runs up to the slider; the slider's end asks for the SMS code, whose own send step ends with an error. */
	@Test
	public void registerChecksThePhoneThenShowsTheSlider() {
		String taken = registered(Users.newPhone(), "abc123");
		Activity login = loginFromTheDrawer();
		tap(login, R.id.tv_regist);
		Activity register = Program.next(login, 5000);
		assertTrue(register instanceof RegisterNewActivity);

		type(register, R.id.et_phone, taken);
		Program.runUntil(() -> text(register, R.id.tv_phone_hint).equals("输入的手机号已被绑定"), 10000);
		assertEquals("输入的手机号已被绑定", text(register, R.id.tv_phone_hint));
		assertFalse(register.findViewById(R.id.tv_next_to_code).isClickable());

		type(register, R.id.et_phone, Users.newPhone());
		Program.runUntil(() -> text(register, R.id.tv_phone_hint).isEmpty(), 10000);
		tap(register, R.id.tv_next_to_code);
		assertTrue(shown(register, R.id.lineSlide));
		assertFalse(shown(register, R.id.line_phone));
	}

	/** "Next" tapped before the check that typing started has answered: the check on "next" shows the slider and asks for no code yet. */
	@Test
	public void nextBeforeThePhoneCheckAnsweredShowsTheSliderAndStaysThere() {
		Activity login = loginFromTheDrawer();
		tap(login, R.id.tv_regist);
		Activity register = Program.next(login, 5000);
		// typed without idling: the typing's check can't have answered on the main looper before the tap
		((EditText) register.findViewById(R.id.et_phone)).setText(Users.newPhone());
		tap(register, R.id.tv_next_to_code);
		Program.runUntil(() -> shown(register, R.id.lineSlide) || !dialog().isEmpty(), 10000);
		Program.runUntil(() -> !dialog().isEmpty() || !shown(register, R.id.lineSlide), 3000);
		assertTrue(dialog(), shown(register, R.id.lineSlide));
		assertFalse(shown(register, R.id.line_phone));
		assertEquals("", dialog());
	}

	/** Password mode's "forgot": with the code that arrived, a wrong code is refused, then the new password works. */
	@Test
	public void resetPasswordWithTheSmsCode() {
		String phone = registered(Users.newPhone(), "abc123");
		Activity login = loginFromTheDrawer();
		tap(login, R.id.line_login_psw_change);
		tap(login, R.id.tv_findpsw_psw);
		Activity find = Program.next(login, 5000);
		assertTrue(find instanceof FindPswActivity);

		String code = smsCodeSentTo(phone);
		type(find, R.id.et_phone, phone);
		type(find, R.id.et_code, code.equals("1111") ? "2222" : "1111");
		tap(find, R.id.tv_rest);
		Program.runUntil(() -> dialog().contains("验证码错误"), 10000);
		assertTrue(dialog(), dialog().contains("验证码错误"));

		type(find, R.id.et_code, code);
		tap(find, R.id.tv_rest);
		Program.runUntil(() -> shown(find, R.id.line_pwd), 10000);
		type(find, R.id.et_pwd, "new_pw1");
		tap(find, R.id.tv_complete);
		Program.runUntil(find::isFinishing, 10000);
		assertTrue(find.isFinishing());
		assertEquals(200, LoginHttp.login(phone, "new_pw1").getError());
		assertEquals(2002, LoginHttp.login(phone, "abc123").getError());
	}

	/** The login screen's agreement link (type 2, HTML asset), and the other two types through the same start. */
	@Test
	public void agreementsShowTheirTexts() {
		Activity login = loginFromTheDrawer();
		tap(login, R.id.tv_protocol);
		Activity protocol = Program.next(login, 5000);
		assertTrue(protocol instanceof ProtocolActivity);
		Program.runUntil(() -> !text(protocol, R.id.tv_protocol).isEmpty(), 5000);
		assertEquals("用户协议", text(protocol, R.id.tv_title));
		assertTrue(text(protocol, R.id.tv_protocol).startsWith("私家车位用户协议"));

		ProtocolActivity.start((LoginActivity) login, 1);
		Activity terms = Program.next(login, 5000);
		Program.runUntil(() -> !text(terms, R.id.tv_protocol).isEmpty(), 5000);
		assertTrue(text(terms, R.id.tv_protocol).startsWith("私家车位服务条款"));
		ProtocolActivity.start((LoginActivity) login, 3);
		Activity notes = Program.next(login, 5000);
		assertEquals("常规说明", text(notes, R.id.tv_title));
		assertTrue(text(notes, R.id.tv_protocol).contains("65%"));
	}
}
