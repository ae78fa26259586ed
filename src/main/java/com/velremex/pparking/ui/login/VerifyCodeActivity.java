/*
 * Runs the SMS verification screen used to finish registering a new account or to confirm a
 * changed phone number. onCreate resumes a two-minute resend countdown from the start time passed
 * in, or starts a new countdown and requests a fresh code, and a broadcast receiver can fill the
 * code field automatically. Resending calls syncTime for the phone, then passes its body as the
 * time argument of the code request. Submitting verifies the typed code, then registers and logs
 * in when an Account was passed, and updates the phone when a phone string was passed. The
 * countdown start time goes back through the activity result so a caller can resume the same
 * countdown later.
 */
package com.velremex.pparking.ui.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.velremex.pparking.util.StringUtils;

import java.util.concurrent.Callable;

public class VerifyCodeActivity extends BaseActivity {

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
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.view0)
    View codeDivider;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * True when launched to confirm a phone change, which forces a fresh code request in onCreate
     * even if a recent start time was passed.
     */
    public boolean isChange;
    private long codeTimeout = 2 * 60 * 1000;//验证码倒计时的时长
    /**
     * Public, overwritten by the timer on every tick and reset to codeTimeout in onFinish.
     */
    public long remainingMillis = codeTimeout;//剩余的验证码超时时间
    /**
     * Read by onTick to choose between the countdown label and the idle, tappable state; set true
     * whenever a timer starts and false in onFinish.
     */
    private boolean timerRunning; //验证码倒计时是否在跑
    private SendCodeTimer timer;

    private String phone;//修改手机号

    /**
     * Wall-clock millis at which the current countdown began, or -1 from the intent default when
     * the caller had none; handed back to the caller on back press.
     */
    private Long startTime;//倒计时开始时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifycode);
        ButterKnife.bind(this);
        // These extras pick the flow used later in commit: a non-null account means registration,
        // and a non-empty phone means a phone change.
        account = (Account) getIntent().getSerializableExtra("account");
        phone = getIntent().getStringExtra("phone");
        isChange = getIntent().getBooleanExtra("isChange", false);
        startTime = getIntent().getLongExtra("startTime",-1);
        stateList.add(account);
        stateList.add(phone);

        if (savedInstanceState != null) {
            this.getInstanceState(savedInstanceState);
        }

        long currentTime = System.currentTimeMillis();
        long todoTime = codeTimeout;
        // Remaining time of a countdown that is still live. Example: a start 30000 ms ago gives
        // delta = -30000 + 120000 = 90000, so the timer resumes at 90 s without resending; a start
        // time of -1 makes delta far negative and falls to the else branch.
        long delta = startTime-currentTime+todoTime;
        if(delta >0&&!isChange){
            //已经开始了
            timer = new SendCodeTimer(delta, 1000, tvGetcode);
            timer.start();
            timerRunning = true;
        }else{
            //没有开始
            timer = new SendCodeTimer(codeTimeout, 1000, tvGetcode);
            timer.start();
            startTime = currentTime;
            timerRunning = true;
            getSyncTime();
        }
        setupViews();
        // Registered only for the action named by R.string.num, so the action check inside matches
        // what the filter already lets through; the extra goes straight into the code field and so
        // through the text watcher below.
        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Compares against the same action string that is added to the IntentFilter below.
                if(intent.getAction().equals(BaseApplication.getInstance().getString(R.string.num))) {
                    etCode.setText(intent.getStringExtra("num"));
                }
            }
        };
        //注册短信抓取广播
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(BaseApplication.getInstance().getString(R.string.num));
        registerReceiver(smsReceiver,intentFilter);
    }

    private BroadcastReceiver smsReceiver;
    private Account account;
    private AsyncHandler sendCodeTask;
    private AsyncHandler commitTask;
    private AsyncHandler registerTask;
    private AsyncHandler loginTask;
    private AsyncHandler syncTimeTask;
    /**
     * Unregisters the receiver from onCreate, then cancels the timer and calls onFinish by hand so
     * timerRunning and remainingMillis are reset even though the countdown never ran out.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(smsReceiver);
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Result code 10 carries startTime back so the caller can pass it to start() again and
        // resume the countdown instead of requesting a new code.
        Intent intent = new Intent();
        intent.putExtra("startTime",startTime);
        setResult(10,intent);
        super.onBackPressed();
    }

    /**
     * A reqcode of -1 launches without expecting a result; any other value launches for a result,
     * which is how the startTime, isEdit and isregist extras set by this screen reach the caller.
     */
    public static void start(Activity activity, Account account, String phone, boolean isChange,long startTime,int reqcode) {
        Intent intent = new Intent(activity, VerifyCodeActivity.class);
        intent.putExtra("account",account);
        intent.putExtra("phone",phone);
        intent.putExtra("isChange",isChange);
        intent.putExtra("startTime",startTime);
        if(reqcode == -1)
            activity.startActivity(intent);
        else
            activity.startActivityForResult(intent,reqcode);
    }

    private void setupViews() {
        if(account!=null)
        tvTitle.setText("");
        if(!StringUtils.isEmpty(phone))
            tvTitle.setText("");
        lineRight.setVisibility(View.GONE);
        // Expects a non-null account: the number shown comes from account.getPhone(), in either
        // flow.
        tvPhone.setText("我们已给您的手机号" + account.getPhone() + "发送了一条验证短信");
        // Submit starts disabled; afterTextChanged below enables it once enough characters are
        // typed.
        setClicked(tvCommit, false);

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher detaches itself before setText, because setText would fire
                // onTextChanged again and recurse; it reattaches after moving the caret to the end
                // of the filtered text. Example: pasting "12-34" leaves "1234".
                etCode.removeTextChangedListener(this);
                StringBuilder builder = new StringBuilder();
                String str = s.toString();
                // Keeps only the characters StringUtils.isAlphanumeric accepts, checked one at a
                // time.
                for (int i = 0; i < s.length(); i++) {
                    String singleChar = str.substring(i, i + 1);
                    if (StringUtils.isAlphanumeric(singleChar)) {
                        builder.append(singleChar);
                    }
                }
                etCode.setText(builder.toString());
                etCode.setSelection(builder.length());
                etCode.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A length of 3 keeps submit disabled, and 4 or more enables it; no upper limit is
                // applied here.
                setClicked(tvCommit,s.length() >= 4 );//验证码至少输入四位后可提交
            }
        });

    }

    @Override
    @OnClick(R.id.iv_left)
    public void back() {
        onBackPressed();
    }

    /**
     * 重发验证码
     */
    @OnClick(R.id.tv_getcode)
    public void getSyncTime() {
        // Runs on a tap of the resend label and from onCreate's fresh-start branch. It starts a
        // full countdown and greys out the label before the request, so further taps are blocked
        // until onFinish re-enables it. Any sync request still pending is cancelled first.
        timer = new SendCodeTimer(codeTimeout, 1000, tvGetcode);
        timer.start();
        timerRunning = true;
        setTextViewClickable(tvGetcode,false);
        if (syncTimeTask != null)
            syncTimeTask.cancel();
        syncTimeTask=AsyncUtil.goAsync(new Callable<Result<String>>() {
            @Override
            public Result<String> call() throws Exception {
                return UserHttp.syncTime(account.getPhone());
            }
        }, new CustomCallback<Result<String>>() {


            @Override
            protected void handleOk(Result<String> s) {
                dpd();
                String body = s.body;
                // The body returned for the phone goes unchanged into the time argument of the SMS
                // request, so a code is requested only after this call succeeds.
                sendSmsCode(body);
            }


            @Override
            protected void handleError(Result<String> b) {
                dpd();
                String tip = "";
                // Status -1 shows the result's error message, 2008 and 2013 give an empty tip and
                // so no dialog, and any other status is shown as its number. The countdown keeps
                // running on failure, so the resend label stays disabled until it ends.
                switch (b.headers.status) {
                    case -1:
                        tip = b.errorMsg;
                        break;
                    case 2008:
                        tip = "";
                        break;
                    case 2013:
                        tip = "";
                        break;
                    default:
                        tip = tip + b.headers.status + "";
                        break;
                }
                if(!StringUtils.isEmpty(tip))
                    showToastDialog(tip);
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    /**
     * 请求发送验证码
     */
    public void sendSmsCode(final String time) {
        // Replaces the timer with another full countdown, so the 120 s restart from the moment the
        // code request is sent.
        timer = new SendCodeTimer(codeTimeout, 1000, tvGetcode);
        timer.start();
        timerRunning = true;

        setTextViewClickable(tvGetcode,false);
        if (sendCodeTask != null)
            sendCodeTask.cancel();
        spd();
        sendCodeTask= AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return UserHttp.gen_sms_code(account.getPhone(), time);
            }
        }, new CustomCallback<Result<Common>>() {

            @Override
            protected void handleOk(Result<Common> s) {
                dpd();
                // A successful call shows the confirmation only when the body also reports
                // success; otherwise nothing is shown.
                if (s.body.isSuccess())
                    showToastDialog("验证码发送成功");
            }

            @Override
            protected void handleError(Result<Common> b) {
                dpd();
                String tip = "";
                switch (b.headers.status) {
                    case -1:
                        tip = b.errorMsg;
                        break;
                    case 2008:
                        tip = "";
                        break;
                    default:
                        tip = b.headers.status + "";
                        break;
                }
                if(!StringUtils.isEmpty(tip))
                showToastDialog(tip);
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    /**
     * 提交注册
     */
    @OnClick(R.id.tv_commit)
    public void commit() {
        if (commitTask != null)
            commitTask.cancel();
        // The code is read on the main thread before the call is queued, and the background
        // Callable sends this final local.
        final String code = etCode.getText().toString();
        commitTask=AsyncUtil.goAsync(new Callable<Result<Common>>() {

            @Override
            public Result<Common> call() throws Exception {
                return UserHttp.verify_sms_code(account.getPhone(), code);
            }
        }, new CustomCallback<Result<Common>>() {


            @Override
            protected void handleOk(Result<Common> c) {
                String tip = "";
                // After a successful check, account and phone each start their own follow-up: a
                // non-null account registers and a non-empty phone updates the number. If both are
                // set, both requests run.
                if (c.body.isSuccess()) {
                    if (account != null) {
                        registerUser();
                    }
                    if(!StringUtils.isEmpty(phone)){
                        updatePhone();
                    }
                } else {
                    tip = "";
                }
                if(!StringUtils.isEmpty(tip))
                showToastDialog(tip);
            }


            @Override
            protected void handleError(Result<Common> b) {
                String tip = "";
                // Statuses 2009, 2010 and 2012 leave the tip empty and show nothing; -1 shows the
                // result's error message and any other status shows its number.
                switch (b.headers.status) {
                    case -1:
                        tip = b.errorMsg;
                        break;
                    case 2009:
                        tip = "";
                        break;
                    case 2010:
                        tip = "";
                        break;
                    case 2012:
                        tip = "";
                        break;
                    default:
                        tip = tip + b.headers.status + "";
                        break;
                }
                if(!StringUtils.isEmpty(tip))
                    showToastDialog(tip);
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    /**
     * 修改手机号
     */
    private void updatePhone() {
        // This request is not stored in a field, so a repeated call does not cancel an earlier one
        // the way the other tasks do.
        AsyncUtil.goAsync(new Callable<Result<Void>>() {
            @Override
            public Result<Void> call() throws Exception {
                // Sends the new phone with the current user's id and access token, so
                // AppStore.currentUser must be non-null here.
                return UserHttp.editUser("",phone,AppStore.currentUser.getUserid()+"",AppStore.currentUser.getAccesstoken()+"");
            }
        }, new CustomCallback<Result<Void>>() {


            @Override
            protected void handleOk(Result<Void> c) {
                {
                    // Result code 12 with isEdit is set only when the success dialog is dismissed,
                    // and then the screen closes.
                    showSuccessDialog("手机号修改成功", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Intent intent = new Intent();
                            intent.putExtra("isEdit",true);
                            setResult(12,intent);
                            finish();
                        }
                    });
                }
            }


            @Override
            protected void handleError(Result<Void> b) {
                String tip = "";
                switch (b.headers.status) {
                    case -1:
                        tip = b.errorMsg;
                        break;
                    case 2000:
                        tip = "";
                        break;
                    case 2001:
                        tip = "";
                        break;
                    case 2002:
                        tip = "";
                        break;
                    case 2003:
                        tip = "";
                        break;
                    case 2005:
                        tip = "";
                        break;
                    case 2006:
                        tip = "";
                        break;
                    default:
                        tip = tip + b.headers.status + "";
                        break;
                }
                if(!StringUtils.isEmpty(tip))
                    showToastDialog(tip);
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }
    /**
     * 注册用户
     */
    private void registerUser() {
        if (registerTask != null)
            registerTask.cancel();
        spd();
        registerTask=AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                // Registers with the account's name, password and phone; the email used later for
                // login is not part of this request.
                return UserHttp.registe(account.getName(), account.getPsw(), account.getPhone());
            }
        }, new CustomCallback<Result<Common>>() {


            @Override
            protected void handleOk(Result<Common> c) {
                dpd();
                try {
                    // Login starts only when the success dialog is dismissed; the try/catch covers
                    // only showing the dialog, not the later loginUser call.
                    showSuccessDialog("", i -> loginUser());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            protected void handleError(Result<Common> b) {
                dpd();
                String tip = "";
                switch (b.headers.status) {
                    case -1:
                        tip = b.errorMsg;
                        break;
                    case 2003:
                        tip = "";
                        break;
                    case 2004:
                        tip = "";
                        break;
                    case 2005:
                        tip = "";
                        break;
                    default:
                        tip = tip + b.headers.status + "";
                        break;
                }
                if(!StringUtils.isEmpty(tip))
                    showToastDialog(tip);
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    /**
     * 登录
     */
    public void loginUser() {
        if (loginTask != null)
            loginTask.cancel();
        spd();
        loginTask=AsyncUtil.goAsync(new Callable<Result<User>>() {
            @Override
            public Result<User> call() throws Exception {
                // Logs in with the account's email and password rather than the phone used for
                // registration.
                return LoginHttp.login(account.getEmail(), account.getPsw());
            }
        }, new CustomCallback<Result<User>>() {




            @Override
            protected void handleOk(Result<User> s) {
                dpd();
                // Only status 200 saves and stores the user, opens the main screen and closes with
                // result 10 and isregist; any other status reaching handleOk does nothing.
                if (s.headers.status == 200) {
                    User user = s.body;
                    AppStore.saveUser(user);
                    AppStore.currentUser = user;
                    MainActivity.start(activity, 1, true);
                    Intent intent = new Intent();
                    intent.putExtra("isregist",true);
                    setResult(10,intent);
                    finish();
                }
            }

            @Override
            protected void handleError(Result<User> b) {
                dpd();
                String tip = "";
                // Statuses 2000 through 2010 give an empty message and any other status uses
                // errorMsg. Unlike the other handlers, the dialog is shown whatever the tip is,
                // and confirming it still returns result 10 with isregist, because registration
                // has already succeeded before login is tried.
                switch (b.headers.status) {
                    case 2000:
                        tip = "";
                        break;
                    case 2001:
                        tip = "";
                        break;
                    case 2002:
                        tip = "";
                        break;
                    case 2003:
                        tip = "";
                        break;
                    case 2004:
                        tip = "";
                        break;
                    case 2005:
                        tip = "";
                        break;
                    case 2006:
                        tip = "";
                        break;
                    case 2007:
                        tip = "";
                        break;
                    case 2008:
                        tip = "";
                        break;
                    case 2009:
                        tip = "";
                        break;
                    case 2010:
                        tip = "";
                        break;
                    default:
                        tip = b.errorMsg;
                        break;
                }
                HintDialog dialog=new HintDialog(activity);
                dialog.showDialog("",tip,true,"",new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("isregist",true);
                        setResult(10,intent);
                        finish();
                    }
                },null,null);
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }
    /**
     * 设置textview可点击状态
     */

    private void setTextViewClickable(TextView tv, boolean clickable) {
        // Clickability and colour change together: red_accessory when tappable, black_999 when
        // not.
        tv.setClickable(clickable);
        if (clickable) {
            tv.setTextColor(getResources().getColor(R.color.red_accessory));
        } else {
            tv.setTextColor(getResources().getColor(R.color.black_999));
        }
    }
    /**
     * A non-static inner class, so its callbacks write the activity's timerRunning and
     * remainingMillis and call setTextViewClickable directly.
     */
    class SendCodeTimer extends CountdownTimer {
        private TextView button;

        public SendCodeTimer(long millisInFuture, long countDownInterval, TextView btn) {
            super(millisInFuture, countDownInterval);
            button = btn;
        }

        @Override
        public void onFinish() {
            // Re-enables the resend label and resets remainingMillis to the full timeout, leaving
            // the screen ready for the next request.
            if (button != null) {
                setTextViewClickable(button,true);
                button.setText("");
            }
            timerRunning = false;
            remainingMillis = codeTimeout;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            remainingMillis = millisUntilFinished;
            // When timerRunning is false, a tick shows the idle label and keeps it tappable
            // instead of showing a count.
            if (!timerRunning) {
                if (button != null) {
                    button.setText("");
                    setTextViewClickable(button,true);
                }
            } else {
                if (button != null) {
                    // Seconds are rounded, not truncated: 89600 ms remaining shows 90, and 400 ms
                    // shows 0.
                    button.setText("" + Math.round(millisUntilFinished / 1000.0) + ")");
                    setTextViewClickable(button,false);
                }
            }
        }
    }
}
