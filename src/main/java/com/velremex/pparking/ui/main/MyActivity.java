/*
 * Shows the signed-in user's profile screen: on creation it fetches the account, stores it in
 * AppStore.currentAccount and fills the name and masked phone rows, and each resume refreshes the
 * new-reply badge and the preference dot from sharedPreferences. Row taps open editing, credit,
 * rented-depot, preference or community screens with request codes, or log out, which clears the
 * stored session, broadcasts, and opens the login screen. Results from child screens either reload
 * the account and set edited, or pass result 13 upward; onBackPressed reports edits to the caller.
 * Each request pairs a Callable that performs the HTTP call with a callback that handles the
 * Result, bracketed by spd and dpd, and most of them need AppStore.currentUser to be non-null.
 */
package com.velremex.pparking.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Account;
import com.velremex.pparking.bean.AccountPay;
import com.velremex.pparking.bean.Car;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.CommunityInfo;
import com.velremex.pparking.bean.Stall;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.Callback;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.InviteHttp;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.account.PersonalNameEditActivity;
import com.velremex.pparking.ui.account.PersonalPhoneEditActivity;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.carport.PreferenceCarPortActivity;
import com.velremex.pparking.ui.credit.CreditActivity;
import com.velremex.pparking.ui.depotrented.MyDepotRentedActivity;
import com.velremex.pparking.ui.invite.InviteCommunityListActivity;
import com.velremex.pparking.ui.invite.InviteCommunitySelecteActivity;
import com.velremex.pparking.ui.login.LoginActivity;
import com.velremex.pparking.util.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 我的信息
 */
