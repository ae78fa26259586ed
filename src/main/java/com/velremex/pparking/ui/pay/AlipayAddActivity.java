/*
 * Registers one payout account for the current user after the account's phone number passes SMS
 * verification. onCreate reads the launch extras and loads the user's account, whose phone every
 * later request uses. The user fills one of two mutually exclusive fields, then confirm runs
 * requestCode: syncTime returns a string that requestSmsCode passes to gen_sms_code, and success
 * switches state to the code-entry step. A four-character code goes to verifyCode, then a confirm
 * dialog, then addIncomeAccount, whose success path depends on fromType. The counting flag and the
 * CountDown instance are shared by the click handler, the request callbacks and the timer, and
 * they gate resending.
 */
package com.velremex.pparking.ui.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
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
import com.velremex.pparking.bean.Account;
import com.velremex.pparking.bean.AccountPay;
import com.velremex.pparking.bean.AccountType;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.RentTime;
import com.velremex.pparking.bean.Stall;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.view.CountdownTimer;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.util.StringUtils;

import java.util.concurrent.Callable;

/**
 * 添加收款账号
 */
public class AlipayAddActivity extends BaseActivity {

	@BindView(R.id.rela_title)
	RelativeLayout relaTitle;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.iv_right)
	ImageView ivRight;
	@BindView(R.id.lineAccount)
	LinearLayout lineAccount;

	@BindView(R.id.line_code)
	LinearLayout lineCode;

	@BindView(R.id.tv_alipay_title)
	TextView tvAlipayTitle;
	@BindView(R.id.et_alipay)
	EditText etAlipay;
	@BindView(R.id.tv_weipay_title)
	TextView tvWeipayTitle;
	@BindView(R.id.et_weipay)
	EditText etWeipay;
	@BindView(R.id.tv_confirm)
	TextView tvConfirm;

	@BindView(R.id.tv_phone)
	TextView tvPhone;
	@BindView(R.id.tv_getcode)
	TextView tvGetcode;
	@BindView(R.id.et_code)
	EditText etCode;
	@BindView(R.id.tv_error)
	TextView tvError;
	@BindView(R.id.tv_next_to_pwd)
	TextView tvNextToPwd;

	@BindView(R.id.view0)
	View codeDivider;
	@BindView(R.id.tv_left)
	TextView tvLeft;
	@BindView(R.id.iv_left)
	ImageView ivLeft;
	@BindView(R.id.iv_dian)
	ImageView ivDian;
	@BindView(R.id.line_left)
	LinearLayout lineLeft;
	@BindView(R.id.line_right)
	LinearLayout lineRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alipay_add);
		ButterKnife.bind(this);

		// When the launcher gives no "from" extra, fromType is -1, which matches no case in the
		// success handler of addIncomeAccount, so the activity then stays open after an account is
		// added.
		fromType = getIntent().getIntExtra("from", -1);
		stall = (Stall) getIntent().getSerializableExtra("stall");
		rentTime = (RentTime) getIntent().getSerializableExtra("rentTime");
		stateList.add(fromType);
		stateList.add(stall);
		stateList.add(rentTime);

		if (savedInstanceState != null) {
			getInstanceState(savedInstanceState);
		}

		setupViews();
		// Loading starts at once so the phone is usually known before confirm is tapped;
		// requestCode calls this again if account is still null.
		loadAccount();
	}

	private void setupViews() {
		tvTitle.setText("添加收款账号");

		lineRight.setVisibility(View.GONE);

		// Confirm starts disabled; only the two field watchers below enable it.
		setClicked(tvConfirm, false);

		// Both fields reject spaces and Chinese characters and hold at most 24 characters.
		etAlipay.setFilters(new InputFilter[]{StringUtils.noSpaceOrChineseFilter(),
				StringUtils.lengthFilter(24)});

		etAlipay.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Text in this field disables the other field, so at most one field holds text;
				// the tv_next_to_pwd branch relies on this to pick the account type.
				if (s.length() > 0) {
					tvWeipayTitle.setTextColor(getResources().getColor(R.color.black_999));
					etWeipay.setEnabled(false);
					alipayFilled = true;
				} else {
					tvWeipayTitle.setTextColor(getResources().getColor(R.color.black_title));
					etWeipay.setEnabled(true);
					alipayFilled = false;
				}

				// Text counts as valid only if it is 11 digits that pass isPhoneNumber, or if it
				// passes isEmail.
				boolean correct = false;
				if (s.toString().trim().length() > 0) {
					if (s.length() == 11 && StringUtils.isDigitsOnly(s.toString()) && StringUtils.isPhoneNumber(s.toString())) {
						correct = true;
					} else if (s.length() > 0 && StringUtils.isEmail(s.toString())) {
						correct = true;
					}
				}
				// The error stays hidden up to 5 characters. For example, "abcde" shows nothing,
				// while "abcdef", which is no email, shows the format error.
				if (s.length() <= 5) {
					tvError.setText("");
				} else {
					if (correct) {
						tvError.setText("");
					} else {
						tvError.setText("支付宝格式不正确，请重新输入");
					}
				}

				// For this field, confirm needs both non-empty and valid text; the weipayFilled
				// branch keeps confirm enabled while the other field still has text.
				if (alipayFilled && correct) {
					setClicked(tvConfirm, true);
				} else if (weipayFilled) {
					setClicked(tvConfirm, true);
				} else {
					setClicked(tvConfirm, false);
				}
			}
		});

		etWeipay.setFilters(new InputFilter[]{StringUtils.noSpaceOrChineseFilter(),
				StringUtils.lengthFilter(24)});

		etWeipay.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					tvAlipayTitle.setTextColor(getResources().getColor(R.color.black_999));
					etAlipay.setEnabled(false);
					weipayFilled = true;
				} else {
					tvAlipayTitle.setTextColor(getResources().getColor(R.color.black_title));
					etAlipay.setEnabled(true);
					weipayFilled = false;
				}

				// Only fill state is checked here: any non-empty text in etWeipay enables confirm,
				// with no format check.
				if (alipayFilled) {
					setClicked(tvConfirm, true);
				} else if (weipayFilled) {
					setClicked(tvConfirm, true);
				} else {
					setClicked(tvConfirm, false);
				}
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
				// The next step is enabled only for exactly four characters.
				setClicked(tvNextToPwd, !StringUtils.isEmpty(s) && s.length() == 4);
			}
		});

		setState(0);
	}

	/**
	 * These flags record whether each field is non-empty; each watcher reads the other's flag to
	 * decide the confirm state.
	 */
	boolean alipayFilled;
	boolean weipayFilled;

	/**
	 * Fetches the account by the current user's id, passed twice, plus the access token. On
	 * success the account field is set, and every later request reads the phone from it.
	 */
	private void loadAccount() {
		AsyncUtil.goAsync(new Callable<Result<Account>>() {
			@Override
			public Result<Account> call() throws Exception {
				return request();
			}

			public Result<Account> request() throws Exception {
				return UserHttp.getAccount("" + AppStore.currentUser.getUserid(),
						"" + AppStore.currentUser.getUserid(),
						AppStore.currentUser.getAccesstoken());
			}
		}, new CustomCallback<Result<Account>>() {
			@Override
			public Context getContext() {
				return activity;
			}

			@Override
			protected void handleError(Result<Account> result) {
				dpd();
				String errorMessage = null;
				// Status -1 shows the client-side errorMsg; any unlisted status shows its number
				// in a generic message.
				switch (result.headers.status) {
					case 2000:
						errorMessage = "参数不能为空";
						break;
					case 2001:
						errorMessage = "用户不存在";
						break;
					case 2002:
						errorMessage = "没有操作当前用户资料的权限";
						break;
					case -1:
						errorMessage = result.errorMsg;
						break;
					default:
						errorMessage = "系统错误，错误代码（" + result.headers.status + "）";
						break;
				}

				if (!StringUtils.isEmpty(errorMessage)) {
					showToastDialog(errorMessage);
				}
			}

			@Override
			protected void handleOk(Result<Account> result) {
				dpd();
				account = result.body;
				String phone = account.getPhone();
				// Masks the phone by keeping the first three characters and everything from index
				// 9 on. For example, "12345678901" becomes "123******01". A phone shorter than
				// nine characters makes substring throw.
				String secrectPhone = phone.substring(0, 3) + "******" + phone.substring(9);
				tvPhone.setText("验证码已发送到手机" + secrectPhone);
			}
		});
	}

	/**
	 * 0 is the account-entry step; any other value shows the code-entry step, though onBackPressed
	 * only checks for 1.
	 */
	private int state;

	public void setState(int state) {
		this.state = state;
		switch (state) {
			case 0:
				tvTitle.setText("添加收款账号");
				lineAccount.setVisibility(View.VISIBLE);
				lineCode.setVisibility(View.GONE);
				// Clearing the code on return also disables the next button through the etCode
				// watcher.
				etCode.setText("");
				break;
			default:
				tvTitle.setText("输入短信验证码");
				lineAccount.setVisibility(View.GONE);
				lineCode.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// In the code step, back returns to account entry instead of closing the activity.
		if (state == 1) {
			setState(0);
		} else {
			super.onBackPressed();
		}
	}

	private int fromType;

	private Stall stall;
	private RentTime rentTime;

	@OnClick({R.id.tv_getcode, R.id.tv_confirm, R.id.tv_next_to_pwd})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_confirm:
				// While a countdown from an earlier send is running, confirm only reopens the code
				// step and sends no new request.
				if (!counting) {
					requestCode();
				} else {
					setState(1);
				}
				break;
			case R.id.tv_getcode:
				requestCode();
				break;
			case R.id.tv_next_to_pwd:
				String account;
				AccountType accountType;

				// Because the fields are mutually exclusive, non-empty etAlipay text means ALIPAY;
				// otherwise the etWeipay text is sent as WECHAT.
				if (!StringUtils.isEmpty(etAlipay.getText().toString())) {
					account = etAlipay.getText().toString();
					accountType = AccountType.ALIPAY;
				} else {
					account = etWeipay.getText().toString();
					accountType = AccountType.WECHAT;
				}
				verifyCode(account, accountType);
				break;
		}
	}

	private Account account;
	/**
	 * Each handler is kept so that a new request of the same kind cancels the one still in flight.
	 */
	private AsyncHandler syncHandler;
	private AsyncHandler smsHandler;
	private AsyncHandler verifyHandler;
	private CountDown countDown;
	/**
	 * True from the moment a countdown starts until onFinish or a request error clears it.
	 */
	private boolean counting;

	/**
	 * Without a loaded account this only shows progress and reloads the account, so the user must
	 * tap again. Otherwise it restarts the countdown, then asks syncTime for a value that
	 * requestSmsCode forwards.
	 */
	public void requestCode() {
		if (account == null) {
			spd();
			loadAccount();
			return;
		}
		if (counting) {
			// A running timer is cancelled and onFinish is called by hand to reset the button and
			// remainingMillis before the new timer starts.
			countDown.cancel();
			countDown.onFinish();
			counting = false;
		}
		countDown = new CountDown(totalMillis, 1000, tvGetcode);
		countDown.start();
		counting = true;
		// The resend button stays disabled while the countdown runs; onFinish enables it again.
		setTextViewClickable(tvGetcode, false);

		if (syncHandler != null) {
			syncHandler.cancel();
		}
		syncHandler = AsyncUtil.goAsync(new Callable<Result<String>>() {
			@Override
			public Result<String> call() throws Exception {
				return request();
			}

			public Result<String> request() throws Exception {
				return UserHttp.syncTime(account.getPhone());
			}
		}, new CustomCallback<Result<String>>() {
			@Override
			public Context getContext() {
				return activity;
			}

			@Override
			protected void handleError(Result<String> result) {
				dpd();
				String errorMessage = null;
				switch (result.headers.status) {
					case 2008:
						errorMessage = "验证码发送失败";
						break;
					case 2013:
						errorMessage = "验证码已发送，2分钟内才能再次获取";
						// 2013 means a code was already sent, so the code step is shown for it
						// anyway.
						setState(1);
						break;
					case -1:
						errorMessage = result.errorMsg;
						break;
					default:
						errorMessage = "未知错误，错误代码为（" + result.headers.status + "）";
						break;
				}

				if (!StringUtils.isEmpty(errorMessage)) {
					showToastDialog(errorMessage);
				}
				// On any error the countdown is stopped and onFinish re-enables the resend button
				// at once.
				countDown.cancel();
				counting = false;
				countDown.onFinish();
			}

			@Override
			protected void handleOk(Result<String> result) {
				dpd();
				String code = result.body;
				requestSmsCode(code);
			}
		});
	}

	/**
	 * 2 × 60 × 1000 = 120000 ms, the same two minutes as the resend-limit message; remainingMillis
	 * follows each tick and goes back to this value in onFinish.
	 */
	private long totalMillis = 2 * 60 * 1000;
	public long remainingMillis = 2 * 60 * 1000;

	/**
	 * Receives the body of the syncTime response. On success it shows a toast and moves to the
	 * code step; errors handled the same way as in requestCode reset the countdown.
	 */
	public void requestSmsCode(final String code) {

		if (smsHandler != null) {
			smsHandler.cancel();
		}
		spd();
		smsHandler = AsyncUtil.goAsync(new Callable<Result<Common>>() {
			@Override
			public Result<Common> call() throws Exception {
				return request();
			}

			public Result<Common> request() throws Exception {
				return UserHttp.gen_sms_code(
						account.getPhone(),
						code
				);
			}
		}, new CustomCallback<Result<Common>>() {
			@Override
			public Context getContext() {
				return activity;
			}

			@Override
			protected void handleError(Result<Common> result) {
				dpd();
				String errorMessage = null;
				switch (result.headers.status) {
					case 2008:
						errorMessage = "验证码发送失败";
						break;
					case 2013:
						errorMessage = "验证码已发送，2分钟内才能再次获取";
						setState(1);
						break;
					case -1:
						errorMessage = result.errorMsg;
						break;
					default:
						errorMessage = "未知错误，错误代码为（" + result.headers.status + "）";
						break;
				}

				if (!StringUtils.isEmpty(errorMessage)) {
					showToastDialog(errorMessage);
				}
				countDown.cancel();
				counting = false;
				countDown.onFinish();
			}

			@Override
			protected void handleOk(Result<Common> result) {
				dpd();
				Common response = result.body;
				showToastDialog("验证码发送成功");
				setState(1);
			}
		});
	}

	/**
	 * The account parameter shadows the field, so the phone is read through
	 * AlipayAddActivity.this.account. The code is read from etCode when the call is made.
	 */
	public void verifyCode(final String account, final AccountType accountType) {

		spd();

		if (verifyHandler != null) {
			verifyHandler.cancel();
		}
		final String code = etCode.getText().toString();
		verifyHandler = AsyncUtil.goAsync(new Callable<Result<Common>>() {
			@Override
			public Result<Common> call() throws Exception {
				return request();
			}

			public Result<Common> request() throws Exception {
				return UserHttp.verify_sms_code(
						AlipayAddActivity.this.account.getPhone(),
						code
				);
			}
		}, new CustomCallback<Result<Common>>() {
			@Override
			public Context getContext() {
				return activity;
			}

			@Override
			protected void handleError(Result<Common> result) {
				dpd();
				String errorMessage = null;
				switch (result.headers.status) {
					case 2010:
					case 2009:
						errorMessage = "验证码错误";
						break;
					case 2012:
						errorMessage = "验证码已过期，请重新获取";
						break;
					case -1:
						errorMessage = result.errorMsg;
						break;
					default:
						errorMessage = "未知错误，错误代码为（" + result.headers.status + "）";
						break;
				}

				if (!StringUtils.isEmpty(errorMessage)) {
					showToastDialog(errorMessage);
				}
			}

			@Override
			protected void handleOk(Result<Common> result) {
				dpd();
				String errorMessage = "";
				Common response = result.body;
				// A reply that reaches handleOk still needs isSuccess on its body; otherwise a
				// verification-failed toast is shown.
				if (response.isSuccess()) {
					showConfirmDialog(account, accountType);
				} else {
					errorMessage = "手机验证码验证失败";
				}

				if (!StringUtils.isEmpty(errorMessage)) {
					showToastDialog(errorMessage);
				}
			}
		});
		// Unlike the other handlers, this one is also added to asyncHandlers.
		asyncHandlers.add(verifyHandler);
	}

	/**
	 * Shows the chosen account highlighted and warns that it cannot be changed; only the positive
	 * button calls addIncomeAccount.
	 */
	private void showConfirmDialog(final String account, final AccountType accountType) {
		final HintDialog dialog = new HintDialog(activity);
		dialog.showDialog("提示",
				Html.fromHtml("是否确定<font color='#ff9f00'>" + account + "</font>为收款账号，" +
						"确定后将不可修改"), false,
				"确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						addIncomeAccount(account, accountType);
						dialog.dismiss();
					}
				}, "取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				}
		);
	}

	private void addIncomeAccount(final String account, final AccountType type) {
		spd();
		// The type goes out as String.valueOf of the enum, which is the constant name such as
		// "ALIPAY".
		AsyncUtil.goAsync(new Callable<Result<Common>>() {
			@Override
			public Result<Common> call() throws Exception {
				return request();
			}

			public Result<Common> request() throws Exception {
				return UserHttp.addIncomeAccount(
						String.valueOf(type),
						account
				);
			}
		}, new CustomCallback<Result<Common>>() {
			@Override
			public Context getContext() {
				return activity;
			}

			@Override
			protected void handleError(Result<Common> result) {
				dpd();

				String errorMessage = null;
				if (result.headers.status != -1) {
					errorMessage = "系统错误，错误代码（" + result.headers.status + "）";
				} else {
					errorMessage = result.errorMsg;
				}

				if (!StringUtils.isEmpty(errorMessage)) {
					showToastDialog(errorMessage);
				}
			}

			@Override
			protected void handleOk(Result<Common> result) {
				dpd();

				Common response = result.body;
				if (response.isSuccess()) {
					showSuccessDialog("添加成功", new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							// Case 0 returns the original extras with result code 20. Case 1 sets
							// 20, finishes and opens AlipayAccountActivity. Case 2 saves the
							// account locally through AppStore before finishing. Any other
							// fromType does nothing.
							switch (fromType) {
								case 0:
									Intent data = new Intent();
									data.putExtra("from", fromType);
									data.putExtra("stall", stall);
									data.putExtra("rentTime", rentTime);
									setResult(20, data);
									finish();
									break;
								case 1:
									setResult(20);
									finish();
									AlipayAccountActivity.launch(activity);
									break;
								case 2:
									AccountPay accountPay = new AccountPay();
									accountPay.setAccount(account);
									accountPay.setAccountType(type);
									AppStore.saveAccountPay(accountPay);
									setResult(20);
									finish();
									break;
							}
						}
					});
				} else {
					showToastDialog("添加失败");
				}

			}
		});
	}

	@Override
	@OnClick(R.id.rela_cancel)
	public void back() {
		onBackPressed();
	}

	/**
	 * The timer is cancelled so that ticks stop changing views after destroy.
	 */
	@Override
	protected void onDestroy() {
		if (countDown != null) {
			countDown.cancel();
		}
		super.onDestroy();
	}

	/**
	 * A requestCode of -1 starts the activity without asking for a result, so the result code 20
	 * set later reaches no caller.
	 */
	public static void start(BaseActivity activity, int from, Stall stall, RentTime rentTime, int requestCode) {
		Intent intent = new Intent(activity, AlipayAddActivity.class);
		intent.putExtra("from", from);
		intent.putExtra("stall", stall);
		intent.putExtra("rentTime", rentTime);
		if (requestCode == -1) {
			activity.startActivity(intent);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	private void setTextViewClickable(TextView view, boolean clicked) {
		view.setClickable(clicked);
		view.setTextColor(clicked ? getResources().getColor(R.color.red_accessory)
				: getResources().getColor(R.color.black_999));
	}

	/**
	 * Drives the resend button's countdown label, ticking at the interval given by requestCode
	 * (1000 ms), and clears the shared counting flag when it ends.
	 */
	class CountDown extends CountdownTimer {

		private TextView button;

		public CountDown(long millisInFuture, long countDownInterval, TextView button) {
			super(millisInFuture, countDownInterval);
			this.button = button;
		}

		@Override
		public void onFinish() {
			//倒计时结束
			if (button != null) {
				setTextViewClickable(button, true);
				button.setText("重新发送");
			}
			counting = false;
			remainingMillis = totalMillis;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			remainingMillis = millisUntilFinished;
			//正常读秒
			if (!counting) {
				if (button != null) {
					button.setText("重新发送");
					setTextViewClickable(button, true);
				}
			} else {
				if (button != null) {
					// Rounds to the nearest second, so 119600 ms shows 120 and 1400 ms shows 1.
					long remain = Math.round(millisUntilFinished / 1000.0);
					button.setText("重新发送(" + remain + ")");
					setTextViewClickable(button, false);
				}
			}
		}
	}
}
