/*
 * Wallet screen that shows three figures: account balance, stored-value balance and coupon count.
 * Each is fetched off the UI thread through AsyncUtil.goAsync with a CustomCallback that updates a
 * label on success. onCreate starts the balance and stored-value requests together; the coupon
 * request is only started once the balance request succeeds, or when a child screen returns result
 * code 26. Tapping a row opens a recharge, stored-value or coupon screen and resets that row's
 * preference flag, and onResume reads the same flags to show or hide a dot icon per row. Each task
 * is cancelled before being replaced and is registered in asyncHandlers.
 */
package com.velremex.pparking.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.Coupon;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.Body;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.ui.balance.RechageActivity;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.coupon.CouponActivity;
import com.velremex.pparking.ui.pay.CashBalanceActivity;
import com.velremex.pparking.util.DoubleUtil;
import com.velremex.pparking.util.StringUtils;

import java.util.concurrent.Callable;

public class WalletActivity extends BaseActivity {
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
    @BindView(R.id.iv_invite)
    ImageView ivInvite;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.rela_balance)
    RelativeLayout relaBalance;
    @BindView(R.id.tv_coupon_cash_balance)
    TextView tvCouponCashBalance;
    @BindView(R.id.rela_cash_balance)
    RelativeLayout relaCashBalance;
    @BindView(R.id.tv_coupon_count)
    TextView tvCouponCount;
    @BindView(R.id.rela_coupon)
    RelativeLayout relaCoupon;
    @BindView(R.id.iv_wallet_balance)
    ImageView ivWalletBalance;
    @BindView(R.id.iv_dian_balance)
    ImageView ivDianBalance;
    @BindView(R.id.iv_wallet_cash_balance)
    ImageView ivWalletCashBalance;
    @BindView(R.id.iv_dian_cash_balance)
    ImageView ivDianCashBalance;
    @BindView(R.id.iv_wallet_coupon)
    ImageView ivWalletCoupon;
    @BindView(R.id.iv_dian_coupon)
    ImageView ivDianCoupon;

    /**
     * One handle per request kind, kept so that starting the same load again cancels the previous
     * request instead of running two.
     */
    private AsyncHandler balanceTask;
    private AsyncHandler cashBalanceTask;
    private AsyncHandler couponTask;
    /**
     * Filled only by a successful stored-value response or by result code 34, and passed on to
     * CashBalanceActivity.
     */
    private long cashBalance; // 储值余额
    /**
     * Stays false until showCashBalance runs; onClick uses it to block opening the stored-value
     * screen before a value exists.
     */
    private boolean cashBalanceLoaded; // 储值余额是否已加载成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        // Points the inherited sharedPreferences at the application's settings preferences, so
        // onResume and onClick read and write the same flags here.
        sharedPreferences = BaseApplication.getInstance().getSettingPreferences();
        initPage();
    }


    int baseRequestCode = 100;

    /**
     * Starts the balance and stored-value requests in parallel; the coupon count waits for the
     * balance chain in showBalance.
     */
    private void initPage() {
        tvTitle.setText("我的钱包");
        lineRight.setVisibility(View.GONE);
        loadBalance();
        loadCashBalance();
    }

    /**
     * Refreshes the three dot icons each time the screen returns to the foreground, so a flag
     * reset by a row tap is reflected after the child screen closes; a missing key counts as false
     * and hides the dot.
     */
    @Override
    protected void onResume() {
        boolean isCoupon = sharedPreferences.getBoolean("isCoupon", false);
        ivDianCoupon.setVisibility(isCoupon ? View.VISIBLE : View.GONE);
        boolean isBalance = sharedPreferences.getBoolean("isBalance", false);
        ivDianBalance.setVisibility(isBalance ? View.VISIBLE : View.GONE);
        boolean isCash = sharedPreferences.getBoolean("isCash", false);
        ivDianCashBalance.setVisibility(isCash ? View.VISIBLE : View.GONE);
        super.onResume();
    }

    @OnClick({R.id.rela_balance, R.id.rela_cash_balance, R.id.rela_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_balance:
                RechageActivity.start(activity, 25);
                sharedPreferences.edit().putBoolean("isBalance", false).commit();
                break;
            case R.id.rela_cash_balance:
                // Until the stored-value request has succeeded, a tap only shows a wait message;
                // if that request failed, the row keeps showing the message.
                if (!cashBalanceLoaded) {
                    showToastDialog("正在获取数据请稍后");
                } else {
                    // Passes 34 as the request code; on return, onActivityResult reads the "cash"
                    // extra under result code 34.
                    CashBalanceActivity.start(activity, cashBalance, 34);
                    sharedPreferences.edit().putBoolean("isCash", false).commit();
                }
                break;
            case R.id.rela_coupon:
                sharedPreferences.edit().putBoolean("isCoupon", false).commit();
                CouponActivity.start(activity, false, null, 26);
                break;
        }
    }

    /**
     * Cancels any running balance request before starting a new one. On success it shows the
     * balance and then triggers loadCoupons, so the coupon count is never requested when the
     * balance call fails.
     */
    public void loadBalance() {
        dpd();
        if (balanceTask != null) {
            balanceTask.cancel();
        }
        balanceTask = AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return fetchBalance();
            }

            public Result<Common> fetchBalance() throws Exception {
                return UserHttp.getAccountBalance();
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            protected void handleError(Result<Common> data) {
                showError(data);
            }

            @Override
            protected void handleOk(Result<Common> data) {
                showBalance(data);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            protected void showError(Result<Common> data) {
                dpd();
                String msg = "";
                Result<Common> ar = data;
                // Status -1 shows the response's own errorMsg; any other status shows a generic
                // system error with the number, e.g. status 500 gives "系统错误，错误代码（500）". An empty
                // message shows no dialog.
                if (ar.headers.status != -1) {
                    msg = "系统错误，错误代码（" + ar.headers.status + "）";
                } else {
                    msg = ar.errorMsg;
                }
                if (!StringUtils.isEmpty(msg)) {
                    showToastDialog(msg);
                }
            }

            // Chaining loadCoupons here makes the coupon request strictly follow a successful
            // balance load.
            protected void showBalance(Result<Common> ar) {
                Common common = ar.body;
                tvBalance.setText(DoubleUtil.formatPriceNo$(common.getBalance()));
                loadCoupons();
            }
        });
        // Registered in asyncHandlers from BaseActivity, alongside the other two tasks.
        asyncHandlers.add(balanceTask);
    }

    /**
     * 获取储值余额
     */
    public void loadCashBalance() {
        // Same cancel-then-start pattern as loadBalance, with the same error messages; it runs
        // alongside the balance request rather than after it.
        dpd();
        if (cashBalanceTask != null) {
            cashBalanceTask.cancel();
        }
        cashBalanceTask = AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return fetchCashBalance();
            }

            public Result<Common> fetchCashBalance() throws Exception {
                return UserHttp.getAccountCashBalance();
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            protected void handleError(Result<Common> data) {
                showError(data);
            }

            @Override
            protected void handleOk(Result<Common> data) {
                showCashBalance(data);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            protected void showError(Result<Common> data) {
                dpd();
                String msg = "";
                Result<Common> ar = data;
                if (ar.headers.status != -1) {
                    msg = "系统错误，错误代码（" + ar.headers.status + "）";
                } else {
                    msg = ar.errorMsg;
                }
                if (!StringUtils.isEmpty(msg)) {
                    showToastDialog(msg);
                }
            }

            protected void showCashBalance(Result<Common> ar) {
                // Set before the value is read, so from this point onClick opens
                // CashBalanceActivity with the stored cashBalance.
                cashBalanceLoaded = true;
                Common common = ar.body;
                cashBalance = common.getBalance();
                tvCouponCashBalance.setText(DoubleUtil.formatPriceNo$(
                        cashBalance));
            }
        });
        asyncHandlers.add(cashBalanceTask);
    }


    /**
     * Branches on resultCode. The values 25, 26 and 34 are the numbers onClick passes to
     * RechageActivity, CouponActivity and CashBalanceActivity, so a child screen decides which
     * branch runs by the code it returns. Other codes do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 25:
                if (data != null) {
                    String balance = data.getStringExtra("balance");
                    // Shows the returned balance string as it is, without the formatting that
                    // showBalance applies.
                    tvBalance.setText(balance);
                }
                break;
            case 26:
                loadCoupons();
                break;
            case 34:
                if (data != null) {
                    // A result without a "cash" extra sets the stored value to 0 and shows it
                    // formatted.
                    cashBalance = data.getLongExtra("cash", 0);
                    tvCouponCashBalance.setText(DoubleUtil.formatPriceNo$(
                            cashBalance));
                }
                break;
        }
    }

    /**
     * Fetches the coupon list only to show its total. Any previous coupon request is cancelled
     * first, and the result is shown in tvCouponCount.
     */
    private void loadCoupons() {
        spd();
        if (couponTask != null) {
            couponTask.cancel();
        }
        couponTask = AsyncUtil.goAsync(new Callable<Result<Body<Coupon>>>() {
            @Override
            public Result<Body<Coupon>> call() throws Exception {
                return fetchCoupons();
            }

            public Result<Body<Coupon>> fetchCoupons() throws Exception {
                return UserHttp.getCoupon(false, "1", "10");
            }
        }, new CustomCallback<Result<Body<Coupon>>>() {
            @Override
            protected void handleError(Result<Body<Coupon>> data) {
                onError(data);
            }

            @Override
            protected void handleOk(Result<Body<Coupon>> data) {
                showCount(data);
            }

            // Runs dpd() on every response, success or error, before passing it to the base
            // dispatch that calls handleOk or handleError.
            @Override
            public void onHandle(Result<Body<Coupon>> data) {
                handleResult(data);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            public void handleResult(Result<Body<Coupon>> data) {
                dpd();
                super.onHandle(data);
            }

            protected void showCount(Result<Body<Coupon>> data) {
                dpd();
                Body<Coupon> body = data.body;
                // An empty body shows "0" without reading getTotal(); otherwise the total is shown
                // as text, e.g. a total of 3 displays "3".
                if (!body.empty) {
                    tvCouponCount.setText(body.getTotal() + "");
                } else {
                    tvCouponCount.setText("0");
                }
            }

            protected void onError(Result<Body<Coupon>> data) {
            }
        });
        asyncHandlers.add(couponTask);
    }


    /**
     * A requestCode of -1 starts the screen without expecting a result; any other value starts it
     * for result with that code.
     */
    public static void start(BaseActivity baseActivity, int requestCode) {
        Intent intent = new Intent(baseActivity, WalletActivity.class);
        if (requestCode == -1) {
            baseActivity.startActivity(intent);
        } else {
            baseActivity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Bound to the title bar's left container, so tapping it acts as the system back key.
     */
    @OnClick(R.id.line_left)
    @Override
    public void back() {
        onBackPressed();
    }

}
