/*
 * Callback base that screens each response before subclass code sees it. Result header statuses
 * 1100 to 1103 stop processing; if a user is logged in, the stored session is cleared and a
 * non-cancelable dialog leads to the login screen. Other values go to handle, which calls handleOk
 * for status 200 and handleError otherwise.
 */
package com.velremex.pparking.http;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.login.LoginActivity;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.StringUtils;

public abstract class CustomCallback<T> extends Callback<T> {

    private BaseActivity mActivity;

    public CustomCallback() {
    }

    public CustomCallback(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onHandle(T t) {
        if (t instanceof Result) {
            Result result = ((Result) t);
            // With these statuses handle is skipped even when no user is logged in, so subclasses
            // never see them.
            if (result.headers.status >= 1100 && result.headers.status <= 1103) {
                if (AppStore.currentUser != null) {

                    relogin(result);
                }

                return;
            }
        }

        handle(t);
    }

    private void relogin(Result result) {

        try {
            // 退出清除
            AppStore.saveCar(null);
            AppStore.saveAccountPay(null);
            AppStore.saveStall(null);
            AppStore.currentUser = null;
            AppStore.saveUser(null);

            final Context context = getContext();
            if (context == null) {
                return;
            }
            Resources resources = context.getResources();
            // The text comes from a string resource named global plus the status, such as
            // global1101; if none exists, getIdentifier returns 0 and getString throws
            // Resources.NotFoundException, caught below, so no dialog appears.
            int id = resources.getIdentifier("global" + result.headers.status, "string", context.getPackageName());
            String msg = resources.getString(id);
            if (context != null) {
                final HintDialog hintDialog = new HintDialog(context);
                hintDialog.setCancelable(false);
                hintDialog.setCanceledOnTouchOutside(false);
                hintDialog.showDialog("提示",//
                        msg,//
                        true,//
                        "确定",//
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doReLogin(context);
                                hintDialog.dismiss();
                            }
                        },//
                        null, null//
                );
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void doReLogin(Context context) {

        LoginActivity.start(context, true);
    }

    /**
     * Returns null for the no-argument constructor unless overridden; relogin then shows nothing.
     */
    public Context getContext() {
        return mActivity;
    }

    public void handle(T t) {
        try {
            if (t instanceof Result && ((Result) t).headers.status == 200) {
                handleOk(t);
            } else {
                handleError(t);
            }
        } catch (Exception e) {
            // Exceptions thrown by handleOk or handleError are logged and swallowed here.
            AppLogger.logThrowable(e);
        }
    }

    protected abstract void handleOk(T t);

    protected void handleError(T t) {
        if (!(t instanceof Result))
            return;

        Result result = (Result) t;
        String msg = getMessage(result.headers.status);
        if (StringUtils.isEmpty(msg)) {
            // With an empty message, status -1 shows the Result's errorMsg and any other status
            // shows a generic text with its code, e.g. 500 gives 未知错误，错误代码为（500）.
            if (result.headers.status != -1) {
                msg = "未知错误，错误代码为（" + result.headers.status + "）";
            } else {
                msg = result.errorMsg;
            }
        }

        if (mActivity != null)
            mActivity.showToastDialog(msg);
    }

    /**
     * The default empty string sends every error to the fallback text in handleError.
     */
    public String getMessage(int code) {
        return "";
    }
}
