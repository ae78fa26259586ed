/*
 * Shows a paged list of cash transactions that can be pulled from both ends. A pull from the top
 * marks a refresh and restarts at page 1, and a pull from the bottom asks for the next page. Both
 * paths go through loadData, which fetches off the main thread and hands the reply to showTrades
 * or showError. The page counter and the isRefreshing and isLoadingMore flags are shared between
 * the listener methods and that callback, and the callback clears both flags when it finishes.
 */
package com.velremex.pparking.ui.pay;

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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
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
import com.velremex.pparking.ui.adapter.CashTradeAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.util.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;

public class CashTradeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	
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
			
	@BindView(R.id.list)
	PullToRefreshListView list;
	
	@BindView(R.id.tvEmptyShow)
	TextView tvEmptyShow;
	
	@BindView(R.id.line_empty)
	LinearLayout lineEmpty;

	CashTradeAdapter adapter;
	
	/**
	 * Decides whether the next reply replaces the list (true) or is appended to it; it must be set
	 * before onPullUpToRefresh runs, as onPullDownToRefresh does.
	 */
	private boolean isRefreshing;
	private boolean isLoadingMore;
	
	/**
	 * Next page to request, counted from 1; it only advances after a non-empty page arrives, so a
	 * failed or empty fetch asks for the same page again.
	 */
	private int page = 1;
	private int pageSize = 10;
	
	@Override
	public View loadView() {
		return View.inflate(activity, R.layout.activity_list_cash, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
	
	private void initViews() {
		tvTitle.setText("现金明细");
		lineRight.setVisibility(View.GONE);
		adapter = new CashTradeAdapter(activity);
		list.setAdapter(adapter);
		// Pauses image loading on the shared ImageLoader while the list scrolls or flings.
		list.setOnScrollListener(
				new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		list.setMode(Mode.BOTH);
		list.setShowIndicator(false);
		list.setOnRefreshListener(this);
		
		list.getHeaderLayout().setPullLabel("下拉以刷新");
		list.getmHeaderLoadingView().setRefreshingLabel("下拉以刷新");
		list.getHeaderLayout().setReleaseLabel("下拉以刷新");
		list.getFooterLayout().setPullLabel("上拉以刷新");
		list.setRefreshing();
		
	}
	
	/**
	 * A resultCode of -1 starts the screen without expecting a result; any other value is passed
	 * as the request code to startActivityForResult.
	 */
	public static void start(BaseActivity activity,int resultCode){
		Intent intent = new Intent(activity,CashTradeActivity.class);
		if(resultCode == -1){
			activity.startActivity(intent);
		}else{
			activity.startActivityForResult(intent, resultCode);
		}
		
	}

	
	@Override
	public void onBackPressed() {
		// Back always reports result code 35 with isApply false, so the caller learns that no
		// withdrawal came from this screen.
		Intent intent = new Intent();
		intent.putExtra("isApply", false);
		setResult(35,intent);
		finish();
		super.onBackPressed();
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		isRefreshing = true;
		onPullUpToRefresh(list);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// During a refresh only the top pull stays enabled, so a load-more cannot start
		// mid-refresh; while loading more only the bottom pull stays enabled.
		if(isRefreshing){
			isLoadingMore= false;
			page = 1;
			list.setMode(Mode.PULL_FROM_START);
		}else{
			isLoadingMore = true;
			list.setMode(Mode.PULL_FROM_END);
		}
		loadData();
	}
	
	private void loadData(){
		AsyncUtil.goAsync(new Callable<Result<Body<BalanceTrade>>>() {
			@Override
			public Result<Body<BalanceTrade>> call() throws Exception {
				// page and pageSize are sent as strings and are read when the call runs, not when
				// it is queued.
				return UserHttp.getAccountCashTrade(page+"", pageSize+"");
			}
		}, new CustomCallback<Result<Body<BalanceTrade>>>() {
			
			@Override
			protected void handleOk(Result<Body<BalanceTrade>> result) {
				showTrades(result);
			}
			@Override
			protected void handleError(Result<Body<BalanceTrade>> result) {
				showError(result);
			}
			
			@Override
			public void handle(Result<Body<BalanceTrade>> result) {
				super.handle(result);
			}
			
			@Override
			public Context getContext() {
				return activity;
			}
			protected void showTrades(Result<Body<BalanceTrade>> result) {
				list.onRefreshComplete();
				// A refresh clears the old rows only when the reply arrives, so the previous list
				// stays visible while loading.
				if(isRefreshing){
					adapter.clear();
				}
				Body<BalanceTrade> body = result.getBody();
				List<BalanceTrade> rows = body.getRows();
				if(rows != null && rows.size()>0){
					list.setVisibility(View.VISIBLE);
					lineEmpty.setVisibility(View.GONE);
					adapter.addItems(rows);
					page++;
					// Example with total 25 and pageSize 10: the first two pages leave 10 and then
					// 20 rows, so both pulls stay enabled. The third page brings the count to 25,
					// which is at least total, so only pull-down remains.
					if(adapter.getCount()>=body.total){
						list.setMode(Mode.PULL_FROM_START);
					}else{
						list.setMode(Mode.BOTH);
					}
				}else{
					// An empty page while rows are already shown means the end was reached; with
					// no rows at all, the empty placeholder replaces the list.
					if(adapter.getCount()>0){
						list.setMode(Mode.PULL_FROM_START);
						showToastDialog("没有更多记录了");
					}else{
						list.setVisibility(View.GONE);
						lineEmpty.setVisibility(View.VISIBLE);
					}
				}
				isLoadingMore = false;
				isRefreshing = false;
			}
			
			protected void showError(Result<Body<BalanceTrade>> result) {
				list.onRefreshComplete();
				isLoadingMore = false;
				isRefreshing = false;
				String str = null;
				// Status -1 carries its text in errorMsg, and any other status is shown as a
				// system error with its code; a null or empty message shows nothing.
				if(result.headers.status != -1){
					str = "系统错误，错误代码（"+result.headers.status+"）";
				}else{
					str = result.errorMsg;
				}
				if(!StringUtils.isEmpty(str)){
					showToastDialog(str);
				}
				
			}
		});
	}
	
}
