/*
 * Shows the owner centre with two rows. Owner verification opens community selection. Friend
 * authorisation first asks the server for the user's owner communities: if the first page comes
 * back empty, the user is told to verify as an owner first; otherwise the community list screen
 * opens. Both launches use request code 41, and only the latest community request is kept.
 */
package com.velremex.pparking.ui.invite;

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
import com.velremex.pparking.bean.CommunityInfo;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.InviteHttp;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.util.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;

public class OwerActivity extends BaseActivity
{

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
	@BindView(R.id.iv_turn_right_auth)
	ImageView ivTurnRightAuth;
	@BindView(R.id.rela_ower_auth)
	RelativeLayout relaOwerAuth;
	@BindView(R.id.iv_turn_right_friends)
	ImageView ivTurnRightFriends;
	@BindView(R.id.rela_friends_auth)
	RelativeLayout relaFriendsAuth;
	/**
	 * Latest community request; any earlier one is cancelled when a new one starts.
	 */
	private AsyncHandler requestHandler;

	/**
	 * Passes no extras and forwards the caller's requestCode.
	 */
	public static void start(BaseActivity activity, int requestCode)
	{
		Intent intent = new Intent(activity, OwerActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initTitle();
	}

	private void initTitle()
	{
		lineRight.setVisibility(View.GONE);
		tvTitle.setText("业主中心");
	}

	/**
	 * Layout id handed to the base class, in place of the loadView override that
	 * InviteWarningActivity uses.
	 */
	@Override
	public int getLayoutId()
	{
		return R.layout.activity_ower;
	}

	@OnClick({R.id.rela_ower_auth, R.id.rela_friends_auth})
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.rela_ower_auth:
				//选择小区认证
				InviteCommunitySelecteActivity.start(activity, 41);
				break;
			case R.id.rela_friends_auth:
				// Requests only page 1 with 20 entries. The result serves to check that at least
				// one owner community exists.
				loadCommunities(1, 20);
				break;
		}
	}

	public void loadCommunities(final int pageIndex, final int pageSize)
	{
		// spd is matched by a dpd call in both handleError and handleOk, so either outcome undoes
		// it.
		spd();
		if(requestHandler != null)
		{
			requestHandler.cancel();
		}

		requestHandler = AsyncUtil.goAsync(new Callable<Result<List<CommunityInfo>>>()
		{
			@Override
			public Result<List<CommunityInfo>> call() throws Exception
			{
				return InviteHttp.inviteListOwnerCommunity(pageIndex, pageSize);
			}
		}, new CustomCallback<Result<List<CommunityInfo>>>()
		{

			@Override
			public Context getContext()
			{
				return activity;
			}

			@Override
			protected void handleError(Result<List<CommunityInfo>> result)
			{
				dpd();
				showToastDialog(result.getErrorMsg());
			}

			@Override
			protected void handleOk(Result<List<CommunityInfo>> result)
			{
				dpd();
				// An empty body, as judged by StringUtils.isEmpty, means there is no owner
				// community. Otherwise the list screen opens without being given the fetched
				// entries.
				if(StringUtils.isEmpty(result.body))
				{
					showToastDialog("请您先认证业主身份");
				}
				else
				{
					InviteCommunityListActivity.start(activity, 41);
				}
			}
		});
	}
}
