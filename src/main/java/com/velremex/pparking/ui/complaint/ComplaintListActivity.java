/*
 * Lists the current user's car consume records and lets each one lead to a complaint screen.
 * onCreate binds the views, then initViews sets up the list with a ComplaintAdapter and calls
 * loadComplaints once. loadComplaints runs CarHttp.getCarConsumes off the main thread, and its
 * callback either shows an error dialog or replaces the adapter contents. Tapping a row opens
 * ComplaintReasonActivity with that row's order number, and the other-reason text opens
 * ComplaintOtherReasonActivity. page and pageSize never change here, so only the first page of up
 * to 10 rows is requested.
 */
package com.velremex.pparking.ui.complaint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.CarConsume;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.Body;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.adapter.ComplaintAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.util.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;

public class ComplaintListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	@BindView(R.id.list) ListView list;
	@BindView(R.id.iv_left) ImageView ivLeft;
	@BindView(R.id.tv_left) TextView tvLeft;
	@BindView(R.id.line_left) LinearLayout lineLeft;
	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.iv_right) ImageView ivRight;
	@BindView(R.id.tv_right) TextView tvRight;
	@BindView(R.id.line_right) LinearLayout lineRight;
	@BindView(R.id.tv_other_reason) TextView tvOtherReason;
	/**
	 * Sent as text in the request, so page 1 and pageSize 10 go out as "1" and "10".
	 */
	private int page = 1;
	private int pageSize = 10;
	private ComplaintAdapter adapter;
	private AsyncHandler asyncHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint);
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {
		tvTitle.setText("");
		lineRight.setVisibility(View.GONE);
		// Universal Image Loader pauses loading while the list scrolls and while it flings,
		// because both flags are true.
		list.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		list.setOnItemClickListener(this);
		adapter = new ComplaintAdapter(this);
		list.setAdapter(adapter);
		loadComplaints();
	}

	public static void start(BaseActivity activity) {
		activity.startActivity(new Intent(activity, ComplaintListActivity.class));
	}

	@OnClick(R.id.tv_other_reason)
	public void otherReason() {
		// Passes resource 1, which selects the first title branch in the next screen's initViews,
		// and request code -1, which starts it without waiting for a result.
		ComplaintOtherReasonActivity.start(activity, 1, -1);
	}

	private void loadComplaints() {
		// Cancels any request still running so that only the latest response fills the list.
		if (asyncHandler != null) {
			asyncHandler.cancel();
		}
		spd();
		asyncHandler = AsyncUtil.goAsync(new Callable<Result<Body<CarConsume>>>() {
			@Override
			public Result<Body<CarConsume>> call() throws Exception {
				// Reads AppStore.currentUser on the background thread, so a user must be logged in
				// before this screen opens.
				return CarHttp.getCarConsumes(false, "" + page, "" + pageSize, "" + AppStore.currentUser.getUserid(), AppStore.currentUser.getAccesstoken());
			}

		}, new CustomCallback() {
			@Override
			protected void handleError(Object t) {
				showError((Result<Body<CarConsume>>) t);
			}

			@Override
			protected void handleOk(Object t) {
				showComplaints((Result<Body<CarConsume>>) t);
			}

			@Override
			public Context getContext() {
				return activity;
			}

			protected void showError(Result<Body<CarConsume>> t){
				dpd();
				String errorMsg = "";
				// A status other than -1 builds the message from the status number; -1 falls back
				// to errorMsg, and an empty message shows no dialog.
				if(t.headers.status!=-1)
					errorMsg = "" + t.headers.status +"";
				else
					errorMsg = t.errorMsg;
				if(!StringUtils.isEmpty(errorMsg))
					showToastDialog(errorMsg);
			}

			protected void showComplaints(Result<Body<CarConsume>> result) {
				dpd();
				Body<CarConsume> b = result.body;
				// If the body is flagged empty, the old items stay because clear is skipped;
				// otherwise the rows fully replace what was shown.
				if (!b.empty) {
					List<CarConsume> consumes = b.rows;
					adapter.clear();
					adapter.addItems(consumes);
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used directly as the adapter index, which holds while the list has no
		// header views.
		CarConsume item = adapter.getItem(position);
		ComplaintReasonActivity.start(activity, item.getOrderNo());
	}

	/**
	 * Bound to the line_left click, so the title bar's left area acts like the system back key.
	 */
	@Override
	@OnClick(R.id.line_left)
	public void back() {
		onBackPressed();
	}
}
