/*
 * Password login screen. The email-or-phone field and the password field each keep a validity
 * flag, and every change calls setLoginEnabled with both flags combined. Pressing login runs
 * LoginHttp.login through AsyncUtil.goAsync. On success the entered address is remembered in
 * AppStore and the user is returned to the caller with result code 45; on failure a
 * status-specific message is shown. A one-time layout pass sizes the bottom area to fill the
 * screen below the login button. Other clicks open registration, password recovery and the
 * protocol page.
 */
package com.velremex.pparking.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.LoginHttp;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.view.EmailAutoCompleteTextView;
import com.velremex.pparking.ui.view.UnderlineTextView;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.NetworkUtil;
import com.velremex.pparking.util.ScreenUtil;
import com.velremex.pparking.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class LoginPswActivity extends BaseActivity {

    @BindView(R.id.line_left)
    LinearLayout mLineLeft;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.rela_bottom)
    RelativeLayout mRelaBottom;
    @BindView(R.id.rela_title)
    RelativeLayout mRelaTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.line_right)
    LinearLayout mLineRight;
    @BindView(R.id.iv_dian)
    ImageView mIvDian;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_login_top)
    ImageView mIvLoginTop;
    @BindView(R.id.tv_email_title)
    TextView mTvEmailTitle;
    @BindView(R.id.et_email)
    EmailAutoCompleteTextView mEtEmail;
    @BindView(R.id.tv_psw_title)
    TextView mTvPswTitle;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.tv_findpsw)
    TextView mTvFindpsw;
    @BindView(R.id.tv_login_hint)
    TextView mTvLoginHint;
    @BindView(R.id.tv_regist)
    TextView mTvRegist;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_guanbi)
    TextView mTvGuanbi;
    @BindView(R.id.tv_protocol)
    UnderlineTextView mTvProtocol;
    @BindView(R.id.line_bottom)
    LinearLayout mLineBottom;
    @BindView(R.id.line_login_psw)
    LinearLayout mLineLoginPsw;

    /**
     * Set by the email field's watcher and focus listener, and combined with pswValid on each
     * change to decide whether login is possible.
     */
    private boolean emailValid = false;
    private boolean pswValid = false;
    /**
     * Handle of the latest login request, kept so a new press can cancel one still pending.
     */
    private AsyncHandler loginTask;

    private boolean layoutAdjusted; //当已经计算过布局的时候

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These bound views are used straight after super.onCreate, so they must already be bound
        // when it returns.
        mLineLeft.setVisibility(View.VISIBLE);
        mLineRight.setVisibility(View.GONE);
        mTvTitle.setText("密码登录");

        LinearLayout.LayoutParams linlp = (LinearLayout.LayoutParams) mIvLoginTop.getLayoutParams();
        int screenWidth = ScreenUtil.getScreenWidth(activity);
        // The header keeps a 720:325 ratio at full screen width; a 1080-pixel-wide screen gives
        // 1080 * 325 / 720 = 487 pixels after integer division.
        int hei = screenWidth * 325 / 720;
        linlp.width = screenWidth;
        linlp.height = hei;

        initListeners();

        // Sizing waits for the first layout pass in which the login button has a height, because
        // before that its hit rect is empty.
        mTvLogin.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mTvLogin.getHeight()>0 && !layoutAdjusted){
                    // The flag is set first because setLayoutParams below requests another layout,
                    // which calls this listener again; without it the bottom area would be
                    // recomputed on each pass.
                    layoutAdjusted = true;
                    Rect hitRect = new Rect();
                    mTvLogin.getHitRect(hitRect);
                    AppLogger.logInfo(hitRect.toString());
                    int allViewHeight = BaseApplication.getInstance().getScreenHeight()-
                            BaseApplication.getInstance().getStatusBarHeight();
                    ViewGroup.LayoutParams relaLayout = mRelaBottom.getLayoutParams();
                    // The bottom area takes the space left under the login button. With a
                    // 1920-pixel screen, a 72-pixel status bar and a button bottom at 1400, it
                    // becomes 1920 - 72 - 1400 = 448 pixels.
                    relaLayout.height = allViewHeight - hitRect.bottom;
                    mRelaBottom.setLayoutParams(relaLayout);
                }
            }
        });
    }

    private void initListeners() {
        // Login starts disabled. This runs after the @OnClick listener is attached, because
        // setOnClickListener makes a view clickable and would otherwise re-enable the button.
        setLoginEnabled(false);
        mEtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus with text present, filtering is rerun on the current text.
                if (hasFocus) {
                    String text = mEtEmail.getText().toString();
                    if (!"".equals(text)) {
                        mEtEmail.performFiltering(text, 0);
                    }
                } else {
                    String email = ((EmailAutoCompleteTextView) v).getText().toString();
                    // Losing focus re-checks a non-empty value as an email or phone number; an
                    // empty field leaves emailValid as it was.
                    if (!StringUtils.isEmpty(email)) {
                        if (!StringUtils.isEmail(email) && !StringUtils.isPhoneNumber(email)) {
                            emailValid = false;
                            setLoginEnabled(emailValid && pswValid);
                        }else {
                            emailValid = true;
                            setLoginEnabled(emailValid && pswValid);
                        }
                    }
                }
            }
        });

        mEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked on every edit: a valid email or phone number clears the login hint,
                // while an invalid one leaves any hint in place.
                emailValid = StringUtils.isEmail(s.toString())||StringUtils.isPhoneNumber(s.toString());
                if (emailValid){
                    mTvLoginHint.setText("");
                }
                setLoginEnabled(emailValid && pswValid);
            }
        });
        mEtPsw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key hides the keyboard and consumes the action by returning true; any
                // other action returns false so default handling applies.
                if (actionId == EditorInfo.IME_ACTION_DONE ) {
                    // 处理事件
                    AppLogger.logInfo("-------------");
                    // peekDecorView returns null when no decor view exists yet, and then there is
                    // no window token to hide the keyboard from.
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;

            }
        });

        mEtPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only length is checked: three characters keep login disabled, and four enable it
                // when the email flag is also true.
                pswValid = s.length()>=4;
                setLoginEnabled(emailValid&&pswValid);
            }
        });
    }

    private void setLoginEnabled(boolean enabled){
        // Both clickable and selected follow the flag, so while input is invalid the button
        // neither responds nor shows its selected state.
        mTvLogin.setClickable(enabled);
        mTvLogin.setSelected(enabled);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_login_psw;
    }

    @OnClick(R.id.tv_regist)
    public void regist(){
        RegisterNewActivity.start(this, 11);
    }

    @OnClick(R.id.tv_findpsw)
    public void findPsw(){
        String email = mEtEmail.getText().toString();
        // Only a value that passes the email check is handed to the recovery screen; an empty
        // value or a phone number starts it with an empty string.
        if (StringUtils.isEmpty(email) || !StringUtils.isEmail(email)){
            FindPswActivity.start(activity,"");
        }else {
            FindPswActivity.start(activity,email);
        }
    }
    @OnClick(R.id.tv_protocol)
    public void protocol(){
        ProtocolActivity.start(activity, 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.line_login_psw)
    public void onClick(View view){

        // Only line_login_psw is handled, and it simply closes this screen.
        switch (view.getId()){
            case R.id.line_login_psw:
                finish();
        }
    }


    @OnClick(R.id.tv_login)
    public void login(){
        // Without a connection a toast dialog is shown and no request is made.
        if (!NetworkUtil.isNetworkConnected(activity)) {
            showToastDialog("网络不给力，请检查网络");
            return;
        }

        // A still-pending request is cancelled before a new one is started.
        if (loginTask != null){
            loginTask.cancel();
        }
        // spd is called before the request, and each outcome handler calls dpd first, so the two
        // stay paired.
        spd();
        loginTask = AsyncUtil.goAsync(new Callable<Result<User>>() {
            @Override
            public Result<User> call() throws Exception {
                // The field texts are read when call() runs, not when the button is pressed.
                return LoginHttp.login(mEtEmail.getText().toString(),mEtPsw.getText().toString());
            }
        }, new CustomCallback<Result<User>>() {
            @Override
            public Activity getContext() {
                return activity;
            }

            @Override
            public void handle(Result<User> result) {
                super.handle(result);
            }

            @Override
            protected void handleOk(Result<User> result) {
                dpd();
                List<String> emails = AppStore.getEmails();
                // The saved list may be null on first use, so an empty one is created.
                if (emails == null){
                    emails = new ArrayList<>();
                }
                String e = mEtEmail.getText().toString();
                if (!emails.contains(e)){
                    // A new address goes to the front and known ones keep their place: with saved
                    // [A] and a login as B, the list becomes [B, A].
                    emails.add(0, e);
                }

                AppStore.saveEmails(emails);

                User user = result.body;
                // The returned user is marked formal and sent back under the extra key user with
                // result code 45 before this screen closes.
                user.setFormal(true);
                Intent intent = new Intent();
                intent.putExtra("user", user);
                setResult(45, intent);
                finish();

                //如果email在缓存数组里面，则直接不用保存，如果不在，则添加到首位置，保存到数组

            }

            @Override
            protected void handleError(Result<User> result) {

                dpd();
                // The generic wrong-password text is the default, kept for any status not handled
                // below.
                String content = "密码错误";
                // Status -1 changes the message only when errorMsg starts with the network-failure
                // prefix; otherwise the default stays.
                if (result.headers.status == -1) {
                    if (!StringUtils.isEmpty(result.errorMsg) && result.errorMsg.startsWith("网络不给力")) {
                        content = "网络不给力，请检查网络";
                    }
                } else {
                    int status = result.headers.status;
                    // Known server statuses get their own text: 2002 gives the disabled-user
                    // message, while a status such as 500 falls to default and keeps the generic
                    // text.
                    switch (status){
                        case 2001:
                            content = "用户名或密码错误";
                            break;
                        case 2000:
                            content = "参数错误";
                            break;
                        case 2002:
                            content = "用户被系统禁用";
                            break;
                        default:
                            break;
                    }
                }
                showToastDialog(content);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 11 with a true isregist extra also closes this screen; any other result is
        // ignored here.
        if (resultCode == 11){//通过注册登录
            if (data != null && data.getBooleanExtra("isregist",false)){
                finish();
            }
        }
    }

    @Override
    @OnClick(R.id.line_left)
    public void back() {
        onBackPressed();
    }
}
