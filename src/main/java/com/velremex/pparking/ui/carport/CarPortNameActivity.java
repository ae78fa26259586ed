/*
 * Searches parking lots for the region passed in the intent and lists them under pinyin initial
 * headings with a side-bar index. Each edit of the name box cancels the previous search handler
 * and starts a new asynchronous CarPortHttp.searchDepot call. The callback hides the progress
 * overlay and either fills the list or shows an error. The user either taps a result, which
 * returns the Depot, or confirms the typed text, which returns only the name; both paths use
 * result code 15.
 */
package com.velremex.pparking.ui.carport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Depot;
import com.velremex.pparking.db.DbManager;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.ui.adapter.CarPortNameAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.view.PinnedSectionListView;
import com.velremex.pparking.ui.view.SideBar;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.util.PinyinHelper;
import com.velremex.pparking.util.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 选择停车场名字
 * 
 */
public class CarPortNameActivity extends BaseActivity
		implements AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener {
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
	@BindView(R.id.tv_carport_title)
	TextView tvCarportTitle;
	@BindView(R.id.et_carport_name)
	EditText etCarportName;
	@BindView(R.id.lv_list)
	PinnedSectionListView lvList;
	@BindView(R.id.sidebar)
	SideBar sideBar;
	@BindView(R.id.pb)
	ProgressBar pb;
	@BindView(R.id.line_pb)
	LinearLayout linePb;

	private CarPortNameAdapter adapter;
	/**
	 * Handler of the latest search; it is kept so the next keyword can cancel it first.
	 */
	private AsyncHandler asyncHandler;
	private DbManager dbSession;

	/**
	 * Both come from the start() extras: region is sent with every search, and name pre-fills the
	 * search box.
	 */
	private String region;
	private String name;

	private final int requestCode = 999;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carport_name);
		ButterKnife.bind(this);
		region = getIntent().getStringExtra("region");
		name = getIntent().getStringExtra("name");
		dbSession = BaseApplication.getInstance().getConfigDatabase();
		initViews();
	}

	private void initViews() {
		tvTitle.setText("停车场名字");
		tvRight.setText("确定");
		etCarportName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit searches with the whole box text, and an empty box searches with "".
				if (!StringUtils.isEmpty(s)) {
					searchDepot(s.toString());
				} else {
					searchDepot("");
				}
			}
		});
		adapter = new CarPortNameAdapter(activity);
		lvList.setAdapter(adapter);
		lvList.setOnItemClickListener(this);
		lvList.setShadowVisible(false);
		lvList.setSideBar(sideBar);
		// setText fires the watcher, which starts the search for the given name; the empty search
		// runs directly only when no name was passed, so startup issues a single search.
		if (!StringUtils.isEmpty(name)) {
			etCarportName.setText(name);
		} else {
			searchDepot("");
		}
	}

	private void searchDepot(final String keyword) {
		// Shows the progress overlay before the request; both callback paths hide it again through
		// dpd().
		spd();
		if (asyncHandler != null) {
			// Cancels the earlier search before a new handler replaces it in the field.
			asyncHandler.cancel();
		}
		asyncHandler = AsyncUtil.goAsync(new Callable<Result<List<Depot>>>() {

			@Override
			public Result<List<Depot>> call() throws Exception {
				return search();
			}

			public Result<List<Depot>> search() throws Exception {
				return CarPortHttp.searchDepot(keyword, region);
			}
		}, new CustomCallback() {

			protected void showError(Result<List<Depot>> result) {
				String msg;
				// A status other than -1 becomes a system-error message carrying that code; -1
				// uses the result's own errorMsg. An empty message shows no dialog.
				if (result.headers.status != -1) {
					msg = "系统错误，错误代码（" + result.headers.status + "）";
				} else {
					msg = result.errorMsg;
				}
				if (!StringUtils.isEmpty(msg)) {
					showToastDialog(msg);
				}
				dpd();
			}

			protected void showResult(Result<List<Depot>> result) {
				List<Depot> body = result.body;
				// Section letters are assigned before the items reach the adapter. A null or empty
				// body shows a toast and clears the list.
				if (body != null && body.size() > 0) {
					markLetters(body);
					adapter.addItems(body);
				} else {
					ToastHelper.show(activity, "没有搜索到车场", Toast.LENGTH_SHORT);
					adapter.clear();
				}
				dpd();
			}

			@Override
			protected void handleError(Object result) {
				// The callback delivers a plain Object, which is cast back to the depot-list
				// result.
				showError((Result<List<Depot>>) result);
			}

			@Override
			protected void handleOk(Object result) {
				showResult((Result<List<Depot>>) result);
			}

			@Override
			public Context getContext() {
				return activity;
			}
		});
	}

	@OnClick(R.id.line_right)
	public void line_right() {
		// Returns the typed text as is under "name", even when it matches no search result.
		String typedName = etCarportName.getText().toString();
		Intent data = new Intent();
		data.putExtra("name", typedName);
		setResult(15, data);
		finish();
	}

	@Override
	@OnClick(R.id.line_left)
	public void back() {
		onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Returns the tapped Depot under "depot" with the same result code 15 as confirming the
		// typed name.
		Depot item = adapter.getItem(arg2);
		Intent data = new Intent();
		data.putExtra("depot", item);
		setResult(15, data);
		finish();
	}

	public static void start(BaseActivity activity, String region, String depotName, int requestCode) {
		Intent intent = new Intent(activity, CarPortNameActivity.class);
		intent.putExtra("region", region);
		intent.putExtra("name", depotName);
		// With -1 the screen opens without a result; otherwise the choice comes back under
		// requestCode.
		if (requestCode != -1) {
			activity.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivity(intent);
		}
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Only the first character is used; a position of -1 means no such section, so the list
		// does not move.
		int position = adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			lvList.setSelection(position);
		}
	}


	/**
	 * 为每个车场指定拼音首字母作为分组标题
	 */

	private void markLetters(List<Depot> datas) {
		PinyinHelper pinyinHelper = PinyinHelper.getInstance();
		for (int i = 0; i < datas.size(); i++) {
			Depot depot = datas.get(i);
			// Takes the first character of the name's pinyin in upper case, e.g. "b" becomes "B";
			// anything outside A–Z, such as a digit, is grouped under "#".
			String pinyin = pinyinHelper.toPinyin(depot.getName()).substring(0, 1).toUpperCase();
			if (pinyin.matches("[A-Z]")) {
				depot.setLetter(pinyin.toUpperCase());
			} else {
				depot.setLetter("#");
			}
		}
	}

	@Override
	public void spd() {
		linePb.setVisibility(View.VISIBLE);
		startLoading();
	}

	@Override
	public void dpd() {
		linePb.setVisibility(View.GONE);
	}

	public void startLoading() {
		// Posted through a Handler so the animation starts after the current message. It spins the
		// bar 0 to 720 degrees about its centre every 2000 ms, at a steady speed and without end.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				RotateAnimation rotateAnimation = new RotateAnimation(0, 720,
						RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
				rotateAnimation.setInterpolator(new LinearInterpolator());
				rotateAnimation.setDuration(2000);
				rotateAnimation.setRepeatCount(Animation.INFINITE);
				rotateAnimation.setRepeatMode(Animation.RESTART);
				pb.startAnimation(rotateAnimation);
			}
		});
	}
}
