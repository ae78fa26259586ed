/*
 * Drives a two-step password reset for a phone-registered account: step 1 collects a phone number
 * and an SMS code, step 2 collects the new password. Text watchers keep the flags phoneValid and
 * codeValid current, and the step buttons enable only when those flags allow. Asking for a code
 * runs in a chain: checkPhoneExists confirms the number, then startCountdown begins the resend
 * timer and requests a server value that sendSmsCode passes on when it asks for the SMS. A
 * successful verifyCode switches the screen to step 2, and submitNewPassword sends the phone, code
 * and password together. Each request keeps its own handler, cancels any earlier one still
 * pending, and is added to asyncHandlers.
 */
package com.velremex.pparking.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.view.CountdownTimer;
import com.velremex.pparking.util.StringUtils;

import java.util.concurrent.Callable;

public class FindPswActivity extends BaseActivity {

	@BindView(R.id.iv_left)
	ImageView ivLeft;
	@BindView(R.id.tv_left)
	TextView tvLeft;
	@BindView(R.id.line_left)
	LinearLayout lineLeft;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_right)
	ImageView ivRight;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.line_right)
	LinearLayout lineRight;
	@BindView(R.id.rela_title)
	RelativeLayout relaTitle;
	@BindView(R.id.et_phone)
	EditText etPhone;
	@BindView(R.id.tv_code_title)
	TextView tvCodeTitle;
	@BindView(R.id.et_code)
	EditText etCode;
	@BindView(R.id.tview0)
	View codeDivider;
	@BindView(R.id.tv_getcode)
	TextView tvGetcode;
	@BindView(R.id.tv_code_hint)
	TextView tvCodeHint;
	@BindView(R.id.tv_rest)
	TextView tvRest;
	@BindView(R.id.line_code)
	LinearLayout lineCode;
	@BindView(R.id.et_pwd)
	EditText etPwd;
	@BindView(R.id.tv_pwd_hint)
	TextView tvPwdHint;
	@BindView(R.id.tv_complete)
	TextView tvComplete;
	@BindView(R.id.line_pwd)
	LinearLayout linePwd;

	/**
	 * The current screen step, 1 for code entry or 2 for the new password; updateStepUi and
	 * onBackPressed both branch on it.
	 */
	private int step;

	private BroadcastReceiver smsReceiver;

	/**
	 * True while the resend countdown should show remaining seconds; ResendTimer.onTick reads it
	 * and onFinish clears it.
	 */
	private boolean counting;
	private ResendTimer resendTimer;
	// 默认120s
	private long totalMillis = 120 * 1000;
	public long remainMillis = 120 * 1000;

	private String email;

	/**
	 * Both flags must be true before the verify button tvRest is enabled; every place that changes
	 * either flag recomputes that button.
	 */
	private boolean phoneValid;
	private boolean codeValid;


	/**
	 * Set only after the server confirms that the number exists, and cleared on any edit of the
	 * phone field, so a changed number is always checked again before a code is sent.
	 */
	private boolean phoneRegistered;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpsw);
		ButterKnife.bind(this);

		email = getIntent().getStringExtra("email");

		setupViews();
	}

	private void setupViews() {
		step = 1;
		lineRight.setVisibility(View.GONE);
		updateStepUi();

		setClicked(tvRest, false);
		setClicked(tvComplete, false);

		etPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				phoneRegistered = false;
				// A number counts as valid only at exactly 11 characters and when it passes
				// isPhoneNumber.
				phoneValid = s.length() == 11 && StringUtils.isPhoneNumber(s.toString());

				// The format error appears only at full length, so a partial entry such as "1381"
				// clears the hint instead of flagging it.
				if (!phoneValid && s.length() == 11) {
					tvCodeHint.setText("手机号码格式有误，请重新输入");
				} else {
					tvCodeHint.setText("");
				}

				setClicked(tvRest, phoneValid && codeValid);

				styleClickable(tvGetcode, phoneValid);
			}
		});
		etCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Exactly four characters are needed; "123" or "12345" leaves the verify button
				// disabled.
				codeValid = !StringUtils.isEmpty(s) && s.length() == 4;

				setClicked(tvRest, phoneValid && codeValid);
			}
		});
		etPwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only the password rule in StringUtils.isPassword decides whether the finish
				// button is enabled.
				setClicked(tvComplete, StringUtils.isPassword(s.toString()));
			}
		});

		// Fills the code field from a broadcast whose action matches the R.string.num resource;
		// setting the text also runs the code watcher, so codeValid updates as if the user had
		// typed it.
		smsReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(BaseApplication.getInstance().getString(R.string.num))) {
					etCode.setText(intent.getStringExtra("num"));
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(BaseApplication.getInstance().getString(R.string.num));
		registerReceiver(smsReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}
		// Calling onFinish after cancel resets counting and remainMillis and restores the resend
		// label.
		if (null != resendTimer) {
			resendTimer.cancel();
			resendTimer.onFinish();
			resendTimer = null;
		}
		super.onDestroy();

	}

	/**
	 * Step 1 shows the code section and hides the password section, and step 2 does the reverse;
	 * any other value leaves the views unchanged.
	 */
	private void updateStepUi() {
		switch (step) {
			case 1:
				tvTitle.setText("忘记密码");
				ivLeft.setImageResource(R.drawable.back);
				lineCode.setVisibility(View.VISIBLE);
				linePwd.setVisibility(View.GONE);
				break;
			case 2:
				tvTitle.setText("重置密码");
				ivLeft.setImageResource(R.drawable.cha);
				lineCode.setVisibility(View.GONE);
				linePwd.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}


	@OnClick({R.id.line_left, R.id.tv_getcode, R.id.tv_rest, R.id.tv_complete})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_rest:
				verifyCode();
				break;
			case R.id.line_left:
				onBackPressed();
				break;
			case R.id.tv_getcode:
				// An unconfirmed number is checked first with autoSend set, so the countdown
				// starts only once the server confirms it; a confirmed number skips that request.
				if (!phoneRegistered) {
					checkPhoneExists(etPhone.getText().toString(), true);
				} else {
					startCountdown();
				}
				break;
			case R.id.tv_complete:
				submitNewPassword();
				break;
		}
	}


	private AsyncHandler checkPhoneHandler;

	/**
	 * autoSend controls whether a positive answer goes straight on to startCountdown.
	 */
	private void checkPhoneExists(final String phone, final boolean autoSend) {
		if (null != checkPhoneHandler) {
			checkPhoneHandler.cancel();
		}
		checkPhoneHandler = AsyncUtil.goAsync(new Callable<Result<Common>>() {
			@Override
			public Result<Common> call() throws Exception {
				return UserHttp.check_phone_exists(phone);
			}
		}, new CustomCallback<Result<Common>>() {

			@Override
			public Context getContext() {
				return activity;
			}

			@Override
			protected void handleError(Result<Common> result) {
				// Only status -1 shows a message; any other error status fails silently but still
				// clears phoneRegistered.
				if (result.headers.status == -1) {
					showToastDialog(result.errorMsg);
				}
				phoneRegistered = false;
			}

			@Override
			protected void handleOk(Result<Common> result) {
				if (result.body.isExists()) {
					phoneRegistered = true;

					// The server's answer overrides the local format check, which re-enables the
					// get-code button and recomputes the verify button.
					phoneValid = true;

					setClicked(tvRest, phoneValid && codeValid);

					styleClickable(tvGetcode, phoneValid);

					tvCodeHint.setText("");

					if (autoSend) {
						startCountdown();
					}
				} else {
					// An unregistered number disables both the get-code and verify buttons until
					// the phone field is edited again.
					tvCodeHint.setText("该手机号还没有被注册");
					phoneValid = false;
					setClicked(tvRest, phoneValid && codeValid);
					phoneRegistered = false;

					styleClickable(tvGetcode, phoneValid);
				}
			}
		});
		asyncHandlers.add(checkPhoneHandler);
	}

	private AsyncHandler updatePwdHandler;

	private void submitNewPassword() {
		if (null != updatePwdHandler) {
			updatePwdHandler.cancel();
		}
		// The progress dialog opened here is closed by dpd in both the error and success
		// callbacks.
		spd();
		updatePwdHandler = AsyncUtil.goAsync(new Callable<Result<Common>>() {
			@Override
			public Result<Common> call() throws Exception {
				// The three field values are read when the request runs, not when the button is
				// pressed.
				Result<Common> res = UserHttp.updatePwd(etPhone.getText().toString(),
						etCode.getText().toString(),
						etPwd.getText().toString());
				return res;
			}
		}, new CustomCallback<Result<Common>>() {

			@Override
			public Context getContext() {
				return activity;
			}

			@Override
			protected void handleError(Result<Common> result) {
				dpd();
				String errorMsg = "";
				// Any status other than -1 is shown with its numeric code, because no specific
				// text exists for it.
				if (result.headers.status != -1) {
					errorMsg = "未知错误，错误代码为（" + result.headers.status + "）";
				} else {
					errorMsg = result.errorMsg;
				}
				showToastDialog(errorMsg);
			}

			@Override
			protected void handleOk(Result<Common> result) {
				dpd();
				// A response whose body is not successful shows a message and keeps the screen open.
				if (result.body.isSuccess()) {
					// The activity closes only after the success dialog is dismissed.
					showSuccessDialog("密码重置成功", new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							finish();
						}
					});
				} else {
					showToastDialog("密码重置失败");
				}
			}
		});
		asyncHandlers.add(updatePwdHandler);
	}


	@Override
	public void onBackPressed() {
		// On step 2, back closes the whole screen instead of returning to step 1.
		if (step == 2) {
			finish();
		} else
			super.onBackPressed();
	}

	/**
	 * Starts this screen with the given email stored as the "email" extra, which onCreate reads.
	 */
	public static void start(BaseActivity activity, String email) {
		Intent intent = new Intent(activity, FindPswActivity.class);
		intent.putExtra("email", email);
		activity.startActivity(intent);
	}

	/**
	 * Enables or disables a text button and switches its colour to match, so the look always
	 * follows its clickable state.
	 */
	private void styleClickable(TextView btn, boolean clickable) {
		btn.setClickable(clickable);
		btn.setTextColor(clickable ? getResources().getColor(R.color.red_accessory)
				: getResources().getColor(R.color.black_999));
	}

	/**
	 * Counts down the resend delay on a text button, and writes the time left into remainMillis on
	 * every tick.
	 */
	class ResendTimer extends CountdownTimer {

		private TextView button;

		public ResendTimer(long millisInFuture, long countDownInterval, TextView button) {
			super(millisInFuture, countDownInterval);
			this.button = button;
		}

		@Override
		public void onFinish() {
			if (null != button) {
				styleClickable(button, true);
				button.setText("重新发送");
			}
			counting = false;
			// Resetting to totalMillis makes the next countdown begin from the full 120 s.
			remainMillis = totalMillis;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			remainMillis = millisUntilFinished;

			// When counting is false, the tick shows the plain resend label and re-enables the
			// button instead of the seconds.
			if (!counting) {
				if (null != button) {
					button.setText("重新发送");
					styleClickable(button, true);
				}
				return;
			}
			if (null != button) {
				// Remaining time is rounded to whole seconds: 119400 ms becomes 119.4 and shows as
				// 119.
				button.setText("重新发送(" + Math.round(millisUntilFinished / 1000.0) + ")");
				styleClickable(button, false);
			}
		}
	}

	/**
	 * Any running timer is replaced with a fresh 120 s countdown ticking every second, and the
	 * button stays disabled until the timer ends.
	 */
	public void startCountdown() {
		// 开始计时
		if (null != resendTimer) {
			resendTimer.cancel();
		}
		resendTimer = new ResendTimer(totalMillis, 1000, tvGetcode);
		resendTimer.start();
		counting = true;
		styleClickable(tvGetcode, false);
		if (syncTimeHandler != null) {
			syncTimeHandler.cancel();
		}
		// The countdown is already running before this request returns, so it keeps going even if
		// the request fails.
		syncTimeHandler = AsyncUtil.goAsync(new Callable<Result<String>>() {
			@Override
			public Result<String> call() throws Exception {
				Result<String> res;
				res = UserHttp.syncTime(etPhone.getText().toString());
				return res;
			}
		}, new CustomCallback<Result<String>>() {
			@Override
			public Context getContext() {
				return activity;
			}

			@Override
			protected void handleError(Result<String> result) {
				dpd();


				String errorMsg = "";
				// Status 2008 means the send failed and 2013 means a code was sent recently; any
				// other unknown status shows its number.
				switch (result.headers.status) {
					case -1:
						errorMsg = result.errorMsg;
						break;
					case 2008:
						errorMsg = "验证码发送失败";
						break;
					case 2013:
						errorMsg = "验证码已发送，2分钟内才能再次获取";
						break;
					default:
						errorMsg = "未知错误，错误代码为（" + result.headers.status + "）";
						break;
				}

				if (!StringUtils.isEmpty(errorMsg)) {
					showToastDialog(errorMsg);
				}
			}

			@Override
			protected void handleOk(Result<String> result) {
				dpd();
				// The response body is passed unchanged as the second argument of the SMS request.
				String code = result.body;
				sendSmsCode(code);
			}
		});
		asyncHandlers.add(syncTimeHandler);
	}

	private AsyncHandler syncTimeHandler;

	private AsyncHandler smsCodeHandler;

	/**
	 * Asks the server to send an SMS to the current phone number, using the value that
	 * startCountdown received.
	 */
	public void sendSmsCode(final String code) {
		if (null != smsCodeHandler) {
			smsCodeHandler.cancel();
		}
		spd();
		smsCodeHandler = AsyncUtil.goAsync(new Callable<Result<Common>>() {
			@Override
			public Result<Common> call() throws Exception {
				return UserHttp.gen_sms_code(etPhone.getText().toString(), code);
			}
		}, new CustomCallback<Result<Common>>() {

			@Override
			public Context getContext() {
				return activity;
			}

			@Override
			protected void handleError(Result<Common> result) {
				dpd();

				String errorMsg = "";
				switch (result.headers.status) {
					case -1:
						errorMsg = result.errorMsg;
						break;
					case 2008:
						errorMsg = "验证码发送失败";
						break;
					case 2013:
						errorMsg = "验证码已发送，2分钟内才能再次获取";
						break;
					default:
						errorMsg = "未知错误，错误代码为（" + result.headers.status + "）";
						break;
				}

				if (!StringUtils.isEmpty(errorMsg)) {
					showToastDialog(errorMsg);
				}
			}

			@Override
			protected void handleOk(Result<Common> result) {
				dpd();
				showToastDialog("验证码发送成功");
			}
		});
		asyncHandlers.add(smsCodeHandler);
	}

	private AsyncHandler verifyHandler;

	public void verifyCode() {
		if (null != verifyHandler) {
			verifyHandler.cancel();
		}
		verifyHandler = AsyncUtil.goAsync(new Callable<Result<Common>>() {
			@Override
			public Result<Common> call() throws Exception {
				return UserHttp.verify_sms_code(etPhone.getText().toString(), etCode.getText().toString());
			}
		}, new CustomCallback<Result<Common>>() {

			@Override
			public Context getContext() {
				return activity;
			}

			@Override
			protected void handleError(Result<Common> result) {
				String errorMsg = "";
				switch (result.headers.status) {
					case -1:
						errorMsg = result.errorMsg;
						break;
					case 2012:
						errorMsg = "验证码已过期，请重新获取";
						break;
					case 2009:
					case 2010:
						errorMsg = "验证码错误";
						break;
					default:
						errorMsg = "未知错误，错误代码为（" + result.headers.status + "）";
						break;
				}
				if (!StringUtils.isEmpty(errorMsg)) {
					showToastDialog(errorMsg);
				}
			}

			@Override
			protected void handleOk(Result<Common> result) {
				String errorMsg = "";
				// Only a successful body moves the screen to step 2; any other result keeps step 1
				// and shows a failure message.
				if (result.body.isSuccess()) {
					step = 2;
					updateStepUi();
				} else {
					errorMsg = "手机验证码验证失败";
				}
				if (!StringUtils.isEmpty(errorMsg)) {
					showToastDialog(errorMsg);
				}
			}
		});
		asyncHandlers.add(verifyHandler);
	}

	/**
	 * Routes the base class back action through onBackPressed, so the step 2 rule applies there
	 * too.
	 */
	@Override
	public void back() {
		onBackPressed();
	}

}
