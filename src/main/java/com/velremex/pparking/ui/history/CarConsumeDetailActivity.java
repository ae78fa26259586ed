/*
 * Shows the details of one parking order whose number arrives in the launching intent. onCreate
 * binds the views and hides the evaluate and share sections when the source flag is 0. It then
 * fetches the order, and on success stores it, renders it with showOrderDetail and asks whether
 * its stall is already a preference stall. The stored order is shared state: the share button, the
 * preference-stall add and its retry from onActivityResult all read it, so they only work once the
 * detail request has succeeded. Each network call goes through AsyncUtil.goAsync, with a Callable
 * for the request and a CustomCallback that turns server status codes into messages. The share
 * link is fetched on the first share tap and cached for later taps.
 */
package com.velremex.pparking.ui.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.AppShareTag;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.OpenTime;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.bean.ShareBean;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.carport.PreferenceCarPortActivity;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.ui.view.popupwindow.SharePopupWindow;
import com.velremex.pparking.util.DoubleUtil;
import com.velremex.pparking.util.DateUtils;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.concurrent.Callable;

/**
 * 停车记录详情
 */
public class CarConsumeDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_dian)
    ImageView ivDian;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line_right)
    LinearLayout lineRight;
    @BindView(R.id.rela_title)
    RelativeLayout relaTitle;
    @BindView(R.id.tv_total_price_title)
    TextView tvTotalPriceTitle;
    @BindView(R.id.tv_evaluate_title)
    TextView tvEvaluateTitle;
    @BindView(R.id.rela_evaluate)
    RelativeLayout relaEvaluate;
    @BindView(R.id.line_evaluate)
    LinearLayout lineEvaluate;
    @BindView(R.id.iv_youhui)
    ImageView ivYouhui;
    @BindView(R.id.line_top)
    LinearLayout lineTop;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv_start_day_price)
    TextView tvStartDayPrice;
    @BindView(R.id.tv_start_night_price)
    TextView tvStartNightPrice;
    @BindView(R.id.tv_night_cost_ceiling)
    TextView tvNightCostCeiling;

    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.rela_day)
    RelativeLayout relaDay;
    @BindView(R.id.rela_night)
    RelativeLayout relaNight;

    @BindView(R.id.rela_night_cost_ceiling)
    RelativeLayout relaNightCostCeiling;

    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.tv_unit_day_price)
    TextView tvUnitDayPrice;
    @BindView(R.id.rela_unit_day)
    RelativeLayout relaUnitDay;
    @BindView(R.id.tv_unit_night_price)
    TextView tvUnitNightPrice;
    @BindView(R.id.rela_unit_night)
    RelativeLayout relaUnitNight;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.tv_hour_price)
    TextView tvHourPrice;
    @BindView(R.id.tv_overtime_hour)
    TextView tvOvertimeHour;
    @BindView(R.id.tv_overtime_price)
    TextView tvOvertimePrice;
    @BindView(R.id.rela_over)
    RelativeLayout relaOver;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.rela_coupon)
    RelativeLayout relaCoupon;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.line_left)
    LinearLayout lineLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_carport_num)
    TextView tvCarportNum;
    @BindView(R.id.tv_carport_carno)
    TextView tvCarportCarno;
    @BindView(R.id.tv_carport_addr)
    TextView tvCarportAddr;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.iv_port)
    ImageView iv_port;
    @BindView(R.id.iv_port_preference)
    ImageView ivPortPreference;
    @BindView(R.id.tvPortPreference)
    TextView tvPortPreference;
    @BindView(R.id.line_share)
    LinearLayout mLineShare;
    @BindView(R.id.line_carport_num)
    LinearLayout lineCarportNum;
    @BindView(R.id.line_port_preference)
    LinearLayout linePortPreference;


    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.iv_pay_icon)
    ImageView ivPayIcon;
    @BindView(R.id.rela_coupon_pay)
    RelativeLayout relaCouponPay;
    @BindView(R.id.rela_third_pay)
    RelativeLayout relaThirdPay;
    @BindView(R.id.rela_shouju)
    RelativeLayout relaShouju;
    @BindView(R.id.tv_receipt_title)
    TextView tvReceiptTitle;
    @BindView(R.id.iv_coupon_title)
    ImageView ivCouponTitle;
    @BindView(R.id.tv_coupon_note)
    TextView tvCouponNote;
    @BindView(R.id.tv_coupon_price_content)
    TextView tvCouponPriceContent;


    @BindView(R.id.tv_yue_pay)
    TextView tvYuePay;
    @BindView(R.id.iv_yue_pay_icon)
    ImageView ivYuePayIcon;
    @BindView(R.id.tv_yue_pay_price)
    TextView tvYuePayPrice;
    @BindView(R.id.rela_yue)
    RelativeLayout relaYue;
    @BindView(R.id.layout)
    LinearLayout layout;

    /**
     * Order number read from the "orderNo" extra. It is the only key sent with the detail request.
     */
    private String orderNo;
    /**
     * Null until the detail request succeeds. showOrderResult sets it before any code that
     * dereferences it runs.
     */
    private Order order;
    private int resourceType;   // 来源，为 0 时隐藏评价与分享区域

    private ShareBean shareBean;    //用于分享的链接
    private SharePopupWindow sharePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        ButterKnife.bind(this);

        //获取订单号
        orderNo = getIntent().getStringExtra("orderNo");
        // A missing "resource" extra yields -1, which is not 0, so initViews keeps the evaluate
        // and share sections visible.
        resourceType = getIntent().getIntExtra("resource", -1);
        stateList.add(orderNo);

        // On a restore, the saved bundle is read before the views are configured. The order is
        // still fetched again below in every case.
        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }
        // Views are configured first. The order request then runs through AsyncUtil, and its
        // callback fills the views.
        initViews();
        loadOrderDetail();
    }

    /*设置常用车位的状态*/
    private void refreshPreferenceState() {
        //检查设置的常用车位状态
        AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return checkPreferenceCarPort();
            }

            public Result<Common> checkPreferenceCarPort() throws Exception {
                // Reads order.getStall(), so this may only run after order is set. showOrderResult
                // is the caller and assigns order first.
                return CarPortHttp.checkPreferenceCarPort(order.getStall());
            }
        }, new CustomCallback<Result<Common>>() {

            @Override
            protected void handleError(Result<Common> result) {
                showCheckError(result);
            }

            @Override
            protected void handleOk(Result<Common> result) {
                showCheckResult(result);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            protected void showCheckError(Result<Common> pResult) {
                dpd();

                String errMsg = null;
                // A status of -1 selects the Result's own errorMsg. Any other status, for example
                // 500, produces the generic text with that code embedded.
                int status = pResult.headers.status;
                if (status != -1) {
                    errMsg = "系统错误，错误代码（" + status + "）";
                } else {
                    errMsg = pResult.errorMsg;
                }

                // A null or empty message produces no dialog, so such a failure passes silently.
                if (!StringUtils.isEmpty(errMsg)) {
                    showToastDialog(errMsg);
                }
            }

            protected void showCheckResult(Result<Common> pResult) {
                // A true isResult shows the checked icon and makes the row unclickable, so the add
                // request cannot be sent again from here. False restores the unchecked icon and
                // re-enables the row.
                if (pResult.body.isResult()) {
                    ivPortPreference.setImageResource(R.drawable.port_preference_checked);
                    tvPortPreference.setText("设置成功，将优先匹配");
                    linePortPreference.setClickable(false);
                } else {
                    ivPortPreference.setImageResource(R.drawable.port_preference);
                    tvPortPreference.setText("点击设置，优先匹配");
                    linePortPreference.setClickable(true);
                }
            }
        });
    }

    /*设置常用车位*/
    private void addPreferenceCarPort() {
        // Both callbacks call dpd() first, including the early-return 2018 path in showAddError.
        spd();
        AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return requestAddPreferenceCarPort();
            }

            public Result<Common> requestAddPreferenceCarPort() throws Exception {
                // Uses the same stall as the check above, so order must already be loaded.
                return CarPortHttp.addPreferenceCarPort(order.getStall());
            }
        }, new CustomCallback<Result<Common>>() {

            @Override
            protected void handleError(Result<Common> result) {
                showAddError(result);
            }

            @Override
            protected void handleOk(Result<Common> result) {
                showAddResult(result);
            }

            @Override
            public Context getContext() {
                return activity;
            }


            protected void showAddError(Result<Common> pResult) {
                dpd();
                String errMsg = null;
                int status = pResult.headers.status;
                if (status != -1) {
                    // Codes 2021 and 2019 get specific texts. Any other non -1 status falls to the
                    // generic message with its code.
                    switch (status) {
                        case 2021: /*该车位不能添加为常用车位*/
                            errMsg = "该车位不能添加为喜好车位";
                            break;
                        case 2019: /*车位已被用户添加为常用车位*/
                            errMsg = "该车位已经被用户添加为常用车位，本次添加请求失败。";
                            break;
                        case 2018:/*该停车场添加的常用车位数量已经达到最大值，提示后前往常用车位页*/
                            errMsg = "该停车场添加的常用车位数量已经达到最大值，本次添加请求失败。";
                            // For 2018 the message goes out as a short toast instead of a dialog.
                            // The preference-stall page for this order's depot opens with 36, the
                            // row is re-enabled, and the method returns before the dialog step.
                            // onActivityResult retries the add when it receives result code 36.
                            ToastHelper.show(activity, errMsg, Toast.LENGTH_SHORT);
                            PreferenceCarPortActivity.start(CarConsumeDetailActivity.this, order.getDepot(), 36);
                            linePortPreference.setClickable(true);
                            return;
                        default:
                            errMsg = "系统错误，错误代码（" + status + "）";
                            break;
                    }
                } else {
                    errMsg = pResult.errorMsg;
                }

                if (!StringUtils.isEmpty(errMsg)) {
                    showToastDialog(errMsg);
                }
            }

            protected void showAddResult(Result<Common> pResult) {
                dpd();
                // Only a true isSuccess changes the row. A false body leaves the icon, text and
                // clickability as they were.
                if (pResult.body.isSuccess()) {
                    ivPortPreference.setImageResource(R.drawable.port_preference_checked);
                    tvPortPreference.setText("设置成功，将优先匹配");
                    linePortPreference.setClickable(false);
                }
            }
        });
    }

    /*获取订单详情*/
    private void loadOrderDetail() {
        spd();
        AsyncUtil.goAsync(new Callable<Result<com.velremex.pparking.bean.Order>>() {
            @Override
            public Result<com.velremex.pparking.bean.Order> call() throws Exception {
                return requestOrderDetail();
            }

            public Result<com.velremex.pparking.bean.Order> requestOrderDetail() throws Exception {
                return CarHttp.getOrderDetail(orderNo);
            }
        }, new CustomCallback<Result<com.velremex.pparking.bean.Order>>() {

            @Override
            protected void handleError(Result<Order> result) {
                showOrderError(result);
            }

            @Override
            protected void handleOk(Result<Order> result) {
                showOrderResult(result);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            /**
             * 请求订单详情失败
             */
            protected void showOrderError(Result<com.velremex.pparking.bean.Order> pResult) {
                dpd();
                String errMsg = null;
                int status = pResult.headers.status;
                // Codes 2000, 2001 and 2003 map to fixed texts. Any other status shows the generic
                // message with its code, and -1 uses errorMsg.
                if (status != -1) {
                    switch (status) {
                        case 2000:
                            errMsg = "订单号不能为空";
                            break;
                        case 2001:
                            errMsg = "订单号不存在";
                            break;
                        case 2003:
                            errMsg = "没有查看订单的权限";
                            break;
                        default:
                            errMsg = "系统错误，错误代码（" + status + "）";
                            break;
                    }
                } else {
                    errMsg = pResult.errorMsg;
                }

                if (!StringUtils.isEmpty(errMsg)) {
                    showToastDialog(errMsg);
                }
            }

            protected void showOrderResult(Result<com.velremex.pparking.bean.Order> pResult) {
                dpd();
                // order must be assigned before both calls below, because refreshPreferenceState
                // reads order.getStall() inside its background call.
                order = pResult.body;
                showOrderDetail(order);
                refreshPreferenceState();
            }
        });

    }

    /**
     * 订单详情展示，并根据起始时段展示不同的计费内容
     */
    private void showOrderDetail(com.velremex.pparking.bean.Order order) {

        // The accumulated amount is shown twice, in the header and in the total row, and both pass
        // through DoubleUtil.formatPrice.
        tvTotalPriceTitle.setText(DoubleUtil.formatPrice(order.getAccumulatedMoney()));
        tvTotalPrice.setText(DoubleUtil.formatPrice(order.getAccumulatedMoney()));

        //车位数据
        tvCarportNum.setText(order.getStallNo());   //车位编号
        tvCarportAddr.setText(order.getDepotName());    //地址
        tvDate.setText(DateUtils.formatDateRange(order.getParkBeginTime(), order.getParkEndTime()));    //停车时间
        tvOrderNo.setText("订单号：" + order.getOrderNo());  //订单号

        // Both open-time ranges come from the billing rules. Each is formatted only when its
        // period accrued money.
        OpenTime nightOpenTime = order.getBillingRules().getNightOpenTimes();   //夜间开放时间段
        OpenTime daylightOpenTime = order.getBillingRules().getDaylightOpenTimes(); //日间开放时间段
        long totalNight = order.getNightMoney();    //夜间计费总计
        long totalDay = order.getDaylightMoney();  //日间计费总计

        // Renders open-time bounds as 24-hour clock times, for example 08:00-20:00.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        // Collects only the start price of the starting period. It stays 0 when the period matches
        // neither case.
        int total = 0;
        /*根据起始时段，呈现 起步价格*/
        switch (order.getStartPeriod()) {
            case DAYLIGHT:
                // Only the row for the starting period is shown. Its label joins the start price
                // with the included duration, which is the start-times value multiplied by 60
                // before formatDuration, for example 2 becomes 120.
                relaDay.setVisibility(View.VISIBLE);
                relaNight.setVisibility(View.GONE);
                //白天 起步 计费
                tvStartDayPrice.setText(DoubleUtil.formatPrice(order.getBillingRules().getDaylightStartPrice()) + "(包含" + DateUtils.formatDuration(order.getBillingRules().getDaylightStartTimes() * 60) + ")");
                total += order.getBillingRules().getDaylightStartPrice();
                break;
            case NIGHT:
                relaDay.setVisibility(View.GONE);
                relaNight.setVisibility(View.VISIBLE);
                //夜间起步 计费
                tvStartNightPrice.setText(DoubleUtil.formatPrice(order.getBillingRules().getNightStartPrice()) + "(包含" + DateUtils.formatDuration(order.getBillingRules().getNightStartTimes() * 60) + ")");
                total += order.getBillingRules().getNightStartPrice();
                break;
            // Any other period leaves both start rows as the layout set them and adds nothing to
            // total.
            default:
                break;
        }

        /*根据日间/夜间计费展示 单价*/
        if (totalDay > 0) {
            // A rate row is shown only for a period that accrued money. For example, totalDay 0
            // hides the daylight rate even when parking began in daylight.
            relaUnitDay.setVisibility(View.VISIBLE);
            tvUnitDayPrice.setText(DoubleUtil.formatPrice(order.getBillingRules().getDaylightPrice()) + "/每小时(" + sdf.format(daylightOpenTime.getBegin()) + "-" + sdf.format(daylightOpenTime.getEnd()) + ")");
        } else {
            relaUnitDay.setVisibility(View.GONE);
        }
        if (totalNight > 0) {
            // The night cost ceiling row is made visible together with the night rate row.
            relaUnitNight.setVisibility(View.VISIBLE);
            tvUnitNightPrice.setText(DoubleUtil.formatPrice(order.getBillingRules().getNightPrice()) + "/每小时(" + sdf.format(nightOpenTime.getBegin()) + "-" + sdf.format(nightOpenTime.getEnd()) + ")");

            //设置夜间封顶
            relaNightCostCeiling.setVisibility(View.VISIBLE);
            tvNightCostCeiling.setText(DoubleUtil.formatPrice(order.getBillingRules().getNightCostCeiling()));
        } else {
            relaUnitNight.setVisibility(View.GONE);
        }

        // The in-range duration is total park time minus timeout. For example, parkTimes 300 and
        // timeout 60 pass 240 to formatDuration.
        tvHour.setText("出租范围内" + DateUtils.formatDuration(order.getParkTimes() - order.getTimeout()));
        // The in-range price adds the start price to both period totals, and the int total is
        // promoted to long. For example, start 500, day 1000 and night 0 give 1500 before
        // formatting.
        tvHourPrice.setText(DoubleUtil.formatPrice(total + totalDay + totalNight));

        //判断是否 超时计费
        if (order.getTimeout() > 0) {
            // The overtime row appears only for a positive timeout, showing its duration and the
            // separate timeout money.
            relaOver.setVisibility(View.VISIBLE);
            tvOvertimeHour.setText("超时" + DateUtils.formatDuration(order.getTimeout()));
            tvOvertimePrice.setText(DoubleUtil.formatPrice(order.getTimeoutMoney()));
        } else {
            relaOver.setVisibility(View.GONE);
        }

        String strParkingPhoto[] = order.getDepotPhotos();
        // Only the first depot photo is loaded. A null or empty array leaves iv_port as it was.
        if (strParkingPhoto != null) {
            if (strParkingPhoto.length > 0) {
                ImageLoader.getInstance().displayImage(strParkingPhoto[0], iv_port);
            }
        }

        //展示支付方式
        if (order.isUseCoupon()) {
            //优惠支付
            relaCouponPay.setVisibility(View.VISIBLE);
            // When a coupon paid part of the order, the coupon-payment row shows the discount note
            // and amount. The separate discount row is hidden so the discount is not listed twice.
            tvCouponNote.setText(order.getDiscountNote());
            tvCouponPriceContent.setText(DoubleUtil.formatPrice(order.getDiscount()));
            //重置 展示层
            relaCoupon.setVisibility(View.GONE);
        } else {
            //重置 优惠层
            relaCouponPay.setVisibility(View.GONE);
            // Without coupon use, a positive discount still appears in its own row with a leading
            // minus, for example "-" followed by the formatted discount.
            if (order.getDiscount() > 0) {
                //展示优惠内容
                relaCoupon.setVisibility(View.VISIBLE);
                tvCouponPrice.setText("-" + DoubleUtil.formatPrice(order.getDiscount()));
            } else {
                relaCoupon.setVisibility(View.GONE);
            }
        }


        // The balance row is visible only when a positive amount was paid from balance, but its
        // amount text is set either way.
        relaYue.setVisibility(order.getBalancePaidMoney() > 0 ? View.VISIBLE : View.GONE);
        tvYuePayPrice.setText(DoubleUtil.formatPrice(order.getBalancePaidMoney()));
        // A null pay method skips the switch, leaving the third-party row as the layout set it.
        if (null != order.getPayMethod()) {
            switch (order.getPayMethod()) {
                case ALIPAY: //支付宝
                    ivPayIcon.setImageResource(R.drawable.zfb);
                    relaThirdPay.setVisibility(View.VISIBLE);
                    break;
                case WECHAT://微信
                    ivPayIcon.setImageResource(R.drawable.weixin);
                    relaThirdPay.setVisibility(View.VISIBLE);
                    break;
                case ICBC_ANDROID:  //工行安卓
                case ICBC_WAP:  //工行
                    ivPayIcon.setImageResource(R.drawable.icbc);
                    relaThirdPay.setVisibility(View.VISIBLE);
                    break;
                // The ICBC Alipay and ICBC WeChat channels reuse the plain Alipay and WeChat
                // icons. Only the two ICBC bank channels above show the icbc icon.
                case ICBC_ALIPAY:   //工行支付宝
                    ivPayIcon.setImageResource(R.drawable.zfb);
                    relaThirdPay.setVisibility(View.VISIBLE);
                    break;
                case ICBC_WECHAT:   //工行微信
                    ivPayIcon.setImageResource(R.drawable.weixin);
                    relaThirdPay.setVisibility(View.VISIBLE);
                    break;
                // Balance payment hides the third-party row. The balance row itself depends only
                // on the amount check above.
                case BALANCE:   //账户余额
                    relaThirdPay.setVisibility(View.GONE);
                    break;
                // Any other method leaves the third-party row and icon unchanged.
                default:
                    break;
            }
        }

        /*免费情况*/
        if (order.isFree()) {
            // This runs after the balance logic, so for a free order it overrides it. The row is
            // forced visible, its icon hidden and its amount cleared, and the label is replaced
            // with the free tip.
            relaYue.setVisibility(View.VISIBLE);
            ivYuePayIcon.setVisibility(View.GONE);
            tvYuePayPrice.setText("");
            tvYuePay.setText(order.getFreeTip());
        }

        // A null or empty pay account is shown as blank text.
        tvAccount.setText(StringUtils.isEmpty(order.getUserPayAccount()) ? "" : order.getUserPayAccount());
        // The paid row shows the due money, which is separate from the accumulated amount in the
        // header.
        tvPayPrice.setText(DoubleUtil.formatPrice(order.getDueMoney()));
    }

    private void initViews() {
        tvTitle.setText("记录详情");
        lineRight.setVisibility(View.GONE);
        // Only exactly 0 hides these sections. The default -1 and any other value keep them.
        if (resourceType == 0) {
            //隐藏评价、优惠及分享区域
            lineTop.setVisibility(View.GONE);
            relaEvaluate.setVisibility(View.GONE);
            lineEvaluate.setVisibility(View.GONE);
            ivYouhui.setVisibility(View.GONE);

            mLineShare.setVisibility(View.GONE);
        }
    }

    /**
     * The extra keys must match the ones onCreate reads. Passing 0 for resourceType hides the
     * evaluate and share sections.
     */
    public static void start(BaseActivity activity, String orderNO, int resourceType) {
        Intent intent = new Intent(activity, CarConsumeDetailActivity.class);
        intent.putExtra("orderNo", orderNO);
        intent.putExtra("resource", resourceType);
        activity.startActivity(intent);
    }

    @OnClick(R.id.rela_back)
    @Override
    public void back() {
        onBackPressed();
    }

    @OnClick({R.id.line_share, R.id.line_port_preference})
    public void onClick(View view) {
        // Handles only the share and preference-stall rows bound in @OnClick.
        switch (view.getId()) {
            case R.id.line_share:    //分享
                // Share taps are ignored until the order detail has loaded.
                if (order == null) {
                    break;
                }
                // A cached link is reused without a network call. Otherwise it is fetched, with
                // R.id.line_invite as showPopup. That value is a nonzero resource id, so the popup
                // opens once the link arrives.
                if (shareBean != null) {
                    showSharePopup(shareBean, order.getOrderNo());
                } else {
                    requestShareLink(AppShareTag.OrderShareAppFlag, order.getOrderNo(), R.id.line_invite);
                }
                break;
            case R.id.line_port_preference:    //常用车位
                // Tapping the preference row sends the add request. The row stops being clickable
                // once the stall is set.
                addPreferenceCarPort();
                break;
        }
    }

    //显示分享界面
    public void showSharePopup(ShareBean pShareBean, String pShareTag) {
        // With a null bean, the message is shown and no popup is created.
        dpd();
        if (pShareBean == null) {
            showToastDialog("该活动暂未开通");
            return;
        }
        // A tap while the popup is already showing does nothing.
        if (sharePopup != null && sharePopup.isShowing()) {
            return;
        }
        // The popup is created once and reused. Bean and tag are set on every call, so a reused
        // popup shows the current data.
        if (sharePopup == null) {
            sharePopup = new SharePopupWindow(activity, "paySuccess");
        }
        sharePopup.setShareBean(pShareBean);
        sharePopup.setShareTag(pShareTag);
        // Anchored at the bottom centre of the root layout with no offset.
        sharePopup.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    //请求获取分享链接
    private AsyncHandler shareRequest;

    /**
     * Any earlier share request is cancelled before a new one starts, so only the latest request
     * held in shareRequest is live. onDestroy cancels it as well.
     */
    public void requestShareLink(final AppShareTag shareTag, final String orderNo, final int showPopup) {
        if (shareRequest != null) {
            shareRequest.cancel();
        }
        shareRequest = AsyncUtil.goAsync(new Callable<Result<ShareBean>>() {
            @Override
            public Result<ShareBean> call() throws Exception {
                return requestShare();
            }

            public Result<ShareBean> requestShare() throws Exception {
                return UserHttp.getShareLink(shareTag, orderNo);
            }
        }, new CustomCallback<Result<ShareBean>>() {

            @Override
            protected void handleError(Result<ShareBean> result) {
                showShareError(result);
            }

            @Override
            protected void handleOk(Result<ShareBean> result) {
                showShareResult(result);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            // Share failures are only logged and the user sees nothing. shareBean stays null, so
            // the next share tap fetches again.
            protected void showShareError(Result<ShareBean> pResult) {
                String errMsg = null;
                int status = pResult.headers.status;
                if (status != -1) {
                    errMsg = "系统错误，错误代码（" + status + "）";
                } else {
                    errMsg = pResult.errorMsg;
                }
                AppLogger.logInfo(errMsg);
            }

            protected void showShareResult(Result<ShareBean> pResult) {
                // Only the order-share tag caches the result; other tags leave shareBean and the
                // popup alone. A showPopup of 0 caches the bean without opening the popup.
                if (shareTag == AppShareTag.OrderShareAppFlag) {
                    shareBean = pResult.body;
                    if (showPopup != 0) {
                        // This path passes the order number, as the cached path in onClick
                        // does.
                        showSharePopup(shareBean, orderNo);
                    }
                }
            }
        });
    }

    /*设置常用车位返回*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 36 is the number passed when the stall limit sent the user to the preference
        // page, and it triggers a fresh add attempt. The request code and data are ignored.
        if (resultCode == 36) {
            addPreferenceCarPort();
        }
    }

    @Override
    protected void onPause() {
        // Calls dpd() before the superclass pause.
        dpd();
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // The pending share request is cancelled so its callback cannot run after destruction. A
        // visible popup is dismissed and its share receiver unregistered, all before the
        // superclass teardown.
        if (shareRequest != null) {
            shareRequest.cancel();
        }
        if (sharePopup != null) {
            if (sharePopup.isShowing()) {
                sharePopup.dismiss();
            }
            sharePopup.unregisterShareReceiver();
        }
        super.onDestroy();
    }
}
