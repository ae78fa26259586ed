/*
 * Runs the login screen, which has two modes held in a ViewSwitcher: phone number plus SMS code,
 * and account plus password. Text watchers and focus listeners set a validity flag for each field,
 * and updateLoginButton turns the active mode's two flags into the login button's clickable and
 * selected state. Requesting a code starts a 120-second countdown, then fetches a sync time, then
 * asks for the SMS code; each step is a cancellable AsyncHandler that onDestroy cancels. Both
 * logins first save the account to the stored email list and the user to AppStore; a code login
 * then checks the user name before onLoginSuccess, while a password login goes straight there.
 */
package com.velremex.pparking.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.CheckUserNameBean;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.LoginHttp;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.http.task.user.PostCheckUserNameTask;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.account.PersonalNameEditActivity;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.main.MainActivity;
import com.velremex.pparking.ui.view.CountdownTimer;
import com.velremex.pparking.ui.view.EmailAutoCompleteTextView;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.ui.view.UnderlineTextView;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.NetworkUtil;
import com.velremex.pparking.util.ScreenUtil;
import com.velremex.pparking.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity {

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.et_email)
	EmailAutoCompleteTextView etEmail;
	@BindView(R.id.et_psw)
	EditText etPsw;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.iv_login_top)
	ImageView ivLoginTop;
	@BindView(R.id.rela_title)
	View rela_title;
	@BindView(R.id.tv_guanbi)
	TextView tvGuanbi;

	@BindView(R.id.tv_code)
	TextView tvCode;
	@BindView(R.id.tv_regist)
	TextView tvRegist;
	/**
	 * Read from the "relogin" intent extra; when true, closing or pressing back also starts
	 * MainActivity.
	 */
	private boolean relogin;

	/**
	 * Shared by both login modes, so a new login attempt in either mode cancels the one still
	 * pending.
	 */
	private AsyncHandler loginHandler;
	@BindView(R.id.line_left)
	LinearLayout lineLeft;
	/**
	 * True when the code-mode account field holds an email or a phone number; it is ANDed with
	 * codePswLengthOk to enable login in code mode.
	 */
	private boolean phoneValid = false;
	/**
	 * True once the code field has at least 4 characters.
	 */
	private boolean codePswLengthOk = false;
	@BindView(R.id.tv_login)
	TextView tvLogin;

	// 密码验证码切换
	@BindView(R.id.line_login_psw_change)
	LinearLayout mLineLoginPswChange;
	@BindView(R.id.tv_change_psw_hit)
	TextView mTvChangePswHit;

	@BindView(R.id.view_switcher)
	ViewSwitcher mViewSwitcher;
	@BindView(R.id.utv_change_psw)
	UnderlineTextView mUtvChangePsw;
	@BindView(R.id.tv_login_hint)
	TextView tvLoginHint;
	@BindView(R.id.et_email_psw)
	EmailAutoCompleteTextView etEmailPsw;
	@BindView(R.id.et_psw_psw)
	EditText etPswPsw;
	/**
	 * Password-mode counterpart of phoneValid, ANDed with pswValid when pswMode is true.
	 */
	private boolean emailPswValid = false;
	/**
	 * True once the password field has at least 6 characters.
	 */
	private boolean pswValid = false;
	@BindView(R.id.tv_findpsw)
	TextView tvFindpsw;
	@BindView(R.id.tv_findpsw_psw)
	UnderlineTextView tvFindpswPsw;
	@BindView(R.id.line_login_phone)
	LinearLayout lineLoginPhone;

	@BindView(R.id.line_login_psw)
	LinearLayout lineLoginPsw;
	@BindView(R.id.tv_email_title_psw)
	TextView tvEmailTitlePsw;
	@BindView(R.id.tv_psw_title_psw)
	TextView tvPswTitlePsw;
	@BindView(R.id.tv_email_title)
	TextView tvEmailTitle;
	@BindView(R.id.tv_psw_title)
	TextView tvPswTitle;
	/**
	 * Makes the bottom-area sizing in onCreate run once, because the global layout listener stays
	 * registered and fires on every layout pass.
	 */
	private boolean bottomLayoutDone;
	@BindView(R.id.rela_bottom)
	RelativeLayout relaBottom;
	/**
	 * 是否为账号密码登录模式
	 */
	private boolean pswMode;
	/**
	 * 从右边进入的效果
	 */
	private Animation inRightAnimation;
	/**
	 * 从左边进入的效果
	 */
	private Animation inLeftAnimation;
	/**
	 * 向左划出视图的效果
	 */
	private Animation outLeftAnimation;
	/**
	 * 向右划出视图的效果
	 */
	private Animation outRightAnimation;
	/**
	 * 120 * 1000 = 120000 ms: the countdown length, and the value remainingMillis is reset to when
	 * a countdown finishes.
	 */
	private long codeTimeoutMillis = 120 * 1000;
	private CodeCountDownTimer codeTimer;
	/**
	 * Set while a countdown is active; onTick reads it to choose between the seconds label and the
	 * plain resend label.
	 */
	private boolean codeTimerRunning;
	private AsyncHandler codeRequest;
	/**
	 * Updated on every tick and reset to codeTimeoutMillis in onFinish.
	 */
	public long remainingMillis = codeTimeoutMillis;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		lineLeft.setVisibility(View.GONE);
		tvTitle.setText("登录注册");
		tvRight.setText("关闭");
		// 获取重新登录的标识位
		relogin = getIntent().getBooleanExtra("relogin", false);

		// 是否第一次进入该界面
		boolean isloginpsw = BaseApplication.getInstance().getSettingPreferences().getBoolean("isLoginPsw", true);
		if (isloginpsw) {
			mTvChangePswHit.setVisibility(View.VISIBLE);
			BaseApplication.getInstance().getSettingPreferences().edit().putBoolean("isLoginPsw", false).commit();
		} else {
			mTvChangePswHit.setVisibility(View.GONE);
		}

		// Sizes the top image to the full screen width at a 720:325 ratio; for example, a 1080 px
		// wide screen gives (1080 * 325) / 720 = 487 after integer division.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivLoginTop.getLayoutParams();
		int screenWidth = ScreenUtil.getScreenWidth(activity);
		int height = (screenWidth * 325) / 720;
		layoutParams.width = screenWidth;
		layoutParams.height = height;
		// Also sets up the password-mode listeners, loads the switch animations and applies the
		// initial mode, which is code mode because pswMode starts false.
		setupPhoneLoginListeners();

		tvLogin.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				int loginHeight = tvLogin.getHeight();
				// The height is 0 until the button has been measured, so earlier layout passes are
				// skipped.
				if (loginHeight > 0) {
					if (!bottomLayoutDone) {
						bottomLayoutDone = true;
						Rect tvLoginRect = new Rect();
						tvLogin.getHitRect(tvLoginRect);
						AppLogger.logInfo(tvLoginRect.toString());
						// The bottom area fills the space between the login button's bottom edge
						// and the screen height minus the status bar; for example, 1920 - 60 -
						// 1200 = 660 px.
						int smHeight = BaseApplication.getInstance().getScreenHeight()
								- BaseApplication.getInstance().getStatusBarHeight();
						ViewGroup.LayoutParams lp = relaBottom.getLayoutParams();
						lp.height = smHeight - tvLoginRect.bottom;
						relaBottom.setLayoutParams(lp);
					}
				}
			}
		});

	}

	private void setupPhoneLoginListeners() {
		// Runs before any input, while every flag is still false, so the login button starts
		// unclickable.
		updateLoginButton();
		etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When the field gains focus, the suggestion filter is run again on the text
				// already there so the dropdown can reappear.
				if (hasFocus) {
					String str = etEmail.getText().toString();
					if (!"".equals(str)) {
						etEmail.performFiltering(str, 0);
					}

				} else {
					EmailAutoCompleteTextView et = (EmailAutoCompleteTextView) v;
					String email = et.getText().toString();
					// On focus loss the flag is recomputed only for non-empty text; an empty field
					// leaves the flag as the text watcher last set it.
					if (!StringUtils.isEmpty(email)) {
						if (StringUtils.isEmail(email) || StringUtils.isPhoneNumber(email)) {
							phoneValid = true;
							updateLoginButton();
						} else {
							phoneValid = false;
							updateLoginButton();
						}
					}
				}
			}
		});
		etEmail.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Recomputed on every edit, so clearing or damaging the text disables login at
				// once; a valid entry also clears the hint text.
				phoneValid = StringUtils.isEmail(s.toString()) || StringUtils.isPhoneNumber(s.toString());
				if (phoneValid) {
					tvLoginHint.setText("");
				}
				updateLoginButton();
			}
		});

		etPsw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done hides the keyboard and consumes the action; other actions return false so
				// the default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					AppLogger.logInfo("-------------");

					View view = getWindow().peekDecorView();
					if (view != null) {
						InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}

					return true;
				}
				return false;
			}
		});

		etPsw.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// For example, "123" leaves login disabled and "1234" allows it, provided
				// phoneValid is also true.
				codePswLengthOk = s.length() >= 4;
				updateLoginButton();
			}
		});

		setupPswLoginListeners();

		// Loaded once here and reused by setLoginMode on every mode switch.
		inRightAnimation = AnimationUtils.loadAnimation(activity, R.anim.in_from_right);
		inLeftAnimation = AnimationUtils.loadAnimation(activity, R.anim.in_from_left);
		outLeftAnimation = AnimationUtils.loadAnimation(activity, R.anim.out_from_left);
		outRightAnimation = AnimationUtils.loadAnimation(activity, R.anim.out_from_right);

		setLoginMode(pswMode);
	}

	/**
	 * Mirrors the phone-mode listeners for the account and password fields, except that a valid
	 * account does not clear the hint text.
	 */
	private void setupPswLoginListeners() {
		etEmailPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					String str = etEmailPsw.getText().toString();
					if (!"".equals(str)) {
						etEmailPsw.performFiltering(str, 0);
					}

				} else {
					EmailAutoCompleteTextView et = (EmailAutoCompleteTextView) v;
					String email = et.getText().toString();
					if (!StringUtils.isEmpty(email)) {
						if (StringUtils.isEmail(email) || StringUtils.isPhoneNumber(email)) {
							emailPswValid = true;
							updateLoginButton();
						} else {
							emailPswValid = false;
							updateLoginButton();
						}
					}
				}
			}
		});
		etEmailPsw.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				emailPswValid = StringUtils.isEmail(s.toString()) || StringUtils.isPhoneNumber(s.toString());
				updateLoginButton();
			}
		});

		etPswPsw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Stays false for every action except Done, so only Done is consumed.
				boolean hasContent = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					AppLogger.logInfo("-------------");

					View view = getWindow().peekDecorView();
					if (view != null) {
						InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}
					hasContent = true;
				}

				return hasContent;
			}
		});
		etPswPsw.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				pswValid = s.length() >= 6;
				updateLoginButton();
			}
		});
	}

	/**
	 * Prepares the animations for the next switch: in code mode the password page will slide in
	 * from the right, and in password mode the code page will slide back in from the left. The
	 * label names the mode the user can switch to.
	 */
	private void setLoginMode(boolean pswMode) {
		if (!pswMode) {
			mViewSwitcher.setInAnimation(inRightAnimation);
			mViewSwitcher.setOutAnimation(outLeftAnimation);
			mUtvChangePsw.setText("账号密码登录");
		} else {
			mViewSwitcher.setInAnimation(inLeftAnimation);
			mViewSwitcher.setOutAnimation(outRightAnimation);
			mUtvChangePsw.setText("手机号快速登录");
		}
		// The active flag pair changes with the mode, so the button has to be re-evaluated after
		// every switch.
		updateLoginButton();
	}

	/**
	 * Reads only the active mode's flags; selected mirrors clickable so the button's look follows
	 * whether it works. For example, a valid account with a 5-character password leaves it
	 * unclickable in password mode.
	 */
	private void updateLoginButton() {
		if (pswMode) {
			tvLogin.setClickable((emailPswValid && pswValid));
			tvLogin.setSelected((emailPswValid && pswValid));
		} else {
			tvLogin.setClickable((phoneValid && codePswLengthOk));
			tvLogin.setSelected((phoneValid && codePswLengthOk));
		}
	}

	/**
	 * The context is cast to Activity for startActivityForResult, so passing any other kind of
	 * Context throws ClassCastException.
	 */
	public static void start(Context mContext, boolean relogin) {
		Intent intent = new Intent(mContext, LoginActivity.class);
		intent.putExtra("relogin", relogin);
		((Activity) mContext).startActivityForResult(intent, 23);
	}

	@OnClick(
			{ R.id.tv_guanbi, R.id.line_login_psw_change, R.id.tv_code, R.id.tv_login, R.id.tv_findpsw_psw, R.id.tv_regist,R.id.tv_right
			,R.id.tv_protocol })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_guanbi:
		// The close text and the close button both go through closeActivity, so relogin is
		// honoured either way.
		case R.id.tv_right:
			closeActivity();
			break;
		case R.id.tv_findpsw_psw:
			goFindPassword();
			break;
		case R.id.tv_regist:
			goRegister();
			break;
		case R.id.tv_protocol:
			goProtocol();
			break;
		case R.id.line_login_psw_change:
			// Leaving code mode for the first time also records that the hint has been seen. The
			// view is switched before pswMode flips, so the switch uses the animations prepared
			// for the current mode and setLoginMode then prepares those for the way back.
			if (!pswMode) {
				boolean isloginpsw = BaseApplication.getInstance().getSettingPreferences()
						.getBoolean("isLoginPsw", true);
				if (isloginpsw) {
					BaseApplication.getInstance().getSettingPreferences().edit().putBoolean("isLoginPsw", false)
							.commit();
				}
				mTvChangePswHit.setVisibility(View.GONE);
				mViewSwitcher.showNext();
			} else {
				mViewSwitcher.showPrevious();
			}
			pswMode = !pswMode;
			setLoginMode(pswMode);
			break;
		case R.id.tv_code:
			requestCode();
			break;
		case R.id.tv_login:
			// updateLoginButton makes the button clickable only when both fields of the active
			// mode are valid.
			if (!pswMode) {
				loginWithCode();
			} else {
				loginWithPassword();
			}
			break;
		default:
			break;
		}
	}

	public void goRegister() {
		RegisterNewActivity.start(this, 11);
	}

	public void goFindPassword() {
		String phone = pswMode ? etEmailPsw.getText().toString() : etEmail.getText().toString();
		// Only an email address prefills the find-password screen; a phone number or empty field
		// passes an empty string. The field read is the active mode's account field.
		if (!StringUtils.isEmpty(phone) && StringUtils.isEmail(phone)) {
			FindPswActivity.start(activity, phone);
		} else {
			FindPswActivity.start(activity, "");
		}
	}
	public void goProtocol() {
			ProtocolActivity.start(activity,2);
	}

	/**
	 * Always reads the code-mode account field and accepts only a phone number; an email address
	 * gets the invalid-number toast.
	 */
	public void requestCode() {
		String phone = etEmail.getText().toString();
		if (StringUtils.isPhoneNumber(phone)) {
			sendCodeRequest(phone);
		} else {
			ToastHelper.show(activity, "请输入正确的手机号码");
		}
	}

	public void sendCodeRequest(final String phone) {
		// A running countdown is cancelled and onFinish is called so the button and
		// remainingMillis are reset before the new countdown starts.
		if (codeTimerRunning) {
			codeTimer.cancel();
			codeTimer.onFinish();
			codeTimerRunning = false;
		}
		// The countdown starts and the button is disabled before the network call, so repeated
		// taps cannot send overlapping requests.
		codeTimer = new CodeCountDownTimer(codeTimeoutMillis, 1000, tvCode);
		codeTimer.start();
		codeTimerRunning = true;
		setCodeButtonState(tvCode, false);
		if (codeRequest != null) {
			codeRequest.cancel();
		}
		// First step of the code request: the body returned by syncTime is passed to
		// generateSmsCode together with the phone number.
		codeRequest = AsyncUtil.goAsync(new Callable<Result<String>>() {
			public Result<String> call() throws Exception {
				return UserHttp.syncTime(phone);
			}
		}, new CustomCallback() {

			@Override
			public Context getContext() {
				return activity;
			}

			@Override
			protected void handleOk(Object result) {
				onOkResult((Result<String>) result);
			}

			@Override
			protected void handleError(Object t) {
				onErrorResult((Result<String>) t);
			}

			protected void onErrorResult(Result<String> result) {
				dpd();
				String msg = "";
				// Statuses 2013 and 2008 get fixed messages, -1 shows the error message the result
				// carries, and any other status shows its number in the text.
				switch (result.headers.status) {
				// 验证码已经发送，请不要在120s内频繁提交
				case 2013:
					msg = "验证码已发送，请不要在120s内频繁提交";
					break;
				case 2008:
					msg = "验证码发送失败";
					break;
				case -1:
					msg = result.errorMsg;
					break;
				default:
					msg = "未知错误，错误代码为（" + result.headers.status + "）";
					break;
				}

				if (!StringUtils.isEmpty(msg)) {
					showToastDialog(msg);
				}
				// Stopping the countdown and calling onFinish re-enables the code button so the
				// user can retry right away.
				codeTimer.cancel();
				codeTimerRunning = false;
				codeTimer.onFinish();
			}

			protected void onOkResult(Result<String> result) {
				dpd();
				String synctime = result.body;
				generateSmsCode(synctime, phone);

			}
		});
	}

	private AsyncHandler smsRequest;

	/**
	 * Second step of the code request: any earlier SMS request is cancelled before the new one
	 * starts.
	 */
	public void generateSmsCode(final String synctime, final String phone) {
		if (smsRequest != null) {
			smsRequest.cancel();
		}
		spd();
		smsRequest = AsyncUtil.goAsync(new Callable<Result<Common>>() {
			public Result<Common> call() throws Exception {
				return UserHttp.gen_sms_code(phone, synctime);
			}
		}, new CustomCallback() {

			@Override
			public Context getContext() {
				return activity;
			}

			@Override
			protected void handleOk(Object result) {
				onOkResult((Result<Common>) result);
			}

			@Override
			protected void handleError(Object t) {
				onErrorResult((Result<Common>) t);
			}

			protected void onErrorResult(Result<Common> result) {
				dpd();
				String msg = "";
				// Same status-to-message mapping and countdown reset as the sync-time step.
				switch (result.headers.status) {
				// 验证码已经发送，请不要在120s内频繁提交
				case 2013:
					msg = "验证码已发送，请不要在120s内频繁提交";
					break;
				case 2008:
					msg = "验证码发送失败";
					break;
				case -1:
					msg = result.errorMsg;
					break;
				default:
					msg = "未知错误，错误代码为（" + result.headers.status + "）";
					break;
				}

				if (!StringUtils.isEmpty(msg)) {
					showToastDialog(msg);
				}
				codeTimer.cancel();
				codeTimerRunning = false;
				codeTimer.onFinish();
			}

			// The body is not used; on success the countdown keeps running, so the button stays
			// disabled until it finishes.
			protected void onOkResult(Result<Common> result) {
				dpd();
				Common common = result.body;
				showToastDialog("验证码发送成功");
			}
		});
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	/**
	 * Stops the countdown and both code-request steps before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		if (codeTimer != null) {
			codeTimer.cancel();
			codeTimerRunning = false;
		}
		if (codeRequest != null) {
			codeRequest.cancel();
		}
		if (smsRequest != null) {
			smsRequest.cancel();
		}
		super.onDestroy();
	}

	@OnClick(R.id.line_left)
	@Override
	public void back() {
		onBackPressed();
	}

	public void closeActivity() {
		// 如果是从主界面 需要重新登录转过来的， 则登录成功或者点击关闭的时候进入 主界面
		if (relogin) {
			MainActivity.start(activity, 1, true);
		}
		finish();
	}

	/**
	 * With no network a toast is shown and nothing is sent.
	 */
	public void loginWithCode() {
		if (!NetworkUtil.isNetworkConnected(activity)) {
			showToastDialog("网络不给力，请检查网络");
			return;
		}
		if (loginHandler != null) {
			loginHandler.cancel();
		}
		spd();
		// The phone and code are read when the Callable runs, not when the button was tapped.
		loginHandler = AsyncUtil.goAsync(new Callable<Result<User>>() {
			public Result<User> call() throws Exception {
				return LoginHttp.loginCode(etEmail.getText().toString(), etPsw.getText().toString());
			}
		}, new CustomCallback() {

			@Override
			public Context getContext() {
				return currentActivity();
			}

			public Activity currentActivity() {
				return activity;
			}

			public void handleResult(Result<User> response) {
				super.handle(response);
			};

			// handle passes the result through handleResult to the base CustomCallback.handle, so
			// the base class still chooses between handleOk and handleError.
			public void handle(Object t) {
				handleResult((Result<User>) t);
			}

			@Override
			protected void handleOk(Object result) {
				onSuccessResult((Result<User>) result);
			}

			@Override
			protected void handleError(Object t) {
				onErrorResult((Result<User>) t);
			}

			protected void onErrorResult(Result<User> result) {
				dpd();
				String msg = "";
				// Status 2010, every unlisted status, and a -1 whose message does not begin with
				// the network text all show the wrong-code message.
				switch (result.headers.status) {
				case 2010:
					msg = "验证码错误";
					break;
				case -1:
					if (!StringUtils.isEmpty(result.errorMsg) && result.errorMsg.startsWith("网络不给力")) {
						msg = "网络不给力，请检查网络";
					} else {
						msg = "验证码错误";
					}
					break;
				default:
					msg = "验证码错误";
					break;
				}
				showToastDialog(msg);
			};

			protected void onSuccessResult(Result<User> result) {
				dpd();

				// A null stored list is replaced with an empty one. A new account is inserted at
				// the front, and one already in the list keeps its position.
				List<String> emails = AppStore.getEmails();
				if (emails == null) {
					emails = new ArrayList<String>();
				}
				String email = etEmail.getText().toString();
				if (!emails.contains(email)) {
					emails.add(0, email);
				}
				AppStore.saveEmails(emails);

				// 保存用户信息到缓存
				User user = result.body;
				AppStore.saveUser(user);
				AppStore.currentUser = user;
				AppLogger.logInfo(user.toString());

				 // Login is finished only after the user-name check decides whether the user is
				 // formal.
				 checkUserNameAndLogin(etEmail.getText().toString(),user);
			};
		});
	}

	/**
	 * 密码登录
	 */
	private void loginWithPassword() {
		if (!NetworkUtil.isNetworkConnected(activity)) {
			showToastDialog("网络不给力，请检查网络");
			return;
		}
		if (loginHandler != null) {
			loginHandler.cancel();
		}
		spd();
		loginHandler = AsyncUtil.goAsync(new Callable<Result<User>>() {
			public Result<User> call() throws Exception {
				return LoginHttp.login(etEmailPsw.getText().toString(), etPswPsw.getText().toString());
			}
		}, new CustomCallback() {

			@Override
			public Context getContext() {
				return currentActivity();
			}

			public Activity currentActivity() {
				return activity;
			}

			public void handleResult(Result<User> response) {
				super.handle(response);
			};

			public void handle(Object t) {
				handleResult((Result<User>) t);
			}

			@Override
			protected void handleOk(Object result) {
				onSuccessResult((Result<User>) result);
			}

			@Override
			protected void handleError(Object t) {
				onErrorResult((Result<User>) t);
			}

			protected void onErrorResult(Result<User> result) {
				dpd();
				String msg = "";
				// 2000 shows the parameter error, 2001 and 2002 show the wrong-credentials
				// message, and everything else, apart from a -1 network error, shows the
				// wrong-password message.
				switch (result.headers.status) {
				case 2000:
					msg = "参数错误";
					break;
				case 2001:
				case 2002:
					msg = "用户名或密码错误";
					break;
				case -1:
					if (!StringUtils.isEmpty(result.errorMsg) && result.errorMsg.startsWith("网络不给力")) {
						msg = "网络不给力，请检查网络";
					} else {
						msg = "密码错误";
					}
					break;
				default:
					msg = "密码错误";
					break;
				}
				showToastDialog(msg);
			};

			protected void onSuccessResult(Result<User> result) {
				dpd();
				List<String> emails = AppStore.getEmails();
				if (emails == null) {
					emails = new ArrayList<String>();
				}
				String email = etEmailPsw.getText().toString();
				if (!emails.contains(email)) {
					emails.add(0, email);
				}
				AppStore.saveEmails(emails);

				// 保存用户信息到缓存
				User user = result.body;
				AppStore.saveUser(user);
				AppStore.currentUser = user;

				// Password users are marked formal without a user-name check, so they always go to
				// the main screen.
				user.setFormal(true);
				onLoginSuccess(user);
			};
		});
	}


	

	/**
	 * The callback runs dpd in handleResult before dispatching, so it runs whatever the outcome.
	 * Only the ok path is handled here; when the check fails, onLoginSuccess is not reached.
	 */
	public void checkUserNameAndLogin(final String userName,final User user){
		PostCheckUserNameTask task=new PostCheckUserNameTask(userName);
		spd();
		task.go(new CustomCallback(activity) {

			@Override
			public void handle(Object t) {
				handleResult((Result<CheckUserNameBean>) t);
			}

			public void handleResult(Result<CheckUserNameBean> response) {
				dpd();
				super.handle(response);
			};

			@Override
			protected void handleOk(Object result) {
				onOkResult((Result<CheckUserNameBean>) result);
			}

			protected void onOkResult(Result<CheckUserNameBean> result) {
				CheckUserNameBean bean = result.getBody();
				// Any return code other than "SUCCESS" marks the user as needing a password and
				// not formal, which sends them to the name-editing screen.
				if(!"SUCCESS".equals(bean.getReturnCode())){
					user.setNeedSetPsw(true);
					user.setFormal(false);
				}else{
					user.setFormal(true);
				}
                onLoginSuccess(user);
			}

		});
	}


	/**
	 * Only the formal path commits the "isLogin" preference; neither path finishes this activity.
	 */
	private void onLoginSuccess(User user) {
		// 非正式用户先去完善个人信息，否则进入主界面
		if(!user.isFormal()){
			PersonalNameEditActivity.start(activity,user,38);
		}else{
			BaseApplication.getInstance().getSettingPreferences().edit().putBoolean("isLogin", true).commit();
			MainActivity.start(activity, 1, true);
		}
	};

	/**
	 * Finishes only when the result code is 11 and the returned data has "isregist" set to true;
	 * any other result leaves the screen open.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 11) {
			if (data != null) {
				boolean isregist = data.getBooleanExtra("isregist", false);
				if (isregist) {
					finish();
				}
			}
		}
	};

	/**
	 * Inner class, so it can read and reset the activity's codeTimerRunning and remainingMillis.
	 * onFinish is also called directly by the error paths and by sendCodeRequest to reset the
	 * button.
	 */
	class CodeCountDownTimer extends CountdownTimer {
		private TextView countdownView;

		public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView countdownView) {
			super(millisInFuture, countDownInterval);
			this.countdownView = countdownView;
		}

		@Override
		public void onFinish() {
			if (countdownView != null) {
				setCodeButtonState(countdownView, true);
				countdownView.setText("重新发送");
			}
			codeTimerRunning = false;
			remainingMillis = codeTimeoutMillis;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			remainingMillis = millisUntilFinished;
			// If the flag has already been cleared while ticks are still arriving, the tick shows
			// the plain resend label and enables the button instead of counting.
			if (!codeTimerRunning) {
				if (countdownView != null) {
					countdownView.setText("重新发送");
					setCodeButtonState(countdownView, true);
				}
			} else {
				if (countdownView != null) {
					// Seconds are rounded, not truncated; for example, 119500 ms shows 120 and
					// 118400 ms shows 118.
					countdownView.setText("重新发送(" + Math.round(millisUntilFinished / 1000.0) + ")");

					setCodeButtonState(countdownView, false);
				}
			}
		}
	}

	/**
	 * Clickability and text colour change together: the first colour when the button is enabled,
	 * the second when it is disabled.
	 */
	private void setCodeButtonState(TextView tvCode, boolean enabled) {
		tvCode.setClickable(enabled);
		tvCode.setTextColor(enabled ? getResources().getColor(R.color.color_f8c301)
				: getResources().getColor(R.color.color_b2b2b2));
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first; after it, MainActivity is started when relogin is
		// set.
		super.onBackPressed();
		if (relogin) {
			MainActivity.start(activity, 1, true);
		}
	}
	

}
