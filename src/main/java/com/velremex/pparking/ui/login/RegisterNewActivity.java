/*
 * Drives a four-step sign-up flow on one screen (phone entry, a slide-to-verify bar, SMS code
 * entry, then name and password), with updateStepView showing one panel for each value of step.
 * Text watchers keep validity flags and feed them into each step's button through setClicked.
 * Every network call runs through AsyncUtil.goAsync and is kept in its own handler field, which is
 * cancelled before a new request of the same kind starts. Requesting a code chains syncTime into
 * gen_sms_code while a CountDown holds the resend button disabled for 120 seconds, and a broadcast
 * receiver can fill the code field from an intent extra. Once the code is verified, registration
 * runs; dismissing its success dialog starts a login whose result, on status 200 or on error,
 * finishes the activity with result code 11.
 */
package com.velremex.pparking.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.LoginHttp;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.main.MainActivity;
import com.velremex.pparking.ui.view.CountdownTimer;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.ui.view.UnderlineTextView;
import com.velremex.pparking.util.StringUtils;

import java.util.concurrent.Callable;

public class RegisterNewActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.et_pwd)
    EditText etPwd;

    @BindView(R.id.tv_protocol)
    UnderlineTextView tvProtocol;

    @BindView(R.id.view0)
    View codeDivider;

    @BindView(R.id.rela_title)
    RelativeLayout relaTitle;

    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.line_left)
    LinearLayout lineLeft;

    @BindView(R.id.tv_left)
    TextView tvLeft;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.line_right)
    LinearLayout lineRight;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.tv_next_to_code)
    TextView tvNextToCode;

    @BindView(R.id.iv_check)
    ImageView ivCheck;

    @BindView(R.id.line_bottom)
    LinearLayout lineBottom;

    @BindView(R.id.et_code)
    EditText etCode;

    @BindView(R.id.tv_getcode)
    TextView tvGetcode;

    @BindView(R.id.tv_next_to_pwd)
    TextView tvNextToPwd;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_complete)
    TextView tvComplete;

    @BindView(R.id.ivVerify)
    ImageView ivVerify;

    @BindView(R.id.tvVerifySuccess)
    TextView tvVerifySuccess;

    @BindView(R.id.tvSlideRight)
    TextView tvSlideRight;

    @BindView(R.id.sbVerify)
    SeekBar sbVerify;

    @BindView(R.id.tvVerifyNext)
    TextView tvVerifyNext;

    @BindView(R.id.tv_phone_hint)
    TextView tvPhoneHint;

    @BindView(R.id.tv_pwd_hint)
    TextView tvPwdHint;

    @BindView(R.id.line_phone)
    LinearLayout linePhone;

    @BindView(R.id.lineSlide)
    LinearLayout lineSlide;

    @BindView(R.id.line_code)
    LinearLayout lineCode;

    @BindView(R.id.line_pwd)
    LinearLayout linePwd;

    /**
     * Current screen: 1 phone, 2 slider, 3 code entry, 4 name and password. onBackPressed and
     * updateStepView both switch on it, so any new step needs a case in each.
     */
    private int step;
    /**
     * True only after the last existence check reported the number as unregistered. It lets the
     * phone step's Next skip a repeat check, and it is cleared whenever a check fails.
     */
    private boolean phoneAvailable;
    private boolean agreementChecked;
    private boolean phoneValid;
    private boolean nameValid;
    private boolean passwordValid;
    private CountDown countDownTimer;
    private boolean timerRunning;

    private BroadcastReceiver smsReceiver;

    private AsyncHandler phoneCheckHandler;
    private AsyncHandler registerHandler;
    private AsyncHandler loginHandler;
    private AsyncHandler verifyHandler;
    private AsyncHandler smsHandler;
    private AsyncHandler syncTimeHandler;

    /**
     * Last progress value the slider listener accepted. It is 0 while the thumb is at rest, which
     * is how the listener rejects jumps onto the track.
     */
    private int slideProgress;
    /**
     * Set once the thumb reaches the maximum. From then on the listener pins the bar at max until
     * updateStepView's step-2 case clears it.
     */
    private boolean slideVerified;
    /**
     * Length of the resend lock. requestSmsCode builds each CountDown from it with one-second
     * ticks, and CountDown.onFinish restores remainingMillis to it.
     */
    private long totalCountDownMillis = 120 * 1000;
    public long remainingMillis = 120 * 1000;
    /**
     * Created during field initialisation, while the activity is being built, so its posted
     * runnables run on the UI thread. The slider uses it to delay the code request by one second.
     */
    private Handler uiHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_new);
        ButterKnife.bind(this);
        // Fills the code field from the "num" extra of any broadcast whose action matches the
        // R.string.num resource. The code field's watcher then enables Next when the text is 4 or
        // 6 characters long.
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(BaseApplication.getInstance().getString(R.string.num))) {
                    etCode.setText(intent.getStringExtra("num"));
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(BaseApplication.getInstance().getString(R.string.num));//只有持有相同的action的接受者才能接收此广播
        // Registered here and unregistered in onDestroy. The two calls must stay paired, or the
        // receiver outlives the activity.
        registerReceiver(smsReceiver, filter);
        initViews();
    }

    /**
     * Resets the flow to step 1, disables every step button, and wires the slider and the four
     * text watchers. Agreement starts checked at the end, after the watchers exist; no text has
     * changed yet, so no watcher has run.
     */
    private void initViews() {
        step = 1;
        lineRight.setVisibility(View.GONE);
        updateStepView();
        setClicked(tvNextToCode, false);
        setClicked(tvNextToPwd, false);
        setClicked(tvComplete, false);
        setClicked(tvVerifyNext, false);
        tvVerifyNext.setVisibility(View.GONE);
        ivVerify.setImageLevel(0);
        // Removing the default padding lines the thumb up with the bar's edges, so progress
        // matches the visible slide.
        sbVerify.setPadding(0, 0, 0, 0);
        sbVerify.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Once verified, any later change, whether a user drag or a programmatic set,
                // snaps back to max, so the bar cannot be slid back.
                if (slideVerified) {
                    seekBar.setProgress(seekBar.getMax());
                    return;
                }
                // Rejects a press that lands far along the track while the thumb is at rest. For
                // example, tapping at 40 with slideProgress 0 resets the bar to 0, so the thumb
                // must be dragged from the start.
                if (i > 15 && slideProgress == 0) {
                    seekBar.setProgress(0);
                    ivVerify.setImageLevel(0);
                    return;
                }
                seekBar.setProgress(i);
                // The image level follows the progress scaled by 100; progress 50 gives level
                // 5000.
                ivVerify.setImageLevel(i * 100);
                slideProgress = i;
                // Reaching the end starts a one-second pause before the success text shows and
                // requestSmsCode(true) runs. That call moves to the code step only after both
                // requests succeed.
                if (seekBar.getProgress() == seekBar.getMax()) {
                    slideVerified = true;
                    spd(false, false);
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dpd();
                            tvSlideRight.setVisibility(View.GONE);
                            tvVerifySuccess.setVisibility(View.VISIBLE);
                            requestSmsCode(true);
                        }
                    }, 1000);
                } else if (seekBar.getProgress() > 85) {
                    seekBar.setProgress(100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Puts the thumb back at the last accepted position when a new touch begins, so
                // the press point does not move it.
                seekBar.setProgress(slideProgress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Letting go anywhere short of the end resets the slider to 0 and shows the slide
                // prompt again.
                if (seekBar.getProgress() != seekBar.getMax()) {
                    slideProgress = 0;
                    seekBar.setProgress(0);
                    tvSlideRight.setVisibility(View.VISIBLE);
                    tvVerifySuccess.setVisibility(View.GONE);
                }
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A number passing StringUtils.isPhoneNumber is checked against the server at
                // once, without proceeding. checkPhoneExists cancels any earlier check, so only
                // the latest typed number's answer applies.
                phoneValid = StringUtils.isPhoneNumber(editable.toString());
                if (phoneValid) {
                    checkPhoneExists(editable.toString(), false);
                } else {
                    // The format hint appears only at 11 characters, so it stays hidden while the
                    // number is still being typed.
                    if (editable.length() == 11) {
                        tvPhoneHint.setText("输入的手机格式不正确");
                    } else {
                        tvPhoneHint.setText("");
                    }
                }
                // Runs on every edit, so Next follows the local format check right away. The
                // server answer may disable it again later.
                setClicked(tvNextToCode, phoneValid && agreementChecked);
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A code of exactly 4 or 6 characters enables Next. Any other length, including
                // empty, disables it.
                setClicked(tvNextToPwd, !StringUtils.isEmpty(editable) && (editable.length() == 6 || editable.length() == 4));
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String editStr = editable.toString();
                int selectionStart = etName.getSelectionStart();
                int selectionEnd = editable.length();
                boolean ok = false;
                // Stops at the first character StringUtils.isChineseChar rejects. An empty name
                // never enters the loop, so ok stays false.
                for (int i = 0; i < editStr.length(); i++) {
                    String str = editStr.substring(i, i + 1);
                    ok = StringUtils.isChineseChar(str);
                    if (!ok) {
                        break;
                    }
                }
                // Requires at least two characters that all passed the check. "张三" is valid; "张"
                // or "张a" is not.
                nameValid = ok & (editable.length() >= 2);
                if (nameValid) {
                    tvPwdHint.setText("");
                } else {
                    if (editable.length() > 0) {
                        tvPwdHint.setText("");
                    } else {
                        tvPwdHint.setText("");
                    }
                }
                // Complete needs both flags, so either watcher can re-enable it once the other
                // field is already valid.
                setClicked(tvComplete, nameValid && passwordValid);
            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                passwordValid = StringUtils.isPassword(editable.toString());
                if (passwordValid) {
                    tvPwdHint.setText("");
                } else {
                    // The format hint appears only for invalid input longer than 6 characters, so
                    // short partial passwords show no error.
                    if (editable.length() > 6) {
                        tvPwdHint.setText("密码格式不正确");
                    } else {
                        tvPwdHint.setText("");
                    }
                }
                setClicked(tvComplete, nameValid && passwordValid);

            }
        });
        ivCheck.setSelected(true);
        agreementChecked = true;
    }

    /**
     * Asks the server whether the phone number is already registered. With proceed true, an
     * unregistered result also moves to the slider step; with false it only updates the flags, the
     * hint and the Next button.
     */
    private void checkPhoneExists(final String phone, final boolean proceed) {
        if (phoneCheckHandler != null) {
            phoneCheckHandler.cancel();
        }
        phoneCheckHandler = AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return UserHttp.check_phone_exists(phone);
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            protected void handleOk(Result<Common> result) {
                // A registered number clears both phoneValid and phoneAvailable, so Next stays
                // disabled until the number is edited.
                if (result.body.isExists()) {
                    tvPhoneHint.setText("输入的手机号已被绑定");
                    phoneAvailable = false;
                    phoneValid = false;
                    setClicked(tvNextToCode, phoneValid && agreementChecked);
                } else {
                    phoneValid = true;
                    setClicked(tvNextToCode, phoneValid && agreementChecked);
                    tvPhoneHint.setText("");
                    phoneAvailable = true;
                    if (proceed) {
                        showSlideStep();
                    }
                }
            }

            @Override
            protected void handleError(Result<Common> result) {
                // Only status -1 shows the returned message. Clearing phoneAvailable makes the
                // next Next tap check again instead of skipping ahead.
                if (result.headers.status == -1) {
                    showToastDialog(result.errorMsg);
                }
                phoneAvailable = false;
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
        asyncHandlers.add(phoneCheckHandler);
    }

    private void showSlideStep() {
        step = 2;
        updateStepView();
    }

    /**
     * A single handler for all step buttons, the back area, the agreement row and the protocol
     * link, routed by view id.
     */
    @OnClick({R.id.tv_getcode, R.id.tv_protocol, R.id.tv_next_to_code, R.id.tv_next_to_pwd, R.id.line_bottom, R.id.line_left, R.id.tv_complete, R.id.tvVerifyNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                requestSmsCode(false);
                break;
            case R.id.tv_protocol:
                ProtocolActivity.start(activity, 2);
                break;
            case R.id.tv_next_to_code:
                AppStore.hideKeyboard(activity);
                // Skips a second request when the background check has already confirmed the
                // number. Otherwise it checks again with proceed true, so a success leads straight
                // to step 2.
                if (phoneAvailable) {
                    showSlideStep();
                } else {
                    checkPhoneExists(etPhone.getText().toString(), true);
                }
                break;
            case R.id.tv_next_to_pwd:
                verifySmsCode();
                break;
            case R.id.line_bottom:
                // Toggles the agreement and its checkbox image, then recomputes Next. This is the
                // same condition the phone watcher and checkPhoneExists use.
                agreementChecked = !agreementChecked;
                ivCheck.setSelected(agreementChecked);
                setClicked(tvNextToCode, phoneValid && agreementChecked);
                break;
            case R.id.line_left:
                onBackPressed();
                break;
            case R.id.tv_complete:
                registerUser();
                break;
            case R.id.tvVerifyNext:
                requestSmsCode(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Steps 2 and 3 go back to phone entry, and a running resend countdown keeps running. Step
        // 1 and step 4 fall to the default and leave through the normal back behaviour.
        switch (step) {
            case 2:
            case 3:
                step = 1;
                updateStepView();
                break;
            default:
                super.onBackPressed();
        }
    }

    /**
     * Sends name, password and phone to the registration call. On success the dialog's dismiss
     * listener is the only path to loginAfterRegister, so the login starts only after the dialog
     * closes.
     */
    private void registerUser() {
        if (registerHandler != null) {
            registerHandler.cancel();
        }
        spd();
        registerHandler = AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return UserHttp.registe(etName.getText().toString(), etPwd.getText().toString(), etPhone.getText().toString());
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            protected void handleOk(Result<Common> result) {
                dpd();
                try {
                    showSuccessDialog("", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            loginAfterRegister();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void handleError(Result<Common> result) {
                dpd();
                String toastStr = "";
                switch (result.headers.status) {
                    case 2003:
                        toastStr = "";
                        break;
                    case 2004:
                        toastStr = "";
                        break;
                    case 2005:
                        toastStr = "";
                        break;
                    case -1:
                        toastStr = result.errorMsg;
                        break;
                    // Unlisted statuses show the number itself; status 500 shows "500".
                    default:
                        toastStr += result.headers.status + "";
                }
                if (!StringUtils.isEmpty(toastStr)) {
                    showToastDialog(toastStr);
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
        asyncHandlers.add(registerHandler);
    }

    /**
     * Logs in with the phone and password just registered. handleOk acts only on status 200, then
     * saves the user both persistently and in AppStore.currentUser before opening MainActivity.
     */
    public void loginAfterRegister() {
        if (loginHandler != null) {
            loginHandler.cancel();
        }
        spd();
        loginHandler = AsyncUtil.goAsync(new Callable<Result<User>>() {
            @Override
            public Result<User> call() throws Exception {
                return LoginHttp.login(etPhone.getText().toString(), etPwd.getText().toString());
            }
        }, new CustomCallback<Result<User>>() {
            @Override
            protected void handleOk(Result<User> result) {
                dpd();
                if (result.headers.status == 200) {
                    User userTemp = result.body;
                    AppStore.saveUser(userTemp);
                    AppStore.currentUser = userTemp;
                    MainActivity.start(activity, 1, true);
                    Intent intent = new Intent();
                    intent.putExtra("isregist", true);
                    // Result 11 with "isregist" true tells a caller started through start(context,
                    // code) that an account now exists. The error dialog below returns the same
                    // result without saving a user.
                    setResult(11, intent);
                    finish();
                }
            }

            @Override
            protected void handleError(Result<User> result) {
                dpd();
                String toastStr = "";
                switch (result.headers.status) {
                    case 2000:
                        toastStr = "";
                        break;
                    case 2001:
                        toastStr = "";
                        break;
                    case 2002:
                        toastStr = "";
                        break;
                    case 2003:
                        toastStr = "";
                        break;
                    case 2004:
                        toastStr = "";
                        break;
                    case 2005:
                        toastStr = "";
                        break;
                    case 2006:
                        toastStr = "";
                        break;
                    case 2007:
                        toastStr = "";
                        break;
                    case 2008:
                        toastStr = "";
                        break;
                    case 2009:
                        toastStr = "";
                        break;
                    case 2010:
                        toastStr = "";
                        break;
                    default:
                        toastStr = result.errorMsg;
                        break;
                }
                // Any login failure ends the screen once the dialog button is pressed, because
                // registration has already succeeded. Unlisted statuses show result.errorMsg.
                final HintDialog dialog = new HintDialog(activity);

                dialog.showDialog("", toastStr, true, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("isregist", true);
                        setResult(11, intent);
                        finish();
                    }
                }, null, null);

            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
        asyncHandlers.add(loginHandler);
    }

    /**
     * Reads the code on the UI thread before the request and checks it against the phone number. A
     * body reporting success moves to step 4, the name and password form.
     */
    public void verifySmsCode() {
        if (verifyHandler != null) {
            verifyHandler.cancel();
        }
        final String code = etCode.getText().toString();
        verifyHandler = AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return UserHttp.verify_sms_code(etPhone.getText().toString(), code);
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            protected void handleOk(Result<Common> result) {
                String toastStr = "";
                if (result.body.isSuccess()) {
                    step = 4;
                    updateStepView();
                } else {
                    toastStr = "";
                }
                if (!StringUtils.isEmpty(toastStr)) {
                    showToastDialog(toastStr);
                }
            }

            @Override
            protected void handleError(Result<Common> result) {

                String toastStr = "";
                switch (result.headers.status) {
                    case 2009:
                        toastStr = "";
                        break;
                    case 2010:
                        toastStr = "";
                        break;
                    case 2012:
                        toastStr = "";
                        break;
                    case -1:
                        toastStr = result.errorMsg;
                        break;
                    default:
                        // Unlisted statuses show the number itself, as in registerUser.
                        toastStr += result.headers.status + "";
                }
                if (!StringUtils.isEmpty(toastStr)) {
                    showToastDialog(toastStr);
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
        asyncHandlers.add(verifyHandler);
    }

    /**
     * Restarts the resend countdown before any network call, so the button is locked at once. A
     * running timer is cancelled and its onFinish called first, which resets timerRunning and
     * remainingMillis before the new 120-second CountDown starts.
     */
    public void requestSmsCode(final boolean proceed) {

        if (timerRunning) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            timerRunning = false;
        }
        countDownTimer = new CountDown(totalCountDownMillis, 1000, tvGetcode);
        countDownTimer.start();
        timerRunning = true;
        setButtonEnabled(tvGetcode, false);

        if (syncTimeHandler != null) {
            syncTimeHandler.cancel();
        }
        // First request in a chain: the body of a successful syncTime result is passed unchanged
        // to sendSmsCode as its end_time argument.
        syncTimeHandler = AsyncUtil.goAsync(new Callable<Result<String>>() {
            @Override
            public Result<String> call() throws Exception {
                return UserHttp.syncTime(etPhone.getText().toString());
            }
        }, new CustomCallback<Result<String>>() {
            @Override
            protected void handleOk(Result<String> result) {
                dpd();
                String smsCode = result.body;
                sendSmsCode(proceed, smsCode);
            }

            @Override
            protected void handleError(Result<String> result) {
                dpd();
                String toastStr = "";
                switch (result.headers.status) {
                    case 2008:
                        toastStr = "";
                        break;
                    case 2013:
                        toastStr = "";
                        showSmsSentTip();
                        break;
                    case -1:
                        toastStr = result.errorMsg;
                        break;
                    default:
                        toastStr += result.headers.status + "";
                }
                if (!StringUtils.isEmpty(toastStr)) {
                    showToastDialog(toastStr);
                }
                // On failure the timer is cancelled and onFinish re-enables the code button. With
                // proceed true (the slider path), the flow also returns to step 1.
                countDownTimer.cancel();
                timerRunning = false;
                countDownTimer.onFinish();
                if (proceed) {
                    step = 1;
                    updateStepView();
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    /**
     * Second request of the code chain, sending the phone number and the end_time value from
     * syncTime. proceed tells the slider and step-2 Next path from the resend button on the code
     * screen.
     */
    public void sendSmsCode(final boolean proceed, final String end_time) { // send sms code

        if (smsHandler != null) {
            smsHandler.cancel();
        }
        spd();
        smsHandler = AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return UserHttp.gen_sms_code(etPhone.getText().toString(), end_time);
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            protected void handleOk(Result<Common> result) {
                dpd();
                Common common = result.body;
                // After the slider, success moves on to the code step. A resend from step 3 stays
                // put and only shows a toast.
                if (proceed) {
                    showSmsSentTip();
                } else {
                    showToastDialog("验证码发送成功");
                }
            }

            @Override
            protected void handleError(Result<Common> result) {
                dpd();
                String toastStr = "";
                switch (result.headers.status) {
                    case 2008:
                        toastStr = "";
                        break;
                    case 2013:
                        toastStr = "";
                        showSmsSentTip();
                        break;
                    case -1:
                        toastStr = result.errorMsg;
                        break;
                    default:
                        toastStr += result.headers.status + "";
                }
                if (!StringUtils.isEmpty(toastStr)) {
                    showToastDialog(toastStr);
                }
                // Same recovery as the syncTime failure: the lock is released, and the slider path
                // returns to phone entry.
                countDownTimer.cancel();
                timerRunning = false;
                countDownTimer.onFinish();
                if (proceed) {
                    step = 1;
                    updateStepView();
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    /**
     * Puts the phone number into the code step's notice with a red foreground span as long as the
     * typed number, then moves to step 3. The code request's success handler reaches it, and so do
     * the error branches for status 2013.
     */
    private void showSmsSentTip() {
        String finalTipText = "" + etPhone.getText().toString() + "发送了一条验证短信";
        int startIndex = 9;
        int endIndex = startIndex + etPhone.getText().length();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(finalTipText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red_accessory));
        spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPhone.setText(spannableString);
        step = 3;
        updateStepView();
    }

    /**
     * Shows exactly one of the four panels for the current step. A value outside 1 to 4 changes
     * nothing.
     */
    private void updateStepView() {
        switch (step) {
            case 1:
                tvTitle.setText("");
                ivLeft.setImageResource(R.drawable.back);
                linePhone.setVisibility(View.VISIBLE);
                lineSlide.setVisibility(View.GONE);
                lineCode.setVisibility(View.GONE);
                linePwd.setVisibility(View.GONE);
                break;
            case 2:
                tvTitle.setText("");
                ivLeft.setImageResource(R.drawable.back);
                linePhone.setVisibility(View.GONE);
                lineSlide.setVisibility(View.VISIBLE);
                tvSlideRight.setVisibility(View.VISIBLE);
                // Entering step 2 always resets the slider, so returning to it, for example after
                // going back from step 3, requires sliding again.
                slideVerified = false;
                slideProgress = 0;
                sbVerify.setProgress(0);
                tvVerifySuccess.setVisibility(View.GONE);
                lineCode.setVisibility(View.GONE);
                linePwd.setVisibility(View.GONE);
                setClicked(tvVerifyNext, false);
                break;
            case 3:
                tvTitle.setText("");
                ivLeft.setImageResource(R.drawable.back);
                linePhone.setVisibility(View.GONE);
                lineSlide.setVisibility(View.GONE);
                lineCode.setVisibility(View.VISIBLE);
                linePwd.setVisibility(View.GONE);
                break;
            case 4:
                tvTitle.setText("");
                // Step 4 shows a different left icon, and onBackPressed's default case closes the
                // screen from here rather than going back a step.
                ivLeft.setImageResource(R.drawable.cha);
                linePhone.setVisibility(View.GONE);
                lineSlide.setVisibility(View.GONE);
                lineCode.setVisibility(View.GONE);
                linePwd.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate.
        unregisterReceiver(smsReceiver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Calling onFinish after cancel resets timerRunning and remainingMillis. Nulling the
            // field drops the timer, which holds the code button.
            countDownTimer.onFinish();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * An inner class, so it updates the activity's timerRunning and remainingMillis and calls
     * setButtonEnabled directly. requestSmsCode creates one instance per code request.
     */
    class CountDown extends CountdownTimer {

        private TextView codeButton;

        public CountDown(long millisInFuture, long countDownInterval, TextView codeButton) {
            super(millisInFuture, countDownInterval);
            this.codeButton = codeButton;
        }

        /**
         * Also called by hand after cancel in several places, so everything it does must be safe
         * to run when the timer has not run out.
         */
        @Override
        public void onFinish() {
            if (codeButton != null) {
                setButtonEnabled(codeButton, true);
                codeButton.setText("");
            }
            timerRunning = false;
            remainingMillis = totalCountDownMillis;
        }

        /**
         * Stores the remaining time every tick. A tick arriving after timerRunning was cleared
         * re-enables the button instead of showing seconds.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            remainingMillis = millisUntilFinished;
            if (!timerRunning) {
                if (codeButton != null) {
                    codeButton.setText("");
                    setButtonEnabled(codeButton, true);
                }
            } else {
                if (codeButton != null) {
                    // Rounds to the nearest second: 119,600 ms left gives 119.6, shown as 120.
                    codeButton.setText("" + Math.round((double) millisUntilFinished / 1000) + "");
                    setButtonEnabled(codeButton, false);
                }
            }
        }
    }

    /**
     * A requestCode of -1 starts without a result. Any other value uses startActivityForResult, so
     * the caller receives the code-11 result set after login.
     */
    public static void start(BaseActivity context, int requestCode) {
        Intent starter = new Intent(context, RegisterNewActivity.class);
        if (requestCode == -1) {
            context.startActivity(starter);
        } else {
            context.startActivityForResult(starter, requestCode);
        }
    }

    /**
     * Toggles only clickability, not the enabled state, and colours the text yellow when clickable
     * and grey when not.
     */
    private void setButtonEnabled(TextView textView, boolean isEnabled) {
        textView.setClickable(isEnabled);
        textView.setTextColor(isEnabled ? getResources()
                .getColor(R.color.color_f8c301) : getResources().getColor(R.color.color_b2b2b2));// 设置按钮中字体颜色
    }
}
