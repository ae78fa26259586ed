/*
 * Lets the user pick a community in the current area from a list split into alphabet sections,
 * then opens the registration screen for it. The area comes from AppStore. loadCommunities fetches
 * that area's communities with InviteHttp.inviteListCommunity, keeps the open-community link from
 * the response, and tags each community with a first letter and sorts by it before filling the
 * adapter. Typing filters the adapter, and when a non-empty search matches nothing a dialog offers
 * the open-community page, once until the search box is cleared. Choosing a city reloads the list
 * for the new area, and a return from registration sets result 41 for the screen that opened this
 * one.
 */
package com.velremex.pparking.ui.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.bean.Area;
import com.velremex.pparking.bean.CityS;
import com.velremex.pparking.bean.Community;
import com.velremex.pparking.bean.CommunityRep;
import com.velremex.pparking.db.DbManager;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.InviteHttp;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.ui.adapter.CommunityNameAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.depotrented.CityChoosedActivity;
import com.velremex.pparking.ui.main.WebViewActivity;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.ui.view.PinnedSectionListView;
import com.velremex.pparking.ui.view.SideBar;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.util.PinyinHelper;
import com.velremex.pparking.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class InviteCommunitySelecteActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		SideBar.OnTouchingLetterChangedListener {

	private DbManager communityDao;
	private CommunityNameAdapter adapter;
	/**
	 * Current area; its id keys the community request, and it is updated when a city is chosen.
	 */
	private Area area;
	/**
	 * Set once the no-match dialog has been offered, so later keystrokes that still match nothing
	 * don't offer it again; cleared when the search text becomes empty.
	 */
	private boolean promptShown;
	/**
	 * Link from the last response; the dialog and the open button do nothing while it is empty.
	 */
	private String openUrl;
	/**
	 * Created on first use and reused after that.
	 */
	private HintDialog openDialog;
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
	@BindView(R.id.tv_city_name)
	TextView mTvCityName;
	@BindView(R.id.et_community_name)
	EditText mEtCommunityName;
	@BindView(R.id.lv_list)
	PinnedSectionListView mLvList;
	@BindView(R.id.pb)
	ProgressBar mPb;
	@BindView(R.id.line_pb)
	LinearLayout mLinePb;
	@BindView(R.id.sidebar)
	SideBar mSidebar;

	@Override
	public View loadView() {
		return View.inflate(activity, R.layout.activity_community_selecte, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		mTvTitle.setText("选择小区");
		mLineRight.setVisibility(View.GONE);
		communityDao = BaseApplication.getInstance().getCacheDatabase();
		area = AppStore.getArea();
		mTvCityName.setText(area.getName());
		mEtCommunityName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filters by the whole current text, not just the changed part.
				adapter.getFilter().filter(mEtCommunityName.getText().toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		adapter = new CommunityNameAdapter(activity);
		adapter.setResultListener(new CommunityNameAdapter.OnCountChangedListener() {
			@Override
			public void onCountChanged(int count) {
				String text = mEtCommunityName.getText().toString();
				// nothing matches the search: offer to open the community once per search
				if (!StringUtils.isEmpty(text) && text.length() > 0 && adapter.getCount() <= 0) {
					if (!promptShown) {
						showOpenCommunityDialog();
						promptShown = true;
					}
				}
				// Clearing the search arms the prompt again for the next search.
				if (StringUtils.isEmpty(text) && promptShown) {
					promptShown = false;
				}
			}
		});
		mLvList.setAdapter(adapter);
		mLvList.setOnItemClickListener(this);
		mLvList.setShadowVisible(true);
		mLvList.setSideBar(mSidebar);
		mSidebar.setOnTouchingLetterChangedListener(this);

		loadCommunities(area.getId());
	}

	@OnClick({ R.id.line_city, R.id.tv_open })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.line_city:
			// The chosen city comes back in onActivityResult under request 30.
			CityChoosedActivity.start(activity, 0, 30);
			break;
		case R.id.tv_open:
			// Taps are ignored until a response has supplied the link.
			if (!StringUtils.isEmpty(openUrl)) {
				WebViewActivity.launch(activity, 5, openUrl);
			}
			break;
		default:
			break;
		}
	}

	public void showOpenCommunityDialog() {
		// Without a link there is nothing to open, so no dialog is shown.
		if (StringUtils.isEmpty(openUrl)) {
			return;
		}
		if (openDialog == null) {
			openDialog = new HintDialog(activity);
			openDialog.setOkTextColor(getResources().getColor(R.color.color_f8c301));
			openDialog.setCancelTextColor(getResources().getColor(R.color.black_666));
		}
		// Avoids showing the dialog a second time while it is already open.
		if (!openDialog.isShowing()) {
			openDialog.showWithCancel("提示", "没找到该小区？可能暂未合作\n您可开通该小区", true, "开通小区", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					openDialog.dismiss();
					WebViewActivity.launch(activity, 5, openUrl);
				}
			});
		}
	}

	/**
	 * Fetches every community for areaId off the UI thread; areaId is final so the Callable can
	 * capture it.
	 */
	private void loadCommunities(final String areaId) {
		spd();
		AsyncUtil.goAsync(new Callable<Result<CommunityRep>>() {
			@Override
			public Result<CommunityRep> call() throws Exception {
				return fetchCommunities();
			}

			public Result<CommunityRep> fetchCommunities() throws Exception {
				return InviteHttp.inviteListCommunity(areaId);
			}
		}, new CustomCallback<Result<CommunityRep>>() {
			@Override
			protected void handleOk(Result<CommunityRep> t) {
				handleCommunities(t);
			}

			@Override
			protected void handleError(Result<CommunityRep> t) {
				showError(t);
			}

			@Override
			public void handle(Result<CommunityRep> result) {
				// Runs before the result is passed on, so it runs on success and on error alike,
				// pairing with the spd call at the start of loadCommunities.
				dpd();
				super.handle(result);
			}

			@Override
			public Context getContext() {
				return activity;
			}

			protected void showError(Result<CommunityRep> t) {
				ToastHelper.show(activity, "获取小区列表失败");
			}

			protected void handleCommunities(Result<CommunityRep> t) {
				CommunityRep body = t.body;
				if (body != null) {
					// Kept for the no-match dialog and the open button.
					openUrl = body.getHowOpen();
					List<Community> items = body.getCommunityList();
					sortCommunities(items);
					// Replaces any list loaded earlier, such as the one for a previous area.
					adapter.clear();
					adapter.addItems(items);
				} else {
					ToastHelper.show(activity, "后台返回数据错误");
				}
			}
		});
	}

	/**
	 * Tags each community with the upper-case first letter of its name's pinyin, or with # for
	 * anything that is not A to Z, then sorts by that tag. For example, a name whose pinyin starts
	 * with b gets B, while one starting with a digit gets #, which sorts ahead of A because the
	 * character # has a lower code than A.
	 */
	public void sortCommunities(List<Community> items) {
		PinyinHelper pinyin = PinyinHelper.getInstance();
		List<String> sections = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			Community item = items.get(i);
			String name = item.getCommunityName();
			String s = pinyin.toPinyin(name).substring(0, 1).toUpperCase();
			if (s.matches("[A-Z]")) {// 和/#/0-9合并成1个#
				item.setLetter(s.toUpperCase());
			} else {
				item.setLetter("#");
			}
			if (!sections.contains(s)) {
				sections.add(s);
			}
		}
		// Collections.sort is stable, so communities with the same letter keep the order the
		// server sent.
		Collections.sort(items, new Comparator() {
			@Override
			public int compare(Object lhs, Object rhs) {
				return compareByLetter((Community) lhs, (Community) rhs);
			}

			public int compareByLetter(Community lhs, Community rhs) {
				return lhs.getLetter().compareTo(rhs.getLetter());
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Community item = adapter.getItem(position);
		// Request 40 comes back to onActivityResult, which sets this screen's result to 41.
		InviteAuthRegistActivity.start(activity, item,40);
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Jumps to the first row of the touched letter's section; a position of -1 is skipped and
		// the list stays where it is.
		int position = adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			mLvList.setSelection(position);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 30:
			// Backing out of the city picker gives null data, and the list stays as it was.
			if (data != null) {
				CityS city = (CityS) data.getSerializableExtra("cityS");
				// Updates the area from the chosen city before its id is read for the reload
				// below.
				area.AreaFromCity(city);
				mTvTitle.setText(city.getCiCityName());
				mTvCityName.setText(city.getCiCityName());
				loadCommunities(area.getId());
			}
			break;
		case 40:
			// Sets 41 whenever registration returns, whatever its result code, and the community
			// list screen reloads on 41 once this screen closes.
			setResult(41);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the screen for a result with the caller's request code.
	 */
	public static void start(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, InviteCommunitySelecteActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

}
