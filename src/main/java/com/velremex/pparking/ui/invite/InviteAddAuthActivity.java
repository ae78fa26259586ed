/*
 * Lets the user enter a plate number or phone number, typed or taken from a picked contact, and
 * submits it as an authorization for the community passed in through start. start puts the
 * CommunityInfo under "communityInfo", onCreate reads it back, and initViews sets input filters
 * plus a watcher that re-checks the confirm button on every edit. The contacts button asks for
 * READ_CONTACTS before opening the picker, and onActivityResult copies the picked contact's first
 * phone number into the field. Confirm sends InviteHttp.inviteAdd through AsyncUtil; success
 * returns result code 43 to the caller and finishes, while an error shows the server message.
 */
package com.velremex.pparking.ui.invite;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.CommunityInfo;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.InviteHttp;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.StringUtils;
import com.velremex.pparking.util.filter.AlphanumericChineseFilter;
import com.velremex.pparking.util.permission.PermissionUtil;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 添加授权
 */

public class InviteAddAuthActivity extends BaseActivity {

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
    @BindView(R.id.et_contacts)
    EditText mEtContacts;
    @BindView(R.id.tv_contacts)
    TextView mTvContacts;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    /**
     * Read from the launching intent in onCreate and used by onClick for its community id; it
     * stays null if the extra was not supplied.
     */
    private CommunityInfo community;

    /**
     * @return 当前屏幕视图
     */
    @Override
    public View loadView() {
        return View.inflate(activity, R.layout.activity_invite_add_auth, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one start writes with putExtra.
        community = (CommunityInfo) getIntent().getSerializableExtra("communityInfo");
        stateList.add(community);

        if (savedInstanceState != null) {

            getInstanceState(savedInstanceState);

        }

        initViews();

    }

    private void initViews() {
        mTvTitle.setText("授权车辆");
        mLineRight.setVisibility(View.GONE);

        // Filters run in array order: AlphanumericChineseFilter first, then AllCaps turns "abc"
        // into "ABC", then LengthFilter stops input at 11 characters; text set from the contact
        // picker passes through the same chain.
        mEtContacts.setFilters(new InputFilter[]{new AlphanumericChineseFilter(), new InputFilter.AllCaps(), new InputFilter.LengthFilter(11)});
        mEtContacts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String car = s.toString();
                // Runs after every edit, so the confirm state always matches the current text;
                // either check passing is enough.
                boolean isDown = StringUtils.isPlateNumber(car) || StringUtils.isPhoneNumber(car);
                setClicked(mTvConfirm, isDown);
            }
        });
    }


    @OnClick({R.id.tv_contacts, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_contacts:
                //通讯录
                pickContact();
                break;
            case R.id.tv_confirm:
                String s = mEtContacts.getText().toString();
                // The text is trimmed here, so surrounding spaces are not sent.
                addAuth(community.getCommunityid(), s.trim());
                break;
        }
    }

    /**
     * 打开通讯录获取电话号码
     */
    public void openContacts() {
        BaseApplication.getInstance().pickContact(activity);
    }

    /**
     * 读取通讯录
     */
    public void pickContact() {
        // onHasPermission fires when READ_CONTACTS is already held and onGranted after the user
        // allows it; both open the picker, and a denial only shows a toast.
        PermissionUtil.requestPermission(activity, new PermissionUtil.PermissionCallback() {
            @Override
            public void onHasPermission() {
                openContacts();
            }

            @Override
            public void onGranted(List<String> list) {
                openContacts();
            }

            @Override
            public void onDenied(List<String> list) {
                ToastHelper.show(activity, "你拒绝了通讯录权限，将无法获取通讯录");
            }
        }, "android.permission.READ_CONTACTS");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_PICK_CONTACT with RESULT_OK is handled. A cancelled pick leaves the field
        // unchanged.
        if (requestCode == BaseApplication.REQUEST_PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            ContentResolver contentResolver = getContentResolver();
            Uri contactData = data.getData();
            Cursor cursor = null;
            Cursor contacts = null;
            try {
                // The picked contact's URI gives one row whose "_id" is then used to look up its
                // phone rows.
                contacts = contentResolver.query(contactData, null, null, null, null);
                contacts.moveToFirst();
                contacts.getString(contacts.getColumnIndex("display_name"));

                String contactId = contacts.getString(contacts.getColumnIndex("_id"));

                //得到联系人tel类型的数据表
                cursor =
                        contentResolver.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                "contact_id = ?", new String[]{contactId}, null);

                //获取联系人电话号码
                if (cursor.moveToNext()) {
                    String phone = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    mEtContacts.setText(phone);
                }
            } catch (Exception e) {
                AppLogger.logThrowable(e);
            } finally {
                // Both cursors are null-checked because an exception can occur before either query
                // assigns them.
                if (cursor != null) {
                    cursor.close();
                }
                if (contacts != null) {
                    contacts.close();
                }
            }
        }
    }

    public void addAuth(String communityId, final String phone){

        // spd is paired with dpd, which both showError and showSuccess call once the request
        // finishes.
        spd();
        AsyncUtil.goAsync(new Callable() {

            @Override
            public Object call() throws Exception {
                // The Result built by requestInvite is later cast back to Result in handleOk and
                // handleError.
                return requestInvite();
            }

            public Result<String> requestInvite() throws Exception {
                return InviteHttp.inviteAdd(communityId,phone);
            }
        }, new CustomCallback() {

            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            protected void handleOk(Object o) {
                showSuccess((Result) o);
            }

            @Override
            protected void handleError(Object o) {
                showError((Result) o);
            }

            protected void showError(Result<String> result) {
                dpd();
                showToastDialog(result.getErrorMsg());
            }

            protected void showSuccess(Result<String> result) {
                dpd();
                // Result code 43 reaches the activity that called start with
                // startActivityForResult, under its own requestCode.
                setResult(43);
                finish();
            }

        });
    }

    /**
     * Callers must handle the returned code in their onActivityResult to learn that an
     * authorization was added.
     */
    public static void start(BaseActivity activity, CommunityInfo data, int requestCode) {
        Intent i = new Intent(activity, InviteAddAuthActivity.class);
        i.putExtra("communityInfo", data);
        activity.startActivityForResult(i, requestCode);
    }
}
