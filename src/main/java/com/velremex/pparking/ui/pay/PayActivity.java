/*
 * Runs the checkout screen for one order passed in through the intent. It fills the price section
 * from the order and the account balance, keeps the chosen payment channel in payType, asks the
 * server for payment data and hands it to a channel launcher. Success arrives by broadcast or by a
 * direct post from requestPayment, and both end as message 9000 on payResultHandler. Its dialog
 * marks the order PAID and starts completeOrder, which re-polls every three seconds until the
 * server reports the order closed, then calls submitEvaluation and opens the success screen. The
 * receiver is registered in onCreate, dropped while the recharge screen is open, and unregistered
 * in onDestroy.
 */
package com.velremex.pparking.ui.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.alipay.Base64Util;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.CommonPara;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.bean.PayMethod;
import com.velremex.pparking.bean.RequestPayResult;
import com.velremex.pparking.bean.Status;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.PayHttp;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.balance.RechageActivity;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.coupon.CouponActivity;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.util.DoubleUtil;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.NetworkUtil;
import com.velremex.pparking.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.Callable;

public class PayActivity extends BaseActivity {

    @BindView(R.id.rela_zfb)
    RelativeLayout relaZfb;

    @BindView(R.id.rela_weixin)
    RelativeLayout relaWeixin;

    @BindView(R.id.rela_icbc)
    RelativeLayout relaIcbc;

    @BindView(R.id.rela_coupon)
    RelativeLayout relaCoupon;

    @BindView(R.id.rela_yue)
    RelativeLayout relaYue;

    @BindView(R.id.iv_zfb)
    ImageView ivZfb;

    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;

    @BindView(R.id.iv_icbc)
    ImageView ivIcbc;

    @BindView(R.id.iv_yue)
    ImageView ivYue;

    @BindView(R.id.tv_zfb_pay)
    TextView tvZfbPay;

    @BindView(R.id.tv_weixin_pay)
    TextView tvWeixinPay;

    @BindView(R.id.tv_icbc_pay)
    TextView tvIcbcPay;

    @BindView(R.id.tv_yue_pay)
    TextView tvYuePay;


    @BindView(R.id.iv_zfb_gou)
    ImageView ivZfbGou;

    @BindView(R.id.iv_weixin_gou)
    ImageView ivWeixinGou;

    @BindView(R.id.iv_icbc_gou)
    ImageView ivIcbcGou;

    @BindView(R.id.tv_price_more)
    TextView tvPriceMore;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;

    @BindView(R.id.tv_coupon_note)
    TextView tvCouponNote;

    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;

    @BindView(R.id.tv_yue_price)
    TextView tvYuePrice;

    @BindView(R.id.tv_yue_pay_price)
    TextView tvYuePayPrice;

    @BindView(R.id.tv_pay)
    TextView tvPay;

    @BindView(R.id.line_left)
    LinearLayout lineLeft;

