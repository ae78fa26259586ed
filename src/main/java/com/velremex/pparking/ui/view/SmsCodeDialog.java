/*
 * A dialog that gets an SMS code sent to the phone given by setPhone and then checks it.
 * requestCode starts a 120-second countdown on the get-code label and fetches a server time; on
 * success genSmsCode sends that time with the phone to request the code. Tapping OK with non-empty
 * input runs verifyCode, which calls the listener on success or shows an error. Each network step
 * keeps its own AsyncHandler field and cancels the previous task before starting a new one, and
 * results arrive through CustomCallback's handleOk or handleError.
 */
package com.velremex.pparking.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.util.StringUtils;

import java.util.concurrent.Callable;

public class SmsCodeDialog extends Dialog {
    private CodeCountDown countDown;
    /**
     * True from requestCode until the countdown finishes; while false, onTick shows the plain
     * resend label and keeps it clickable.
     */
    private boolean counting;
    private LayoutInflater inflater;
    private View leftArea;
    private View rightArea;
    private OnVerifyListener listener;
    private LinearLayout buttonRow;
    private View wLine, hLine;
    private TextView tvTitle, tvOk, tvCancel, tvGetCode, tvError;
    private EditText codeInput;
    private String phone;
    private BaseActivity activity;
    private AsyncHandler verifyTask;
    private AsyncHandler syncTask;
    private AsyncHandler sendCodeTask;
    /**
     * 120000 ms is two minutes, the same wait that the status-2013 message tells the user about.
     */
    private long timeoutMillis = 120000;
    /**
     * Starts at the full timeout because field initialisers run in order. Each tick updates it,
     * and onFinish resets it to the full value.
     */
    public long remainingMillis = timeoutMillis;

    public SmsCodeDialog(BaseActivity activity) {
        super(activity, R.style.HintDialog);
        this.activity = activity;
        initView();
    }