public class MyActivity extends BaseActivity {
	@BindView(R.id.iv_left)
	ImageView ivLeft;
	@BindView(R.id.tv_left)
	TextView tvLeft;
	@BindView(R.id.line_left)
	LinearLayout lineLeft;
	@BindView(R.id.iv_dian)
	ImageView ivDian;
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
	@BindView(R.id.rela_name)
	RelativeLayout relaName;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.iv_name)
	ImageView ivName;
	@BindView(R.id.rela_phone)
	RelativeLayout relaPhone;
	@BindView(R.id.tv_phone)
	TextView tvPhone;
	@BindView(R.id.iv_phone_num)
	ImageView ivPhoneNum;
	@BindView(R.id.relaPreferenceCarPort)
	RelativeLayout relaPreferenceCarPort;
	@BindView(R.id.ivPreferenceCarPort)
	ImageView ivPreferenceCarPort;
	@BindView(R.id.ivDianPreferenceCarPort)
	ImageView ivDianPreferenceCarPort;

	@BindView(R.id.relaCell)
	RelativeLayout relaCell;
	@BindView(R.id.ivCell)
	ImageView ivCell;
	@BindView(R.id.tv_cell)
	TextView tvCell;
	@BindView(R.id.ivDianCell)
	ImageView ivDianCell;

	@BindView(R.id.relaLogout)
	RelativeLayout relaLogout;
	@BindView(R.id.tv_phone_num)
	TextView tvPhoneNum;
	@BindView(R.id.relaAccount)
	RelativeLayout relaAccount;
	@BindView(R.id.ivAccount)
	ImageView ivAccount;

	/**
	 * Last account loaded; null until loadAccount succeeds, and showAccountInfo does nothing while
	 * it is null.
	 */
	private Account account;
	/**
	 * Set when an edit screen reports a change; read only by onBackPressed.
	 */
	private boolean edited;
	/**
	 * Only the owner-community request is kept here, so starting a new one can cancel the previous
	 * one.
	 */
	private AsyncHandler asyncHandler;

	@Override
	public View loadView() {
		return View.inflate(activity, R.layout.activity_my, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initTitle also starts the account load, so the account is fetched once per creation and
		// not on each resume.
		initTitle();
	}

	private void initTitle() {
		tvTitle.setText("我的信息");
		lineRight.setVisibility(View.GONE);

		loadAccount();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Flag for the preference dot; tapping that row clears it.
		boolean isPreference = sharedPreferences.getBoolean("isPreference", false);
		ivDianPreferenceCarPort.setVisibility(isPreference ? View.VISIBLE : View.GONE);

		// Runs on every resume so the badge reflects replies read in other screens.
		loadNewMessageCount();
	}

	@OnClick({ R.id.relaCell, R.id.rela_name, R.id.rela_phone, R.id.relaLogout, R.id.relaPreferenceCarPort, R.id
			.rela_rating, R.id.rela_ower, R.id.relaAccount })
	public void onClick(View view) {
		// Dispatches by view id; an id with no case below does nothing.
		switch (view.getId()) {
		case R.id.relaPreferenceCarPort:
			PreferenceCarPortActivity.start(this, "", 36);
			// Cleared after starting the screen, so the dot is hidden on the next onResume.
			sharedPreferences.edit().putBoolean("isPreference", false).commit();
			break;
		case R.id.relaCell:
			// The per-user flag cleared below is the same key that showCount combines with the
			// server count.
			MyDepotRentedActivity.start(this, 29);
			// 点击“查看他人回复”后消息提示消失
			sharedPreferences.edit().putBoolean("isClassiFiedMy" + AppStore.currentUser.getUserid(), false).commit();
			break;
		case R.id.rela_name:
			PersonalNameEditActivity.start(activity, null, 38);
			break;
		case R.id.rela_phone:
			PersonalPhoneEditActivity.start(activity, 38);
			break;
		case R.id.relaLogout:
			logout();
			break;
		case R.id.rela_rating:
			//信用分
			CreditActivity.start(activity);
			break;
		case R.id.rela_ower:
			// Always requests the first page, with 20 items.
			loadOwnerCommunities(1, 20);
			break;
		}
	}

	public void loadOwnerCommunities(final int pageIndex, final int pageSize) {
		spd();
		// A pending request is cancelled before the new one starts, so repeated taps leave only
		// the latest in flight.
		if (asyncHandler != null) {
			asyncHandler.cancel();
		}
		asyncHandler = AsyncUtil.goAsync(new Callable<Result<List<CommunityInfo>>>() {
			@Override
			public Result<List<CommunityInfo>> call() throws Exception {
				return InviteHttp.inviteListOwnerCommunity(pageIndex, pageSize);
			}
		}, new CustomCallback<Result<List<CommunityInfo>>>() {

			@Override
			public Context getContext() {
				return activity;
			}

			@Override
			protected void handleError(Result<List<CommunityInfo>> result) {
				dpd();
				showToastDialog(result.getErrorMsg());
			}

			@Override
			protected void handleOk(Result<List<CommunityInfo>> result) {
				dpd();
				// An empty body opens the selection screen, and any other body opens the list
				// screen; both use request code 41.
				if (StringUtils.isEmpty(result.body)) {
					InviteCommunitySelecteActivity.start(activity, 41);
				} else {
					InviteCommunityListActivity.start(activity, 41);
				}
			}
		});
	}

	/**
	 * 退出登录
	 */
	private void logout() {
		spd();
		// The plain Callback runs onLogoutResult for every result, so local session data is
		// cleared even when the server call fails.
		AsyncUtil.goAsync(new Callable<Result<Common>>() {
			@Override
			public Result<Common> call() throws Exception {
				return requestLogout();
			}

			private Result<Common> requestLogout() throws Exception {
				// The user id is turned into a string by prefixing it with an empty string.
				return UserHttp.logout("" + AppStore.currentUser.getUserid(), AppStore.currentUser.getAccesstoken());
			}

		}, new Callback<Result<Common>>() {

			@Override
			public void onHandle(Result<Common> result) {
				onLogoutResult(result);
			}

			public void onLogoutResult(Result<Common> result) {
				dpd();
				// The saved car, payment account, stall and user are all cleared, and currentUser
				// is nulled before the saved user is cleared.
				AppStore.saveCar((Car) null);
				AppStore.saveAccountPay((AccountPay) null);
				AppStore.saveStall((Stall) null);
				AppStore.currentUser = null;
				AppStore.saveUser((User) null);
				Intent intent = new Intent("");
				intent.putExtra("logout", true);
				intent.setAction("com.velremex.pparking.logou");
				// The logout intent is both broadcast and set as result 13 for the caller, then
				// this screen finishes and the login screen opens.
				sendBroadcast(intent);
				setResult(13, intent);
				finish();
				LoginActivity.start(activity, true);
			}
		});
	}

	public static void start(BaseActivity activity, int requestCode) {
		Intent intent = new Intent(activity, MyActivity.class);
		// A request code of -1 starts without expecting a result; any other value starts for a
		// result.
		if (requestCode == -1) {
			activity.startActivity(intent);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode, so any child that returns 12 with isEdit true
		// triggers a reload.
		switch (resultCode) {
		case 12:
			if (data!=null && data.getBooleanExtra("isEdit", false)) {
				loadAccount();
				edited = true;
			}
			break;
		case 13:
			// Passes result 13 upward without finishing; the caller receives it when this screen
			// finishes.
			setResult(13, data);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Without an edit, any result set earlier, such as a forwarded 13, is left as it is.
		if (edited) {
			Intent data = new Intent();
			data.putExtra("isEdit", true);
			setResult(13, data);
		}
		super.onBackPressed();
	}

	/**
	 * 加载新消息数量
	 */
	public void loadNewMessageCount() {
		AsyncUtil.goAsync(new Callable<Result<Integer>>() {
			@Override
			public Result<Integer> call() throws Exception {
				return fetch();
			}

			private Result<Integer> fetch() throws Exception {
				return CarPortHttp.countNewClassifiedsReply();
			}
		}, new CustomCallback<Result<Integer>>() {

			@Override
			public Context getContext() {
				return activity;
			}

			@Override
			public void onHandle(Result<Integer> result) {
				// Routes to CustomCallback's own onHandle, which leads to handleError or handleOk.
				handleResult(result);
			}

			public void handleResult(Result<Integer> result) {
				super.onHandle(result);
			}

			@Override
			protected void handleError(Result<Integer> result) {
				showCountError(result);
			}

			@Override
			protected void handleOk(Result<Integer> result) {
				showCount(result);
			}

			protected void showCountError(Result<Integer> result) {
				dpd();
				String errorMessage = null;
				// Status -1 shows the server's message, and any other status shows a generic
				// message with its code; for example, status 500 yields "系统错误，错误代码（500）".
				if (result.headers.status == -1) {
					errorMessage = result.errorMsg;
				} else
					errorMessage = "系统错误，错误代码（" + result.headers.status + "）";
				if (!StringUtils.isEmpty(errorMessage)) {
					showToastDialog(errorMessage);
				}
			}

			protected void showCount(Result<Integer> result) {
				dpd();
				Integer count = result.body;
				// A missing count is treated as 0.
				count = (count == null) ? 0 : count;
				boolean isDian = sharedPreferences
						.getBoolean("isClassiFiedMy" + AppStore.currentUser.getUserid(), false);
				// The badge shows if the local flag is set or the count is positive; for example,
				// flag false and count 3 shows "您有3条新消息", and flag true with count 0 still shows
				// it with 0.
				isDian = (isDian == true || count > 0) ? true : false;
				tvCell.setText("您有" + count + "条新消息");
				tvCell.setVisibility(isDian ? View.VISIBLE : View.GONE);
				ivDianCell.setVisibility(isDian ? View.VISIBLE : View.GONE);
			}
		});
	}

	private void loadAccount() {
		spd();
		AsyncUtil.goAsync(new Callable<Result<Account>>() {
			public Result<Account> fetch() throws Exception {
				// The current user id is sent in two parameters, both as strings, along with the
				// access token.
				return UserHttp.getAccount("" + AppStore.currentUser.getUserid(),
						"" + AppStore.currentUser.getUserid(), AppStore.currentUser.getAccesstoken());
			}

			@Override
			public Result<Account> call() throws Exception {
				return fetch();
			}
		}, new CustomCallback<Result<Account>>() {

			@Override
			public Context getContext() {
				return activity;
			}

			@Override
			protected void handleError(Result<Account> result) {
				showLoadError(result);
			}

			@Override
			protected void handleOk(Result<Account> result) {
				applyAccount(result);
			}

			protected void showLoadError(Result<Account> result) {
				dpd();
				String errorMessage = null;
				// Statuses 2000, 2001 and 2002 map to fixed messages, -1 uses the server's text,
				// and any other status falls back to a generic message with the code.
				switch (result.headers.status) {
				case -1:
					errorMessage = result.errorMsg;
					break;
				case 2000:
					errorMessage = "参数不能为空";
					break;
				case 2001:
					errorMessage = "用户不存在";
					break;
				case 2002:
					errorMessage = "没有操作当前用户资料的权限";
					break;
				default:
					errorMessage = "系统错误，错误代码（" + result.headers.status + "）";
					break;
				}

				if (!StringUtils.isEmpty(errorMessage)) {
					showToastDialog(errorMessage);
				}
			}

			protected void applyAccount(Result<Account> result) {
				dpd();
				account = result.body;
				// Also published in AppStore so other screens can read the loaded account.
				AppStore.currentAccount = account;
				showAccountInfo();
			}
		});
	}

	public void showAccountInfo() {
		if (account == null) {
			return;
		}
		// The same masked number is shown in both tvPhone and tvPhoneNum.
		String phone = StringUtils.maskPhoneNumber(account.getPhone());
		tvPhone.setText(phone);
		tvPhoneNum.setText(phone);
		tvName.setText(account.getNickname());
	}
}
