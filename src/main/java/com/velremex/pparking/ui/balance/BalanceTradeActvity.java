/*
 * Shows the user's balance-trade records in a pull-to-refresh list, loaded page by page from
 * UserHttp.getAccountBalanceTrade. A pull down reloads from page 1 and replaces the rows, and a
 * pull up fetches the next page and appends it. Both gestures end in onPullUpToRefresh, which
 * reads the refreshing and loadingMore flags to choose reload or append and narrows the list mode
 * to the gesture in use. The async callback reads the same flags, updates the adapter and page,
 * widens the mode again where allowed and clears both flags.
 */
package com.velremex.pparking.ui.balance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.BalanceTrade;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.Body;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.ui.adapter.BalanceTradeAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.util.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 停车币明细列表
 */

public class BalanceTradeActvity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>
{
	/**
	 * ButterKnife.bind in onCreate fills these through BalanceTradeActvity_ViewBinding, and its
	 * unbind sets them back to null.
	 */
	@BindView(R.id.iv_left) ImageView ivLeft;
	@BindView(R.id.tv_left) TextView tvLeft;
	@BindView(R.id.line_left) LinearLayout lineLeft;
	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.iv_right) ImageView ivRight;
	@BindView(R.id.tv_right) TextView tvRight;
	@BindView(R.id.line_right) LinearLayout lineRight;
	@BindView(R.id.rela_title) RelativeLayout relaTitle;
	@BindView(R.id.list) PullToRefreshListView list;

	/**
	 * Holds every row loaded since the last reload, and its getCount is compared with body.total
	 * to decide whether more pages remain.
	 */
	private BalanceTradeAdapter adapter;

	/**
	 * refreshing is set only by onPullDownToRefresh and loadingMore only by the load-more branch,
	 * and the callback clears both on success and on error.
	 */
	private boolean refreshing;
	private boolean loadingMore;
	/**
	 * Next page to request, starting at 1. It goes back to 1 on a reload and moves up only when a
	 * page with rows arrives, so after two full pages of 10 it is 3.
	 */
	private int page = 1;
	private int pageSize = 10;

	public static void start(BaseActivity activity)
	{
		Intent intent = new Intent(activity, BalanceTradeActvity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_trade);
		// Binding must come after setContentView so the ids resolve, and before initViews, which
		// uses the bound fields.
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews()
	{
		tvTitle.setText("停车币明细 ");
		lineRight.setVisibility(View.GONE);
		list.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		list.setMode(PullToRefreshBase.Mode.BOTH);
		list.setShowIndicator(false);
		list.setOnRefreshListener(this);
		list.getHeaderLayout().setPullLabel("多充值 多优惠");
		list.getmHeaderLoadingView().setRefreshingLabel("多充值 多优惠");
		list.getHeaderLayout().setReleaseLabel("多充值 多优惠");
		list.getFooterLayout().setPullLabel("上拉以刷新");

		adapter = new BalanceTradeAdapter(activity);
		list.setAdapter(adapter);
		// Puts the list into its refreshing state so the first page loads without a user gesture.
		list.setRefreshing();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		refreshing = true;
		// Both routes end in onPullUpToRefresh, and the refreshing flag set here is the only thing
		// that makes it reload instead of append.
		onPullUpToRefresh(list);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		if (refreshing)
		{
			loadingMore = false;
			page = 1;
			// While a load runs, the mode allows only the gesture in use. handleOkResult widens it
			// back to BOTH when more rows remain, and handleErrorResult after a failed load-more.
			list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		else
		{
			loadingMore = true;
			list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		}
		loadTrades();
	}

	private void loadTrades()
	{
		AsyncUtil.goAsync(new Callable<Result<Body<BalanceTrade>>>()
		{
			@Override
			public Result<Body<BalanceTrade>> call() throws Exception
			{
				return fetchTrades();
			}

			public Result<Body<BalanceTrade>> fetchTrades() throws Exception
			{
				// page and pageSize are read when the callable runs and are turned into strings by
				// concatenation, e.g. "1" and "10".
				return UserHttp.getAccountBalanceTrade("" + page, "" + pageSize);

			}
		}, new CustomCallback()
		{
			@Override
			public Context getContext()
			{
				return activity;
			}

			@Override
			public void handle(Object result)
			{
				// Casts the result and passes it to the base CustomCallback.handle.
				handleResult((Result<Body<BalanceTrade>>) result);
			}

			public void handleResult(Result<Body<BalanceTrade>> result)
			{
				super.handle(result);
			}

			@Override
			protected void handleError(Object result)
			{
				handleErrorResult((Result<Body<BalanceTrade>>) result);
			}

			@Override
			protected void handleOk(Object result)
			{
				handleOkResult((Result<Body<BalanceTrade>>) result);
			}

			protected void handleErrorResult(Result<Body<BalanceTrade>> result)
			{
				list.onRefreshComplete();
				// A failed load-more keeps the rows and the page, so both gestures work again. A
				// failed reload has reset the page and stays pull-down only.
				if (loadingMore)
					list.setMode(PullToRefreshBase.Mode.BOTH);
				loadingMore = false;
				refreshing = false;
				// A status other than -1 gives a generic message that carries the code, e.g.
				// status 500 ends in "（500）". At -1 result.errorMsg is used, and an empty message
				// shows no toast.
				String errorMsg = (result.headers.status != -1) ? "系统错误，错误代码（" + result.headers.status + "）" : result.errorMsg;
				if (!StringUtils.isEmpty(errorMsg))
					showToastDialog(errorMsg);
			}

			protected void handleOkResult(Result<Body<BalanceTrade>> result)
			{
				list.onRefreshComplete();
				// Clearing happens only on a reload and before adding, so page 1 replaces the old
				// rows instead of being appended after them.
				if (refreshing) adapter.clear();
				Body<BalanceTrade> body = result.body;
				if (!body.empty)
				{
					List<BalanceTrade> trades = body.rows;
					adapter.addItems(trades);
					page++;
					// Example with total 25 and pageSize 10: after page 1 the count is 10 < 25, so
					// the mode is BOTH. After page 3 the count is 25 ≥ 25, so only pull-down is
					// left.
					if (adapter.getCount() >= body.total)
						list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					else
						list.setMode(PullToRefreshBase.Mode.BOTH);
				}
				else
				{
					// On a reload the adapter was just cleared, so a count of 0 here picks the
					// no-records message, and a count above 0 picks the no-more-data message.
					list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					if (adapter.getCount() > 0)
					{
						showToastDialog("没有更多数据了");
					}
					else
					{
						showToastDialog("您还未接收到任何订单");
					}
				}
				// The flags are cleared only after the adapter and mode are updated, because the
				// steps above read refreshing.
				refreshing = false;
				loadingMore = false;
			}
		});
	}

	/**
	 * The binding class routes clicks on line_left here.
	 */
	@OnClick({R.id.line_left}) @Override public void back()
	{
		onBackPressed();
	}
}
