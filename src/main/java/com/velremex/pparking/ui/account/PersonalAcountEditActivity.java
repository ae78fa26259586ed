/*
 * Lets the signed-in user edit their name, phone and password, starting from the Account and
 * password passed in the Intent. Three TextWatchers keep nameValid, phoneValid and pswValid
 * current and pass their conjunction to setClicked for the save row. A changed phone also starts a
 * background existence check through checkPhone. On save, lineRight takes one path: a changed
 * phone goes through checkPhone and the SMS code dialog before submitEdit, a changed name goes
 * straight to submitEdit, and otherwise updatePassword runs. submitEdit moves on to updatePassword
 * when the password field differs from originalPsw, and a successful password change clears the
 * stored session and opens the login screen.
 */
package com.velremex.pparking.ui.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.bean.Account;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.login.LoginActivity;
import com.velremex.pparking.ui.view.SmsCodeDialog;
import com.velremex.pparking.util.StringUtils;

import java.util.concurrent.Callable;

public class PersonalAcountEditActivity extends BaseActivity {
    /**
     * Account as passed in. Every "changed" test compares the fields against it, and this screen
     * never updates it.
     */
    private Account account;
    /**
     * Validity flags. The watchers set them, and checkPhone also sets phoneValid; save is enabled
     * only while all three are true.
     */
    private boolean nameValid;
    private boolean phoneValid;
    private boolean pswValid;
    /**
     * Sticky flags. Once a valid value has been seen, any later invalid input shows the error at
     * once instead of waiting for a full-length entry.
     */
    private boolean phoneErrorShown;
    private boolean pswErrorShown;
    /**
     * Password from the Intent. It is the value shown at first and the old password sent to
     * user_update_passwd.
     */
    private String originalPsw;
    /**
     * Handle of the latest phone-existence request, kept so that a newer check, or a return to the
     * account's own number, can cancel it.
     */
    private AsyncHandler phoneCheckHandler;
    /**
     * True only after the server reports the typed number is free, or when the number equals the
     * account's own; lineRight uses it to skip a second check.
     */
    private boolean phoneAvailable;
    /**
     * Created lazily on first use and then reused, so its verify listener is registered once.
     */
    private SmsCodeDialog verifyDialog;


