/*
 * Shows the user's communities in a pull-to-refresh list, loaded page by page from
 * InviteHttp.inviteListOwnerCommunity. A pull down sets refreshing and goes through
 * onPullUpToRefresh, which resets pageIndex to 1. A pull up on its own sets loadingMore and asks
 * for the next page. The flags, pageIndex and the list's pull mode carry state between the pull
 * callbacks and the async callback, and that callback clears the flags when the request ends.
 * Tapping a row opens the auth-manage screen, the more-community link opens the selection screen,
 * and a return with result code 41 starts a reload.
 */
package com.velremex.pparking.ui.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.CommunityInfo;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.InviteHttp;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.ui.adapter.CommunityInfoAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.util.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;

public class InviteCommunityListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
	/**
	 * True from a pull down until the request finishes; while set, handleList clears the adapter
	 * before it adds the new rows.
	 */
	private boolean refreshing;
	private boolean loadingMore;
	/**
	 * Next page to request, counting from 1; reset to 1 on a pull down and raised by one after
	 * each page that brought rows.
	 */
	private int pageIndex = 1;
	/**
	 * A page shorter than this counts as the last one, which switches pull up off.
	 */
	private int pageSize = 10;
	CommunityInfoAdapter communityAdapter;
	@BindView(R.id.iv_left)
	ImageView mIvLeft;
	@BindView(R.id.tv_left)
	TextView mTvLeft;
	@BindView(R.id.line_left)
	LinearLayout mLineLeft;
	@BindView(R.id.iv_dian)
	ImageView mIvDian;
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.iv_right)
	ImageView mIvRight;
	@BindView(R.id.tv_right)
	TextView mTvRight;
	@BindView(R.id.line_right)
	LinearLayout mLineRight;
	@BindView(R.id.rela_title)
	RelativeLayout mRelaTitle;
	@BindView(R.id.list)
	PullToRefreshListView mList;
	@BindView(R.id.tv_more_community)
	TextView mTvMoreCommunity;
	
	@Override
	public View loadView() {
		return View.inflate(activity, R.layout.activity_invite_community_list, null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		mTvTitle.setText("我的小区");
		mLineRight.setVisibility(View.GONE);
		setClicked(mTvMoreCommunity, true);
		
		communityAdapter = new CommunityInfoAdapter(activity);
		mList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		// Only pull down at first; pull up is switched on once a full page arrives.
		mList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mList.setShowIndicator(false); 
		mList.setOnRefreshListener(this);
		mList.getHeaderLayout().setPullLabel("下拉刷新");
		mList.getmHeaderLoadingView().setRefreshingLabel("下拉刷新");
		mList.getHeaderLayout().setReleaseLabel("下拉刷新");
		mList.getFooterLayout().setPullLabel("上拉以刷新");
		
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the list has a header row in front of the items
				int _position = position-1;
				if (_position<0) {
					return;
				}
				CommunityInfo item = communityAdapter.getItem(_position);
				InviteAuthManageActivity.start(activity, item, 42);
			}});
		mList.setAdapter(communityAdapter);
		// Puts the list into its refreshing state, which calls onPullDownToRefresh in this mode
		// and so loads page 1.
		mList.setRefreshing();
		
	}

	@OnClick({ R.id.tv_more_community })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_more_community:
			InviteCommunitySelecteActivity.start(activity, 41);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The selection screen sets result 41 when a screen it opened with request 40 returns, so
		// the list reloads from page 1 after the user comes back from it.
		if (resultCode == 41) {
			mList.setRefreshing();
		}
	}
	
	/**
	 * Fetches page pageIndex off the UI thread; the page is read when call() runs, so the pull
	 * callbacks set pageIndex before calling this.
	 */
	public void loadCommunities(){
		AsyncUtil.goAsync(new Callable<Result<List<CommunityInfo>>>() {
			@Override
			public Result<List<CommunityInfo>> call() throws Exception {
				return fetchCommunities();
			}

			public Result<List<CommunityInfo>> fetchCommunities() throws Exception {
				return InviteHttp.inviteListOwnerCommunity(pageIndex, pageSize);
			}

		}, new CustomCallback<Result<List<CommunityInfo>>>() {

			@Override
			protected void handleOk(Result<List<CommunityInfo>> result) {
				handleList(result);
			}

			@Override
			protected void handleError(Result<List<CommunityInfo>> result) {
				showError(result);
			}

			@Override
			public void handle(Result<List<CommunityInfo>> result) {
				// Stops the refresh spinner before the result is passed on, so it stops on success
				// and on error alike.
				mList.onRefreshComplete();
				super.handle(result);
				// A load-more that brought no rows or failed leaves pull up only, so pull down is
				// turned back on here.
				if (mList.getMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					mList.setMode(PullToRefreshBase.Mode.BOTH);
				}
				// Cleared on every outcome so the next pull starts from a clean state.
				refreshing = false;
				loadingMore = false;
			}

			@Override
			public Context getContext() {
				return activity;
			}

			protected void showError(Result<List<CommunityInfo>> result) {
				showToastDialog(result.getErrorMsg());
			}

			protected void handleList(Result<List<CommunityInfo>> result) {
				// A reload drops the old rows before the empty check, so a reload that brings no
				// rows leaves the list empty.
				if (refreshing) {
					communityAdapter.clear();
				}
				List<CommunityInfo> items = result.body;
				// No rows: only a message is shown, and pageIndex and the pull mode stay as the
				// pull callback and handle() left them.
				if (StringUtils.isEmpty(items)) {
					showToastDialog("没有更多数据了");
					return;
				}
				communityAdapter.addItems(items);
				pageIndex++;

				// With pageSize 10, a page of 7 rows means there are no more, so only pull down
				// stays on; exactly 10 rows turns pull up on for the next page, even if that page
				// then turns out empty.
				if (items.size() < pageSize) {
					mList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					mList.setMode(PullToRefreshBase.Mode.BOTH);
				}
			}

		});
	}

	// pull down: reload from the first page
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// onPullUpToRefresh reads this flag to tell a reload from a load-more.
		refreshing = true;
		// Shares the loading path with pull up; the flag set above makes it start again at page 1.
		onPullUpToRefresh(mList);
	}

	// pull up: load the next page, or the first page after a pull down
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (refreshing) {
			loadingMore = false;
			pageIndex = 1;
			// Pull up stays off during a reload; handleList switches it back on after a full page.
			mList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			loadingMore = true;
			// Only pull up stays on while a page loads, so a pull down can't start a second
			// request at the same time; handle() sets BOTH again afterwards.
			mList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		}

		loadCommunities();
	}

	/**
	 * Opens the screen for a result with the caller's request code.
	 */
	public static void start(BaseActivity activity, int requestCode) {
		Intent intent = new Intent(activity, InviteCommunityListActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}
}
