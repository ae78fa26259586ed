/*
 * Collects an owner's name, room number and either a six-character code or a proof photo for the
 * community passed in the launching intent, and submits one of the two to the server. Three text
 * watchers and setImageShown keep the flags nameValid, roomFilled, codeComplete and imageShown
 * current, and updateCodeButton and updateImageButton pass those flags to setClicked for the two
 * submit buttons. The code path posts straight to InviteHttp.inviteAuthByCode. The photo path
 * first uploads a local file through UserHttp.uploadFiles, stores the returned URL in imagePath,
 * then posts it with InviteHttp.inviteAuthByImg. On success each path shows a dialog whose
 * dismissal sets result 40, opens InviteAuthManageActivity with a status code (3 after the code, 1
 * after the photo) and finishes.
 */
package com.velremex.pparking.ui.invite;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.Community;
import com.velremex.pparking.bean.CommunityInfo;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.InviteHttp;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.picpick.PhotoPickDialog;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.ui.view.UnderlineTextView;
import com.velremex.pparking.util.ImageOptions;
import com.velremex.pparking.util.StringUtils;
import com.velremex.pparking.util.filter.AlphanumericFilter;
import com.velremex.pparking.util.filter.ChineseLengthFilter;
import com.velremex.pparking.util.filter.DashAlphanumericFilter;

import java.util.concurrent.Callable;

/**
 * Its views and click handler are wired by InviteAuthRegistActivity_ViewBinding, and it is the
 * PhotoPickListener of its own picker, so a chosen photo comes back through onImagePicked.
 */
