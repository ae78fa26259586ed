/*
 * Shows a notice telling unverified owners to complete verification before they can authorise
 * phone or plate numbers, and offers two routes. One route opens owner verification for the
 * community passed in the launching intent. The other fetches share content from the server and
 * opens a share popup for sending to a friend. The CommunityInfo extra read in onCreate feeds both
 * routes. Share content is fetched until one response has a body, then cached in shareBean, and
 * the popup is built lazily and reused. onDestroy cancels any pending share request and tears the
 * popup down.
 */
package com.velremex.pparking.ui.invite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.bean.Community;
import com.velremex.pparking.bean.CommunityInfo;
import com.velremex.pparking.bean.ShareBean;
import com.velremex.pparking.bean.ShareEnum;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.InviteHttp;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.view.popupwindow.SharePopupWindow;
import com.velremex.pparking.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class InviteWarningActivity extends BaseActivity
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
	@BindView(R.id.tv_warning)
	TextView tvWarning;
	@BindView(R.id.line_owner)
	LinearLayout lineOwner;
	@BindView(R.id.line_owner_friend)
	LinearLayout lineOwnerFriend;
	/**
	 * Set in onCreate from the "communityInfo" extra that start writes. onClick and the share
	 * request read it without a null check, so this screen has to be launched through start.
	 */
	private CommunityInfo communityInfo;
	/**
	 * Handle of the running share request. It is cancelled before a new request starts and again
	 * in onDestroy.
	 */
	private AsyncHandler inviteRequest;
	/**
	 * Stays null until a share response arrives with a body, and while it is null every tap on the
	 * friend row fetches again.
	 */
	private ShareBean shareBean;
	@BindView(R.id.layout)
	LinearLayout layout;
	private SharePopupWindow sharePopup;

	@Override
	public View loadView()
	{
		return View.inflate(activity, R.layout.activity_invite_warning, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		communityInfo = (CommunityInfo) getIntent().getSerializableExtra("communityInfo");
		// The community goes into the base class's stateList first, and only then does
		// getInstanceState run, and only when a saved bundle exists.
		stateList.add(communityInfo);
		if(savedInstanceState != null)
		{
			this.getInstanceState(savedInstanceState);
		}
		initWarningView();
	}

	private void initWarningView()
	{
		tvTitle.setText("注意");
		lineRight.setVisibility(View.GONE);
		String content = "未认证的业主，需在App业主中心完成认证，方可授权需要停车的手机号或车牌号，对应的号码即可在该楼盘下单停车。";
		SpannableString string = new SpannableString(content);
		StyleSpan styleSpan_normal = new StyleSpan(Typeface.BOLD);  //粗体
		RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.21f);   //字体大小
		// The bold, 1.21x-size spans run from the first 方 to four characters past the first 或,
		// with the end exclusive. In this text that is 21 to 37, covering 方可授权需要停车的手机号或车牌号 and
		// stopping before the comma. Rewording the sentence moves both indices, and if either
		// character is missing, indexOf returns -1 and setSpan gets an invalid range.
		int indexStart = content.indexOf("方");
		int indexEnd = content.indexOf("或") + 4;
		int spanFlags = Spannable.SPAN_INCLUSIVE_EXCLUSIVE;
		string.setSpan(styleSpan_normal, indexStart, indexEnd, spanFlags);
		string.setSpan(sizeSpan, indexStart, indexEnd, spanFlags);
		tvWarning.setText(string);
	}

	@OnClick({R.id.line_owner, R.id.line_owner_friend})
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.line_owner:
				//认证
				Community community = new Community();
				// Copies the id, name and property phone into a Community for the verification
				// screen, launched with request code 40.
				community.setId(communityInfo.getCommunityid());
				community.setCommunityName(communityInfo.getCommunityName());
				community.setPhone(communityInfo.getPropertyTel());
				InviteAuthRegistActivity.start(activity, community, 40);
				break;
			case R.id.line_owner_friend:
				//发送好友
				if(shareBean == null)
				{
					loadShareInfo();
				}
				else
				{
					showSharePopup();
				}
				break;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		dpd();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		// Before super.onDestroy, the pending request is cancelled and the popup is dismissed and
		// has its share receiver unregistered.
		if(inviteRequest != null)
		{
			inviteRequest.cancel();
		}
		if(sharePopup != null)
		{
			if(sharePopup.isShowing())
			{
				sharePopup.dismiss();
			}
			sharePopup.unregisterShareReceiver();
		}
		super.onDestroy();
	}

	public void loadShareInfo()
	{
		// Only one share request is kept; any earlier one is cancelled first.
		if(inviteRequest != null)
		{
			inviteRequest.cancel();
		}
		inviteRequest = AsyncUtil.goAsync(new Callable<Result<ShareBean>>()
		{
			@Override
			public Result<ShareBean> call() throws Exception
			{
				return InviteHttp.inviteShare(communityInfo.getCommunityid());
			}
		}, new CustomCallback<Result<ShareBean>>()
		{
			@Override
			public Context getContext()
			{
				return activity;
			}

			@Override
			public void handle(Result<ShareBean> result)
			{
				// dpd runs for every response, before the base class handles the result.
				dpd();
				super.handle(result);
			}

			@Override
			protected void handleError(Result<ShareBean> result)
			{
				showToastDialog(result.getErrorMsg());
			}

			@Override
			protected void handleOk(Result<ShareBean> result)
			{
				// The body is stored even when it is null. In that case nothing is shown and the
				// next tap fetches again.
				shareBean = result.body;
				if(shareBean != null)
				{

					try
					{
						// Replaces the server's message with one naming the user's masked phone
						// and the community. If building it throws, the trace is printed and the
						// popup still opens, with the message left as it was.
						String defShareMsg = "您的好友" + StringUtils.maskPhoneNumber(AppStore.getUser().getPhone()) + "想要在【" +
								communityInfo.getCommunityName() + "】停车，需要您通过“私家车位”APP完成业主身份认证，以此授权该车辆进入小区。";
						shareBean.setMessage(defShareMsg);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					showSharePopup();
				}
			}
		});
	}

	private void showSharePopup()
	{
		if(sharePopup == null)
		{
			// Built only on first use, so the title and the three options are fixed after that.
			// setTitle and setIcon change the enum constants WECHAT, QQ and MESSAGE themselves, so
			// they keep these values wherever else they are used.
			List<ShareEnum> enums = new ArrayList<>();
			ShareEnum wechat = ShareEnum.WECHAT;
			wechat.setTitle("微信好友");
			wechat.setIcon(R.drawable.invite_share_wechate);
			enums.add(wechat);
			ShareEnum qq = ShareEnum.QQ;
			qq.setTitle("QQ好友");
			qq.setIcon(R.drawable.invite_share_qq);
			enums.add(qq);
			ShareEnum message = ShareEnum.MESSAGE;
			message.setTitle("短信");
			message.setIcon(R.drawable.invite_share_message);
			enums.add(message);
			sharePopup = new SharePopupWindow(activity, this.getClass().getSimpleName(), enums);
			sharePopup.setTitle("分享给业主，请业主授权您的下单资格");
			sharePopup.setCancelVisible(false);
		}
		// The bean is set on every call so a reused popup carries the latest content, and
		// showAtBottom is skipped while the popup is already visible.
		sharePopup.setShareBean(shareBean);
		if(!sharePopup.isShowing())
			sharePopup.showAtBottom(layout);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Checks the result code, not the request code, so any child that finishes with 40 closes
		// this screen as well.
		if(resultCode == 40)
		{
			finish();
		}
	}

	/**
	 * Puts the community under the key onCreate reads and starts for a result with the caller's
	 * requestCode.
	 */
	public static void start(BaseActivity activity, CommunityInfo communityInfo, int requestCode)
	{
		Intent intent = new Intent(activity, InviteWarningActivity.class);
		intent.putExtra("communityInfo", communityInfo);
		activity.startActivityForResult(intent, requestCode);
	}
}
