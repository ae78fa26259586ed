/*
 * Lets the user enter or change a real name and, when the passed User needs one, also set a
 * password on the same screen. onCreate reads the optional User extra, and setupViews picks the
 * mode: with a User it is the setup flow, and with none it edits the current account's name. Two
 * text watchers keep nameValid and passwordValid current and call updateSaveButton, which passes
 * their AND to setClicked for the save button. A save click either posts name, password and the
 * User's token through PostCreatePasswdTask, or updates the nickname through UserHttp via
 * AsyncUtil. Dismissing the success dialog then either stores the login flag and opens
 * MainActivity, or hands a result back to the caller.
 */
package com.velremex.pparking.ui.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.velremex.pparking.bean.User;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.http.task.user.PostCreatePasswdTask;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.main.MainActivity;
import com.velremex.pparking.util.StringUtils;

import java.util.concurrent.Callable;

public class PersonalNameEditActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.line_left)
    LinearLayout lineLeft;
    @BindView(R.id.iv_dian)
    ImageView ivDian;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line_right)
    LinearLayout lineRight;
    @BindView(R.id.rela_title)
    RelativeLayout relaTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_name_hint)
    TextView tvNameHint;
    @BindView(R.id.tv_pwd_hint)
    TextView tvPwdHint;
    @BindView(R.id.tv_psw)
    TextView mTvPsw;
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.line_psw)
    LinearLayout mLinePsw;

    /**
     * Set only from the "user" extra in onCreate. Null means edit mode, and the field is read
     * again at save time to choose the request and what happens after success.
     */
    private User user;
    /**
     * Written only by the name watcher, so it stays false until the user types a valid name.
     */
    private boolean nameValid;
    /**
     * Preset to true whenever the password row is hidden, so in those modes only the name decides
     * the save button.
     */
    private boolean passwordValid;

    @Override
    public View loadView() {
        // Inflated with no parent.
        return View.inflate(activity, R.layout.activity_personal_name_edit, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSerializableExtra returns null when the extra is absent, which is how edit mode is
        // selected; start() puts the extra under this same key.
        user = (User) getIntent().getSerializableExtra("user");
        // setupViews reads user, so it has to run after the extra is read.
        setupViews();
    }

    private void setupViews() {

        // These defaults are the setup-mode texts, and the else branch swaps in the edit-mode
        // title and button text.
        String title = "输入姓名";
        String save = "确定";
        if (user != null) {
            // A User that needs no password keeps the setup-mode title but hides the password row.
            if(user.isNeedSetPsw()){
                mLinePsw.setVisibility(View.VISIBLE);
            }else{
                mLinePsw.setVisibility(View.GONE);
                // A hidden field gets no typing and so no watcher call, so the flag is set here;
                // otherwise the button could never be enabled.
                passwordValid = true;
            }
        } else {
            title = "修改姓名";
            save = "保存";
            mLinePsw.setVisibility(View.GONE);
            passwordValid = true;
        }

        tvTitle.setText(title);
        lineRight.setVisibility(View.GONE);
        tvSave.setText(save);

        // Only afterTextChanged does work; it revalidates the full text after every edit.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Each character is checked as a one-character substring, and the loop stops at
                // the first one isChineseChar rejects. An empty string leaves the flag true, so
                // the length bound is what rejects it.
                boolean isAllChinese = true;
                for (int i = 0; i < str.length(); i++) {
                    if (!StringUtils.isChineseChar(str.substring(i, i + 1))) {
                        isAllChinese = false;
                        break;
                    }
                }
                // Length counts chars. For example, three accepted characters give true, while one
                // character or seven characters fail the 2 to 6 bound even if every character
                // passes.
                nameValid = (isAllChinese) && (s.length() >= 2) && (s.length() <= 6);
                if (nameValid) {
                    tvNameHint.setText("");
                } else {
                    // The hint appears only for non-empty invalid input, so clearing the field
                    // also clears the error.
                    if (s.length() > 0)
                        tvNameHint.setText("请输入真实姓名");
                    else
                        tvNameHint.setText("");
                }
                updateSaveButton();
            }
        });

        mEtPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole password rule is whatever StringUtils.isPassword accepts. The hint
                // text below only describes it to the user and is not checked here.
                passwordValid = StringUtils.isPassword(s.toString());
                if (passwordValid) {
                    tvPwdHint.setText("");
                } else {
                    if (s.length() > 0)
                        tvPwdHint.setText("请输入由6-16位字母数字下划线组成的密码");
                    else
                        tvPwdHint.setText("");
                }
                updateSaveButton();
            }
        });
    }

    public void updateSaveButton() {
        // Both flags must be true. Each watcher calls this after updating its own flag, so the
        // button always reflects the latest pair.
        setClicked(tvSave, nameValid && passwordValid);
    }

    @OnClick(R.id.tv_save)
    public void OnClick(View v) {
        // Routing follows the same split as setupViews. The setup flow goes through
        // PostCreatePasswdTask when a password is needed, and every other path through saveNickName.
        if (v.getId() == R.id.tv_save) {
            if (user != null && user.isNeedSetPsw()) {//设置姓名和密码
                submitNameAndPassword();
            } else {//修改
                saveNickName();
            }
        }
    }

    //设置姓名和密码
    public void submitNameAndPassword() {
        // spd here is paired with the dpd call in handleSaveResult, which runs for every result
        // because handle is overridden below.
        spd();
        // Both values are trimmed before they are sent.
        String name = etName.getText().toString().trim();
        String password = mEtPsw.getText().toString().trim();
        // user is non-null here, because OnClick routes to this method only when user is non-null
        // and needs a password.
        String passwdToken = user.getPasswdToken();
        PostCreatePasswdTask task = new PostCreatePasswdTask(name, password, passwdToken);
        task.go(new CustomCallback(activity) {
            // dpd runs first, then the base CustomCallback handling, which leads on to the
            // overridden handleOk for a successful result.
            @Override
            public void handle(Object result) {
                handleSaveResult((Result) result);
            }

            @Override
            protected void handleOk(Object result) {
                handleSuccess((Result) result);
            }

            public void handleSaveResult(Result<Object> result) {
                dpd();
                super.handle(result);
            }

            protected void handleSuccess(Result<Object> result) {
                // All follow-up work waits until the dialog is dismissed, not until it is shown.
                showSuccessDialog("设置成功", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        BaseApplication application = BaseApplication.getInstance();
                        SharedPreferences sharedPreferences = application.getSettingPreferences();
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("isLogin", true);
                        // commit writes synchronously, so the login flag is stored before
                        // MainActivity starts.
                        editor.commit();
                        MainActivity.start(activity, 1, true);
                    }
                });
            }
        });
    }

    private void saveNickName() {
        // The Callable builds the request, and the CustomCallback below receives the Result that
        // call returns.
        AsyncUtil.goAsync(new Callable<Result<String>>() {
            @Override
            public Result<String> call() throws Exception {
                // Appending to an empty string turns the id into a String whatever type getUserid
                // returns. The id and token come from user when it is present, otherwise from
                // AppStore.currentUser.
                String userId = "";
                if (user != null) {
                    userId += user.getUserid();
                } else {
                    userId += AppStore.currentUser.getUserid();
                }
                String id = "";
                if (user != null) {
                    id += user.getAccesstoken();
                } else {
                    id += AppStore.currentUser.getAccesstoken();
                }
                // The name is sent exactly as typed, with no trim.
                return UserHttp.updateNickName(etName.getText().toString(), userId, id);
            }
        }, new CustomCallback() {

            @Override
            protected void handleOk(Object result) {
                handleSuccess((Result<String>) result);
            }

            @Override
            protected void handleError(Object result) {
                handleFailure((Result<String>) result);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            protected void handleFailure(Result<String> result) {
                String errorHint;
                // Case -1 shows the Result's own errorMsg, and each listed status shows a fixed
                // message. Any other status shows a generic text with the code: for status 1234
                // the message ends in "（1234）".
                switch (result.headers.status) {
                    case -1:
                        errorHint = result.errorMsg;
                        break;
                    case 2000:
                        errorHint = "参数不正确";
                        break;
                    case 2001:
                        errorHint = "参数长度不正确";
                        break;
                    case 2002:
                        errorHint = "参数格式不正确";
                        break;
                    case 2003:
                        errorHint = "用户不存在";
                        break;
                    case 2005:
                        errorHint = "身份证号已被注册";
                        break;
                    case 2006:
                        errorHint = "没有操作当前用户资料的权限";
                        break;
                    default:
                        errorHint = "系统错误，错误代码（" + result.headers.status + "）";
                        break;
                }
                // errorMsg is the only source that may be empty, and in that case no dialog is
                // shown.
                if (!StringUtils.isEmpty(errorHint)) {
                    showToastDialog(errorHint);
                }
            }

            protected void handleSuccess(Result<String> result) {
                String content = "";
                // The message depends on mode: user present means first entry, and absent means an
                // edit.
                if (user != null) {
                    content += "姓名输入成功";
                } else {
                    content += "姓名修改成功";
                }
                showSuccessDialog(content, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // In setup mode the User is saved and made current, the login flag is
                        // committed, and MainActivity opens. In edit mode result code 12 with an
                        // isEdit extra goes back to the caller.
                        if (user != null) {
                            AppStore.saveUser(user);
                            AppStore.currentUser = user;

                            BaseApplication application = BaseApplication.getInstance();
                            SharedPreferences sharedPreferences = application.getSettingPreferences();
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("isLogin", true);
                            editor.commit();

                            MainActivity.start(activity, 1, true);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("isEdit", true);
                            setResult(12,intent);
                        }

                        // Runs in both branches, after setResult, so the caller receives the
                        // result when this activity closes.
                        finish();
                    }
                });

            }
        });
    }

    /**
     * Pass null for user to open edit mode. The caller gets requestCode back in onActivityResult,
     * with result code 12 after a successful edit.
     */
    public static void start(BaseActivity activity, User user, int requestCode) {
        Intent intent = new Intent(activity, PersonalNameEditActivity.class);
        intent.putExtra("user", user);
        activity.startActivityForResult(intent, requestCode);
    }
}
