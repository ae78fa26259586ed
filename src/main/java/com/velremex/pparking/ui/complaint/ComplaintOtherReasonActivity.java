/*
 * Collects a complaint reason of at least 4 non-blank characters, with an optional single photo,
 * and submits it. Without a photo, submitSuggestion sends the text through UserHttp.suggest and
 * finishes once the thank-you dialog is dismissed. With a photo, a Complaint is saved to the
 * config database, its order code is stored in preferences under lastUnUploadComplaint, and
 * UploadImgService.upload starts. The screen then waits for a complaint_result broadcast carrying
 * the same startUploadTime, or for a 15 second timeout, to finish. When it opens, initViews
 * restores an unfinished complaint of the current user from that stored code, along with its text
 * and image.
 */
package com.velremex.pparking.ui.complaint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velremex.pparking.R;
import com.velremex.pparking.UploadImgService;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.Complaint;
import com.velremex.pparking.db.DbException;
import com.velremex.pparking.db.DbManager;
import com.velremex.pparking.db.sqlite.Selector;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.picpick.PhotoPickDialog;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.StringUtils;

import java.util.concurrent.Callable;

public class ComplaintOtherReasonActivity extends BaseActivity implements PhotoPickDialog.PhotoPickListener {
	@BindView(R.id.iv_left) ImageView ivLeft;
	@BindView(R.id.tv_left) TextView tvLeft;
	@BindView(R.id.line_left) LinearLayout lineLeft;
	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.iv_right) ImageView ivRight;
	@BindView(R.id.tv_right) TextView tvRight;
	@BindView(R.id.line_right) LinearLayout lineRight;
	@BindView(R.id.rela_title) RelativeLayout relaTitle;
	@BindView(R.id.ivAdd) ImageView ivAdd;
	@BindView(R.id.tvHint) TextView tvHint;
	@BindView(R.id.ivComplaint)ImageView ivComplaint;
	@BindView(R.id.tv_reason_title) TextView tvReasonTitle;
	@BindView(R.id.et_other_reason) EditText etOtherReason;
	@BindView(R.id.tv_count) TextView tvCount;
	@BindView(R.id.tv_reason_hint) TextView tvReasonHint;
	@BindView(R.id.tv_commit) TextView tvCommit;
	@BindView(R.id.iv_dian)ImageView ivDian;
	@BindView(R.id.lineConnectServer)LinearLayout lineConnectServer;
	@BindView(R.id.layout)LinearLayout layout;
	private final int photoLimit = 4;
	private RequestManager glideManager;
	private RequestOptions requestOptions;
	private PhotoPickDialog picPicker;
	private String imagePath;
	private int resourceType;
	private Complaint complaint;
	/**
	 * Stamped once in onCreate and used as the key that matches an upload's result broadcast to
	 * this screen instance.
	 */
	private long startUploadTime;
	private DbManager database;
	private boolean hasImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		glideManager = Glide.with(this);
		// Images are loaded at no more than 400 by 800 pixels, with a placeholder and no fade, and
		// the decoded resource is cached on disk.
		requestOptions = new RequestOptions().override(400, 800).placeholder(R.drawable.picloading).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
		setContentView(R.layout.activity_complaint_other_reason);
		ButterKnife.bind(this);
		database = BaseApplication.getInstance().getConfigDatabase();
		// Stays -1 when the extra is missing, and then neither title branch in initViews runs.
		resourceType = getIntent().getIntExtra("resource", -1);
		startUploadTime = System.currentTimeMillis();
		stateList.add(resourceType);
		if (savedInstanceState != null) {
			getInstanceState(savedInstanceState);
		}
		initViews();
		IntentFilter filter = new IntentFilter("com.velremex.pparking.complaint_result");
		// From API level 33 the receiver is registered as not exported, so it only receives
		// broadcasts sent from inside this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(resultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(resultReceiver, filter);
		}
	}

	/**
	 * Created during construction, before onCreate registers it; onDestroy unregisters it.
	 */
	private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			dpd();
			Complaint complaint = (Complaint) intent.getSerializableExtra("complaint");
			// only react to the upload started by this screen
			if (complaint != null && startUploadTime == complaint.getStartUploadTime()) {
				// Drops the pending timeout so that the screen does not show the thanks message
				// and finish a second time.
				timeoutHandler.removeMessages(0);
				// Upload status 4, or status 3 whose error text passes the check, counts as done;
				// any other status shows the error as a toast and keeps the screen open.
				if (complaint.getUploadStatus() == 4 || (complaint.getUploadStatus() == 3 && complaint.getError().contains(""))) {
					showThanksAndFinish(context);
				} else {
					ToastHelper.show(activity, complaint.getError(), Toast.LENGTH_SHORT);
				}
			}
		}
	};

	private void initViews() {
		// Commit stays disabled until the text watcher below finds enough text.
		setClicked(tvCommit, false);
		switch (resourceType) {
			case 1:
				tvTitle.setText("");
				tvReasonTitle.setText("\u8f93\u5165\u5176\u4ed6\u539f\u56e0");
				break;
			case 2:
				tvTitle.setText("");
				tvReasonTitle.setText("");
				break;
		}
		lineRight.setVisibility(View.GONE);
		etOtherReason.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Both the raw length and the trimmed length must be at least 4; for example, "
				// ab  " has length 6 but a trimmed length of 2, so commit stays off, and the
				// counter shows 6.
				setClicked(tvCommit, s.length() >= 4 && s.toString().trim().length() >= 4);
				tvCount.setText(s.length() + "");
				if (s.length() < 4) {
					tvReasonHint.setText("");
				} else if (s.toString().trim().length() < 4) {
					tvReasonHint.setText("");
				} else {
					tvReasonHint.setText("");
				}
			}
		});

		// restore a complaint whose upload did not finish last time
		try {
			// An empty default skips restoring, and the code is written only when a photo
			// complaint is committed.
			final String orderCode = BaseApplication.getInstance().getSettingPreferences().getString("lastUnUploadComplaint", "");
			if (!StringUtils.isEmpty(orderCode)) {
				// Matches the stored order code and the current user, and limits uploadStatus to 1
				// or 3; findFirst gives null when nothing matches.
				complaint = (Complaint) database.findFirst(Selector.from(Complaint.class).where("orderCode", "=", orderCode).and("userId", "=", AppStore.currentUser.getUserid()).and("uploadStatus", "", new int[]{1, 3}));
				if (complaint != null) {
					etOtherReason.setText(complaint.getReason());
					// Setting the image through onImagePicked also fills imagePath, so a later
					// commit takes the upload path instead of the text-only one.
					onImagePicked(complaint.getImagePath(), 0);
					// Restamps the record with this screen's time so that broadcasts for the new
					// upload match in resultReceiver.
					complaint.setStartUploadTime(startUploadTime);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static void start(BaseActivity activity, int currentFrom, int requestCode) {
		Intent intent = new Intent(activity, ComplaintOtherReasonActivity.class);
		intent.putExtra("resource", currentFrom);
		// -1 means the caller does not want a result back.
		if (requestCode == -1) {
			activity.startActivity(intent);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	@Override
	@OnClick(R.id.line_left)
	public void back() {
		onBackPressed();
	}

	@OnClick({R.id.ivComplaint,R.id.lineConnectServer,R.id.tv_commit})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_commit:
				if(StringUtils.isEmpty(imagePath)){
					submitSuggestion();
				}else{
					spd();
					try {
						Complaint complaint = this.complaint;
						if (complaint == null) {
							// The order code comes from the current time and is saved to
							// preferences before the record, so that the next visit can still
							// restore this complaint if the upload does not finish.
							String orderCode = "complaint" + System.currentTimeMillis();
							BaseApplication.getInstance().getSettingPreferences().edit().putString("lastUnUploadComplaint", orderCode).apply();
							complaint = new Complaint("" + AppStore.currentUser.getUserid(), orderCode, etOtherReason.getText().toString(), imagePath, startUploadTime, 1);
						} else {
							complaint.setReason(etOtherReason.getText().toString());
						}
						// Inserts a new record or updates the restored one in place.
						database.saveOrUpdate(complaint);
						UploadImgService.upload(activity, complaint);
						// finish anyway if no upload result arrives in time
						timeoutHandler.sendEmptyMessageDelayed(0, 15000);
					} catch (DbException e) {
						// On a database failure the indicator from spd is ended and the screen
						// stays open with the text kept.
						dpd();
						e.printStackTrace();
					}
				}
				break;
			case R.id.lineConnectServer:
				// The first button dials and closes the dialog, and the second only closes it.
				final HintDialog dialog = new HintDialog(activity);
				dialog.showDialog("","",true,"", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BaseApplication.getInstance().dialPhone("");
						dialog.dismiss();
					}
				},"", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				break;
			case R.id.ivComplaint:
				// Hides the keyboard first so the bottom photo popup is not covered.
				AppStore.hideKeyboard(activity);
				showPicker(0);
				break;
		}
	}

	/**
	 * Created on the main thread without an explicit Looper, so handleMessage runs on the main
	 * thread and can touch the UI.
	 */
	private Handler timeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					dpd();
					showThanksAndFinish(activity);
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(resultReceiver);
	}

	/**
	 * The context may be the receiver's context or the activity itself; either way the toast shows
	 * before finish.
	 */
	private void showThanksAndFinish(Context context) {
		ToastHelper.show(context, "\u611f\u8c22\u60a8\u7684\u53cd\u9988\uff0c\u6211\u4eec\u4f1a\u5c3d\u5feb\u6838\u5b9e\u60c5\u51b5\uff01", Toast.LENGTH_SHORT);
		dpd();
		finish();
	}

	private void showPicker(int column) {
		if (picPicker == null) {
			// Built once and reused; cropping is off and only one photo can be picked.
			String[] bts = new String[]{"", ""};
			picPicker = new PhotoPickDialog(activity, bts, null);
			picPicker.setCropEnabled(false);
			picPicker.setMaxCount(1);
			picPicker.setPhotoPickListener(this);
		}
		// The column is handed back later as the position argument of onImagePicked.
		picPicker.setPosition(column);
		picPicker.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public void submitSuggestion() {
		spd();
		AsyncUtil.goAsync(new Callable<Result<Common>>() {
			@Override
			public Result<Common> call() throws Exception {
				// When reached from commit, imagePath is empty, because a photo sends the flow to
				// UploadImgService instead.
				return UserHttp.suggest("", "", etOtherReason.getText().toString(), imagePath);
			}
		}, new CustomCallback() {
			@Override
			protected void handleError(Object t) {
				showError((Result<Common>) t);
			}

			@Override
			protected void handleOk(Object t) {
				showSuccess((Result<Common>) t);
			}

			@Override
			public Context getContext() {
				return activity;
			}

			protected void showError(Result<Common> t){
				dpd();
				String errorMsg = "";
				// Same rule as elsewhere: a status other than -1 supplies the message, and
				// otherwise errorMsg does; an empty result shows nothing.
				if(t.headers.status!=-1)
					errorMsg = "" + t.headers.status +"";
				else
					errorMsg = t.errorMsg;
				if(!StringUtils.isEmpty(errorMsg))
					showToastDialog(errorMsg);
			}

			protected void showSuccess(Result<Common> result) {
				dpd();
				// The screen closes only when the dialog is dismissed, not when the request
				// succeeds.
				showToastDialogDis("\u611f\u8c22\u60a8\u7684\u53cd\u9988\uff0c\u6211\u4eec\u4f1a\u5c3d\u5feb\u6838\u5b9e\u60c5\u51b5\uff01", new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						finish();
					}
				});
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Camera and gallery results reach the picker; until showPicker first runs there is no
		// picker, so results are dropped.
		if (picPicker != null) {
			picPicker.handleActivityResult(requestCode, resultCode, result);
		}
	}

	@Override
	public void onImagePicked(String filePath, int position) {
		imagePath = filePath;
		AppLogger.logInfo(filePath);
		glideManager.asBitmap().load("file://" + filePath).apply(requestOptions.centerInside()).into(ivComplaint);
		ivAdd.setVisibility(View.GONE);
		tvHint.setVisibility(View.GONE);
		hasImage = true;
		if (complaint != null) {
			String oldPath = complaint.getImagePath();
			// The SuggestImg value of a restored complaint is cleared only when it already had a
			// non-empty path that differs from the new one.
			if (!StringUtils.isEmpty(oldPath) && !oldPath.equals(filePath)) {
				complaint.setSuggestImg(null);
			}
			complaint.setImagePath(filePath);
		}
	}
}
