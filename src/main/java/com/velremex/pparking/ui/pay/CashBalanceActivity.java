/*
 * Shows the user's withdrawable cash balance, passed in as the long extra "cash" and formatted by
 * DoubleUtil, and starts the withdrawal flow from it. Tapping withdraw shows progress and fetches
 * the income accounts off the UI thread. An empty list opens AlipayAddActivity to add an account;
 * otherwise CashWithDrawActivity opens with the first account. Coming back with result code 20
 * repeats that fetch, and result code 35 with isApply true marks the screen applied and reloads
 * the balance from the server. Each request cancels the one before it, and on back an applied
 * screen returns the latest balance with result code 34.
 */
package com.velremex.pparking.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.AccountPay;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.DoubleUtil;
import com.velremex.pparking.util.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;

public class CashBalanceActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_dian)
    ImageView ivDian;
    @BindView(R.id.line_left)
    LinearLayout lineLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.line_right)
    LinearLayout lineRight;
    @BindView(R.id.rela_title)
    RelativeLayout relaTitle;
    @BindView(R.id.tvCashTip)
    TextView tvCashTip;
    @BindView(R.id.tvWithDraw)
    TextView tvWithDraw;
    @BindView(R.id.tvCashTotal)
    TextView tvCashTotal;
    /**
     * Each field holds the current request of its kind, so a new request can cancel the previous
     * one.
     */
    private AsyncHandler incomeHandler, balanceHandler;

    /**
     * Starts as the value from the intent and is later replaced by the server figure; it is shown
     * through formatPriceNo$ and passed on to the withdraw screen.
     */
    private long cashBalance = 0;

    /**
     * Set only after a withdraw screen replies with isApply, and decides whether onBackPressed
     * sets a result.
     */
    private boolean applied = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to 0 when the launcher passed no "cash" extra.
        cashBalance = getIntent().getLongExtra("cash", 0);
        initViews();

    }


    private void initViews() {
        this.tvTitle.setText("");
        this.tvRight.setText("");
        this.tvCashTotal.setText(DoubleUtil.formatPriceNo$(cashBalance));

        setClicked(this.tvWithDraw, true);
    }

    @OnClick({R.id.line_right, R.id.tvCashTip, R.id.tvWithDraw})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_right://交易记录
                // Opens the transaction list with request code 35.
                CashTradeActivity.start(this, 35);
                break;
            case R.id.tvCashTip:
                final HintDialog dialog = new HintDialog(activity);
                // The listener passed here only dismisses the dialog.
                dialog.showDialog("", "", false, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, null, null);
                break;

            case R.id.tvWithDraw:
                // Progress is shown before the request; showAccounts and showError both call dpd
                // to hide it again.
                spd();
                loadIncomeAccount();
                break;
        }
    }

    private void loadIncomeAccount() {
        // Cancelling first means only the newest account request goes on to deliver a result.
        if (incomeHandler != null) incomeHandler.cancel();

        incomeHandler = AsyncUtil.goAsync(new Callable<Result<List<AccountPay>>>() {
            @Override
            public Result<List<AccountPay>> call() throws Exception {
                return fetchIncomeAccount();
            }

            Result<List<AccountPay>> fetchIncomeAccount() throws Exception {
                return UserHttp.getIncomeAccount();
            }

        }, new CustomCallback() {
            @Override

            public void onHandle(Object result) {
                // handleResult hands the result to CustomCallback's own onHandle and then writes a
                // log line.
                handleResult((Result) result);
            }

            @Override
            protected void handleOk(Object result) {
                showAccounts((Result) result);
            }

            @Override
            protected void handleError(Object result) {
                showError((Result) result);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            public void handleResult(Result<List<AccountPay>> result) {
                super.onHandle(result);
                AppLogger.logInfo("----------------------------isAlipayAccountLoad");
            }

            protected void showError(Result<List<AccountPay>> result) {
                CashBalanceActivity.this.dpd();
                // Any status other than -1 becomes the message text, and errorMsg is used only
                // when the status is -1; for example, status 500 gives the text "500".
                String error = result.headers.status != -1 ? "" + result.headers.status + "" : result.errorMsg;
                // No dialog appears when StringUtils reports the chosen text as empty.
                if (!StringUtils.isEmpty(error)) CashBalanceActivity.this.showToastDialog(error);
            }

            protected void showAccounts(Result<List<AccountPay>> result) {
                CashBalanceActivity.this.dpd();
                List<AccountPay> accountPays = result.body;
                // A null or empty body means no payment account is set yet, so the add-account
                // screen opens with request code 20, and its reply arrives in onActivityResult.
                if (accountPays == null || accountPays.size() <= 0) {
                    //当前未设置支付账号
                    AlipayAddActivity.start(activity, 2, null, null, 20);
                } else {
                    // Only the first account is used. The current balance goes along, and request
                    // code 35 routes the reply back to onActivityResult.
                    CashWithDrawActivity.start(CashBalanceActivity.this, cashBalance, accountPays.get(0), 35);
                }
            }
        });


        // Registered in the base activity's asyncHandlers list as well as in the field.
        asyncHandlers.add(incomeHandler);
    }


    @Override
    public View loadView() {
        return View.inflate(activity, R.layout.activity_cash_balance, null);
    }

    /**
     * @param balance 可提现余额
     * @param reqCode 请求码，为 -1 时不等待返回结果
     */
    public static void start(BaseActivity activity, long balance, int reqCode) {
        Intent intent = new Intent(activity, CashBalanceActivity.class);
        intent.putExtra("cash", balance);
        if (reqCode == -1)
            activity.startActivity(intent);
        else
            activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode, not requestCode. A reply of 20 reruns the same account
        // lookup as the withdraw button, with progress shown first.
        switch (resultCode) {
            case 20:
                spd();
                loadIncomeAccount();
                break;
            case 35:
                // A null intent or a missing isApply extra leaves applied and the shown balance
                // unchanged.
                if (data != null && data.getBooleanExtra("isApply", false)) {
                    applied = true;
                    loadBalance();
                }
                break;
        }
    }

    public void loadBalance() {
        // Progress is shown before any earlier balance request is cancelled, and both outcomes
        // hide it again through dpd.
        spd();
        if (this.balanceHandler != null) {
            this.balanceHandler.cancel();
        }

        this.balanceHandler = AsyncUtil.goAsync(new Callable<Result<Common>>() {
            public Result<Common> call() throws Exception {
                return fetchBalance();
            }

            Result<Common> fetchBalance() throws Exception {
                return UserHttp.getAccountCashBalance();
            }
        }, new CustomCallback() {
            @Override
            protected void handleError(Object result) {
                showError((Result) result);
            }

            @Override
            protected void handleOk(Object result) {
                updateBalance((Result) result);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            protected void showError(Result<Common> result) {
                CashBalanceActivity.this.dpd();
                String err = result.headers.status != -1 ? "" + result.headers.status + "" :
                        result.errorMsg;
                if (!StringUtils.isEmpty(err))
                    CashBalanceActivity.this.showToastDialog(err);

            }

            protected void updateBalance(Result<Common> result) {
                CashBalanceActivity.this.dpd();
                Common common = result.body;

                // The server value replaces the field, so the screen and the balance returned on
                // back both reflect it.
                cashBalance = common.getBalance();
                tvCashTotal.setText(DoubleUtil.formatPriceNo$(cashBalance));

            }
        });

        this.asyncHandlers.add(balanceHandler);
    }

    @Override
    public void onBackPressed() {
        // With no applied withdrawal, no result is set.
        if (applied) {
            Intent intent = new Intent();
            intent.putExtra("cash", cashBalance);
            // Result code 34 carries the refreshed balance under the same "cash" key that was used
            // to launch this screen.
            setResult(34, intent);
        }
        super.onBackPressed();
    }


}
