/*
 * Shows the signed-in user's profile (name, email, phone), lets the user log out, and gates
 * editing behind a password check. On creation it binds views and loads the account on a
 * background request. The edit button opens a dialog, and its password is checked by a fresh login
 * with the account's email or phone. Only a successful check opens the edit screen, which passes
 * back result code 12 to trigger a reload. The shared `account` field must be filled by
 * `loadAccount` before verification can run.
 */
package com.velremex.pparking.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Account;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.Callback;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.LoginHttp;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.StringConsumer;
import com.velremex.pparking.ui.login.LoginActivity;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.util.DensityUtil;
import com.velremex.pparking.util.NetworkUtil;
import com.velremex.pparking.util.StringUtils;

import java.util.concurrent.Callable;

public class PersonalAcountActivity extends BaseActivity {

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
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_email)
	TextView tvEmail;
	@BindView(R.id.tv_phone)
	TextView tvPhone;
	@BindView(R.id.tv_exit)
	TextView tvExit;
	/**
	 * Rebuilt on every edit-button tap; the login callbacks read this field to show the error text
	 * or to dismiss it.
	 */
	private HintDialog passwordDialog;
	/**
	 * Holds the pending password-check request, so a second submit cancels the first before
	 * starting another.
	 */
	private AsyncHandler requestHandler;
	private Account account;
	/**
	 * Set once the edit screen reports a change; `onBackPressed` uses it to pass the change on to
	 * the caller.
	 */
	private boolean edited;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_data);
		ButterKnife.bind(this);
		initViews();

		// Closes this screen when the base activity's finish listener is given exactly the string
		// "PersonalAcountActivity"; any other string is ignored.
		setOnFinishListener(new StringConsumer() {
			@Override
			public void accept(String data) {
				if ("PersonalAcountActivity".equals(data)) {
					finish();
				}
			}
		});
	}

	private void initViews() {
		tvTitle.setText("个人资料");
		tvRight.setText("");
		ivRight.setImageResource(R.drawable.account_edit);
		tvRight.setText("");
		ivRight.setVisibility(View.VISIBLE);
		// Right padding of 12 dp is converted to pixels for the current screen density.
		lineRight.setPadding(0,0, DensityUtil.dip2px(activity,12.0F),0);
		setClicked(tvExit, true);
		// The account request starts as soon as the views are set up, so `account` stays null
		// until it returns.
		loadAccount();
	}

	@OnClick(R.id.line_right)
	public void lineRight() {
		showPasswordDialog();
	}

	// The login password must be confirmed before the account can be edited
	private void showPasswordDialog() {
		passwordDialog = new HintDialog(activity);
		passwordDialog.setContent("", true);
		passwordDialog.setCanceledOnTouchOutside(false);
		passwordDialog.setCancelable(false);
		// The dialog cannot be dismissed by touching outside or pressing back; only the cancel
		// button or a successful check closes it.
		passwordDialog.setTitleText("身份验证").
				setSubContent("请输入您的登录密码").setOkButton("提交", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetworkUtil.isNetworkConnected(activity)) {
					ToastHelper.show(activity, "网络不给力，请检查网络", Toast.LENGTH_SHORT);
					return;
				}
				// The network check runs first so that no login request is sent while offline.
				verifyPassword(passwordDialog.getEditText().getText().toString());
			}
		}, false).addTextWatcher(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Submit is enabled only at six or more characters, e.g. 5 typed characters keep
				// it disabled and the sixth enables it.
				passwordDialog.setOkEnabled(s.length() >= 6);
			}
		}, R.drawable.color_selector_orange).setCancelButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passwordDialog.dismiss();
			}
		});
		passwordDialog.setOkEnabled(false);
		passwordDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@OnClick(R.id.tv_exit)
	public void exit() {
		spd();
		AsyncUtil.goAsync(new Callable<Result<Common>>() {
			@Override
			public Result<Common> call() throws Exception {
				return requestLogout();
			}

			public Result<Common> requestLogout() throws Exception {
				// The user id and token are read on the background thread, before the callback
				// below clears `currentUser`.
				return UserHttp.logout(AppStore.currentUser.getUserid() + "",
						AppStore.currentUser.getAccesstoken());
			}
		}, new Callback<Result<Common>>() {

			// Local state is cleared whatever the server returns, so logout still happens even if
			// the request fails.
			public void onLogoutResult(Result<Common> common) {
				dpd();
				AppStore.saveCar(null);
				AppStore.saveAccountPay(null);
				AppStore.saveStall(null);
				AppStore.currentUser = null;
				AppStore.saveUser(null);
				// Other screens listening for this action receive `logout` set to true; this
				// screen then finishes and the login screen opens.
				Intent intent = new Intent("");
				intent.putExtra("logout", true);
				intent.setAction("com.velremex.pparking.logou");
				sendBroadcast(intent);
				finish();
				LoginActivity.start(activity, true);

			}

			@Override
			public void onHandle(Result<Common> data) {
				onLogoutResult(data);
			}
		});
	}

	private void verifyPassword(final String password) {
		// Guards against a tap before `loadAccount` has returned, since the login name comes from
		// the account.
		if (account == null) {
			ToastHelper.show(activity, "账户信息未加载，请稍后重试", Toast.LENGTH_SHORT);
			return;
		}
		if (requestHandler != null) {
			requestHandler.cancel();
		}
		spd();
		requestHandler = AsyncUtil.goAsync(new Callable<Result<User>>() {
			@Override
			public Result<User> call() throws Exception {
				return requestLogin();
			}

			public Result<User> requestLogin() throws Exception {
				// Email is preferred as the login name; phone is used only when email is empty.
				String userName = StringUtils.isEmpty(account.getEmail()) ? account.getPhone() : account.getEmail();
				return LoginHttp.login(userName, password);
			}
		}, new CustomCallback<Result<User>>() {
			@Override
			public void handle(Result<User> user) {
				super.handle(user);
			}

			protected void handleLoginError(Result<User> user) {
				dpd();
				int err = user.headers.status;
				String msg = null;
				switch (err) {
					case 2000:
						break;
					case 2001:
						break;
					case 2002:
						break;
					default:
						msg = user.errorMsg;
						break;
				}
				// Every error status shows the same wrong-password text inside the still-open
				// dialog.
				passwordDialog.setContent("密码错误", false);
			}

			protected void handleLoginOk(Result<User> user) {
				dpd();
				User loggedInUser = user.body;
				// The fresh login response replaces the stored user and the in-memory user, so
				// later requests use its token.
				AppStore.saveUser(loggedInUser);
				AppStore.currentUser = loggedInUser;
				passwordDialog.dismiss();
				// The password is forwarded to the edit screen; 12 matches the result code checked
				// in `onActivityResult`.
				PersonalAcountEditActivity.start(activity,account, password,12);
			}

			@Override
			public Context getContext() {
				return activity;
			}

			@Override
			protected void handleOk(Result<User> user) {
				handleLoginOk(user);
			}

			@Override
			protected void handleError(Result<User> user) {
				handleLoginError(user);
			}
		});
	}

	private void loadAccount() {
		spd();
		AsyncUtil.goAsync(new Callable<Result<Account>>() {
			@Override
			public Result<Account> call() throws Exception {
				return requestAccount();
			}

			public Result<Account> requestAccount() throws Exception {
				// The user id is sent for both of the first two arguments.
				return UserHttp.getAccount(AppStore.currentUser.getUserid() + "", AppStore.currentUser.getUserid() + "",
						AppStore.currentUser.getAccesstoken());
			}
		}, new CustomCallback<Result<Account>>() {

			protected void showError(Result<Account> account) {
				dpd();
				int err = account.headers.status;
				String msg = null;
				switch (err) {
					case 2000:
						msg = "参数不能为空";
						break;
					case 2001:
						msg = "用户不存在";
						break;
					case 2002:
						msg = "没有操作当前用户资料的权限";
						break;
					// Status -1 uses the error message the result itself carries; unknown codes
					// fall through to default, e.g. status 500 shows the system-error text ending
					// in "（500）".
					case -1:
						msg = account.errorMsg;
						break;
					default:
						msg = "系统错误，错误代码（" + account.headers.status + "）";
						break;
				}
				// No dialog appears when the chosen message is empty, e.g. status -1 with an empty
				// `errorMsg`.
				if (!StringUtils.isEmpty(msg)) showToastDialog(msg);
			}

			protected void onAccountLoaded(Result<Account> account) {
				dpd();
				PersonalAcountActivity.this.account = account.body;
				showAccount(PersonalAcountActivity.this.account);
			}

			@Override
			public Context getContext() {
				return activity;
			}

			@Override
			protected void handleOk(Result<Account> data) {
				onAccountLoaded(data);
			}

			@Override
			protected void handleError(Result<Account> data) {
				showError(data);
			}
		});
	}

	private void showAccount(Account account) {
		// Surname and name are joined with no separator.
		tvName.setText(account.getSurname() + account.getName());
		tvEmail.setText(account.getEmail());
		tvPhone.setText(account.getPhone());
	}

	@Override
	@OnClick(R.id.line_left)
	public void back() {
		onBackPressed();
	}

	// Reload the account when the edit screen reports a change
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 12) {
			if(data!=null) {
				boolean isE = data.getBooleanExtra("isEdit", false);
				if (isE) {
					// Reloads the account to show the edited values, and records the change for
					// the screen that started this one.
					loadAccount();
					edited = true;
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (edited) {
			Intent intent = new Intent();
			intent.putExtra("isEdit", true);
			// The result must be set before `super.onBackPressed()` finishes the activity, or the
			// caller would not receive code 13.
			setResult(13, intent);
		}
		super.onBackPressed();
	}
}
