/*
 * Lets the user file a complaint against one order: tick reasons from a server-fed grid, type a
 * reason of at least four non-blank characters, and attach exactly one picture. On commit it saves
 * a Complaint to the local database and hands it to UploadImgService. It then waits for a
 * broadcast about that same complaint, or for a 15-second timeout, before thanking the user and
 * finishing. A complaint already stored for this order and user is reloaded at start, and each
 * later edit writes back into that object. startTime is stamped on the complaint and serves as the
 * key that ties an upload result to this activity instance.
 */
package com.velremex.pparking.ui.complaint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestManager;
import com.velremex.pparking.R;
import com.velremex.pparking.UploadImgService;
import com.velremex.pparking.bean.Complaint;
import com.velremex.pparking.bean.Suggest;
import com.velremex.pparking.db.DbException;
import com.velremex.pparking.db.DbManager;
import com.velremex.pparking.db.sqlite.Selector;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.adapter.SuggustAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.picpick.PhotoPickDialog;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.ui.view.NoScrollGridView;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**申诉
 */
public class ComplaintReasonActivity extends BaseActivity
        implements SuggustAdapter.ItemListener, PhotoPickDialog.PhotoPickListener {


    /** 保存选中的原因 */
    private List<Long> selectedSuggestIds = new ArrayList<>();
    /**
     * Lists the server's suggested reasons. Item positions in gv index into this adapter when the
     * user ticks a reason.
     */
    private SuggustAdapter suggestAdapter;
    /** 是否选中了原因 */
    private boolean hasSuggestSelected;
    /** 选中的图片 */
    private String imagePath;
    /** 申诉理由是否输入 */
    private boolean reasonValid;
    /** 是否有图片 */
    private boolean imageReady;
    /**
     * Bound to this activity through Glide.with(this), so image loads follow the activity's
     * lifecycle.
     */
    private RequestManager glideRequests;
    /** 加载图片配置 */
    private RequestOptions imageOptions;
    /**
     * The database that both the restore query in initViews and saveOrUpdate on commit use.
     */
    private DbManager dbHelper;
    /**
     * Non-null only when initViews found a stored complaint. While it is set, commit reuses it
     * instead of building a new one, and the text watcher and onImagePicked write their changes
     * straight into it.
     */
    private Complaint complaint;
    private String orderNo;
    /**
     * Also copied into the complaint's start upload time. uploadReceiver ignores any result whose
     * start time differs, so results from another session or activity instance are dropped.
     */
    private long startTime; //申诉开始时间
    @BindView(R.id.line_left)
    LinearLayout lineLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.line_right)
    LinearLayout lineRight;
    @BindView(R.id.gv)
    NoScrollGridView gv;
    @BindView(R.id.tv_other_reason)
    TextView tvOtherReason;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_reason_hint)
    TextView tvReasonHint;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.ivComplaint)
    ImageView ivComplaint;
    @BindView(R.id.layout)
    LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Glide objects must exist before initViews, because restoring a stored complaint
        // there calls onImagePicked, which loads the picture with them.
        glideRequests = Glide.with(this);
        imageOptions = new RequestOptions()
                .override(400, 800)
                .placeholder(R.drawable.picloading)
                .dontAnimate()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);

        setContentView(R.layout.activity_complaint_reason);
        ButterKnife.bind(this);
        // The database, orderNo and startTime are also read by initViews, so they are set before
        // it runs.
        dbHelper = BaseApplication.getInstance().getConfigDatabase();
        orderNo = getIntent().getStringExtra("orderNo");
        startTime = System.currentTimeMillis();
        initViews();

        IntentFilter filter = new IntentFilter("com.velremex.pparking.complaint_result");
        // Registered for the rest of the activity's life and unregistered in onDestroy. It
        // delivers the outcome of the upload started from commit.
        registerReceiver(uploadReceiver, filter);
    }

    private void initViews() {
        tvTitle.setText("");
        lineRight.setVisibility(View.GONE);


        suggestAdapter = new SuggustAdapter(activity);
        suggestAdapter.setListener(this);
        gv.setAdapter(suggestAdapter);
        // the reasons to tick come from the backend
        asyncHandlers.add(AsyncUtil.goAsync(new Callable<Result<List<Suggest>>>() {
            @Override
            public Result<List<Suggest>> call() throws Exception {
                return UserHttp.getSuggest(BaseApplication.getInstance().getVersionCode() + "");
            }
        }, new CustomCallback<Result<List<Suggest>>>(activity) {
            @Override
            protected void handleOk(Result<List<Suggest>> result) {
                suggestAdapter.addItems(result.body);
            }
        }));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Selection lives in each row's tv_check state. Ticking id 7 adds 7 to the list,
                // and ticking the same row again flips it back and removes 7, leaving the list
                // empty and hasSuggestSelected false.
                TextView tvCheck = (TextView) view.findViewById(R.id.tv_check);
                tvCheck.setSelected(!tvCheck.isSelected());
                if (tvCheck.isSelected()) {
                    selectedSuggestIds.add(((Suggest) suggestAdapter.getItem(position)).getId());
                } else {
                    selectedSuggestIds.remove(((Suggest) suggestAdapter.getItem(position)).getId());
                }
                hasSuggestSelected = (selectedSuggestIds.size() > 0);
                AppLogger.logInfo(selectedSuggestIds.size() + "");
            }
        });

        // Commit starts with setClicked false. updateCommitButton later passes true only when both
        // reasonValid and imageReady hold; ticked reasons play no part in it.
        setClicked(tvCommit, false);
        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                //判断申诉理由是否通过
                reasonValid = (s.length() >= 4) && (s.toString().trim().length() >= 4);
                updateCommitButton();
                tvCount.setText(s.length() + "");
                if (!reasonValid) {
                    tvReasonHint.setText("");
                } else {
                    tvReasonHint.setText("");
                    // Only a valid reason is copied into a stored complaint. A new complaint
                    // instead takes the EditText text when commit is pressed.
                    if (complaint != null) {
                        complaint.setReason(s.toString());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        if (!StringUtils.isEmpty(orderNo)) {
            try {
                // Looks up this user's complaint for the order, limited by uploadStatus to the
                // values 1 and 3. A DbException is only printed, which leaves complaint null so
                // that commit creates a new one.
                complaint = (Complaint) dbHelper.findFirst(
                        Selector.from(Complaint.class).where("orderCode", "=", orderNo).and("userId", "=", AppStore.currentUser.getUserid()).and("uploadStatus", "", new int[]{1, 3}));
                if (complaint != null) {
                    // complaint is already assigned here, so the setText call fires
                    // afterTextChanged, which sets reasonValid and writes the same text back into
                    // complaint.
                    etReason.setText(complaint.getReason());
                    // Passing the stored path makes previousPath equal to path inside
                    // onImagePicked, so the stored suggestImg is kept while imagePath and
                    // imageReady are set.
                    onImagePicked(complaint.getImagePath(), 0);
                    // Restamps the reloaded complaint with this session's start time so the
                    // broadcast check in uploadReceiver accepts its result.
                    complaint.setStartUploadTime(startTime);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.ivComplaint, R.id.tv_commit, R.id.lineConnectServer})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // Only the image is checked here, because commit can be reached with just a
                // picture attached. The reason text is taken as it stands.
                if (StringUtils.isEmpty(imagePath)) {
                    ToastHelper.show(activity, "", Toast.LENGTH_SHORT);
                    return;
                }
                spd();
                try {
                    // A new complaint gets the current user id as a string, the order, the typed
                    // reason, the picture, startTime and the status 1.
                    Complaint complaintToUpload = complaint != null ? complaint : new Complaint("" + AppStore.currentUser.getUserid(), orderNo, etReason.getText().toString(), imagePath, startTime, 1);
                    // Ticked ids are stored comma-joined. For example, [3, 7] becomes "3,7", and
                    // an empty list becomes an empty string.
                    complaintToUpload.setQuestion(TextUtils.join(",", selectedSuggestIds));
                    // The record is saved before the upload starts, so the upload works on a
                    // complaint that the database already holds. On a DbException the upload is
                    // skipped and dpd() pairs with the spd() above.
                    dbHelper.saveOrUpdate(complaintToUpload);
                    UploadImgService.upload(activity, complaintToUpload);

                    // If no matching broadcast removes this message within 15 seconds,
                    // timeoutHandler finishes the screen as if the upload had succeeded.
                    timeoutHandler.sendEmptyMessageDelayed(0, 15 * 1000);
                } catch (DbException e) {
                    dpd();
                    e.printStackTrace();
                }
                break;
            case R.id.ivComplaint:
                // The keyboard is hidden first, so it does not sit over the photo popup that
                // slides up from the bottom.
                AppStore.hideKeyboard(activity);
                showPhotoPopup(0);
                break;
            case R.id.lineConnectServer:
                final HintDialog dialog = new HintDialog(activity);
                dialog.showDialog("", "",
                        true, "", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                BaseApplication.getInstance().dialPhone("");
                                dialog.dismiss();
                            }
                        }, "", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                break;
        }
    }

    /** 有图片列表上滑框 */
    private PhotoPickDialog photoPopup;

    private void showPhotoPopup(int position) {
        // The popup is built once, with the camera disabled and a limit of one picture, and then
        // reused. Only its position is updated on each call.
        if (photoPopup == null) {
            String[] list = {
                    ""
            };
            photoPopup = new PhotoPickDialog(activity, list, null);
            photoPopup.setCameraEnabled(false);
            photoPopup.setMaxCount(1);
            photoPopup.setPhotoPickListener(this);
        }
        photoPopup.setPosition(position);
        photoPopup.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The extra key must match the getStringExtra("orderNo") call in onCreate. Without it, orderNo
     * is null and both the restore step and uploadReceiver are skipped.
     */
    public static void start(BaseActivity activity, String orderNo) {
        Intent i = new Intent(activity, ComplaintReasonActivity.class);
        i.putExtra("orderNo", orderNo);
        activity.startActivity(i);
    }

    @Override
    @OnClick(R.id.line_left)
    public void back() {
        onBackPressed();
    }

    private void updateCommitButton() {
        setClicked(tvCommit, reasonValid && imageReady);
    }

    /** 选择照相后，刷新上面图片 */
    @Override
    public void onImagePicked(String path, int position) {
        imagePath = path;
        AppLogger.logInfo(path);
        glideRequests
                .asBitmap()
                .load("file://" + path)
                .apply(imageOptions.centerInside())
                .into(ivComplaint);
        ivAdd.setVisibility(View.GONE);
        tvHint.setVisibility(View.GONE);
        imageReady = true;
        updateCommitButton();

        if (complaint != null) {
            String previousPath = complaint.getImagePath();
            // Changing an existing picture clears suggestImg. Picking the same path, as the
            // restore in initViews does, keeps it, and a stored complaint with no earlier path
            // takes the new one with nothing cleared.
            if (!StringUtils.isEmpty(previousPath) && !previousPath.equals(path)) {
                complaint.setSuggestImg(null); //更换了实拍图，清空建议图
            }
            complaint.setImagePath(path);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from a picker the popup launched are handed back to it. Before the popup exists,
        // they are dropped.
        if (photoPopup != null) {
            photoPopup.handleActivityResult(requestCode, resultCode, data);
        }
    }

    private final int maxImageCount = 4;
    /** 上传超时后按提交完成处理 */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is the one posted on commit. uploadReceiver removes it when a matching
            // result arrives, so only one of the two exit paths runs.
            if (msg.what == 0) {
                dpd();
                showThanksAndExit(activity);
            }
        }
    };


    private BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An empty orderNo means nothing on this screen could have been uploaded, so the
            // broadcast is ignored before the complaint extra is read.
            if (intent == null || StringUtils.isEmpty(orderNo)) {
                return;
            }
            dpd();

            Complaint complaint = (Complaint) intent.getSerializableExtra("complaint");
            // Both the order code and the start time must match. A result for the same order from
            // an earlier session carries a different start time and is ignored.
            if (!orderNo.equals(complaint.getOrderCode()) || startTime != complaint.getStartUploadTime()) {
                return;
            }
            timeoutHandler.removeMessages(0);
            // Status 4, or status 3 whose error passes the contains check, counts as done. Any
            // other status shows the error and keeps the screen open, with the timeout already
            // cancelled, so the user can commit again.
            if (complaint.getUploadStatus() == 4
                    || (complaint.getUploadStatus() == 3 && complaint.getError().contains(""))) {
                showThanksAndExit(context);
            } else {
                ToastHelper.show(activity, complaint.getError(), Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate. Unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(uploadReceiver);
    }

    private void showThanksAndExit(Context context) {
        ToastHelper.show(context, "感谢您的反馈，我们会尽快核实情况！", Toast.LENGTH_SHORT);
        // Used by both the timeout and the receiver, so it calls dpd() itself before closing the
        // screen.
        dpd();
        finish();
    }

}
