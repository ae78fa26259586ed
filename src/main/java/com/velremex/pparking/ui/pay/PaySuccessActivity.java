/*
 * Shows a payment-success screen for an Order passed in the launching Intent, and offers share and
 * invite actions. start packs the order under the "order" extra. onCreate reads it back, fills the
 * header and amount, and prefetches the order's share link with requestCode 0, which opens no
 * popup. loadShareLink runs UserHttp.getShareLink through AsyncUtil and cancels any earlier
 * request held in asyncHandler; handleSuccess stores the result in one ShareBean field chosen by
 * tag. A share tap then either opens the popup from the cached link or reloads it so the popup
 * opens when the link arrives.
 */
package com.velremex.pparking.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.AppShareTag;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.bean.ShareBean;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.main.WebViewActivity;
import com.velremex.pparking.ui.view.popupwindow.SharePopupWindow;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.DoubleUtil;

import java.util.concurrent.Callable;

//支付成功
public class PaySuccessActivity extends com.velremex.pparking.ui.base.BaseActivity {

    /**
     * Taken from the Intent extra. updateViews and loadShareLink dereference it directly, so the
     * activity must be launched with an order, for example through start.
     */
    private Order order;
    /**
     * Created on the first showSharePopup call and reused afterwards, so its share receiver is
     * registered at most once per activity.
     */
    private SharePopupWindow sharePopup;
    /**
     * Cached result for the order share tag; OnClick checks it before deciding whether to fetch
     * again.
     */
    private ShareBean shareLinkBean;
    private ShareBean inviteShareBean;
    private ShareBean couponShareBean;
    /**
     * Handle of the latest request. It is kept so that a newer request or onDestroy can cancel it.
     */
    private AsyncHandler asyncHandler;

    @BindView(R.id.layout)
    LinearLayout layout;

    @BindView(R.id.iv_dian)
    ImageView ivDian;

