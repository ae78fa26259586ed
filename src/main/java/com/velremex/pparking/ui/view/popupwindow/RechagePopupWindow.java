/*
 * Shows a full-screen bottom sheet where the user picks one of three payment rows. On commit it
 * asks the server for a payment order, hands the returned payment data to the matching launcher,
 * and then confirms the order with the server. Two flows share the code: a balance top-up when
 * setPayItem got a RechageItem, otherwise a fee payment keyed by classiId. Launcher outcomes
 * arrive as broadcasts that payResultReceiver turns into message 9000 on handler. The completion
 * check then polls through message 900 until the server reports success or the retry budget runs
 * out. The owner must call setPayItem before commit can start anything, and release when done,
 * because the constructor registers a receiver.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.alipay.Base64Util;
import com.velremex.pparking.bean.ClassiFiedsTypesPrice;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.RechageItem;
import com.velremex.pparking.bean.RequestPayResult;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.PayHttp;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.balance.BalanceTradeActvity;
import com.velremex.pparking.ui.balance.RechageActivity;
import com.velremex.pparking.ui.depotrented.DepotRentedPublishActivity;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.depotrented.MyDepotRentedActivity;
import com.velremex.pparking.ui.pay.AlipayHelper;
import com.velremex.pparking.ui.pay.IcbcPayLauncher;
import com.velremex.pparking.ui.pay.WeChatPayHelper;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.DoubleUtil;
import com.velremex.pparking.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Callable;

/**
 * payType, orderId and pollCount are mutable state shared by the pay request callbacks, the
 * launchers' results and the polling loop; activity hosts every dialog, toast and receiver
 * registration.
 */
public class RechagePopupWindow extends PopupWindow {


