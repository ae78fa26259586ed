/*
 * Lists DepotRented entries with subject, note and a dotted publish date, and lets the user reach
 * the publisher through the contact text. A click must first pass checkLogin, and then the entry's
 * privacy decides the route. OPEN fetches the phone through AsyncUtil.goAsync with a
 * CustomCallback and offers to dial it. SECRECY opens a ContactPopupDialog for the entry. The host
 * BaseActivity serves all of these, for dialogs and for the spd and dpd calls around the request.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.DepotRented;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.login.LoginActivity;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.ui.view.popupwindow.ContactPopupDialog;
import com.velremex.pparking.util.DateUtils;
import com.velremex.pparking.util.StringUtils;

import java.util.concurrent.Callable;

public class ClassiFiedsAdapter extends SimpleListAdapter<DepotRented> {

    /**
     * Set by casting the constructor's context, so the adapter must be created with a
     * BaseActivity. Every dialog the rows open is hosted on it.
     */
    BaseActivity activity;

    public ClassiFiedsAdapter(Context context) {
        super(context);
        this.activity = (BaseActivity) context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DepotRented rented = items.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_classifieds, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvSubject.setText(rented.getSubject());
        holder.tvContent.setText(rented.getNote());
        holder.tvPulish.setText(DateUtils.formatDotDateTime(rented.getPublishTime()));
        // A new listener on each bind replaces the one a recycled row carried, so clicks act on
        // the entry now shown.
        holder.tvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When there is no user, nothing else happens, since checkLogin has already shown
                // its prompt. A null privacy makes the switch throw NullPointerException. Values
                // other than OPEN and SECRECY are ignored.
                if (checkLogin())
                switch (rented.getPrivacy()) {
                    case OPEN:
                        requestContactPhone(rented);
                        break;
                    case SECRECY:

                        ContactPopupDialog dialog = new ContactPopupDialog(activity);
                        dialog.initView();
                        dialog.setRentedDepot(rented);
                        dialog.show();

                        break;
                }
            }
        });

        return convertView;
    }


    public boolean checkLogin() {
        // Both the cached currentUser and getUser() must be non-null to count as logged in.
        // Otherwise a confirm/cancel dialog is shown and false is returned at once, without
        // waiting for the user's choice.
        if (AppStore.currentUser == null || AppStore.getUser() == null) {
            final HintDialog dialog = new HintDialog(activity);
            dialog.showDialog("温馨提示", "您还没有登录，是否跳转到登录页面？", true, "确定", new View.OnClickListener() {
                @Override

                public void onClick(View v) {
                    // Confirm opens LoginActivity with true and closes the prompt; cancel only
                    // closes it.
                    LoginActivity.start(activity,true);
                    dialog.dismiss();
                }
            }, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }

            );
            return false;
        }
        return true;
    }

    // 发布者的联系方式
    private void requestContactPhone(DepotRented rented) {
        // spd() here is balanced by dpd() at the start of both showError and showPhone, so either
        // outcome undoes it.
        activity.spd();
        AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return CarPortHttp.getPhone(rented.getId());
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            protected void handleError(final Result<Common> obj) {
                showError(obj);
            }

            @Override
            protected void handleOk(final Result<Common> obj) {
                showPhone(obj);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            protected void showError(final Result<Common> result) {
                activity.dpd();
                String msg = null;
                // Status -1 shows the server's errorMsg, and 2100 shows a fixed message. Any other
                // code is shown as a system error with its number, so 500 gives text ending in
                // (500).
                switch (result.headers.status) {
                    case -1:
                        msg = result.errorMsg;
                        break;
                    case 2100:
                        msg = "您今天获得发布者联系方式的权限已经达到上限，请明天再来吧！";
                        break;

                    default:
                        msg = "系统错误，错误代码（" + result.headers.status + "）";
                        break;
                }
                // Only the -1 branch can leave msg empty, when errorMsg is empty, and then no
                // dialog appears.
                if (!StringUtils.isEmpty(msg)) {
                    activity.showToastDialog(msg);
                }
            }

            protected void showPhone(final Result<Common> result) {
                activity.dpd();
                // Expects a successful result to carry a body. Its phone appears in a large
                // dialog, whose dial button closes the dialog before BaseApplication dials the
                // number.
                final Common common = result.getBody();
                final HintDialog dialog = new HintDialog(activity);
                dialog.showLargeDialog(null, common.getPhone(), true, "拨打", new View.OnClickListener() {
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

    static class ViewHolder {

        @BindView(R.id.view0)
        View divider;
        @BindView(R.id.tvSubject)
        TextView tvSubject;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.lineContent)
        LinearLayout lineContent;
        @BindView(R.id.tvPulish)
        TextView tvPulish;
        @BindView(R.id.tvContact)
        TextView tvContact;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