public class InviteAuthRegistActivity extends BaseActivity implements PhotoPickDialog.PhotoPickListener {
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
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.tv_room)
    TextView mTvRoom;
    @BindView(R.id.et_room)
    EditText mEtRoom;
    @BindView(R.id.tv_community_phone)
    UnderlineTextView mTvCommunityPhone;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_btn_code)
    TextView mTvBtnCode;
    @BindView(R.id.line_img)
    LinearLayout mLineImg;
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.rela_img)
    RelativeLayout mRelaImg;
    @BindView(R.id.tv_btn_img)
    TextView mTvBtnImg;
    @BindView(R.id.tv_service_phone)
    UnderlineTextView mTvServicePhone;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.tv_community_name)
    TextView mTvCommunityName;

    /**
     * Created on the first showImagePicker call and reused afterwards; onActivityResult forwards
     * results only once it exists.
     */
    private PhotoPickDialog imagePicker;
    /**
     * Read from the "community" extra that start puts in; initViews, the click handler and both
     * success dialogs dereference it.
     */
    private Community community;

    @Override
    public View loadView() {
        return View.inflate(activity, R.layout.activity_invite_auth_regist, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key must match the one start uses, or community is null here.
        community = (Community) getIntent().getSerializableExtra("community");
        stateList.add(community);

        // initViews runs after the optional getInstanceState call, so it reads community and the
        // fields as they stand after that call.
        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }
        initViews();
    }

    private void initViews() {
        mTvTitle.setText("验证业主身份");

        mLineRight.setVisibility(View.GONE);

        mTvCommunityName.setText(community.getCommunityName());
        // 物业电话
        mTvCommunityPhone.setText(community.getPhone());
        // 服务电话
        mTvServicePhone.setText("400-0000-000");

        // 初始化按钮状态
        setClicked(mTvBtnCode, false);
        // All four flags start false, so setClicked receives false for both buttons; this call
        // also shows the add-photo placeholder and hides the preview.
        setImageShown(false);

        // 设置筛选器，限制姓名大小及输入类型
        InputFilter[] nameFilters = {new ChineseLengthFilter(6)};
        mEtName.setFilters(nameFilters);
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String input = s.toString();
                // Text wider than 6 by StringUtils.exceedsWidth gets a toast and is replaced by
                // the result of StringUtils.ellipsize, with the cursor at its end. setText fires
                // this watcher again with the new text, so the return leaves the flag update to
                // that second pass.
                if (StringUtils.exceedsWidth(input, 6)) {
                    ToastHelper.show(activity, "姓名请输入2-6个汉字");
                    String ellipsized = StringUtils.ellipsize(input, 6, null);
                    mEtName.setText(ellipsized);
                    mEtName.setSelection(ellipsized.length());
                    return;
                }

                // Counts chars, not width: a 1-char name gives false, 2 to 6 chars give true. Both
                // buttons are refreshed because each needs the name.
                nameValid = input.length() >= 2 && input.length() <= 6;
                updateCodeButton();
                updateImageButton();
            }
        });

        // AllCaps runs after DashAlphanumericFilter and upper-cases whatever it lets through.
        InputFilter[] roomNoFilters = {new DashAlphanumericFilter(), new InputFilter.AllCaps()};
        mEtRoom.setFilters(roomNoFilters);
        mEtRoom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any nonempty text counts as filled; no format is checked here.
                roomFilled = !s.toString().isEmpty();
                updateCodeButton();
                updateImageButton();
            }

        });

        // LengthFilter stops input at 6 chars, so codeComplete is true only at exactly 6.
        InputFilter[] codeFilters = {new AlphanumericFilter(), new InputFilter.LengthFilter(6)};
        mEtCode.setFilters(codeFilters);
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                codeComplete = input.length() == 6;
                // Only the code button depends on the code, so the photo button is left alone.
                updateCodeButton();
            }

        });
    }

    @OnClick({
            R.id.tv_btn_code,    // 提交专属码
            R.id.tv_btn_img,    // 提交图片
            R.id.rela_img,        // 添加图片
            R.id.line_community_phone,    // 拨打物业电话
            R.id.line_service    // 拨打服务电话
    })
    public void onClick(View view) {
        // The code branch sends the current field texts as they stand; the flags are not checked
        // again here.
        switch (view.getId()) {
            case R.id.tv_btn_code:
                submitCode(community.getId(), mEtRoom.getText().toString(), mEtCode.getText().toString(), mEtName.getText().toString());
                break;

            case R.id.tv_btn_img:
                if (StringUtils.isEmpty(imagePath)) {
                    showToastDialog("请选择证明");
                } else {
                    // A path starting with "http" is the URL stored by an earlier successful
                    // upload, so it is submitted directly; any other path came from the picker and
                    // is uploaded first. E.g. after an upload succeeds but the submit fails,
                    // pressing again skips the upload.
                    if (imagePath.startsWith("http")) {
                        submitImage(community.getId(), mEtRoom.getText().toString(), imagePath, mEtName.getText().toString());
                    } else {
                        uploadImage(imagePath);
                    }
                }
                break;

            case R.id.rela_img:
                showImagePicker();
                break;

            case R.id.line_community_phone:
                // Dials only when the community has a nonempty phone.
                if (community != null && !StringUtils.isEmpty(community.getPhone())) {
                    BaseApplication.getInstance().dialPhone(community.getPhone());
                }
                break;

            case R.id.line_service:
                BaseApplication.getInstance().dialPhone("400-0000-000");
                break;
        }
    }

    /**
     * Written by the text watchers and setImageShown, read only by updateCodeButton and
     * updateImageButton.
     */
    private boolean nameValid;
    private boolean roomFilled;
    private boolean codeComplete;
    private boolean imageShown;

    /**
     * Holds a local path from onImagePicked or, after uploadImage succeeds, the server URL; the
     * click handler tells them apart by the "http" prefix. A new pick replaces a URL with a local
     * path.
     */
    private String imagePath;

    public void showImagePicker() {
        if (imagePicker == null) {
            imagePicker = new PhotoPickDialog(activity, null);
            imagePicker.setCropEnabled(false);
            imagePicker.setMaxCount(1);
            imagePicker.setPhotoPickListener(this);
        }
        // Mode is set on every call, not just on creation, before the picker is shown at the
        // bottom of mLayout.
        imagePicker.setMode(PhotoPickDialog.MODE_SINGLE);
        imagePicker.showAtLocation(mLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (imagePicker != null) {
            // Every result is handed to the picker when it exists; none is handled here.
            imagePicker.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The caller's requestCode comes back with result 40 when either success dialog is dismissed.
     */
    public static void start(Activity activity, Community community, int requestCode) {
        Intent intent = new Intent(activity, InviteAuthRegistActivity.class);
        intent.putExtra("community", community);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 使用专属码提交
     */
    public void submitCode(final String communityId, final String roomNo, final String code, final String name) {
        spd();

        // call delegates to request; handleError and handleOk cast the callback's object to Result
        // and forward it to showError or onSucceed.
        AsyncUtil.goAsync(new Callable<Result<String>>() {

            @Override
            public Result<String> call() throws Exception {
                return request();
            }

            public Result<String> request() throws Exception {
                return InviteHttp.inviteAuthByCode(communityId, roomNo, code, name);
            }

        }, new CustomCallback() {

            @Override
            protected void handleError(Object o) {
                showError((Result) o);
            }

            @Override
            protected void handleOk(Object o) {
                onSucceed((Result) o);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            protected void showError(Result<String> result) {
                // Both callback paths call dpd to pair with the spd at the top of submitCode.
                dpd();
                showToastDialog(result.getErrorMsg());
            }

            protected void onSucceed(Result<String> result) {
                dpd();
                showAuthSuccess();
            }

        });
    }

    /**
     * 上传证明图片
     */
    private void uploadImage(final String path) {
        spd();

        AsyncUtil.goAsync(new Callable<Result>() {

            @Override
            public Result call() throws Exception {
                return request();
            }

            public Result request() throws Exception {
                // Requires AppStore.currentUser to be set; the user id becomes a String by
                // concatenation.
                return UserHttp.uploadFiles(path, AppStore.currentUser.getUserid() + "", AppStore.currentUser.getAccesstoken());
            }

        }, new CustomCallback() {

            @Override
            protected void handleError(Object o) {
                showError((Result) o);
            }

            @Override
            protected void handleOk(Object o) {
                onSucceed((Result) o);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            protected void showError(Result<Common> result) {
                dpd();
                String msg;
                // A status other than -1 yields a message with that code, e.g. status 500 ends in
                // "（500）"; -1 falls back to errorMsg, and an empty message shows nothing.
                if (result.headers.status != -1) {
                    msg = "系统错误，错误代码（" + result.headers.status + "）";
                } else {
                    msg = result.errorMsg;
                }

                if (!StringUtils.isEmpty(msg)) showToastDialog(msg);
            }

            // dpd is not called here; submitImage calls spd again and its own callbacks call dpd.
            protected void onSucceed(Result<Common> result) {
                Common common = result.body;
                // Storing the URL before submitting lets a retry skip the upload.
                imagePath = common.getUrl();

                submitImage(community.getId(), mEtRoom.getText().toString(), imagePath, mEtName.getText().toString());
            }

        });
    }

    public void showAuthSuccess() {
        showSuccessDialog("业主身份验证通过", new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The result is set before finish so the caller receives it; the new activity gets
                // status 3 with the community's id and name copied over.
                setResult(40);
                CommunityInfo info = new CommunityInfo();
                info.setCommunityid(community.getId());
                info.setCommunityName(community.getCommunityName());
                info.setStatusCode(3);
                InviteAuthManageActivity.start(activity, info, 42);
                finish();
            }
        });
    }

    public void showSubmitSuccess() {
        showToastDialog("提交成功", "客服将在1个工作日完成审核，请耐心等待,如有紧急情况请联系物业获取专属码认证业主身份，或联系官方客服加急审核业主身份", "确定", false, true,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        setResult(40);
                        CommunityInfo info = new CommunityInfo();
                        info.setCommunityid(community.getId());
                        info.setCommunityName(community.getCommunityName());
                        // Status 1 here, against 3 after a code submit, so
                        // InviteAuthManageActivity can tell the two outcomes apart.
                        info.setStatusCode(1);
                        InviteAuthManageActivity.start(activity, info, 42);
                        finish();
                    }
                });
    }

    /**
     * 使用证明图片提交
     */
    private void submitImage(final String communityId, final String roomNo, final String imageUrl, final String name) {
        spd();

        AsyncUtil.goAsync(new Callable<Result<String>>() {

            @Override
            public Result<String> call() throws Exception {
                return request();
            }

            public Result<String> request() throws Exception {
                return InviteHttp.inviteAuthByImg(communityId, roomNo, imageUrl, name);
            }

        }, new CustomCallback() {

            @Override
            protected void handleError(Object o) {
                showError((Result) o);
            }

            @Override
            protected void handleOk(Object o) {
                onSucceed((Result) o);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            protected void showError(Result<String> result) {
                dpd();
                showToastDialog(result.getErrorMsg());
            }

            protected void onSucceed(Result<String> result) {
                dpd();
                showSubmitSuccess();
            }

        });
    }

    @Override
    public void onImagePicked(String path, int requestCode) {
        this.imagePath = path;
        ImageLoader.getInstance().displayImage("file://" + imagePath, mIvImg, ImageOptions.getDisplayOptions());
        setImageShown(true);
    }

    public void setImageShown(boolean shown) {
        // The placeholder line and the preview are never visible together.
        mLineImg.setVisibility(shown ? View.GONE : View.VISIBLE);
        mIvImg.setVisibility(shown ? View.VISIBLE : View.GONE);
        imageShown = shown;
        updateImageButton();
    }

    public void updateCodeButton() {
        // Needs all three: a valid name and room with a 5-char code still gives false.
        setClicked(mTvBtnCode, nameValid && roomFilled && codeComplete);
    }

    public void updateImageButton() {
        // Same rule as the code button, with a shown image in place of a complete code.
        setClicked(mTvBtnImg, nameValid && roomFilled && imageShown);
    }

}