    @BindView(R.id.line_right)
    LinearLayout lineRight;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_left)
    TextView tvLeft;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.iv_left)
    ImageView ivLeft;

    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.iv_dian)
    ImageView ivDian;

    @BindView(R.id.rela_title)
    RelativeLayout relaTitle;

    @BindView(R.id.line_yue)
    LinearLayout lineYue;

    @BindView(R.id.lineRecharge)
    LinearLayout lineRecharge;

    @BindView(R.id.tv_yue_price_hint)
    TextView tvYuePriceHint;

    /**
     * Account balance taken from UserHttp.getAccountBalance or from the recharge screen's
     * "balanceLong" extra; it stays null until one of those arrives.
     */
    private Long balance;
    /**
     * Kept so that each new loadBalance cancels the request still in flight before starting
     * another.
     */
    private AsyncHandler balanceRequest;

    private Order order;

    /**
     * Channel code sent to PayHttp.requestPay: 1 for rela_zfb, 2 for rela_weixin, 3 for balance
     * and 4 for rela_icbc. It is persisted under "payType", but 3 is never stored.
     */
    private int payType;

    /**
     * Built once in onCreate with payResultHandler; stopListening is called in onDestroy.
     */
    private WeChatPayHelper payer;
    private AsyncHandler unfinishedOrderRequest;
    /**
     * Message code that payResultHandler treats as "ask the server about completion again". It is
     * kept apart from 9000, the success message.
     */
    private final int pollMessageWhat = 900;
    /**
     * Counts completeOrder attempts in a poll cycle. Starting at 1, the attempts run with 1, 2, 3
     * and 4, and the fourth gives up because 4 > 3. That makes up to four requests with three
     * 3-second waits between them.
     */
    private int retryCount = 1;
    /**
     * True only between unregistering the receiver for the recharge screen and registering it
     * again in onActivityResult, so the receiver is never registered twice.
     */
    private boolean receiverPaused;

    /**
     * A forResult of -1 means a plain start; any other value becomes the request code. The order
     * goes in as the "order" extra and is read back with getSerializableExtra.
     */
    public static void start(BaseActivity activity, Order order, int forResult) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("order", order);
        if (forResult == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, forResult);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);

        // The order comes only from the intent; later server responses replace this reference
        // wholesale.
        order = (Order) getIntent().getSerializableExtra("order");
        stateList.add(order);
        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }

        // payResultHandler is a field initializer, so it already exists when the helper is built
        // here.
        payer = new WeChatPayHelper(activity, payResultHandler);

        initViews();
        // Restores the remembered channel and ticks its row; balance (3) cannot be restored
        // because loadPayType turns it into 2.
        loadPayType();
        restorePayChoice();
        // Must pair with the unregisterReceiver in onDestroy; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        registerPayReceiver();
    }

    /**
     * Registers payResultReceiver for the three pay-result actions. From Android 13 (TIRAMISU)
     * onward it passes RECEIVER_NOT_EXPORTED, so broadcasts from other apps are not delivered.
     */
    private void registerPayReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AppStore.payByWxCommand);
        intentFilter.addAction(AppStore.payByAlipayCommand);
        intentFilter.addAction(AppStore.payByIcbcCommand);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payResultReceiver, intentFilter);
        }
    }

    /**
     * The price views are not filled here; they are filled when the balance response reaches
     * refreshPriceViews.
     */
    private void initViews() {
        tvTitle.setText("支付");
        lineLeft.setVisibility(View.GONE);
        lineRight.setVisibility(View.GONE);
        loadBalance();
    }

    /**
     * Fetches the balance off the main thread. Success stores it and redraws the whole price
     * section. On error, a status other than -1 is shown as a system error carrying that code, and
     * -1 shows the result's errorMsg instead. An empty message shows nothing.
     */
    public void loadBalance() {
        if (balanceRequest != null) {
            balanceRequest.cancel();
        }
        balanceRequest = AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return UserHttp.getAccountBalance();
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            protected void handleOk(Result<Common> result) {
                onSuccess(result);
            }

            @Override
            protected void handleError(Result<Common> result) {
                showError(result);
            }

            protected void showError(Result<Common> result) {
                dpd();
                String msg = null;
                if (result.headers.status != -1) {
                    msg = "系统错误，错误代码（" + result.headers.status + "）";
                } else {
                    msg = result.errorMsg;
                }
                if (!StringUtils.isEmpty(msg)) {
                    showToastDialog(msg);
                }
            }

            protected void onSuccess(Result<Common> result) {
                Common common = result.body;
                balance = common.getBalance();
                refreshPriceViews();
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
        asyncHandlers.add(balanceRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        dpd();
    }

    /**
     * Stops the WeChat helper and drops the receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        payer.stopListening();
        unregisterReceiver(payResultReceiver);
    }

    /**
     * Redraws every price view from order and balance, and decides which channels can be used. The
     * coupon row appears only when isUseCoupon is set: a discount above 0 shows "-amount元" in red
     * with the note, and 0 or less shows "-0.00元" in grey. The balance row looks selected only
     * when getBalanceDueMoney > 0. It runs after the balance load, after a coupon settlement and
     * after an unfinished-order reload.
     */
    private void refreshPriceViews() {
        tvPrice.setText(DoubleUtil.formatPriceNo$(order.getAccumulatedMoney()));

        if (order.isUseCoupon()) {

            if (order.getDiscount() > 0) {
                tvCouponPrice.setText("-" + DoubleUtil.formatPriceNo$(order.getDiscount()) + "元");
                tvCouponPrice.setTextColor(getResources().getColor(R.color.red_accessory));
                tvCouponNote.setText(order.getDiscountNote());
            } else {
                tvCouponPrice.setText("-0.00元");
                tvCouponPrice.setTextColor(getResources().getColor(R.color.black_999));
                tvCouponNote.setText("没有使用优惠券");
            }

            relaCoupon.setVisibility(View.VISIBLE);
        } else {
            relaCoupon.setVisibility(View.GONE);
        }

        tvYuePrice.setText("(余额：" + DoubleUtil.formatPriceNo$(balance) + "元)");
        tvYuePayPrice.setText("-" + DoubleUtil.formatPriceNo$(order.getBalanceDueMoney()) + "元");
        tvYuePay.setSelected(order.getBalanceDueMoney() > 0);
        ivYue.setSelected(order.getBalanceDueMoney() > 0);
        tvYuePayPrice.setSelected(order.getBalanceDueMoney() > 0);

        // An order paid from the balance forces payType 3 and greys out the other channels.
        // Otherwise the channels are usable only while getDueMoney > 0, and the saved choice is
        // re-ticked.
        if (order.isUseBalancePay()) {
            selectBalancePay();
        } else {
            setPayOptionsEnabled(order.getDueMoney() > 0);
            loadPayType();
            restorePayChoice();
        }

        // A free order shows getFreeTip in place of the amount and hides the label. tvPay keeps
        // its earlier text in this branch.
        if (order.isFree()) {
            tvPriceMore.setVisibility(View.GONE);
            tvPayPrice.setTextColor(getResources().getColor(R.color.color_f85836));
            tvPayPrice.setText(order.getFreeTip());
        } else {
            tvPriceMore.setVisibility(View.VISIBLE);
            String prefix = "";
            // The label loses its "还" prefix only when no balance is due and no coupon is used.
            // For example, balance due 0 without a coupon gives "需支付：", and balance due above 0
            // gives "还需支付：".
            if (order.getBalanceDueMoney() <= 0 && !order.isUseCoupon()) {
                prefix = "";
            } else {
                prefix = "还";
            }
            tvPriceMore.setText(prefix + "需支付：");

            tvPayPrice.setTextColor(getResources().getColor(R.color.color_f85836));
            String dueMoneyText = DoubleUtil.formatPriceNo$(order.getDueMoney()) + "元";
            tvPayPrice.setText(dueMoneyText);
            tvPay.setText(prefix + "需支付：" + dueMoneyText);
        }

        setClicked(tvPay, true);
    }

    /**
     * Defaults to 2 when nothing is saved. Balance is chosen only from the order flag through
     * selectBalancePay, so a stored 3 falls back to 2.
     */
    private void loadPayType() {
        payType = sharedPreferences.getInt("payType", 2);
        if (payType == 3) {
            payType = 2;
        }
    }

    private void selectBalancePay() {
        payType = 3;
        setPayOptionsEnabled(false);
    }

    /**
     * Changes clickability on the three channel rows, and the selected state of each row's icon,
     * label and tick, together.
     */
    private void setPayOptionsEnabled(boolean enabled) {
        relaWeixin.setClickable(enabled);
        relaZfb.setClickable(enabled);
        relaIcbc.setClickable(enabled);

        ivZfb.setSelected(enabled);
        tvZfbPay.setSelected(enabled);
        ivZfbGou.setSelected(enabled);
        ivWeixin.setSelected(enabled);
        tvWeixinPay.setSelected(enabled);
        ivWeixinGou.setSelected(enabled);
        ivIcbc.setSelected(enabled);
        tvIcbcPay.setSelected(enabled);
        ivIcbcGou.setSelected(enabled);
    }

    /**
     * Goes through choosePay so the ticks match payType; 3 or any unknown code leaves the ticks as
     * they are.
     */
    private void restorePayChoice() {
        switch (payType) {
            case 1:
                choosePay(relaZfb);
                break;
            case 2:
                choosePay(relaWeixin);
                break;
            case 4:
                choosePay(relaIcbc);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the clicked row to its channel code and ticks only that row. A view with some other id
     * leaves payType unchanged but clears all three ticks.
     */
    @OnClick({R.id.rela_icbc, R.id.rela_weixin, R.id.rela_zfb})
    public void choosePay(View view) {
        switch (view.getId()) {
            case R.id.rela_icbc:
                payType = 4;
                break;
            case R.id.rela_weixin:
                payType = 2;
                break;
            case R.id.rela_zfb:
                payType = 1;
                break;
            default:
                break;
        }
        ivZfbGou.setSelected(view.getId() == R.id.rela_zfb);
        ivWeixinGou.setSelected(view.getId() == R.id.rela_weixin);
        ivIcbcGou.setSelected(view.getId() == R.id.rela_icbc);
    }

    /**
     * A SETTLEMENT order still needs money, so it asks for payment data. A PAID order only needs
     * server confirmation. Any other status does nothing.
     */
    @OnClick(R.id.tv_pay)
    public void pay() {
        if (order.getStatus() == Status.SETTLEMENT) {
            spd(false, false);
            requestPayment(order.getOrderNo());
        } else if (order.getStatus() == Status.PAID) {
            spd();
            completeOrder();
        }
    }

    /**
     * The server picks the pay method and returns Base64 payment data. BALANCE needs no outside
     * step, so success is posted straight to payResultHandler. A null body or method just closes
     * the progress display without a message, and empty payment data shows a toast.
     */
    private void requestPayment(final String orderNo) {
        AsyncUtil.goAsync(new Callable<Result<RequestPayResult>>() {
            @Override
            public Result<RequestPayResult> call() throws Exception {
                return PayHttp.requestPay(orderNo, payType);
            }
        }, new CustomCallback<Result<RequestPayResult>>() {
            @Override
            protected void handleOk(Result<RequestPayResult> result) {
                onSuccess(result);
            }

            @Override
            protected void handleError(Result<RequestPayResult> result) {
                showError(result);
            }

            protected void onSuccess(Result<RequestPayResult> result) {
                RequestPayResult requestPayResult = result.body;
                if (requestPayResult == null || requestPayResult.getPayMethod() == null) {
                    dpd();
                    return;
                }
                if (requestPayResult.getPayMethod() == PayMethod.BALANCE) {
                    payResultHandler.sendEmptyMessage(9000);
                } else {
                    if (StringUtils.isEmpty(requestPayResult.getPaymentData())) {
                        dpd();
                        ToastHelper.show(activity, "服务器返回数据错误", Toast.LENGTH_SHORT);
                        return;
                    }
                    // The decoded bytes are read as UTF-8. Every Java platform must support that
                    // charset, so the catch below is not expected to run.
                    byte[] decoded = Base64Util.decode(requestPayResult.getPaymentData());
                    try {
                        String paymentData = new String(decoded, "utf-8");
                        // WECHAT goes to the helper, ALIPAY to AlipayHelper, and any other method
                        // to payWithUnionPay.
                        switch (requestPayResult.getPayMethod()) {
                            case WECHAT:
                                payer.pay(paymentData);
                                break;
                            case ALIPAY:
                                payWithAlipay(paymentData);
                                break;
                            default:
                                payWithUnionPay(paymentData);
                                break;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        dpd();
                    }
                }
            }

            protected void showError(Result<RequestPayResult> result) {
                dpd();
                String msg = null;
                if (result.headers.status != -1) {
                    msg = "系统错误，错误代码（" + result.headers.status + "）";
                } else {
                    msg = result.errorMsg;
                }
                if (!StringUtils.isEmpty(msg)) {
                    showToastDialog(msg);
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    /**
     * The coupon screen uses request code 26, and its result is read under resultCode 26. Before
     * the recharge screen opens, the receiver is dropped and receiverPaused is set, and
     * onActivityResult registers it again when request 25 returns.
     */
    @OnClick({R.id.lineRecharge, R.id.rela_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_coupon:
                CouponActivity.start(activity, true, order, 26);
                break;
            case R.id.lineRecharge:
                unregisterReceiver(payResultReceiver);
                receiverPaused = true;
                RechageActivity.start(activity, 25);
                break;
            default:
                break;
        }
    }

    /**
     * Same status split as pay, but a SETTLEMENT order is paid through CarHttp.pay.
     */
    @OnClick(R.id.line_right)
    public void lineRight() {
        if (order.getStatus() == Status.SETTLEMENT) {
            payWithCarAccount();
        } else if (order.getStatus() == Status.PAID) {
            completeOrder();
        }
    }

    /**
     * The hardware back key is swallowed. In code this screen closes only through finish() in
     * submitEvaluation's success path and in settleWithCoupon's cancelled-order cases.
     */
    @Override
    public void onBackPressed() {
        // do nothing when the system key back pressed.
    }

    @Override
    @OnClick(R.id.ivBack)
    public void back() {
        onBackPressed();
    }

    /**
     * The progress display closes right after launch here. On the other channels it waits for
     * payResultReceiver, which calls dpd on every broadcast.
     */
    private void payWithUnionPay(String orderInfo) {
        IcbcPayLauncher pay = new IcbcPayLauncher(activity, payResultHandler, orderInfo);
        pay.pay();
        dpd();
    }

    private void payWithAlipay(String orderInfo) {
        AlipayHelper pay = new AlipayHelper(activity, payResultHandler, orderInfo);
        pay.authorize();
    }

    /**
     * Sends the due amount formatted with the pattern "##0.##". Only a body of exactly "SUCCESS"
     * moves on to completeOrder; any other OK body just closes the progress display.
     */
    private void payWithCarAccount() {
        spd();
        AsyncUtil.goAsync(new Callable<Result<String>>() {
            @Override
            public Result<String> call() throws Exception {
                return CarHttp.pay(order.getOrderNo(),
                        DoubleUtil.formatNumber(order.getDueMoney(), "##0.##"));
            }
        }, new CustomCallback<Result<String>>() {
            @Override
            protected void handleOk(Result<String> result) {
                onSuccess(result);
            }

            @Override
            protected void handleError(Result<String> result) {
                showError(result);
            }

            protected void onSuccess(Result<String> result) {
                dpd();
                if ("SUCCESS".equals(result.body)) {
                    spd(false, false);
                    completeOrder();
                }
            }

            protected void showError(Result<String> result) {
                dpd();
                String msg = null;
                if (result.headers.status != -1) {
                    msg = "系统错误，错误代码（" + result.headers.status + "）";
                } else {
                    msg = result.errorMsg;
                }
                if (!StringUtils.isEmpty(msg)) {
                    showToastDialog(msg);
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    /**
     * Asks the server whether the order is closed. If it is, submitEvaluation runs. If not, or on
     * error, a pollMessageWhat message is posted 3 seconds later while retryCount <= 3, and
     * otherwise a toast ends the cycle and retryCount becomes 0.
     */
    private void completeOrder() {
        // Balance is saved as 2 so the next visit starts on that channel. commit() writes
        // synchronously before the request, so the choice is saved even if completion later fails.
        if (payType == 3) {
            payType = 2;
        }
        sharedPreferences.edit().putInt("payType", payType).commit();
        AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return CarHttp.completeOrder(order.getOrderNo(), AppStore.currentUser.getUserid() + "", AppStore.currentUser.getAccesstoken());
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            protected void handleOk(Result<Common> result) {
                onSuccess(result);
            }

            @Override
            protected void handleError(Result<Common> result) {
                showError(result);
            }

            protected void onSuccess(Result<Common> result) {
                if (result.body.isClose()) {
                    submitEvaluation();
                } else {
                    if (retryCount <= 3) {
                        payResultHandler.sendEmptyMessageDelayed(pollMessageWhat, 3000L);
                    } else {
                        dpd();
                        ToastHelper.show(activity, "结算账单异常，请联系客服", Toast.LENGTH_SHORT);
                        retryCount = 0;
                    }
                }
            }

            protected void showError(Result<Common> result) {
                if (retryCount <= 3) {
                    payResultHandler.sendEmptyMessageDelayed(pollMessageWhat, 3000L);
                } else {
                    ToastHelper.show(activity, "结算账单异常，请联系客服", Toast.LENGTH_SHORT);
                    retryCount = 0;
                    dpd();
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    /**
     * Created on the main thread with the no-argument Handler constructor, so it runs on the main
     * Looper and its messages may touch views.
     */
    private Handler payResultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Success from any channel. Only when the dialog is dismissed is the order marked
                // PAID locally, so a later tap on tv_pay skips straight to completeOrder;
                // completion also starts at that point.
                case 9000:
                    showSuccessDialog("支付成功", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            spd(false, false);
                            order.setStatus(Status.PAID);
                            completeOrder();
                        }
                    });
                    break;
                // Advances the poll count before asking again, so the limit check in completeOrder
                // sees the new value.
                case pollMessageWhat:
                    retryCount = retryCount + 1;
                    completeOrder();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts an evaluation with two empty strings once the order is closed. Success opens
     * PaySuccessActivity with request code 19, sets result 14 and finishes. Errors 2000 to 2006
     * get fixed messages, and other codes use the same status or errorMsg rule as the other
     * requests.
     */
    public void submitEvaluation() {
        spd();
        AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return CarHttp.evaluation(order.getOrderNo(), "", "");
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            protected void handleOk(Result<Common> result) {
                onSuccess(result);
            }

            @Override
            protected void handleError(Result<Common> result) {
                showError(result);
            }

            protected void onSuccess(Result<Common> result) {
                dpd();
                PaySuccessActivity.start(activity, order, 19);
                setResult(14);
                finish();
            }

            protected void showError(Result<Common> result) {
                dpd();
                String msg = null;
                switch (result.headers.status) {
                    case 2004:
                        msg = "评价的订单不存在";
                        break;
                    case 2005:
                        msg = "评价人用户不存在";
                        break;
                    case 2006:
                        msg = "扣分选项不存在";
                        break;
                    case 2000:
                        msg = "参数不能为空";
                        break;
                    case 2001:
                        msg = "参数格式不正确";
                        break;
                    case 2002:
                        msg = "参数长度不符合要求";
                        break;
                    default:
                        if (result.headers.status != -1) {
                            msg = "系统错误，错误代码（" + result.headers.status + "）";
                        } else {
                            msg = result.errorMsg;
                        }
                        break;
                }
                if (!StringUtils.isEmpty(msg)) {
                    showToastDialog(msg);
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    /**
     * Does nothing without a network connection. It cancels any earlier request, and on success
     * swaps in the returned order and redraws the price section only when the body is non-null.
     */
    private void loadUnfinishedOrder() {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            return;
        }
        if (unfinishedOrderRequest != null) {
            unfinishedOrderRequest.cancel();
        }
        unfinishedOrderRequest = AsyncUtil.goAsync(new Callable<Result<Order>>() {
            @Override
            public Result<Order> call() throws Exception {
                return CarHttp.getUnfinishedOrder("" + AppStore.currentUser.getUserid(), AppStore.currentUser.getAccesstoken());
            }
        }, new CustomCallback<Result<Order>>() {
            // handle and onHandle only forward to the CustomCallback versions; onHandle also logs
            // that the order has loaded.
            @Override
            public void handle(Result<Order> result) {
                handleResult(result);
            }

            @Override
            protected void handleOk(Result<Order> result) {
                onSuccess(result);
            }

            @Override
            protected void handleError(Result<Order> result) {
                showError(result);
            }

            @Override
            public void onHandle(Result<Order> result) {
                logLoaded(result);
            }

            public void handleResult(Result<Order> result) {
                super.handle(result);
            }

            public void logLoaded(Result<Order> result) {
                super.onHandle(result);
                AppLogger.logInfo("-------------isUnFinishOrderLoad");
            }

            protected void onSuccess(Result<Order> result) {
                dpd();
                Order order = result.body;
                if (order != null) {
                    PayActivity.this.order = order;
                    refreshPriceViews();
                }
            }

            protected void showError(Result<Order> result) {
                dpd();
                String msg = null;
                if (result.headers.status != -1) {
                    msg = "系统错误，错误代码（" + result.headers.status + "）";
                } else {
                    msg = result.errorMsg;
                }
                // Status 3000 shows the server's NoParkingPrompt from the common parameters, or a
                // built-in text when that is missing or empty, and suppresses the generic message.
                if (result.headers.status == 3000) {
                    String tip;
                    CommonPara commonPara = AppStore.getCommonPara();
                    if (commonPara == null || StringUtils.isEmpty(commonPara.NoParkingPrompt)) {
                        tip = "按照停车规则，您已被禁停3天甚至永久。若有疑问请联系客服!";
                    } else {
                        tip = commonPara.NoParkingPrompt;
                    }
                    showToastDialog(tip);
                    return;
                }
                if (!StringUtils.isEmpty(msg)) {
                    showToastDialog(msg);
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
        asyncHandlers.add(unfinishedOrderRequest);
    }

    /**
     * Closes the progress display on every broadcast, then reads the result by action. For WeChat,
     * code 0 is success, -1 (also the default when the extra is missing) means bad parameters, and
     * -2 means cancelled. For Alipay, "9000" is success, "6001" is cancel, and anything else, null
     * included, is failure. For Icbc, tranCode "1" is success, and otherwise tranMsg is shown.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (activity != null && (activity instanceof BaseActivity)) {
                activity.dpd();
            }
            if (AppStore.payByWxCommand.equals(intent.getAction())) {
                int code = intent.getIntExtra("code", -1);
                switch (code) {
                    case 0:
                        payResultHandler.sendEmptyMessage(9000);
                        break;
                    case -1:
                        ToastHelper.show(activity, "微信参数设置错误", Toast.LENGTH_SHORT);
                        break;
                    case -2:
                        ToastHelper.show(activity, "取消支付", Toast.LENGTH_SHORT);
                        break;
                    default:
                        break;
                }
            }

            if (AppStore.payByAlipayCommand.equals(intent.getAction())) {
                String resultStatus = intent.getStringExtra("resultcode");
                if ("9000".equals(resultStatus)) {
                    payResultHandler.sendEmptyMessage(9000);
                } else if ("6001".equals(resultStatus)) {
                    ToastHelper.show(activity, "支付取消");
                } else {
                    ToastHelper.show(activity, "支付失败");
                }
            }

            if (AppStore.payByIcbcCommand.equals(intent.getAction())) {
                String tranCode = intent.getStringExtra("tranCode");
                String tranMsg = intent.getStringExtra("tranMsg");
                if ("1".equals(tranCode)) {
                    payResultHandler.sendEmptyMessage(9000);
                } else {
                    ToastHelper.show(activity, tranMsg);
                }
            }
        }
    };

    /**
     * The receiver is registered again only for the recharge request code and only if it was
     * dropped. The switch below then tests resultCode, not requestCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 25 && receiverPaused) {
            receiverPaused = false;
            registerPayReceiver();
        }
        switch (resultCode) {
            case 26:
                // A missing couponId extra becomes -1 and is still sent to settlement.
                if (data != null) {
                    settleWithCoupon(data.getLongExtra("couponId", -1));
                }
                break;
            case 25:
                // After a recharge the new balance is stored and the order is reloaded, so the
                // server can recompute the balance and due amounts.
                if (data != null) {
                    balance = data.getLongExtra("balanceLong", 0);
                    spd();
                    loadUnfinishedOrder();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to recompute the order with the chosen coupon, and on success replaces order
     * and redraws. Statuses 1404 and 1401 show a dialog and then finish with result 14. Statuses
     * 1402 and 1403 finish right away without a message. Status -1 shows errorMsg, and other codes
     * show a system error with that code.
     */
    private void settleWithCoupon(final long couponId) {
        spd(false, false);
        AsyncUtil.goAsync(new Callable<Result<Order>>() {
            @Override
            public Result<Order> call() throws Exception {
                return CarHttp.settlementOrder(order.getOrderNo(), couponId + "", "" + AppStore.currentUser.getUserid(), AppStore.currentUser.getAccesstoken());
            }
        }, new CustomCallback<Result<Order>>() {
            @Override
            protected void handleOk(Result<Order> result) {
                onSuccess(result);
            }

            @Override
            protected void handleError(Result<Order> result) {
                showError(result);
            }

            protected void onSuccess(Result<Order> result) {
                dpd();
                order = result.body;
                refreshPriceViews();
            }

            protected void showError(final Result<Order> result) {
                dpd();
                String message;
                switch (result.headers.status) {
                    case -1:
                        message = result.errorMsg;
                        break;
                    case 2001:// 订单不存在
                        message = "订单号不存在";
                        break;
                    case 2000:// 订单号不能为空
                        message = "订单号不能为空";
                        break;
                    case 2003:// 不能结算别人的订单
                        message = "不能结算别人的订单";
                        break;
                    case 1404:
                    case 1401:
                        String mm = (result.headers.status == 1404 ? "订单已作废" : "订单已自动取消");
                        showToastDialog(mm, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                setResult(14);
                                finish();
                            }
                        });
                        return;
                    case 1402:
                    case 1403:
                        setResult(14);
                        finish();
                        return;
                    default:
                        message = "系统错误，错误代码（" + result.headers.status + "）";
                        break;
                }
                if (!StringUtils.isEmpty(message)) {
                    showToastDialog(message);
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }
}
