/*
 * Guides the user through changing the account phone number across four panels, one visible at a
 * time as chosen by the step field. Step 1 shows the masked current number, step 2 checks the
 * login password and keeps the returned token in changeToken, step 3 takes a new number that is
 * checked locally and then against the server, and step 4 takes the SMS code for that number and
 * submits it with the token. SMS codes come from a two-call chain: requestSyncTime fetches a time
 * string and passes it to sendSmsCode. Both chained requests share a two-minute
 * ResendCountDownTimer per number. The back key goes back one panel at a time through goBackStep,
 * and success returns result code 12 to the caller.
 */
package com.velremex.pparking.ui.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.http.task.user.PostCheckPasswdTask;
import com.velremex.pparking.http.task.user.PostPasswdUpdatePhoneTask;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.view.PasswordView;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.ResendCountDownTimer;
import com.velremex.pparking.util.StringUtils;

import java.util.concurrent.Callable;

public class PersonalPhoneEditActivity extends BaseActivity {

    /**
     * Both timers are built in initView with 120000 ms, which is two minutes. That matches the
     * server's "resend only after 2 minutes" status 2013.
     */
    private ResendCountDownTimer oldPhoneTimer; // 手机号旧
    private ResendCountDownTimer newPhoneTimer; //手机号新
    @BindView(R.id.tv_change_phone)
    TextView tvChangePhone;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.line_left)
    LinearLayout lineLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.line_right)
    LinearLayout lineRight;
    @BindView(R.id.rela_title)
    RelativeLayout relaTitle;
    @BindView(R.id.tv_old_phone)
    TextView tvOldPhone;
    @BindView(R.id.tv_old_phone_code)
    TextView tvOldPhoneCode;
    @BindView(R.id.tv_old_phone_code_get)
    TextView tvOldPhoneCodeGet;
    @BindView(R.id.pv_code_old)
    PasswordView pvCodeOld;
    @BindView(R.id.tv_verifiy)
    TextView tvVerifiy;
    @BindView(R.id.line_old_phone)
    LinearLayout lineOldPhone;
    @BindView(R.id.line_psw)
    LinearLayout mLinePsw;
    @BindView(R.id.tv_new_phone_code)
    TextView tvNewPhoneCode;
    @BindView(R.id.tv_new_phone_code_get)
    TextView tvNewPhoneCodeGet;
    @BindView(R.id.pv_code_new)
    PasswordView pvCodeNew;
    @BindView(R.id.tv_verifiy_new)
    TextView tvVerifiyNew;
    @BindView(R.id.line_old_phone_check)
    LinearLayout lineOldPhoneCheck;
    @BindView(R.id.iv_dian)
    ImageView ivDian;
    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.line_new_phone_check)
    LinearLayout lineNewPhoneCheck;
    @BindView(R.id.line_new_phone)
    LinearLayout lineNewPhone;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.tv_verifiy_psw)
    TextView mTvVerifiyPsw;
    @BindView(R.id.tv_pwd_hint)
    TextView mTvPwdHint;

    /**
     * Current panel, from 1 to 4. setStep and goBackStep write it, and onBackPressed reads it to
     * decide whether to close the screen.
     */
    private int step = 1;
    /**
     * Unmasked current number, read from AppStore.currentAccount in initView. It is the target of
     * old-number SMS requests and the value a new number must differ from.
     */
    private String oldPhone;
    /**
     * Each request kind keeps its latest handle here. sendCodeTask, genSmsTask, verifyCodeTask and
     * checkPhoneTask are cancelled before being replaced, so a repeat request of one kind cancels
     * the earlier one.
     */
    private AsyncHandler sendCodeTask;
    private AsyncHandler genSmsTask;
    private AsyncHandler verifyCodeTask;
    private AsyncHandler checkPhoneTask;
    /**
     * Token returned by the password check in checkOldPassword. It stays null until that check
     * succeeds, and submitPhoneChange sends it with the new number and code.
     */
    private String changeToken;
    private AsyncHandler updatePhoneTask;

    /**
     * Opened for a result. On success the activity sets result code 12 with the boolean extra
     * "isEdit" set to true, so the caller should check requestCode and result code 12.
     */
    public static void start(BaseActivity activity, int requestCode) {
        Intent intent = new Intent(activity, PersonalPhoneEditActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates. All view setup is in initView and loadView.
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds both timers, shows panel 1 and masks the current number into both labels. It then
     * wires the listeners that enable each action button only when its input is valid.
     */
    protected void initView() {
        tvTitle.setText("登录密码");
        lineRight.setVisibility(View.GONE);
        oldPhoneTimer = new ResendCountDownTimer(activity, 120000L, tvOldPhoneCodeGet);
        newPhoneTimer = new ResendCountDownTimer(activity, 120000L, tvNewPhoneCodeGet);
        // setStep runs before oldPhone is read, so panel 1 is visible from the start whatever the
        // phone lookup returns.
        setStep(1);

        oldPhone = AppStore.currentAccount.getPhone();
        tvOldPhone.setText(StringUtils.maskPhoneNumber(oldPhone));
        tvOldPhoneCode.setText(StringUtils.maskPhoneNumber(oldPhone));
        // The change-phone button is enabled from the start, so moving to panel 2 needs no input
        // on panel 1.
        setClicked(tvChangePhone, true);

        // tvVerifiy is enabled only while the old-number code box reports a complete entry.
        // Deleting a digit disables it again.
        pvCodeOld.setPasswordListener(new PasswordView.PasswordListener() {
            @Override
            public void onPasswordCleared() {
            }

            @Override
            public void onPasswordChanged(String psw, boolean isComplete) {
                setClicked(tvVerifiy, isComplete);
            }

            @Override
            public void onPasswordCompleted(String s, boolean b) {

            }
        });
        // Same rule for the new-number code box: tvVerifiyNew follows the completeness flag on
        // every change.
        pvCodeNew.setPasswordListener(new PasswordView.PasswordListener() {
            @Override
            public void onPasswordCleared() {
            }

            @Override
            public void onPasswordChanged(String psw, boolean isComplete) {
                setClicked(tvVerifiyNew, isComplete);
            }

            @Override
            public void onPasswordCompleted(String s, boolean b) {

            }
        });
        // Runs on every edit of the new number. A value that passes isPhoneNumber and differs from
        // oldPhone sends a server existence check, which then decides tvNext. A value equal to
        // oldPhone disables tvNext and shows a toast, and any other value just disables tvNext.
        etNewPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isPhoneNumber(s.toString())) {
                    if (!s.toString().equals(oldPhone)) {
                        // Typing a number digit by digit sends no request until the text first
                        // forms a valid number. Each later valid edit sends a new check, which
                        // cancels the pending one.
                        checkPhoneExists(s.toString());
                    } else {
                        setClicked(tvNext, false);
                        ToastHelper.show(activity, "更换的手机号不能和原手机号一样");
                    }

                } else {
                    setClicked(tvNext, false);
                }
            }
        });

        // Re-checks the password on every edit. The hint shows only for non-empty invalid text;
        // for example "abc" shows the 6–16 character hint with the button disabled, while ""
        // clears the hint and also leaves the button disabled.
        mEtPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean password = StringUtils.isPassword(s.toString());
                if (password) {
                    mTvPwdHint.setText("");
                } else {
                    if (s.length() > 0) {
                        mTvPwdHint.setText("请输入由6-16位字母数字下划线组成的密码");
                    } else {
                        mTvPwdHint.setText("");
                    }
                }
                // The verify button follows isPassword directly, so it is enabled exactly when the
                // hint is empty and the text is non-empty.
                setClicked(mTvVerifiyPsw, password);
            }
        });

    }

    /**
     * Shows exactly one of the four panels for steps 1 to 4. Any other value only records step and
     * leaves the panels unchanged, so goBackStep later treats it like step 1.
     */
    public void setStep(int step) {
        this.step = step;
        switch (step) {
            case 1:
                lineOldPhone.setVisibility(View.VISIBLE);
                mLinePsw.setVisibility(View.GONE);
                lineNewPhone.setVisibility(View.GONE);
                lineNewPhoneCheck.setVisibility(View.GONE); // 手机号 旧
                break;
            case 2:
                lineOldPhone.setVisibility(View.GONE);
                mLinePsw.setVisibility(View.VISIBLE);
                lineNewPhone.setVisibility(View.GONE);
                lineNewPhoneCheck.setVisibility(View.GONE);//密码输入

                break;
            case 3:
                lineOldPhone.setVisibility(View.GONE);
                mLinePsw.setVisibility(View.GONE);
                lineNewPhone.setVisibility(View.VISIBLE);
                lineNewPhoneCheck.setVisibility(View.GONE);//手机号 新

                break;
            case 4:
                lineOldPhone.setVisibility(View.GONE);
                mLinePsw.setVisibility(View.GONE);
                lineNewPhone.setVisibility(View.GONE);
                lineNewPhoneCheck.setVisibility(View.VISIBLE);//手机号 新 验证

                break;
        }

    }

    /**
     * One handler for all seven action buttons, dispatched by view id.
     */
    @OnClick({R.id.tv_change_phone, R.id.tv_new_phone_code_get, R.id.tv_next, R.id.tv_old_phone_code_get,
            R.id.tv_verifiy, R.id.tv_verifiy_new, R.id.tv_verifiy_psw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_verifiy_psw://密码验证
                checkOldPassword();
                break;
            case R.id.tv_change_phone://手机号修改
                setStep(2);
                break;
            case R.id.tv_new_phone_code_get://获取手机号验证码 新
                // New-number requests are ignored while that timer is running. The old-number
                // button at the next branch has no such guard, and requestSyncTime restarts a
                // running timer instead.
                if (!newPhoneTimer.isResending()) {
                    requestSyncTime(etNewPhone.getText().toString(), newPhoneTimer);
                }
                break;
            case R.id.tv_next://手机号修改下一步
                // Panel 4 shows the new number unmasked, as typed, without trimming. Submission
                // trims it.
                setStep(4);
                tvNewPhoneCode.setText(etNewPhone.getText().toString());
                break;
            case R.id.tv_old_phone_code_get://获取手机号验证码 旧
                requestSyncTime(oldPhone, oldPhoneTimer);
                break;
            case R.id.tv_verifiy://手机号验证 旧
                // The false flag makes a verified old-number code move to panel 3 instead of
                // updating the number.
                verifySmsCode(oldPhone, pvCodeOld.getPassword(), false);
                break;
            case R.id.tv_verifiy_new://手机号验证 新
                // The new number is trimmed here, and the code is whatever the code box currently
                // holds.
                submitPhoneChange(etNewPhone.getText().toString().trim(), pvCodeNew.getPassword());
                break;
        }
    }

    /**
     * 密码验证token请求
     */
    public void checkOldPassword() {
        // spd() here is paired with dpd() in processResult, which handles the response before
        // deferring to the base callback.
        spd();
        new PostCheckPasswdTask(mEtPsw.getText().toString().trim())
                .go(new CustomCallback(activity) {
                    // Results are routed through processResult, so dpd() runs before
                    // CustomCallback's own handling. Success is delivered separately through
                    // handleOk.
                    public void handle(Object result) {
                        processResult((Result<Common>) result);
                    }

                    @Override
                    protected void handleOk(Object result) {
                        processSuccess((Result<Common>) result);
                    }

                    public void processResult(Result<Common> result) {
                        dpd();
                        super.handle(result);
                    }

                    protected void processSuccess(final Result<Common> result) {
                        // A success response without a token leaves the user on panel 2 with an
                        // error dialog. Only a non-empty token advances to panel 3.
                        changeToken = result.getBody().getToken();
                        if (StringUtils.isEmpty(changeToken)) {
                            showToastDialog("服务器返回数据错误");
                        } else {
                            setStep(3);
                        }

                    }


                    // Only status 403 gets a specific text, "wrong password". Every other status
                    // yields an empty string.
                    public String getMessage(int headerStatus) {
                        String msg = "";
                        if (headerStatus == 403) {
                            msg = "请输入正确密码";//密码不正确
                        }
                        return msg;
                    }
                });
    }

    /**
     * 修改手机号请求
     */
    public void submitPhoneChange(String phone, String code) {
        spd();
        // Sends the token from the password step, the new number and the new-number SMS code in
        // one request. changeToken is null if panel 2 was never passed.
        new PostPasswdUpdatePhoneTask(changeToken, phone, code).go(new CustomCallback(activity) {

            public void handle(Object result) {
                processResult((Result<Object>) result);
            }

            @Override
            protected void handleOk(Object result) {
                processSuccess((Result<Object>) result);
            }

            public void processResult(Result<Object> result) {
                dpd();
                super.handle(result);
            }

            // The success path calls dpd() after processResult has already called it.
            protected void processSuccess(final Result<Object> result) {
                AppLogger.logInfo(result.toString());
                dpd();
                // Only closing the success dialog ends the flow. The dismiss listener sets result
                // code 12 with isEdit=true and then finishes.
                showSuccessDialog("手机号更改成功", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Intent intent = new Intent();
                        intent.putExtra("isEdit", true);
                        setResult(12, intent);
                        finish();
                    }
                });
            }

            // Maps server status codes to user texts. The two codes 2009 and 2010 share one text.
            // Codes not listed, and 403, give an empty string.
            public String getMessage(int headerStatus) {
                String msg = "";
                switch (headerStatus) {
                    case 2000://参数不正确
                        msg = "参数不正确";
                        break;
                    case 2001://参数长度不正确
                        msg = "参数长度不正确";
                        break;
                    case 2002://参数格式不正确
                        msg = "参数格式不正确";
                        break;
                    case 2003://用户不存在
                        msg = "用户不存在";
                        break;
                    case 2004://手机号已被注册
                        msg = "手机号已被注册";
                        break;
                    case 2005://身份证号已被注册
                        msg = "身份证号已被注册";
                        break;
                    case 2006://没有操作当前用户资料的权限
                        msg = "没有操作当前用户资料的权限";
                        break;
                    case 2009://验证码错误
                    case 2010:
                        msg = "验证码错误";
                        break;
                    case 2012://验证码已过期，请重新获取
                        msg = "验证码已过期，请重新获取";
                        break;
                    case 2014://手机号已被注册
                        msg = "手机号已被注册";
                        break;
                    case 2015://手机号修改失败
                        msg = "手机号修改失败";
                        break;
                }
                return msg;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Closes the screen only when goBackStep reports that there is no earlier panel.
        if (goBackStep()) {
            super.onBackPressed();
        }
    }

    /**
     * 步骤倒回
     *
     * @return true 可以关闭当前界面
     */
    public boolean goBackStep() {
        switch (step) {
            case 2:
                lineOldPhone.setVisibility(View.VISIBLE);
                mLinePsw.setVisibility(View.GONE);
                lineNewPhone.setVisibility(View.GONE);
                lineNewPhoneCheck.setVisibility(View.GONE);//手机号 旧
                step = 1;
                return false;
            case 3:
                lineOldPhone.setVisibility(View.GONE);
                mLinePsw.setVisibility(View.VISIBLE);
                lineNewPhone.setVisibility(View.GONE);
                lineNewPhoneCheck.setVisibility(View.GONE);//密码输入
                step = 2;
                return false;
            case 4:
                lineOldPhone.setVisibility(View.GONE);
                mLinePsw.setVisibility(View.GONE);
                lineNewPhone.setVisibility(View.VISIBLE);
                lineNewPhoneCheck.setVisibility(View.GONE);//手机号 新
                step = 3;
                return false;
        }

        return true;
    }

    /**
     * 同步服务器时间
     */
    public void requestSyncTime(final String phone, final ResendCountDownTimer countDownTimer) {
        // A running countdown is cancelled and its finish handling is run by hand before the
        // restart, so the two-minute period starts again from the full value.
        if (countDownTimer.isResending()) {
            countDownTimer.cancel();

            countDownTimer.onFinish();
            countDownTimer.setResending(false);

        }
        // The countdown starts before the request returns. Both error paths below undo this.
        countDownTimer.start();
        countDownTimer.setResending(true);
        spd();
        // A time request still pending for either number is cancelled, because both numbers share
        // the one sendCodeTask field.
        if (sendCodeTask != null) {
            sendCodeTask.cancel();
        }

        sendCodeTask = AsyncUtil.goAsync(
                new Callable<Result<String>>() {
                    @Override
                    public Result<String> call() throws Exception {
                        return UserHttp.syncTime(phone);
                    }
                },
                new CustomCallback() {

                    @Override
                    public Context getContext() {
                        return activity;
                    }

                    protected void handleOk(Object result) {
                        processSuccess((Result<String>) result);
                    }

                    @Override
                    protected void handleError(Object result) {
                        processResult((Result<String>) result);
                    }

                    protected void processResult(final Result<String> result) {
                        dpd();
                        int status = result.headers.status;
                        String msg = "";
                        // Status -1 takes its text from result.errorMsg instead of the code table.
                        // Any other unlisted code falls to the default; for example status 5000
                        // shows "未知错误，错误代码为（5000）".
                        if (status == -1) {
                            msg = result.errorMsg;
                        } else {
                            switch (status) {
                                case 2008://验证码发送失败
                                    msg = "验证码发送失败";
                                    break;
                                case 2013://验证码已发送，2分钟内才能再次获取
                                    msg = "验证码已发送，2分钟内才能再次获取";
                                    break;
                                default:
                                    msg = "未知错误，错误代码为（" + result.headers.status + "）";
                                    break;
                            }
                        }
                        // Only a status -1 result with an empty errorMsg can skip the dialog,
                        // because every other branch sets a non-empty text.
                        if (!StringUtils.isEmpty(msg)) {
                            showToastDialog(msg);


                        }

                        // The countdown is stopped and marked not resending on every error, so the
                        // get-code button can be pressed again at once.
                        countDownTimer.cancel();
                        countDownTimer.setResending(false);
                        countDownTimer.onFinish();
                    }

                    protected void processSuccess(final Result<String> result) {
                        dpd();
                        // The response body is passed on unchanged as the datetime argument of the
                        // SMS request.
                        String datetime = result.body;
                        sendSmsCode(phone, datetime, countDownTimer);
                    }
                }
        );
    }

    /**
     * 获取短信验证码
     */
    public void sendSmsCode(final String phone, final String datetime, final ResendCountDownTimer countDownTimer) {
        // A pending SMS request is cancelled first, so only the newest request's callback follows.
        if (genSmsTask != null) {
            genSmsTask.cancel();
        }
        spd();
        genSmsTask = AsyncUtil.goAsync(
                new Callable<Result<Common>>() {
                    @Override
                    public Result<Common> call() throws Exception {
                        return UserHttp.gen_sms_code(phone, datetime);
                    }
                },
                new CustomCallback() {
                    @Override
                    public Context getContext() {
                        return activity;
                    }

                    protected void handleOk(Object result) {
                        processSuccess((Result<Common>) result);
                    }

                    @Override
                    protected void handleError(Object result) {
                        processResult((Result<Common>) result);
                    }

                    public void processResult(final Result<Common> result) {
                        dpd();
                        int status = result.headers.status;
                        String msg = "";
                        if (status == -1) {
                            msg = result.errorMsg;
                        } else {
                            switch (status) {
                                case 2008://验证码发送失败
                                    msg = "验证码发送失败";
                                    break;
                                case 2013://验证码已发送，2分钟内才能再次获取
                                    msg = "验证码已发送，2分钟内才能再次获取";
                                    break;
                                default:
                                    msg = "未知错误，错误代码为（" + result.headers.status + "）";
                                    break;
                            }
                        }
                        if (!StringUtils.isEmpty(msg)) {
                            showToastDialog(msg);
                        }

                        countDownTimer.cancel();
                        countDownTimer.setResending(false);
                        countDownTimer.onFinish();
                    }

                    protected void processSuccess(Result<Common> result) {
                        dpd();
                        // On success only a message is shown. The countdown started in
                        // requestSyncTime keeps limiting repeat requests.
                        showToastDialog("验证码发送成功");
                    }
                }
        );
    }

    /**
     * 验证 短信验证码
     */
    public void verifySmsCode(final String phone, final String code, final boolean isNewPhone) {
        if (verifyCodeTask != null) {
            verifyCodeTask.cancel();
        }
        verifyCodeTask = AsyncUtil.goAsync(
                new Callable<Result<Common>>() {
                    @Override
                    public Result<Common> call() throws Exception {
                        return UserHttp.verify_sms_code(phone, code);
                    }
                },
                new CustomCallback() {
                    @Override
                    public Context getContext() {
                        return activity;
                    }

                    protected void handleOk(Object result) {
                        processSuccess((Result<Common>) result);
                    }

                    @Override
                    protected void handleError(Object result) {
                        processResult((Result<Common>) result);
                    }

                    public void processResult(Result<Common> result) {
                        // Error texts here cover only the code-check statuses 2009, 2010 and 2012.
                        // Other codes show their number through the default branch.
                        int status = result.headers.status;
                        String msg = "";
                        if (status == -1) {
                            msg = result.errorMsg;
                        } else {
                            switch (status) {
                                case 2009://验证码错误
                                case 2010:
                                    msg = "验证码错误";
                                    break;
                                case 2012://验证码已过期，请重新获取
                                    msg = "验证码已过期，请重新获取";
                                    break;
                                default:
                                    msg = "未知错误，错误代码为（" + result.headers.status + "）";
                                    break;
                            }
                        }
                        if (!StringUtils.isEmpty(msg)) {
                            showToastDialog(msg);
                        }
                    }


                    protected void processSuccess(Result<Common> result) {
                        String msg = "";
                        // A response accepted by the callback can still carry isSuccess() false.
                        // That case shows a failure text instead of advancing.
                        if (result.body.isSuccess()) {
                            if (isNewPhone) {
                                updatePhone(etNewPhone.getText().toString(), code);
                            } else {
                                setStep(3); // 手机号 新
                            }
                        } else {
                            msg = "手机验证码验证失败";
                        }
                        if (!StringUtils.isEmpty(msg)) {
                            showToastDialog(msg);
                        }
                    }
                }
        );
        // The handle is also added to asyncHandlers, in addition to being kept in verifyCodeTask.
        asyncHandlers.add(verifyCodeTask);
    }

    /**
     * 检查手机号是否存在
     */
    private void checkPhoneExists(final String phone) {
        if (checkPhoneTask != null) {
            checkPhoneTask.cancel();
        }
        checkPhoneTask = AsyncUtil.goAsync(
                new Callable<Result<Common>>() {
                    @Override
                    public Result<Common> call() throws Exception {
                        return UserHttp.check_phone_exists(phone);
                    }
                },
                new CustomCallback() {
                    @Override
                    public Context getContext() {
                        return activity;
                    }

                    protected void handleOk(Object result) {
                        processSuccess((Result<Common>) result);
                    }

                    @Override
                    protected void handleError(Object result) {
                        processResult((Result<Common>) result);
                    }

                    // Errors other than status -1 are silent and leave tvNext in its previous
                    // state.
                    public void processResult(Result<Common> result) {
                        if (result.headers.status == -1) {
                            showToastDialog(result.errorMsg);
                        }
                    }

                    protected void processSuccess(Result<Common> result) {
                        // A bound number disables tvNext and shows a toast.
                        if (result.body.isExists()) {
                            setClicked(tvNext, false);
                            ToastHelper.show(activity, "输入的手机号已被绑定");
                        } else {
                            setClicked(tvNext, true);
                        }
                    }
                }
        );
        asyncHandlers.add(checkPhoneTask);
    }

    /**
     * 修改手机号
     */
    private void updatePhone(final String phone, final String code) {
        spd();
        updatePhoneTask = AsyncUtil.goAsync(
                new Callable<Result<String>>() {
                    @Override
                    public Result<String> call() throws Exception {
                        return UserHttp.updatePhone(phone, code);
                    }
                },
                new CustomCallback() {
                    @Override
                    public Context getContext() {
                        return activity;
                    }

                    protected void handleOk(Object result) {
                        processSuccess((Result<String>) result);
                    }

                    @Override
                    protected void handleError(Object result) {
                        processResult((Result<String>) result);
                    }

                    public void processResult(final Result<String> result) {
                        dpd();
                        int status = result.headers.status;
                        String msg = "";
                        // Same status -1 rule as the code requests. Unlike submitPhoneChange's
                        // getMessage, unlisted codes here still show a text, "系统错误" with the code,
                        // for example "系统错误，错误代码（500）".
                        if (status == -1) {
                            msg = result.errorMsg;
                        } else {
                            switch (status) {
                                case 2000://参数不正确
                                    msg = "参数不正确";
                                    break;
                                case 2001://参数长度不正确
                                    msg = "参数长度不正确";
                                    break;
                                case 2002://参数格式不正确
                                    msg = "参数格式不正确";
                                    break;
                                case 2003://用户不存在
                                    msg = "用户不存在";
                                    break;
                                case 2004://手机号已被注册
                                    msg = "手机号已被注册";
                                    break;
                                case 2005://身份证号已被注册
                                    msg = "身份证号已被注册";
                                    break;
                                case 2006://没有操作当前用户资料的权限
                                    msg = "没有操作当前用户资料的权限";
                                    break;
                                case 2009://验证码错误
                                case 2010:
                                    msg = "验证码错误";
                                    break;
                                case 2012://验证码已过期，请重新获取
                                    msg = "验证码已过期，请重新获取";
                                    break;
                                case 2014://手机号已被注册
                                    msg = "手机号已被注册";
                                    break;
                                case 2015://手机号修改失败
                                    msg = "手机号修改失败";
                                    break;
                                default:
                                    msg = "系统错误，错误代码（" + result.headers.status + "）";
                                    break;
                            }
                        }
                        if (!StringUtils.isEmpty(msg)) {
                            showToastDialog(msg);
                        }
                    }

                    // Same ending as submitPhoneChange: result code 12 with isEdit=true is set,
                    // and the screen finishes only after the success dialog is closed.
                    protected void processSuccess(Result<String> result) {
                        dpd();
                        showSuccessDialog("手机号更改成功", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Intent intent = new Intent();
                                intent.putExtra("isEdit", true);
                                setResult(12, intent);
                                finish();
                            }
                        });
                    }
                }
        );
        asyncHandlers.add(updatePhoneTask);
    }

    @Override
    public View loadView() {
        // Inflates the screen's layout without a parent. The @BindView fields refer to views
        // inside this layout.
        return View.inflate(activity, R.layout.activity_personale_phone_edit, null);
    }

    @Override
    protected void onDestroy() {
        // Both countdowns are stopped before the activity is destroyed, whether or not they are
        // running.
        oldPhoneTimer.cancel();
        newPhoneTimer.cancel();
        super.onDestroy();
    }

}