    /**
     * ButterKnife.bind in onCreate fills these through the _ViewBinding class; tvEmailHint is
     * where name errors are shown.
     */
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
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_email_title)
    TextView tvEmailTitle;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_email_hint)
    TextView tvEmailHint;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_phone_hint)
    TextView tvPhoneHint;
    @BindView(R.id.tv_psw_title)
    TextView tvPswTitle;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.tv_psw_error)
    TextView tvPswError;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data_edit);
        ButterKnife.bind(this);

        // Both extras are required: account is dereferenced in showAccountInfo and in the
        // watchers, so starting without it fails with a NullPointerException.
        account = (Account) getIntent().getSerializableExtra("account");
        originalPsw = getIntent().getStringExtra("psw");
        // Both values go into the base class's stateList before getInstanceState, which runs only
        // when the activity is re-created.
        stateList.add(account);
        stateList.add(originalPsw);

        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }

        // The watchers are attached before showAccountInfo fills the fields, so those initial
        // setText calls run every watcher and compute the starting validity flags.
        initEditViews();
    }

    /**
     * A requestCode of -1 starts the screen without expecting a result. Any other value starts it
     * for a result, and a successful name or phone save later returns result code 12 with isEdit
     * set.
     */
    public static void start(BaseActivity baseActivity, Account account, String psw, int requestCode) {
        Intent intent = new Intent(baseActivity, PersonalAcountEditActivity.class);
        intent.putExtra("psw", psw);
        intent.putExtra("account", account);
        if (requestCode == -1) {
            baseActivity.startActivity(intent);
        } else {
            baseActivity.startActivityForResult(intent, requestCode);
        }
    }


    @Override
    @OnClick(R.id.line_left)
    public void back() {
        // The left "cancel" area in the title bar behaves like the system back key.
        onBackPressed();
    }

    private void initEditViews() {
        tvTitle.setText("编辑个人资料");
        tvLeft.setText("取消");
        tvRight.setText("保存");
        // Save starts disabled; the watchers, run when showAccountInfo fills the fields, decide
        // whether it becomes enabled.
        setClicked(lineRight, false);

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                int cursorStart = etName.getSelectionStart();
                int cursorEnd = s.length();

                StringBuffer temp = new StringBuffer();
                boolean valid = true;
                // Scans one character at a time and stops at the first one
                // StringUtils.isChineseChar rejects. For example, two accepted characters followed
                // by "a" set valid to false at index 2.
                for (int i = 0; i < string.length(); i++) {
                    String sub = string.substring(i, i + 1);
                    if (!StringUtils.isChineseChar(sub)) {
                        valid = false;
                        break;
                    } else {
                        temp.append(sub);
                    }

                }

                // Needs at least two characters, all of them accepted. An empty field is invalid
                // but shows no hint.
                nameValid = valid && s.length() >= 2;

                if (nameValid) {
                    tvEmailHint.setText("");
                } else {
                    if (s.length() > 0) {
                        tvEmailHint.setText("请输入真实姓名");
                    } else {
                        tvEmailHint.setText("");
                    }

                }

                setClicked(lineRight, nameValid && phoneValid && pswValid);
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneValid = StringUtils.isPhoneNumber(s.toString());
                if (phoneValid) {
                    // Records that a well-formed number has been seen, so later malformed input
                    // shows the format error immediately.
                    phoneErrorShown = true;

                    // check phone
                    if (!s.toString().equals(account.getPhone())) {
                        // A different number counts as unavailable until checkPhone's reply says
                        // otherwise. Each keystroke that yields a valid number starts a new check,
                        // which cancels the previous one.
                        phoneAvailable = false;
                        checkPhone(s.toString(), false);
                    } else {
                        // Going back to the account's own number needs no server check, so any
                        // pending check is cancelled before its reply can change these flags.
                        if (phoneCheckHandler != null) {
                            phoneCheckHandler.cancel();
                        }
                        tvPhoneHint.setText("");
                        phoneAvailable = true;
                    }

                } else {
                    // Before the first valid number, the format error appears only at 11
                    // characters. For example, typing "138" shows nothing, while an invalid
                    // 11-character entry shows the error.
                    if (s.length() == 11 || phoneErrorShown) {
                        phoneErrorShown = true;
                        tvPhoneHint.setText("输入的手机格式不正确");
                    } else {
                        tvPhoneHint.setText("");
                    }
                }

                setClicked(lineRight, nameValid && phoneValid && pswValid);
            }
        });

        etPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone rule: until a valid password has been seen, the error waits
                // for more than 6 characters.
                pswValid = StringUtils.isPassword(s.toString());
                if (pswValid) {
                    tvPswError.setText("");
                    pswErrorShown = true;
                } else {
                    if (s.length() > 6 || pswErrorShown) {
                        pswErrorShown = true;
                        tvPswError.setText("密码格式不正确");
                    } else {
                        tvPswError.setText("");
                    }
                }

                setClicked(lineRight, nameValid && phoneValid && pswValid);
            }
        });

        showAccountInfo();
    }

    private void showAccountInfo() {
        // The name is shown as surname directly followed by name, with no separator; the "name
        // changed" checks compare against the same concatenation.
        etName.setText(account.getSurname() + account.getName());
        tvEmail.setText(account.getEmail());
        etPhone.setText(account.getPhone());
        etPsw.setText(originalPsw);
    }

    /**
     * The empty and length checks stop at the first failure. After them, a phone change always
     * returns early, so any name or password edit made in the same save is carried on later by
     * submitEdit.
     */
    @OnClick(R.id.line_right)
    public void lineRight() {
        // check validation
        if (StringUtils.isEmpty(etPhone.getText().toString())) {
            tvPhoneHint.setText("手机号不能为空");
            return;
        }

        if (StringUtils.isEmpty(etName.getText().toString())) {
            tvEmailHint.setText("名字不能为空");
            return;
        }

        String psw = etPsw.getText().toString();
        if (StringUtils.isEmpty(psw)) {
            tvPswError.setText("密码不能为空");
            return;
        }

        // Shorter than 6 characters is rejected here with its own message, independent of
        // StringUtils.isPassword.
        if (psw.length() < 6) {
            tvPswError.setText("密码至少为6个字符");
            return;
        }

        // phone changed
        if (!etPhone.getText().toString().equals(account.getPhone())) {
            // Without confirmed availability, checkPhone is told to open the verification dialog
            // itself once the number proves free.
            if (!phoneAvailable) {
                // check phone exist then show dialog
                checkPhone(etPhone.getText().toString(), true);
            } else {
                showVerifyDialog();
            }
            return;
        }

        // name changed
        if (!etName.getText().toString().equals(account.getSurname() + account.getName())) {
            // With the phone unchanged, a changed name goes through submitEdit, which hands off to
            // the password update. Otherwise only updatePassword runs, and it simply goes back if
            // the password is also unchanged.
            submitEdit();
        } else {
            updatePassword(psw);
        }

    }

    /**
     * Only onVerified leads to submitEdit, so a phone change is submitted only after the SMS code
     * dialog reports verification.
     */
    private void showVerifyDialog() {
        if (verifyDialog == null) {
            verifyDialog = new SmsCodeDialog(activity);
            verifyDialog.setListener(new SmsCodeDialog.OnVerifyListener() {
                @Override
                public void onVerified() {
                    submitEdit();
                    verifyDialog.dismiss();
                }
            });
        }

        // The phone is set on every show because the field may have changed since the dialog was
        // created.
        verifyDialog.setPhone(etPhone.getText().toString());
        verifyDialog.showCodeInput("");
        verifyDialog.show();
    }

    private void submitEdit() {
        // Sends the name and phone to editUser in the background with the current user's id and
        // access token. The phone goes as an empty string when it equals the account's own.
        AsyncUtil.goAsync(new Callable<Result<Void>>() {
            @Override
            public Result<Void> call() throws Exception {
                return request();
            }

            public Result<Void> request() throws Exception {
                return UserHttp.editUser(etName.getText().toString(),
                        etPhone.getText().toString().equals(account.getPhone()) ? "" : etPhone.getText().toString(),
                        AppStore.currentUser.getUserid() + "", "" + AppStore.currentUser.getAccesstoken());
            }
        }, new CustomCallback<Result<Void>>() {

            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            protected void handleError(Result<Void> result) {
                showError(result);
            }

            @Override
            protected void handleOk(Result<Void> result) {
                showSuccess(result);
            }

            protected void showSuccess(Result<Void> result) {
                // If the password is unchanged, success ends here with a message built from which
                // fields differ, and with neither changed the message stays empty. Otherwise
                // updatePassword runs and reports every change in its own dialog.
                if (etPsw.getText().toString().equals(originalPsw)) {
                    boolean phoneChanged = !etPhone.getText().toString()
                            .equals(account.getPhone());
                    boolean nameChanged = !etName.getText().toString()
                            .equals(account.getSurname() + account.getName());

                    String msg = "";
                    if (!nameChanged && phoneChanged) {
                        msg = "手机号修改成功";
                    } else if (nameChanged && !phoneChanged) {
                        msg = "姓名修改成功";
                    } else if (nameChanged && phoneChanged) {
                        msg = "姓名和手机号修改成功";
                    }

                    showSuccessDialog(msg, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Intent intent = new Intent();
                            intent.putExtra("isEdit", true);
                            // Result code 12 with isEdit lets a caller that used a requestCode
                            // know the profile changed.
                            setResult(12, intent);
                            finish();
                        }
                    });
                } else {
                    updatePassword(etPsw.getText().toString());
                }

            }

            protected void showError(Result<Void> result) {
                String errorMsg;
                // Status -1 uses the result's own errorMsg, each listed code gets a fixed text,
                // and any other code is shown with its number. Nothing is shown if the chosen text
                // is empty.
                switch (result.headers.status) {
                    case 2000:
                        errorMsg = "参数不正确";
                        break;
                    case 2001:
                        errorMsg = "参数长度不正确";
                        break;
                    case 2002:
                        errorMsg = "参数格式不正确";
                        break;
                    case 2003:
                        errorMsg = "用户不存在";
                        break;
                    case 2005:
                        errorMsg = "身份证号已被注册";
                        break;
                    case 2006:
                        errorMsg = "没有操作当前用户资料的权限";
                        break;
                    case -1:
                        errorMsg = result.errorMsg;
                        break;
                    default:
                        errorMsg = "系统错误，错误代码（" + result.headers.status
                                + "）";
                        break;
                }

                if (!StringUtils.isEmpty(errorMsg)) {
                    showToastDialog(errorMsg);
                }
            }
        });
    }

    // check phone exists
    private void checkPhone(final String phone, final boolean showVerify) {
        // Only the newest check is kept: the previous handler is cancelled before a new request
        // starts.
        if (phoneCheckHandler != null) {
            phoneCheckHandler.cancel();
        }

        phoneCheckHandler = AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return request();
            }

            public Result<Common> request() throws Exception {
                return UserHttp.check_phone_exists(phone);
            }
        }, new CustomCallback<Result<Common>>() {

            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            protected void handleError(Result<Common> result) {
                showError(result);
            }

            @Override
            protected void handleOk(Result<Common> result) {
                showSuccess(result);
            }

            protected void showSuccess(Result<Common> result) {
                // A taken number also makes phoneValid false, which disables save. A free number
                // re-enables it and, when the call came from lineRight, opens the verification
                // dialog.
                boolean status = result.body.isExists();
                if (status) {
                    tvPhoneHint.setText("输入的手机号已被绑定");
                    phoneAvailable = false;
                    phoneValid = false;
                    setClicked(lineRight, nameValid && phoneValid && pswValid);
                } else {
                    phoneValid = true;
                    tvPhoneHint.setText("");
                    phoneAvailable = true;
                    setClicked(lineRight, nameValid && phoneValid && pswValid);
                    if (showVerify) {
                        showVerifyDialog();
                    }
                }
            }

            protected void showError(Result<Common> result) {
                // Any error leaves the number unavailable, so the next save runs the check again;
                // only status -1 is shown to the user.
                if (result.headers.status == -1) {
                    showToastDialog(result.errorMsg);
                }
                phoneAvailable = false;
            }

        });
        // The handler is also tracked in the base class's asyncHandlers list.
        asyncHandlers.add(phoneCheckHandler);
    }

    // change password
    private void updatePassword(final String newPsw) {
        // An unchanged password leaves nothing more to save, so the screen just goes back; calls
        // from submitEdit never reach this because they come only when the password differs.
        if (newPsw.equals(originalPsw)) {
            onBackPressed();
            return;
        }

        // spd before the request is matched by dpd at the start of both callbacks.
        spd();
        AsyncUtil.goAsync(new Callable<Result<Common>>() {
                              @Override
                              public Result<Common> call() throws Exception {
                                  return request();
                              }

                              public Result<Common> request() throws Exception {
                                  // originalPsw is sent as the old password, so the update works
                                  // only if it matches the password the server holds.
                                  return UserHttp.user_update_passwd(AppStore.currentUser.getUserid() + "", originalPsw, newPsw, AppStore.currentUser.getAccesstoken());
                              }
                          }, new

                CustomCallback<Result<Common>>() {

                    @Override
                    public Context getContext() {
                        return activity;
                    }

                    @Override
                    protected void handleError(Result<Common> result) {
                        showError(result);

                    }

                    @Override
                    protected void handleOk(Result<Common> result) {
                        showSuccess(result);
                    }

                    protected void showSuccess(Result<Common> result) {
                        dpd();
                        // A body whose isSuccess is false produces no message and leaves the
                        // screen open.
                        if (result.body.isSuccess()) {
                            boolean phoneChanged = !etPhone.getText().toString()
                                    .equals(account.getPhone());
                            boolean nameChanged = !etName.getText().toString()
                                    .equals(account.getSurname() + account.getName());

                            // The default text covers the password alone. Name and phone
                            // differences replace it; for example, a changed name with an
                            // unchanged phone gives the name-and-password text.
                            String msg = "密码修改成功";
                            if (!nameChanged && phoneChanged) {
                                msg = "手机号和密码修改成功";
                            } else if (nameChanged && !phoneChanged) {
                                msg = "姓名和密码修改成功";
                            } else if (nameChanged && phoneChanged) {
                                msg = "姓名、手机号和密码修改成功";
                            }

                            // After a password change, the stored car, pay account, stall and user
                            // are cleared. The "com.velremex.pparking.finish" broadcast names
                            // PersonalAcountActivity, and the login screen opens, so the user
                            // signs in again with the new password.
                            showSuccessDialog(msg, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    AppStore.saveCar(null);
                                    AppStore.saveAccountPay(null);
                                    AppStore.saveStall(null);
                                    AppStore.currentUser = null;
                                    AppStore.saveUser(null);
                                    Intent intent = new Intent("com.velremex.pparking.finish");
                                    intent.putExtra("className", "PersonalAcountActivity");
                                    sendBroadcast(intent);

                                    LoginActivity.start(activity, true);
                                    finish();
                                }
                            });
                        }
                    }

                    protected void showError(Result<Common> result) {
                        dpd();
                        String errorMsg;
                        // Status 2002 and -1 get specific texts, and any other status is shown
                        // with its number.
                        switch (result.headers.status) {
                            case 2002:
                                errorMsg = "用户密码错误";
                                break;
                            case -1:
                                errorMsg = result.errorMsg;
                                break;
                            default:
                                errorMsg = "未知错误，错误代码为（" + result.headers.status
                                        + "）";
                                break;
                        }

                        if (!StringUtils.isEmpty(errorMsg)) {
                            showToastDialog(errorMsg);
                        }
                    }

                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
