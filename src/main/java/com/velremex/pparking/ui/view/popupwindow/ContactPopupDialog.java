/*
 * Dialog that collects a phone number and sends it to the server as a contact request for one
 * rented depot. initView inflates the layout, binds the views and installs a text watcher that
 * re-validates the number on every edit and drives the error label, clear icon and commit button;
 * it has to run before the dialog is shown or clicked. A commit checks the length, then
 * submitContact hands CarPortHttp.replyContact to AsyncUtil.goAsync and reports the outcome
 * through the owning activity. setRentedDepot must have been called before a commit, because the
 * request reads the depot's id.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.DepotRented;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.util.StringUtils;

import java.util.concurrent.Callable;

public class ContactPopupDialog extends Dialog {

    private BaseActivity activity;
    @BindView(R.id.ivCancel)
    ImageView ivCancel;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvPhoneError)
    TextView tvPhoneError;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvCommit)
    TextView tvCommit;
    /**
     * Set to true the first time the text reaches 11 characters and never set back to false here,
     * so the error label only appears once a full-length number has been typed; e.g. typing 10
     * digits shows no error, but reaching 11 and then deleting one shows it.
     */
    boolean phoneComplete;

    public ContactPopupDialog(BaseActivity activity) {
        super(activity, R.style.HintDialog);
        this.activity = activity;
    }

    private DepotRented rentedDepot;

    public void initView() {
        View dialogView = View.inflate(activity, R.layout.popwind_contact, null);
        setContentView(dialogView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        tvPhoneError.setVisibility(View.INVISIBLE);
        ivCancel.setVisibility(View.GONE);
        // Commit starts off; the watcher below passes a new state for it on every edit, including
        // the prefill at the end of this method.
        activity.setClicked(tvCommit, false);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // once a full-length number was typed, keep showing the error for invalid input
                if (s.length() == 11) {
                    phoneComplete = true;
                }
                boolean phone = StringUtils.isPhoneNumber(s.toString());
                if (phoneComplete && !phone) {
                    tvPhoneError.setVisibility(View.VISIBLE);
                } else {
                    tvPhoneError.setVisibility(View.INVISIBLE);
                }
                activity.setClicked(tvCommit, phone);
                ivCancel.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        // setText fires the watcher, so a stored account phone immediately updates the error
        // label, clear icon and commit state.
        if (AppStore.currentAccount != null) {
            etPhone.setText(AppStore.currentAccount.getPhone());
        }
    }

    @OnClick({R.id.ivCancel, R.id.tvCancel, R.id.tvCommit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCancel:
                // Clearing through setText also goes through the watcher, which hides this icon
                // again and passes false for the commit state.
                etPhone.setText("");
                break;
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvCommit:
                // Only emptiness and a minimum length of 11 are checked here; an acceptable number
                // is submitted and the dialog is dismissed at once, without waiting for the reply,
                // so both callbacks report through the activity rather than this dialog.
                String phone = etPhone.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    ToastHelper.show(activity, "请输入电话号码", Toast.LENGTH_SHORT);
                } else if (phone.length() < 11) {
                    ToastHelper.show(activity, "请输入正确的电话号码", Toast.LENGTH_SHORT);
                } else {
                    submitContact(phone);
                    dismiss();
                }
                break;
        }
    }

    public void setRentedDepot(DepotRented rentedDepot) {
        this.rentedDepot = rentedDepot;
    }

    /**
     * spd is called before the request and dpd is called in both the success and the error path,
     * so the two stay paired whatever the outcome.
     */
    public void submitContact(final String phone) {
        activity.spd();
        AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return CarPortHttp.replyContact(rentedDepot.getId(), phone, "");
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            protected void handleOk(Result<Common> result) {
                showSuccess(result);
            }

            @Override
            protected void handleError(Result<Common> result) {
                showError(result);
            }

            protected void showSuccess(Result<Common> result) {
                activity.dpd();
                activity.showSuccessDialog("提交成功", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            }

            protected void showError(Result<Common> result) {
                activity.dpd();
                String toast;
                // Status -1 shows the result's own errorMsg, 2100 shows a fixed message, and any
                // other status shows a generic message with the code appended, e.g. 500 gives text
                // ending in （500）.
                int status = result.headers.status;
                switch (status) {
                    case -1:
                        toast = result.errorMsg;
                        break;
                    case 2100:
                        toast = "您今天获得发布者联系方式的权限已经达到上限，请明天再来吧！";
                        break;
                    default:
                        toast = "系统错误，错误代码（" + result.headers.status + "）";
                        break;
                }
                // Covers the -1 case, where errorMsg may be empty and no dialog should appear.
                if (!StringUtils.isEmpty(toast)) {
                    activity.showToastDialog(toast);
                }
            }
        });
    }

    @Override
    public void show() {
        // An exception from Dialog.show, for instance when the activity's window is no longer
        // valid, is printed instead of reaching the caller.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
