/*
 * Shows the account balance and a grid of recharge options, and tapping an option opens a
 * RechagePopupWindow at the bottom of lineLayout. Loading is chained: onCreate calls loadBalance,
 * and only a successful balance response calls loadRechargeTypes. Each load cancels the request
 * still held in balanceRequest or typesRequest before starting a new one, and registers the new
 * one in asyncHandlers. Leaving the screen goes through onBackPressed, which hands the shown
 * balance text and the raw balance value back with result code 25.
 */
package com.velremex.pparking.ui.balance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.RechageItem;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.PayHttp;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.ui.adapter.RechageAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.view.NoScrollGridView;
import com.velremex.pparking.ui.view.popupwindow.RechagePopupWindow;
import com.velremex.pparking.util.DoubleUtil;
import com.velremex.pparking.util.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 停车币充值
 */

public class RechageActivity extends BaseActivity
{
	/**
	 * ButterKnife.bind in onCreate fills these through RechageActivity_ViewBinding, and its unbind
	 * sets them to null.
	 */
	@BindView(R.id.iv_left) ImageView ivLeft;
	@BindView(R.id.tv_left) TextView tvLeft;
	@BindView(R.id.line_left) LinearLayout lineLeft;
	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.iv_right) ImageView ivRight;
	@BindView(R.id.tv_right) TextView tvRight;
	@BindView(R.id.line_right) LinearLayout lineRight;
	@BindView(R.id.rela_title) RelativeLayout relaTitle;
	@BindView(R.id.gv) NoScrollGridView gv;
	@BindView(R.id.iv_logo) ImageView ivLogo;
	@BindView(R.id.tv_balance) TextView tvBalance;
	@BindView(R.id.tv_balance_detail) TextView tvBalanceDetail;
	@BindView(R.id.line_layout) LinearLayout lineLayout;
	@BindView(R.id.lineNote) LinearLayout lineNote;

	/**
	 * Backs gv, and each successful options load replaces its items.
	 */
	private RechageAdapter adapter;
	/**
	 * Handles of the latest requests, kept so a repeated load can cancel the one still pending.
	 */
	private AsyncHandler balanceRequest;
	private AsyncHandler typesRequest;
	/**
	 * Raw balance from Common.getBalance. It stays 0 until a balance response arrives and is
	 * returned in onBackPressed.
	 */
	private long balance;
	/**
	 * At most one popup is shown at a time, and the field keeps the latest one so onDestroy can
	 * release it.
	 */
	private RechagePopupWindow popupWindow;

	public static void start(BaseActivity actvtiy, int resultCode)
	{
		Intent intent = new Intent(actvtiy, RechageActivity.class);
		if (resultCode == -1)
		{ // -1 表示不需要返回结果
			actvtiy.startActivity(intent);
		}
		else actvtiy.startActivityForResult(intent, resultCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechage);
		ButterKnife.bind(this);
		initViews();
		loadBalance();
		spd();
	}

	private void initViews()
	{
		tvTitle.setText("充值");
		lineRight.setVisibility(View.GONE);

		adapter = new RechageAdapter(activity);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				RechageItem rechageItem = (RechageItem) adapter.getItem(position);
				// A tap while a popup is still showing is ignored. Otherwise a new popup replaces
				// the reference to the old one.
				if (popupWindow != null && popupWindow.isShowing()) return;
				popupWindow = new RechagePopupWindow(activity);
				popupWindow.setPayItem(rechageItem, null, null);
				popupWindow.showAtBottom(lineLayout);
			}
		});
	}

	/**
	 * Branches on the clicked view's id for the three views the binding class routes here.
	 * line_left goes to back instead.
	 */
	@OnClick({R.id.tv_left, R.id.rela_detail, R.id.lineNote}) public void OnClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_left:
				onBackPressed();
				break;
			case R.id.rela_detail:
				BalanceTradeActvity.start(activity);
				break;
			case R.id.lineNote:
				showToastDialogMsgGray("1.首单因有减免政策，不能使用停车币。\n" +
						"2.除了首单，其它订单都能无限制使用停车币，还能和优惠券叠加使用。\n" +
						"3.停车币充值成功后不能退款。\n", false);
				break;
		}
	}

	@Override protected void onResume()
	{
		super.onResume();
		activity.dpd();
	}

	public void loadBalance()
	{
		if (balanceRequest != null) balanceRequest.cancel();
		balanceRequest = AsyncUtil.goAsync(new Callable<Result<Common>>()
		{
			@Override
			public Result<Common> call() throws Exception
			{
				return fetchBalance();
			}

			public Result<Common> fetchBalance() throws Exception
			{
				return UserHttp.getAccountBalance();
			}
		}, new CustomCallback()
		{
			@Override public Context getContext()
			{
				return activity;
			}

			@Override
			protected void handleError(Object result)
			{
				handleBalanceError((Result<Common>) result);
			}

			protected void handleBalanceError(Result<Common> result)
			{
				dpd();
				// A status other than -1 gives a generic message with the code, and at -1
				// result.errorMsg is used. An empty message shows no toast.
				String errorMsg = (result.headers.status != -1) ? "系统错误，错误代码（" + result.headers.status + "）" : result.errorMsg;
				if (!StringUtils.isEmpty(errorMsg))
					showToastDialog(errorMsg);
			}

			@Override
			protected void handleOk(Object result)
			{
				handleBalanceOk((Result<Common>) result);
			}

			protected void handleBalanceOk(Result<Common> result)
			{
				Common common = result.body;
				// The balance is stored before the text is set, and the options are requested only
				// after this succeeds.
				balance = common.getBalance();
				tvBalance.setText(DoubleUtil.formatPriceNo$(balance));
				loadRechargeTypes();
			}
		});
		// asyncHandlers is inherited from BaseActivity.
		asyncHandlers.add(balanceRequest);
	}

	public void loadRechargeTypes()
	{
		if (typesRequest != null) typesRequest.cancel();
		// Called before each options request. handleTypesError and handleTypesOk both end with
		// dpd.
		spd();
		typesRequest = AsyncUtil.goAsync(new Callable<Result<List<RechageItem>>>()
		{
			@Override
			public Result<List<RechageItem>> call() throws Exception
			{
				return fetchRechargeTypes();
			}

			public Result<List<RechageItem>> fetchRechargeTypes() throws Exception
			{
				return PayHttp.getRechargeTypes();
			}
		}, new CustomCallback()
		{
			@Override public Context getContext()
			{
				return activity;
			}

			@Override
			protected void handleError(Object result)
			{
				handleTypesError((Result<List<RechageItem>>) result);
			}

			@Override
			protected void handleOk(Object result)
			{
				handleTypesOk((Result<List<RechageItem>>) result);
			}

			protected void handleTypesError(Result<List<RechageItem>> result)
			{
				dpd();
				String errorMsg = (result.headers.status != -1) ? "系统错误，错误代码（" + result.headers.status + "）" : result.errorMsg;
				if (!StringUtils.isEmpty(errorMsg))
					showToastDialog(errorMsg);
			}

			protected void handleTypesOk(Result<List<RechageItem>> result)
			{
				dpd();
				List<RechageItem> items = result.body;
				// A null body keeps the current grid and shows a toast. An empty list clears the
				// grid without any message.
				if (items != null)
				{
					adapter.clear();
					adapter.addItems(items);
				}
				else
				{
					showToastDialog("暂时没有充值方案");
				}
			}
		});
		asyncHandlers.add(typesRequest);
	}

	@Override protected void onDestroy()
	{
		super.onDestroy();
		if (popupWindow != null) popupWindow.release();
	}

	@OnClick({R.id.line_left}) @Override public void back()
	{
		onBackPressed();
	}

	/**
	 * Reached from tv_left, from line_left via back, and from the system back key. The result is
	 * set before super.onBackPressed finishes the activity, so the caller receives it.
	 */
	@Override public void onBackPressed()
	{
		Intent data = new Intent();
		// If no balance has loaded, the extras carry the layout's current text and a balanceLong
		// of 0.
		data.putExtra("balance", tvBalance.getText().toString());
		data.putExtra("balanceLong", balance);
		setResult(25, data);
		super.onBackPressed();
	}
}