    @BindView(R.id.rela_zfb)
    RelativeLayout relaZfb;
    @BindView(R.id.rela_weixin)
    RelativeLayout relaWeixin;
    @BindView(R.id.rela_icbc)
    RelativeLayout relaIcbc;
    @BindView(R.id.iv_zfb_gou)
    ImageView ivZfbGou;
    @BindView(R.id.iv_weixin_gou)
    ImageView ivWeixinGou;
    @BindView(R.id.iv_icbc_gou)
    ImageView ivIcbcGou;
    @BindView(R.id.line_rechage)
    LinearLayout lineRechage;
    @BindView(R.id.line_content)
    LinearLayout lineContent;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.iv_icbc)
    ImageView ivIcbc;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.iv_zfb)
    ImageView ivZfb;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.tvPayTitle)
    TextView tvPayTitle;
    /**
     * Channel code: 1 for the rela_zfb row, 2 for rela_weixin, 4 for rela_icbc. It is sent with
     * each pay request and saved as the "payType" preference.
     */
    private int payType; // 支付渠道

    BaseActivity activity;
    private RechageItem rechageItem;
    private ClassiFiedsTypesPrice classiPriceInfo;
    private String classiId;
    /**
     * Order identifier taken from a successful pay request response and sent back by the
     * completion checks, so a check is only meaningful after a request succeeded.
     */
    private String orderId;

    public RechagePopupWindow(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        // handler and payResultReceiver are field initializers, which Java runs before this
        // constructor body, so both are already non-null here.
        wxPay = new WeChatPayHelper(activity, handler);
        // Registration happens in every constructor call, so every instance needs exactly one
        // matching release call.
        registerPayReceiver();
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popwindow_rechage, null);
        ButterKnife.bind(this, contentView);

        setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottomAlpha);
        // ARGB colour: black with alpha 0x64 (100 of 255), dimming whatever lies under the
        // full-screen window.
        this.setBackgroundDrawable(new ColorDrawable(0x64000000));

        // 点击内容区域上方，dismiss
        lineRechage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A touch released above the top of lineContent, compared using the event's y
                // within lineRechage, counts as a tap outside the sheet.
                int height = lineContent.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on this layout, including ones that do not
                // dismiss, so none reach the views below.
                return true;
            }
        });


        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom);
        anim.setDuration(300);
        // fillAfter keeps the sheet at the animation's end position once the 300 ms slide
        // finishes.
        anim.setFillAfter(true);

        lineRechage.clearAnimation();
        lineRechage.startAnimation(anim);

    }

    /**
     * rechageItem or classId selects the flow at commit time. When both rechageItem and info are
     * given, info's price overwrites the text set from rechageItem, and only info sets the title.
     */
    public void setPayItem(RechageItem rechageItem, String classId, ClassiFiedsTypesPrice info) {
        this.rechageItem = rechageItem;
        this.classiId = classId;
        this.classiPriceInfo = info;
        tvCommit.setClickable(true);
        tvCommit.setSelected(true);
        // Restores the last used channel, defaulting to 2. A stored value other than 1, 2 or 4
        // matches no case, so no row is ticked while payType keeps that value.
        payType = BaseApplication.getInstance().getSettingPreferences().getInt("payType", 2);
        switch (payType) {
            case 1:
                selectPayMethod(relaZfb);
                break;
            case 2:
                selectPayMethod(relaWeixin);
                break;
            case 4:
                selectPayMethod(relaIcbc);
                break;
        }

        if (rechageItem != null) {
            // longValue drops any fractional part of getMoney before formatting.
            tvPrice.setText(DoubleUtil.formatPriceNo$(rechageItem.getMoney().longValue()) + "元");
        }

        if (info != null) {
            tvPayTitle.setText(info.getDays() + "天");
            tvPrice.setText(DoubleUtil.formatPriceNo$(info.getPrice()) + "元");
        }
    }

    /**
     * Maps the tapped row to payType and ticks only its check mark. A view with any other id
     * leaves payType unchanged but clears all three ticks.
     */
    public void selectPayMethod(View iv) {
        switch (iv.getId()) {
            case R.id.rela_zfb:
                payType = 1;
                break;
            case R.id.rela_weixin:
                payType = 2;
                break;
            case R.id.rela_icbc:
                payType = 4;
                break;
        }
        ivZfbGou.setSelected(iv.getId() == R.id.rela_zfb);
        ivWeixinGou.setSelected(iv.getId() == R.id.rela_weixin);
        ivIcbcGou.setSelected(iv.getId() == R.id.rela_icbc);
    }

    @OnClick({R.id.iv_cancel, R.id.rela_zfb, R.id.rela_weixin, R.id.rela_icbc, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.rela_icbc:
            case R.id.rela_weixin:
            case R.id.rela_zfb:
                selectPayMethod(view);
                break;

            case R.id.tv_commit:
                // rechageItem takes priority over classiId, the same order handler uses when
                // polling. With neither set, the click returns before the preference is written.
                if (rechageItem != null) {
                    requestRechargePay();
                } else if (!StringUtils.isEmpty(classiId)) {
                    requestClassiPay();
                } else {
                    return;
                }
                activity.spd(false, false);
                // commit writes synchronously, so the chosen channel is stored while the async
                // request is still running.
                BaseApplication.getInstance().getSettingPreferences().edit().putInt("payType", payType).commit();
                break;
        }
    }

    //签约车位费支付

    private void requestClassiPay() {
        // Runs CarPortHttp.classiPay through AsyncUtil and routes the outcome to handleError or
        // handleOk in the callback below.
        AsyncUtil.goAsync(new Callable<Result<RequestPayResult>>() {
            @Override
            public Result<RequestPayResult> call() throws Exception {
                return request();
            }

            public Result<RequestPayResult> request() throws Exception {
                return CarPortHttp.classiPay(classiId, payType);
            }
        }, new CustomCallback<Result<RequestPayResult>>() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            protected void handleError(Result<RequestPayResult> e) {
                failure(e);
            }


            @Override
            protected void handleOk(Result<RequestPayResult> welcomeBackResultResult) {
                success(welcomeBackResultResult);
            }

            protected void failure(final Result<RequestPayResult> result) {
                activity.dpd();
                // Status -1 carries server text in errorMsg, 1003 triggers a reload of the fee
                // types, and any other code becomes a generic message showing the number.
                int errorCode = (int) result.headers.status;
                String msg = "";
                if (errorCode == -1) { // 错误内容在errorMsg中
                    msg = result.errorMsg;
                } else if (errorCode == 1003) {
                    // msg stays empty here, so only this dialog shows. Its dismiss listener casts
                    // the host to DepotRentedPublishActivity, so this flow requires that host.
                    activity.showToastDialog("页面已过期", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ((DepotRentedPublishActivity) activity).loadClassifiedsTypes(classiId);
                            dismiss();
                        }
                    });
                } else {
                    msg = "系统错误，错误代码（" + result.headers.status + "）";
                }

                if (!StringUtils.isEmpty(msg)) {
                    activity.showToastDialog(msg);
                }
            }

            protected void success(final Result<RequestPayResult> result) {
                RequestPayResult payResult = result.body;
                // The fee flow identifies its order by getClassifiedsId, while the top-up flow
                // uses getId; checkClassiPayResult sends this value back.
                orderId = payResult.getClassifiedsId();
                startPay(payResult);
            }
        });
    }

    private void requestRechargePay() {
        AsyncUtil.goAsync(new Callable<Result<RequestPayResult>>() {
            @Override
            public Result<RequestPayResult> call() throws Exception {
                return request();
            }

            public Result<RequestPayResult> request() throws Exception {
                // The top-up item id is sent as a string, together with the current payType.
                return PayHttp.rechargeRequestPay(rechageItem.getId() + "", payType);
            }
        }, new CustomCallback<Result<RequestPayResult>>() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            protected void handleError(Result<RequestPayResult> e) {
                failure(e);
            }


            @Override
            protected void handleOk(Result<RequestPayResult> welcomeBackResultResult) {
                success(welcomeBackResultResult);
            }

            protected void failure(final Result<RequestPayResult> result) {
                activity.dpd();
                // Same mapping as the fee flow, plus status 1000, which shows the account-missing
                // message.
                int errorCode = (int) result.headers.status;
                String msg = "";
                if (errorCode == -1) { // 错误内容在errorMsg中
                    msg = result.errorMsg;
                } else if (errorCode == 1003) {
                    // Reloads the top-up types through the host cast to RechageActivity, then
                    // closes the popup.
                    activity.showToastDialog("页面已过期", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ((RechageActivity) activity).loadRechargeTypes();
                            dismiss();
                        }
                    });
                } else if (errorCode == 1000) {
                    msg = "资金账户不存在";
                } else {
                    msg = "系统错误，错误代码（" + result.headers.status + "）";
                }

                if (!StringUtils.isEmpty(msg)) {
                    activity.showToastDialog(msg);
                }
            }

            protected void success(final Result<RequestPayResult> result) {
                RequestPayResult payResult = result.body;
                orderId = payResult.getId();
                startPay(payResult);

            }
        });
    }


    private WeChatPayHelper wxPay;

    /**
     * 开始支付
     */
    public void startPay(RequestPayResult payResult) {
        // A null result is ignored.
        if (payResult != null) {


            // paymentData is Base64 text. The decoded bytes are read as UTF-8 and passed unchanged
            // to the launcher matching getPayMethod, and any method other than ALIPAY and WECHAT
            // goes to IcbcPayLauncher.
            byte[] data = Base64Util.decode(payResult.getPaymentData());
            try {
                String encodedData = new String(data, "utf-8");
                switch (payResult.getPayMethod()) {
                    case ALIPAY:
                        startAlipay(encodedData);
                        break;
                    case WECHAT:
                        wxPay.pay(encodedData);
                        break;
                    default:
                        startIcbcPay(encodedData);
                        break;
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                activity.dpd();
            }

        }
    }

    /**
     * 工商银行支付
     */

    private void startIcbcPay(String data) {
        // Unlike the other two launchers, this path calls dpd right after launching instead of
        // leaving it to the result broadcast.
        IcbcPayLauncher pay = new IcbcPayLauncher(activity, handler, data);
        pay.pay();
        activity.dpd();
    }

    private void startAlipay(String data) {
        new AlipayHelper(activity, handler, data).authorize();
    }


    /**
     * Undoes the constructor's registration and stops wxPay. Android's unregisterReceiver throws
     * for a receiver that is not registered, so call this once per instance.
     */
    public void release() {
        wxPay.stopListening();
        if (activity != null) {
            activity.unregisterReceiver(payResultReceiver);
        }
    }

    /**
     * Message code for a poll, distinct from 9000, which marks a reported payment success.
     */
    private final int pollMessage = 900;
    /**
     * Counts completion checks in a round. It starts at 1 and is incremented before each polled
     * check, giving checks at 1, 2, 3 and 4; at 4 the count exceeds 3 and the round gives up after
     * three 3 s delays.
     */
    private int pollCount = 1;

    private void checkClassiPayResult() {
        // Each check, including every poll, rewrites the stored channel.
        BaseApplication.getInstance().getSettingPreferences().edit().putInt("payType", payType).commit();
        AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return request();
            }

            public Result<Common> request() throws Exception {
                return CarPortHttp.completeClassiPay(orderId);
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            protected void handleError(Result<Common> e) {
                failure(e);
            }


            @Override
            protected void handleOk(Result<Common> welcomeBackResultResult) {
                success(welcomeBackResultResult);
            }

            protected void failure(final Result<Common> result) {
                // A failed request counts as an unconfirmed payment. It is retried after 3 s until
                // pollCount passes 3, then the popup and host close and MyDepotRentedActivity
                // opens, the same as on success.
                if (pollCount > 3) {
                    activity.dpd();
                    ToastHelper.show(activity, "结算账单异常，请联系客服", Toast.LENGTH_SHORT);
                    // The count resets to 0, not 1, so a later round started by another 9000
                    // message gets five checks: 0, 1, 2, 3 and 4.
                    pollCount = 0;
                    dismiss();
                    activity.finish();
                    MyDepotRentedActivity.start(activity, 29);
                    return;
                }
                handler.sendEmptyMessageDelayed(pollMessage, 3000);

            }

            protected void success(final Result<Common> result) {
                Common body = result.body;
                // Only a body reporting isSuccess ends the round. A false body is retried under
                // the same limit as a failed request.
                if (body.isSuccess()) { // 支付结束
                    dismiss();
                    activity.finish();
                    MyDepotRentedActivity.start(activity, 29);
                } else {
                    if (pollCount > 3) {
                        activity.dpd();
                        ToastHelper.show(activity, "结算账单异常，请联系客服", Toast.LENGTH_SHORT);
                        pollCount = 0;
                        dismiss();
                        activity.finish();
                        MyDepotRentedActivity.start(activity, 29);
                    } else {
                        handler.sendEmptyMessageDelayed(pollMessage, 3000);
                    }
                }
            }
        });
    }

    /**
     * Top-up counterpart of checkClassiPayResult with the same 3 s retry limit. Completion and
     * give-up both open BalanceTradeActvity and have the host, cast to RechageActivity, reload its
     * balance, without finishing the host.
     */
    public void checkRechargeResult() {
        BaseApplication.getInstance().getSettingPreferences().edit().putInt("payType", payType).commit();
        AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return request();
            }

            public Result<Common> request() throws Exception {
                return PayHttp.rechargeCompletePay(orderId);
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            protected void handleError(Result<Common> e) {
                failure(e);
            }


            @Override
            protected void handleOk(Result<Common> welcomeBackResultResult) {
                success(welcomeBackResultResult);
            }

            protected void failure(final Result<Common> result) {
                if (pollCount > 3) {
                    activity.dpd();
                    ToastHelper.show(activity, "结算账单异常，请联系客服", Toast.LENGTH_SHORT);
                    pollCount = 0;
                    dismiss();
                    BalanceTradeActvity.start(activity);
                    ((RechageActivity) activity).loadBalance();
                    return;
                }
                handler.sendEmptyMessageDelayed(pollMessage, 3000);

            }

            protected void success(final Result<Common> result) {
                Common body = result.body;
                if (body.isSuccess()) { // 支付结束
                    dismiss();
                    BalanceTradeActvity.start(activity);
                    ((RechageActivity) activity).loadBalance();
                } else {
                    if (pollCount > 3) {
                        activity.dpd();
                        ToastHelper.show(activity, "结算账单异常，请联系客服", Toast.LENGTH_SHORT);
                        pollCount = 0;
                        dismiss();
                        BalanceTradeActvity.start(activity);
                        ((RechageActivity) activity).loadBalance();
                    } else {
                        handler.sendEmptyMessageDelayed(pollMessage, 3000);
                    }
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the popup, and every poll and success message is handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case pollMessage:
                    // Incremented before the check, so the check compares the number of the
                    // attempt it is on.
                    pollCount++;
                    if (rechageItem != null) {
                        checkRechargeResult();
                    } else {
                        checkClassiPayResult();
                    }
                    break;
                // Single success path for all three channels. Dismissing the dialog starts the
                // first completion check with the current pollCount.
                case 9000://支付成功
                    activity.showSuccessDialog("支付成功", new android.content.DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (rechageItem != null) {
                                checkRechargeResult();
                            } else {
                                checkClassiPayResult();
                            }
                        }
                    });
                    break;
            }
        }
    };

    /**
     * 支付结果广播通知接收器
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // Posting moves the work onto handler's thread. Every matching broadcast calls dpd on
            // the host first, whatever its result.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (activity != null && activity instanceof BaseActivity) {
                            ((BaseActivity) activity).dpd();
                        }
                        if (AppStore.payByWxCommand.equals(intent.getAction())) {//微信支付
                            // A missing code extra defaults to -1 and shows the parameter error
                            // toast; codes other than 0, -1 and -2 are ignored.
                            int code = intent.getIntExtra("code", -1);
                            switch (code) {
                                case 0://支付成功
                                    handler.sendEmptyMessage(9000);
                                    break;
                                case -1://失败
                                    ToastHelper.show(activity, "微信参数设置错误", Toast.LENGTH_SHORT);
                                    break;
                                case -2://取消
                                    ToastHelper.show(activity, "取消支付", Toast.LENGTH_SHORT);
                                    break;
                            }
                        }
                        if (AppStore.payByAlipayCommand.equals(intent.getAction())) {
                            String resultcode = intent.getStringExtra("resultcode");
                            // Only "9000" counts as success. "6001" shows the cancel toast, and
                            // anything else, including a missing extra, shows the failure toast.
                            if ("9000".equals(resultcode)) {//支付宝支付成功
                                handler.sendEmptyMessage(9000);
                            } else if ("6001".equals(resultcode)) {
                                ToastHelper.show(activity, "支付取消");
                            } else {
                                ToastHelper.show(activity, "支付失败");
                            }
                        }
                        if (AppStore.payByIcbcCommand.equals(intent.getAction())) {
                            String tranCode = intent.getStringExtra("tranCode");
                            String tranMsg = intent.getStringExtra("tranMsg");
                            // tranCode "1" is success; any other value shows tranMsg as sent.
                            if ("1".equals(tranCode)) {
                                handler.sendEmptyMessage(9000);
                            } else {
                                ToastHelper.show(activity, tranMsg);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in the handling is logged and swallowed, so one bad
                        // broadcast does not stop later ones.
                        AppLogger.logThrowable(e);
                    }
                }
            });
        }
    };

    public void showAtBottom(View view) {
        // Places the full-screen window at bottom centre of the window holding view, with no
        // offset.
        this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void registerPayReceiver() {
        IntentFilter pickFreeBossOrderFilter = new IntentFilter();
        pickFreeBossOrderFilter.addAction(AppStore.payByWxCommand);
        pickFreeBossOrderFilter.addAction(AppStore.payByAlipayCommand);
        pickFreeBossOrderFilter.addAction(AppStore.payByIcbcCommand);
        // From API 33 the receiver is registered as not exported, so it only receives broadcasts
        // from this app; earlier versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(payResultReceiver, pickFreeBossOrderFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(payResultReceiver, pickFreeBossOrderFilter);
        }
    }
}