    @BindView(R.id.tv_price)
    TextView tvPrice;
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
    @BindView(R.id.rela_title)
    RelativeLayout relaTitle;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.tv_share)
    TextView tvShare;

    @Override
    public View loadView() {
        return View.inflate(activity, R.layout.activity_pay_success, null);
    }


    /**
     * A requestCode of -1 means plain startActivity. Any other value uses startActivityForResult,
     * so that caller receives result 19 when the right button is tapped.
     */
    public static void start(BaseActivity activity, Order order, int requestCode) {
        Intent intent = new Intent(activity, PaySuccessActivity.class);
        intent.putExtra("order", order);
        if (requestCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        order = (Order) getIntent().getSerializableExtra("order");
        stateList.add(order);

        if (savedInstanceState != null)
            getInstanceState(savedInstanceState);

        updateViews();

        // requestCode 0 only fills shareLinkBean; no popup appears until the user taps share.
        loadShareLink(AppShareTag.OrderShareAppFlag, order.getOrderNo(), 0);

    }

    private void updateViews() {
        tvTitle.setText("支付成功");
        // The back control is hidden, so the header's right button ("完成") is the intended exit.
        lineLeft.setVisibility(View.GONE);
        tvRight.setText("完成");
        tvPrice.setText(DoubleUtil.formatPriceNo$(order.getAccumulatedMoney()) + "元");

    }

    @Override
    protected void onResume() {
        super.onResume();
        dpd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        dpd();
    }

    @OnClick({R.id.line_invite,R.id.line_share,R.id.line_right})
    public void OnClick(View v) {
        ShareBean shareBean = new ShareBean();
        switch (v.getId()) {
            case R.id.line_share:
                // If the link is already cached, the popup opens at once. Otherwise the link is
                // fetched with R.id.line_invite as a nonzero requestCode, so handleSuccess opens
                // the popup when the response arrives.
                if (shareLinkBean != null) {
                    showSharePopup(shareLinkBean, order.getOrderNo());
                } else {
                    loadShareLink(AppShareTag.OrderShareAppFlag, order.getOrderNo(), R.id.line_invite);
                }
                break;
            case R.id.line_invite:
                // The query carries the current user's id and access token from AppStore plus the
                // coupon tag, so AppStore.currentUser must be set before this tap.
                String url = "https://api.carpark.example/act_page?useragent=android&userid=" + AppStore.currentUser.getUserid() +
                        "&accesstoken=" + AppStore.currentUser.getAccesstoken() + "&appTag=" + AppShareTag.CouponActFlag;
                WebViewActivity.launch(activity, 5,url);

                break;
            case R.id.line_right:
                // Result code 19 reaches only a caller that started this screen with a requestCode
                // other than -1.
                setResult(19);
                finish();
                break;
        }


    }

    public void showSharePopup(ShareBean shareBean, String orderNo) {
        // dpd() runs before any check, including on the early-return paths.
        dpd();
        // A null bean can come from the no-popup prefetch failing or from a response without a
        // body. The user sees a dialog instead of an empty popup.
        if (shareBean == null) {
            showToastDialog("该活动暂未开通");
            return;
        }
        // If the popup is already showing, a second tap does nothing rather than calling
        // showAtLocation again.
        if (sharePopup != null && sharePopup.isShowing()) {
            return;
        }
        if (sharePopup == null) {
            sharePopup = new SharePopupWindow(activity,"paySuccess");
        }
        sharePopup.setShareBean(shareBean);
        sharePopup.setShareTag(orderNo);
        sharePopup.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void loadShareLink(final AppShareTag shareTag, final String orderNo, final int requestCode) {
        //上一次对象非空，表示正在请求
        if (asyncHandler != null) {
            asyncHandler.cancel();
        }
        asyncHandler = AsyncUtil.goAsync(new Callable<Result<ShareBean>>() {
            public Result<ShareBean> call() throws Exception {
                return UserHttp.getShareLink(shareTag, orderNo);
            }
        }, new CustomCallback() {
            protected void handleOk(Object value) {
                handleSuccess((Result<ShareBean>) value);
            }

            protected void handleError(Object error) {
                showError((Result<ShareBean>) error);

            }

            public Context getContext() {
                return activity;
            }

            // A status of -1 keeps the server's errorMsg. Any other status replaces it with a
            // generic message, for example status 500 gives "系统错误，错误代码（500）". Either way it is
            // only logged, not shown.
            protected void showError(Result<ShareBean> result) {
                String errMsg = result.errorMsg;
                if (result.headers.status != -1) {
                    errMsg = "系统错误，错误代码（" + result.headers.status + "）";
                }
                AppLogger.logInfo(errMsg);
            }

            protected void handleSuccess(Result<ShareBean> result) {
                // Each tag fills its own field. With a nonzero requestCode the popup also opens,
                // with the order number as share tag for the order link and a null tag otherwise.
                if (shareTag == AppShareTag.NewNewUserInviteAppFlag) {
                    inviteShareBean = result.body;
                    if (requestCode != 0)
                        showSharePopup(inviteShareBean, null);
                } else if (shareTag == AppShareTag.CouponActFlag) {
                    couponShareBean = result.body;
                    if (requestCode != 0)
                        showSharePopup(couponShareBean, null);
                } else {
                    shareLinkBean = result.body;
                    if (requestCode != 0)
                        showSharePopup(shareLinkBean, orderNo);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The pending request is cancelled first, so that its callback cannot open a popup on an
        // activity that is being destroyed.
        if (asyncHandler != null) {
            asyncHandler.cancel();
        }
        super.onDestroy();
        if (sharePopup != null) {
            if (sharePopup.isShowing()) {
                sharePopup.dismiss();
            }
            // Unregistering happens only if a popup was ever created, because the receiver is tied
            // to the popup instance.
            sharePopup.unregisterShareReceiver();
        }

    }

}
