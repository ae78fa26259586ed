/*
 * Exposes methods that JavaScript in a web page calls to close the hosting activity, contact a
 * parking spot's publisher, open the publish screen or share content. Methods marked as JavaScript
 * interfaces run on a background bridge thread, so each bridge method except close posts its work
 * to the supplied handler before touching any views. Contacting a publisher and publishing both go
 * through checkLogin first. checkLogin shows a login prompt and returns false when no user is
 * stored. For an open spot, contact fetches the phone number asynchronously and offers to dial it.
 * For a secret spot it shows a contact popup instead.
 */
package com.velremex.pparking.ui.main;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.DepotRented;
import com.velremex.pparking.bean.ShareBean;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.depotrented.DepotRentedPublishActivity;
import com.velremex.pparking.ui.login.LoginActivity;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.ui.view.popupwindow.ContactPopupDialog;
import com.velremex.pparking.ui.view.popupwindow.SharePopupWindow;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.StringUtils;

import java.util.concurrent.Callable;

/**
 * 与网页对接
 */
public class WebJsBridge {

    /**
     * Both references are kept for the bridge's lifetime, and the handler decides which thread the
     * posted work runs on.
     */
    public WebJsBridge(BaseActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    private BaseActivity activity;
    private Handler handler;

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void close() {
        // Finishes the hosting activity directly, without going through the handler.
        activity.finish();
    }

    /**
     * 联系车位发布者
     *
     * @param id   String 车位id
     * @param json String 车位对象
     */
    @JavascriptInterface
    public void contact(final String id, final String json) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // An empty or unparsable payload stops here with the same parameter-error toast,
                // before the login check, so a bad payload never triggers the login prompt.
                if (StringUtils.isEmpty(json)) {
                    ToastHelper.show(activity, "服务器参数错误", Toast.LENGTH_SHORT);
                    return;
                }
                DepotRented depot;
                try {
                    depot = JSON.parseObject(json, DepotRented.class);
                } catch (Exception e) {
                    ToastHelper.show(activity, "服务器参数错误", Toast.LENGTH_SHORT);
                    e.printStackTrace();
                    return;
                }
                // The id argument replaces any id inside the JSON, and it is the value fetchPhone
                // later sends to CarPortHttp.getPhone.
                depot.setId(id);
                // When no user is logged in, checkLogin has already shown its prompt, so returning
                // here is enough.
                if (!checkLogin()) {
                    return;
                }
                // Enum constants other than OPEN and SECRECY leave the switch without showing
                // anything.
                switch (depot.getPrivacy()) {
                    case OPEN:
                        showContactPhone(depot);
                        break;
                    case SECRECY:
                        showContactPopup(depot);
                        break;
                }
            }
        });
    }

    /**
     * 打开发布页面（需登录）
     */
    @JavascriptInterface
    public void releaseMsg(final String json) {
        // The json argument is not read; this only gates the publish screen behind the login
        // check.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!checkLogin()) {
                    return;
                }
                DepotRentedPublishActivity.start(activity);
            }
        });

    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void share(final String json) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null parse result is turned into an exception, so it reaches the same error
                // toast as a malformed payload.
                try {
                    AppLogger.logDebug(json);
                    ShareBean sb = JSON.parseObject(json, ShareBean.class);
                    if (sb == null) {
                        throw new Exception();
                    }
                    // The popup is anchored to the decor view at the bottom centre, with zero
                    // offsets.
                    SharePopupWindow win = new SharePopupWindow(activity, "web");
                    win.setShareBean(sb);
                    win.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } catch (Exception e) {
                    ToastHelper.show(activity, "服务器参数错误", Toast.LENGTH_SHORT);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 展示联系方式的弹框dialog
     */
    private void showContactPhone(DepotRented depot) {
        // spd is called before the request, and dpd is called at the start of both the error path
        // and the success path, so each request pairs the two calls.
        activity.spd();
        AsyncUtil.goAsync(fetchPhone(depot), new CustomCallback() {
            @Override
            protected void handleError(Object o) {
                showError((Result) o);
            }

            @Override
            protected void handleOk(Object o) {
                showPhoneDialog((Result) o);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            // Status -1 shows the result's own errorMsg. Status 2100 shows the daily-limit
            // message. Any other code, for example 500, becomes a generic system-error text that
            // includes that code. Only the -1 branch can leave msg empty, and then no dialog
            // appears.
            protected void showError(Result<Common> result) {
                activity.dpd();
                int errorCode = result.headers.status;
                String msg;
                switch (errorCode) {
                    case -1:
                        msg = result.errorMsg;
                        break;
                    case 2100:
                        msg = "您今天获得发布者联系方式的权限已经达到上限，请明天再来吧！";
                        break;
                    default:
                        msg = "系统错误，错误代码（" + result.headers.status + "）";
                }
                if (!StringUtils.isEmpty(msg)) {
                    activity.showToastDialog(msg);
                }
            }

            // The dial button dismisses the dialog and passes the same phone string that was
            // displayed to dialPhone. The cancel button only dismisses.
            protected void showPhoneDialog(Result<Common> result) {
                activity.dpd();
                final Common common = result.getBody();
                final HintDialog dialog = new HintDialog(activity);
                dialog.showDialog(null, common.getPhone(), true, "拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        BaseApplication.getInstance().dialPhone(common.getPhone());
                    }
                }, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 展示联系弹框
     */
    private void showContactPopup(DepotRented depot) {
        // No network request is made for secret spots; the popup receives the whole parsed spot
        // instead of a fetched phone number.
        ContactPopupDialog popup = new ContactPopupDialog(activity);
        popup.initView();
        popup.setRentedDepot(depot);
        popup.show();
    }

    /**
     * AsyncUtil.goAsync runs this Callable, and its Result reaches the callback's handleOk or
     * handleError, which cast it back to Result.
     */
    private Callable fetchPhone(final DepotRented depot) {
        return new Callable() {
            @Override
            public Result<Common> call() throws Exception {
                return CarPortHttp.getPhone(depot.getId());
            }
        };
    }

    /**
     * 检查是否已经登录，如未登录跳转到登录页面
     */
    public boolean checkLogin() {
        // A user counts as logged in only when both the static currentUser field and getUser() are
        // non-null. The method returns false at once, without waiting for the dialog. Choosing
        // confirm opens LoginActivity with the flag set to true and then dismisses the dialog.
        if (AppStore.currentUser == null || AppStore.getUser() == null) {
            final HintDialog dialog = new HintDialog(activity);
            dialog.showDialog("温馨提示", "您还没有登录，是否跳转到登录页面？", true, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.start(activity, true);
                    dialog.dismiss();
                }
            }, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return false;
        }
        return true;
    }
}
