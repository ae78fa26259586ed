/*
 * Runs a registration form for email, password, family name, first name, phone and ID number. Text
 * watchers validate each field as it changes, and the commit button is enabled only when the six
 * field flags and the protocol checkbox are all true. Commit runs server existence checks in a
 * chain: email, then phone, then ID number. Each check's success handler starts the next
 * unconfirmed check, and the last one opens the verification-code screen with an Account built
 * from the fields. The *Checked flags record which server checks have passed and are cleared when
 * the matching text changes, and each *CheckTask handle lets a new request cancel a pending one of
 * the same kind.
 */
package com.velremex.pparking.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Account;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.view.EmailAutoCompleteTextView;
import com.velremex.pparking.ui.view.UnderlineTextView;
import com.velremex.pparking.util.StringUtils;

import java.util.concurrent.Callable;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.line_left)
    LinearLayout lineLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line_right)
    LinearLayout lineRight;
    @BindView(R.id.tv_left)
    TextView tvLeft;


    @BindView(R.id.et_email)
    EmailAutoCompleteTextView etEmail;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.et_family_name)
    EditText etFamilyName;
    @BindView(R.id.et_first_name)
    EditText etFirstName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_cid)
    EditText etCid;

    @BindView(R.id.tv_email_title)
    TextView tvEmailTitle;
    @BindView(R.id.tv_psw_title)
    TextView tvPswTitle;
    @BindView(R.id.tv_family_name_title)
    TextView tvFamilyNameTitle;
    @BindView(R.id.tv_first_name_title)
    TextView tvFirstNameTitle;
    @BindView(R.id.tv_phone_title)
    TextView tvPhoneTitle;
    @BindView(R.id.tv_cid_title)
    TextView tvCidTitle;

    @BindView(R.id.tv_email_hint)
    TextView tvEmailHint;
    @BindView(R.id.tv_psw_hint)
    TextView tvPswHint;
    @BindView(R.id.tv_family_name_hint)
    TextView tvFamilyNameHint;
    @BindView(R.id.tv_first_name_hint)
    TextView tvFirstNameHint;
    @BindView(R.id.tv_phone_hint)
    TextView tvPhoneHint;
    @BindView(R.id.tv_cid_hint)
    TextView tvCidHint;

    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_protocol)
    UnderlineTextView tvProtocol;

    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.line_bottom)
    LinearLayout lineBottom;

    /**
     * Local format flags set by the text watchers; the phone flag is also changed by the server
     * check's result. All seven booleans here are ANDed into every setCommitEnabled call.
     */
    private boolean phoneValid;
    private boolean familyNameValid;
    private boolean pswValid;
    private boolean emailValid;
    private boolean firstNameValid;
    /**
     * Starts true in setupListeners and is flipped by taps on line_bottom.
     */
    private boolean protocolChecked;
    private boolean cidValid;

    /**
     * Handle of the pending ID-number request, cancelled before a new one starts so only the
     * newest request delivers a result.
     */
    private AsyncHandler cidCheckTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // Binding has to follow setContentView because the annotated views are looked up in the
        // inflated layout, and setupListeners uses those bound fields, so it must come last.
        ButterKnife.bind(this);

        setupListeners();
    }

    private void setupListeners() {
        // The protocol box starts checked, so initially only the six field flags keep commit
        // disabled.
        protocolChecked = true;
        ivCheck.setSelected(protocolChecked);
        tvTitle.setText("注册");
        lineRight.setVisibility(View.GONE);

        setCommitEnabled(false);
        etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //显示下拉列表
                    String text = etEmail.getText().toString();
                    // Re-runs the dropdown filter on the existing text when focus returns, so
                    // suggestions show again without typing.
                    if (!"".equals(text)) {
                        etEmail.performFiltering(text, 0);
                    }
                } else {
                    //邮箱框失去焦点的时候，检查邮箱是否被注册过
                    String email = ((EmailAutoCompleteTextView) v).getText().toString();
                    if (!StringUtils.isEmpty(email)) {
                        // A well-formed email is checked on the server with goToVerify false,
                        // which only sets emailChecked and does not continue to the phone check or
                        // verification.
                        if (StringUtils.isEmailValid(email))
                            checkEmailExists(email, false);
                        else {
                            tvEmailHint.setTextColor(getResources().getColor(R.color.red_main));
                            tvEmailHint.setText("邮箱格式不正确，请重新输入");
                        }
                    }

                }
            }
        });
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint is only cleared here; an invalid address gets its error text from the
                // focus-loss listener instead.
                emailValid = StringUtils.isEmail(s.toString());
                if (emailValid) {
                    tvEmailHint.setText("");
                }
                // Any edit voids an earlier server confirmation, so the next commit checks the
                // email again.
                emailChecked = false;
                setCommitEnabled(emailValid && pswValid && familyNameValid && firstNameValid && phoneValid
                        && cidValid && protocolChecked);
            }
        });

        etPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Empty passwords get no hint on focus loss; a trimmed length below 6, e.g.
                // "abc12", does.
                if (!hasFocus && !StringUtils.isEmpty(etPsw.getText())) {
                    String pass = etPsw.getText().toString().trim();
                    if (pass.length() < 6) {
                        tvPswHint.setText("密码至少6个字符");

                    }
                }
            }
        });
        etPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher removes itself before setText and re-adds itself afterwards;
                // otherwise setText would call onTextChanged again, which would call setText
                // again, recursing without end.
                etPsw.removeTextChangedListener(this);
                char[] chars = s.toString().toCharArray();
                StringBuilder sb = new StringBuilder();
                // Builds the filtered text by skipping spaces and keeping only characters
                // StringUtils.isAlphanumeric accepts, e.g. typing "ab c" becomes "abc".
                for (int i = 0; i < s.length(); i++) {
                    if (chars[i] == ' ') {
                        continue;
                    }
                    if (StringUtils.isAlphanumeric(String.valueOf(chars[i]))) {
                        sb.append(String.valueOf(chars[i]));
                    }
                }

                etPsw.setText(sb.toString());
                // setText moves the cursor to the start, so it is put back at the end of the
                // filtered text, position 3 for "abc".
                etPsw.setSelection(sb.length());
                etPsw.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Valid from six characters with no space, e.g. "abc123" passes and "abc12" fails.
                pswValid = s.length() >= 6 && !s.toString().contains(" ");
                if (pswValid) {
                    tvPswHint.setText("");
                }
                setCommitEnabled(emailValid && pswValid && familyNameValid && firstNameValid && phoneValid
                        && cidValid && protocolChecked);

            }
        });

        etFamilyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Shows a hint on focus loss only when the trimmed family name is empty.
                if (!hasFocus && etFamilyName.getText().toString().trim().length() < 1) {
                    tvFamilyNameHint.setText("请输入真实姓氏");
                }
            }
        });
        etFamilyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String familyname = s.toString();
                boolean isAllChinese = true;
                // Tests each single-character substring with StringUtils.isChineseChar and stops
                // at the first one that fails.
                for (int i = 0; i < familyname.length(); i++) {
                    if (!StringUtils.isChineseChar(familyname.substring(i, i + 1))) {
                        isAllChinese = false;
                        break;
                    }
                }
                // An empty string never enters the loop and stays "all Chinese", so the length
                // test is what rejects it.
                familyNameValid = isAllChinese && s.length() > 0;
                if (familyNameValid) {
                    tvFamilyNameHint.setText("");
                } else {
                    tvFamilyNameHint.setText("请输入真实姓名");
                }

                setCommitEnabled(emailValid && pswValid && familyNameValid && firstNameValid && phoneValid
                        && cidValid && protocolChecked);
            }
        });
        etFirstName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same empty-on-blur hint as the family name field.
                if (!hasFocus && etFirstName.getText().toString().trim().length() < 1) {
                    tvFirstNameHint.setText("请输入真实名字");
                }
            }
        });
        etFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String firstname = s.toString();
                boolean isAllChinese = true;
                for (int i = 0; i < firstname.length(); i++) {
                    if (!StringUtils.isChineseChar(firstname.substring(i, i + 1))) {
                        isAllChinese = false;
                        break;
                    }
                }
                // Same rule as the family name: non-empty and every character accepted by
                // isChineseChar.
                firstNameValid = isAllChinese && s.length() > 0;
                if (firstNameValid) {
                    tvFirstNameHint.setText("");
                } else {
                    tvFirstNameHint.setText("请输入真实名字");
                }
                setCommitEnabled(emailValid && pswValid && familyNameValid && firstNameValid && phoneValid
                        && cidValid && protocolChecked);
            }
        });
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss, a number accepted by isPhoneNumber is checked on the server
                // without chaining. A trimmed length from 1 to 10 gets a format hint, while other
                // rejected input gets none here.
                if (!hasFocus) {
                    String phone = etPhone.getText().toString();
                    if (!StringUtils.isEmpty(phone) && StringUtils.isPhoneNumber(phone)) {
                        checkPhoneExists(phone, false);
                    } else if (phone.trim().length() < 11 && phone.trim().length() > 0) {
                        tvPhoneHint.setText("手机号码格式有误，请重新输入");
                    }
                }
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
                // Requires exactly 11 characters and StringUtils.isPhoneNumber.
                phoneValid = s.length() == 11 && StringUtils.isPhoneNumber(s.toString());
                // The format hint appears only at full length 11; shorter partial input clears it
                // so the user is not warned while still typing.
                if (!phoneValid && s.length() == 11) {
                    tvPhoneHint.setText("手机号码格式有误，请重新输入");
                } else {
                    tvPhoneHint.setText("");
                }
                // Any edit voids the server confirmation of the phone number.
                phoneChecked = false;
                setCommitEnabled(emailValid && pswValid && familyNameValid && firstNameValid && phoneValid
                        && cidValid && protocolChecked);
            }
        });

        etCid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Upper-cases the ID text in place, e.g. a trailing "x" becomes "X", using the
                // same remove, setText and re-add pattern as the password field to avoid
                // recursion.
                etCid.removeTextChangedListener(this);
                String cid = etCid.getText().toString();
                etCid.setText(cid.toUpperCase());
                etCid.setSelection(cid.length());
                etCid.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Accepts only lengths 15 or 18 that StringUtils.isIdCard also accepts.
                cidValid = (s.length() == 18 || s.length() == 15) && StringUtils.isIdCard(s.toString());
                if (!cidValid) {
                    // Lengths other than 15 and 18 clear the hint, so the error shows only for a
                    // complete number that fails isIdCard.
                    if (s.length() != 15 && s.length() != 18) {
                        tvCidHint.setText("");
                    } else {
                        tvCidHint.setText("请输入正确的身份证号码");
                    }
                } else {
                    tvCidHint.setText("");
                }
                // Any edit voids the server confirmation of the ID number.
                cidChecked = false;
                setCommitEnabled(emailValid && pswValid && familyNameValid && firstNameValid && phoneValid
                        && cidValid && protocolChecked);
            }
        });
        etCid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The server check runs on focus loss only for complete-length input, without
                // chaining.
                if (!hasFocus && (etCid.getText().length() == 15 || etCid.getText().length() == 18)) {
                    checkCidExists(false);
                }
            }
        });
    }

    /**
     * Cancels any pending phone request and runs UserHttp.check_phone_exists through AsyncUtil.
     * The callback reports to this activity as its context and routes the result to the error or
     * ok handler.
     */
    private void checkPhoneExists(final String phone, final boolean goToVerify) {
        if (phoneCheckTask != null) phoneCheckTask.cancel();
        phoneCheckTask = AsyncUtil.goAsync(new Callable() {
            @Override
            public Result<Common> call() throws Exception {
                return queryPhone();
            }

            Result<Common> queryPhone() throws Exception {
                return UserHttp.check_phone_exists(phone);
            }
        }, new CustomCallback() {
            @Override
            protected void handleError(Object data) {
                showPhoneError((Result<Common>) data);
            }

            @Override
            protected void handleOk(Object data) {
                handlePhoneExists((Result<Common>) data);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            protected void showPhoneError(Result<Common> result) {
                // Only status -1 shows a toast; every error path clears phoneChecked so the next
                // commit retries.
                if (result.headers.status == -1) {
                    showToastDialog(result.errorMsg);
                }
                phoneChecked = false;
            }

            protected void handlePhoneExists(Result<Common> result) {
                // A registered number sets phoneValid false, which keeps commit disabled until the
                // phone text is edited and the watcher recomputes the flag.
                if (result.body.isExists()) {
                    tvPhoneHint.setText("该手机号已被注册，请更换其他号码");
                    phoneChecked = false;
                    phoneValid = false;
                    setCommitEnabled(emailValid && pswValid && familyNameValid && firstNameValid && phoneValid
                            && cidValid && protocolChecked);
                } else {
                    phoneValid = true;
                    setCommitEnabled(emailValid && pswValid && familyNameValid && firstNameValid && phoneValid
                            && cidValid && protocolChecked);
                    tvPhoneHint.setText("");
                    phoneChecked = true;
                    // In the commit chain, the ID-number check comes next; if it was already
                    // confirmed, the verification screen opens directly.
                    if (goToVerify) {
                        if (!cidChecked) {
                            checkCidExists(true);
                        } else goToVerifyCode();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int req, int res, Intent data) {
        // Only result code 10 with data is handled. When "isregist" is true, this screen passes
        // the data up with code 11 and finishes. The returned "startTime" (-1 when absent) is kept
        // and passed to the next verification launch.
        if (res == 10 && data != null) {
            boolean isRegist = data.getBooleanExtra("isregist", false);
            if (isRegist) {
                setResult(11, data);
                finish();
            }
            startTime = data.getLongExtra("startTime", -1);
        }
    }

    /**
     * Stays 0 until the verification screen returns one.
     */
    private long startTime;
    /**
     * Phone number used for the last verification launch; commit compares the current text against
     * it to set phoneChanged.
     */
    private String lastPhone;
    private boolean phoneChanged;

    private void goToVerifyCode() {
        // Recorded before launching so the next commit can tell whether the number was edited
        // since.
        lastPhone = etPhone.getText().toString();
        Account acc = new Account(etEmail.getText().toString(), etPsw.getText().toString(),
                etFamilyName.getText().toString(), etFirstName.getText().toString(), etPhone.getText().toString(),
                etCid.getText().toString());
        VerifyCodeActivity.start(activity, acc, "", phoneChanged, startTime, 10);
    }

    /**
     * Selected state drives the button's look and clickable blocks taps; callers always pass the
     * AND of all seven flags.
     */
    public void setCommitEnabled(boolean isEnable) {
        tvCommit.setSelected(isEnable);
        tvCommit.setClickable(isEnable);
    }

    @OnClick(R.id.line_bottom)
    public void lineBottom() {
        // Toggling recomputes the gate right away, so unchecking disables commit even with all
        // fields valid.
        protocolChecked = !protocolChecked;
        ivCheck.setSelected(protocolChecked);
        setCommitEnabled(emailValid && pswValid && familyNameValid && firstNameValid && phoneValid
                && cidValid && protocolChecked);
    }

    @OnClick(R.id.tv_protocol)
    public void protocol() {
        ProtocolActivity.start(activity, 2);
    }

    @OnClick(R.id.tv_commit)
    public void commit() {
        // Recomputed on every commit. On the first commit lastPhone is empty, so phoneChanged is
        // false.
        phoneChanged = false;
        if (!StringUtils.isEmpty(lastPhone) && !lastPhone.equals(etPhone.getText().toString())) {
            phoneChanged = true;
        }
        // Each unconfirmed check starts an async request and returns. The request's success
        // handler continues the chain, so one tap can run email, phone and ID checks in turn and
        // then open verification.
        if (!emailChecked) {
            checkEmailExists(etEmail.getText().toString(), true);
            return;
        }

        if (!phoneChecked) {
            checkPhoneExists(etPhone.getText().toString(), true);
            return;
        }
        if (!cidChecked) {
            checkCidExists(true);
            return;
        }

        // Reached only when all three checks are confirmed. A phone confirmed by a focus-loss
        // check sets phoneChecked without chaining, so a number different from lastPhone is
        // rechecked here with chaining, and its success leads to goToVerifyCode.
        if (phoneChanged) {
            phoneChecked = false;
            checkPhoneExists(etPhone.getText().toString(), true);
            return;
        }
        goToVerifyCode();
    }

    /**
     * Handles of pending email and phone requests, cancelled before a replacement request is
     * started.
     */
    private AsyncHandler emailCheckTask;
    private AsyncHandler phoneCheckTask;
    /**
     * True only after a server check reported the value unregistered, and cleared by edits, errors
     * or a registered result.
     */
    private boolean emailChecked;
    private boolean phoneChecked;
    private boolean cidChecked;

    /**
     * Cancels any pending email request, then queries UserHttp.check_email_exists off the main
     * flow, with the callback handling the result against this activity.
     */
    private void checkEmailExists(final String email, final boolean goToVerify) {
        if (emailCheckTask != null) emailCheckTask.cancel();
        emailCheckTask = AsyncUtil.goAsync(new Callable() {
            @Override
            public Result<Common> call() throws Exception {
                return queryEmail();
            }

            Result<Common> queryEmail() throws Exception {
                return UserHttp.check_email_exists(email);
            }
        }, new CustomCallback() {
            @Override
            protected void handleError(Object data) {
                showEmailError((Result<Common>) data);
            }

            @Override
            protected void handleOk(Object data) {
                handleEmailExists((Result<Common>) data);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            protected void showEmailError(Result<Common> result) {
                int status = result.headers.status;
                // Every error clears emailChecked; only status -1 shows the server's message.
                emailChecked = false;
                if (status == -1) {
                    showToastDialog(result.getErrorMsg());
                }
            }

            protected void handleEmailExists(Result<Common> result) {
                boolean isExists = result.getBody().isExists();
                if (!isExists) {
                    // With goToVerify true, the sequence continues with the phone check or the
                    // ID-number check, or goes straight to verification if both were confirmed.
                    emailChecked = true;
                    if (goToVerify) {
                        if (!phoneChecked) {
                            checkPhoneExists(etPhone.getText().toString(), true);
                        } else if (!cidChecked) {
                            checkCidExists(true);
                        } else goToVerifyCode();
                    }
                } else {
                    // emailValid is left unchanged, so commit stays clickable and each tap repeats
                    // this check until the address changes to an unregistered one.
                    tvEmailHint.setText("该邮箱已被注册，请更换其他邮箱");
                    emailChecked = false;
                }
            }
        });
    }

    /**
     * Cancels any pending ID-number request before starting a new one.
     */
    private void checkCidExists(final boolean goToVerify) {
        if (cidCheckTask != null) cidCheckTask.cancel();
        // The ID text is captured once here so the result can be compared with the field's text
        // when it arrives.
        final String cid = etCid.getText().toString();
        cidCheckTask = AsyncUtil.goAsync(new Callable() {
            @Override
            public Result<Common> call() throws Exception {
                return queryCid();
            }

            Result<Common> queryCid() throws Exception {
                // Uses the text read when the request was started.
                return UserHttp.check_cid_exists(cid);
            }
        }, new CustomCallback() {
            @Override
            protected void handleError(Object data) {
                showCidError((Result<Common>) data);
            }

            @Override
            protected void handleOk(Object data) {
                handleCidExists((Result<Common>) data);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            protected void handleCidExists(Result<Common> result) {
                // A result for text that has since changed is dropped. cidChecked then stays
                // false, because the watcher cleared it on that edit.
                if (!cid.equals(etCid.getText().toString())) return;
                if (!result.body.isExists()) {
                    cidChecked = true;
                    // The ID check is last in the chain, so success opens verification directly.
                    if (goToVerify) goToVerifyCode();
                } else {
                    cidChecked = false;
                    tvCidHint.setText("该身份证已注册，请重新输入");
                }
            }

            protected void showCidError(Result<Common> result) {
                // Any error leaves the ID unconfirmed; only status -1 shows a toast.
                cidChecked = false;
                if (result.headers.status == -1) {
                    showToastDialog(result.errorMsg);
                }
            }

        });
    }


    @OnClick(R.id.line_left)
    @Override
    public void back() {
        // Tapping line_left behaves like the system back button.
        onBackPressed();
    }
}