    public void setListener(OnVerifyListener listener) {
        this.listener = listener;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private void initView() {
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_key_count, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvGetCode = (TextView) view.findViewById(R.id.tv_getcode);
        tvError = (TextView) view.findViewById(R.id.tv_error);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvOk = (TextView) view.findViewById(R.id.tv_ok);
        RelativeLayout rela_layout = (RelativeLayout) view.findViewById(R.id.rela_layout);
        wLine = view.findViewById(R.id.view_w);
        hLine = view.findViewById(R.id.view_h);
        leftArea = view.findViewById(R.id.view_left);
        rightArea = view.findViewById(R.id.view_right);
        buttonRow = (LinearLayout) view.findViewById(R.id.line_1);
        codeInput = (EditText) view.findViewById(R.id.et_content);

        // The error text is cleared only when the input reaches exactly 4 characters; other
        // lengths leave it as it is.
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s) && s.length() == 4) {
                    tvError.setText("");
                }
            }
        });

        // The left and right areas both dismiss the dialog.
        leftArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rightArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual tap passes false, so genSmsCode will show the "sent" toast on success.
                requestCode(false);
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty input is rejected here; input of any other length goes to the
                // server.
                if (StringUtils.isEmpty(codeInput.getText().toString())) {
                    activity.showToastDialog("请输入验证码");
                } else {
                    verifyCode();
                }
            }
        });
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public SmsCodeDialog showCodeInput(String msg) {
        // Only reveals the input field, and returns this for chaining.
        codeInput.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clickability and colour change together. A disabled label ignores taps, which is what stops
     * repeated requests during the countdown.
     */
    private void setTextViewState(TextView textView, boolean state) {
        textView.setClickable(state);
        if (state) {
            textView.setTextColor(activity.getResources().getColor(R.color.red_accessory));
        } else {
            textView.setTextColor(activity.getResources().getColor(R.color.black_999));
        }

    }

    /**
     * The countdown starts and the label is disabled before any network result arrives. A failed
     * time sync therefore still leaves the label locked until the timer ends. phone is read when
     * the task runs, so setPhone must be called first.
     */
    public void requestCode(final boolean isOver) {
        countDown = new CodeCountDown(timeoutMillis, 1000, tvGetCode);
        countDown.start();
        counting = true;
        setTextViewState(tvGetCode, false);
        // Cancelling the pending sync first means only the newest time response goes on to
        // genSmsCode.
        if (syncTask != null) {
            syncTask.cancel();
        }
        syncTask = AsyncUtil.goAsync(new Callable<Result<String>>() {
            @Override
            public Result<String> call() throws Exception {
                return request();
            }

            public Result<String> request() throws Exception {
                return UserHttp.syncTime(phone);
            }
        }, new CustomCallback<Result<String>>() {
            @Override
            protected void handleError(Result<String> result) {
                showError(result);
            }

            @Override
            protected void handleOk(Result<String> result) {
                onSuccess(result);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            // The response body is the server time string, passed on unchanged with isOver to
            // request the SMS.
            protected void onSuccess(Result<String> t) {
                activity.dpd();
                String time = t.body;
                genSmsCode(isOver, time);
            }

            protected void showError(Result<String> result) {
                String errMsg = "";
                activity.dpd();
                // Status -1 uses the result's own errorMsg, 2013 and 2008 map to fixed texts, and
                // any other status is shown with its number. For example, 500 gives the
                // unknown-error text ending in (500). Only an empty errorMsg under -1 produces no
                // toast.
                switch (result.headers.status) {
                    case -1:
                        errMsg = result.errorMsg;
                        break;
                    case 2013:
                        errMsg = "验证码已发送，2分钟内才能再次获取";
                        break;
                    case 2008:
                        errMsg = "验证码发送失败";
                        break;
                    default:
                        errMsg = "未知错误，错误代码为（" + result.headers.status + "）";
                        break;
                }
                if (!StringUtils.isEmpty(errMsg)) {
                    activity.showToastDialog(errMsg);
                }
            }

        });

    }

    /**
     * 向后台申请发送验证码，提交服务器时间
     *
     * @param time 服务器时间
     */
    public void genSmsCode(final boolean isOver, final String time) {
        // Cancelling an earlier send request keeps a stale response from raising a second toast.
        if (sendCodeTask != null) {
            sendCodeTask.cancel();
        }
        activity.spd();
        sendCodeTask = AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return request();
            }

            public Result<Common> request() throws Exception {
                return UserHttp.gen_sms_code(phone, time);
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            protected void handleError(Result<Common> result) {
                showError(result);
            }

            @Override
            protected void handleOk(Result<Common> result) {
                onSuccess(result);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            protected void onSuccess(Result<Common> t) {
                activity.dpd();
                Common common = t.body;
                // isOver true suppresses the success toast; the caller of requestCode chooses
                // this.
                if (!isOver)
                    activity.showToastDialog("验证码发送成功");
            }

            protected void showError(Result<Common> result) {
                String errMsg = "";
                activity.dpd();
                switch (result.headers.status) {
                    case -1:
                        errMsg = result.errorMsg;
                        break;
                    case 2013:
                        errMsg = "验证码已发送，2分钟内才能再次获取";
                        break;
                    case 2008:
                        errMsg = "验证码发送失败";
                        break;
                    default:
                        errMsg = "未知错误，错误代码为（" + result.headers.status + "）";
                        break;
                }
                if (!StringUtils.isEmpty(errMsg)) {
                    activity.showToastDialog(errMsg);
                }
            }

        });

    }

    /**
     * 验证手机验证码
     */
    public void verifyCode() {
        if (verifyTask != null) {
            verifyTask.cancel();
        }
        final String code = codeInput.getText().toString();
        verifyTask = AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return request();
            }

            public Result<Common> request() throws Exception {
                // The code is read at the moment OK was tapped, not when the task's call runs.
                return UserHttp.verify_sms_code(phone, code);
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            protected void handleError(Result<Common> result) {
                showError(result);
            }

            @Override
            protected void handleOk(Result<Common> result) {
                onSuccess(result);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            protected void onSuccess(Result<Common> common) {
                String errMsg = "";
                // A response that returns through handleOk can still carry a false success flag.
                // Then the listener is not called and a toast reports the failed check.
                Boolean success = common.body.isSuccess();
                if (success) {
                    if (listener != null) {
                        listener.onVerified();
                    }
                } else {
                    errMsg = "手机验证码验证失败";
                }
                if (!StringUtils.isEmpty(errMsg)) {
                    activity.showToastDialog(errMsg);
                }
            }

            protected void showError(Result<Common> result) {
                String errMsg = "";
                // Verification errors go to the inline error text instead of a toast. 2012 means
                // expired, 2009 and 2010 both mean a wrong code, and other statuses show their
                // number.
                switch (result.headers.status) {
                    case -1:
                        errMsg = result.errorMsg;
                        break;
                    case 2012:
                        errMsg = "验证码已过期，请重新获取";
                        break;
                    case 2009:
                    case 2010:
                        errMsg = "验证码错误";
                        break;
                    default:
                        errMsg = "未知错误，错误代码为（" + result.headers.status + "）";
                        break;
                }
                // The text stays until the input next reaches 4 characters or another error
                // replaces it.
                tvError.setText(errMsg);
            }

        });
    }

    public interface OnVerifyListener {
        public void onVerified();
    }

    /**
     * Drives the get-code label from CountdownTimer callbacks, with the 1000 ms interval given in
     * requestCode.
     */
    class CodeCountDown extends CountdownTimer {
        private TextView countView;

        public CodeCountDown(long millisInFuture, long countDownInterval, TextView countView) {
            super(millisInFuture, countDownInterval);
            this.countView = countView;
        }

        /**
         * Re-enables the label and resets counting and remainingMillis, so the next requestCode
         * starts from the full two minutes.
         */
        @Override
        public void onFinish() {
            if (countView != null) {
                setTextViewState(countView, true);
                countView.setText("重新发送");
            }
            counting = false;
            remainingMillis = timeoutMillis;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            remainingMillis = millisUntilFinished;
            // When counting is false, the label shows the plain resend text and stays clickable
            // instead of showing seconds.
            if (!counting) {
                if (countView != null) {
                    countView.setText("重新发送");
                    setTextViewState(countView, true);
                }
            } else {
                if (countView != null) {
                    // Seconds are rounded, not truncated. For example, 119600 ms gives 119.6,
                    // which rounds to 120, and 1400 ms rounds to 1.
                    countView.setText(
                            "重新发送" + "(" + Math.round(((double) millisUntilFinished) / 1000) + ")");
                    setTextViewState(countView, false);
                }
            }
        }
    }
}
