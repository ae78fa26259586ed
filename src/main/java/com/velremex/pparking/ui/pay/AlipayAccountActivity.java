/*
 * Shows the payout account on the income screen. onCreate draws the copy kept in AppStore at once,
 * then loadIncomeAccount fetches the account list through AsyncUtil, stores its first entry back
 * in AppStore and redraws. The two view fields must be looked up before either showAccount call,
 * because showAccount writes to them.
 */
package com.velremex.pparking.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.AccountPay;
import com.velremex.pparking.bean.AccountType;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 收益账户：shows the payout account (the first income account). The stored one (AppStore) shows
 * at once; the list is then loaded again, since an account added from the drawer (AlipayAdd from 1)
 * is not stored yet.
 */
public class AlipayAccountActivity extends BaseActivity {

    private ImageView ivAccountType;
    private TextView tvAccount;
    private AsyncHandler incomeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("收益账户");
        findViewById(R.id.line_right).setVisibility(View.GONE);
        ivAccountType = (ImageView) findViewById(R.id.iv_account_type);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        showAccount(AppStore.getAccountPay());
        loadIncomeAccount();
    }

    @Override
    public View loadView() {
        return View.inflate(activity, R.layout.activity_alipay_account, null);
    }

    private void showAccount(AccountPay accountPay) {
        if (accountPay == null) {
            return;
        }
        // Any account type other than AccountType.ALIPAY, including a null type, shows the weixin
        // icon.
        ivAccountType.setImageResource(accountPay.getAccountType() == AccountType.ALIPAY ? R.drawable.zfb : R.drawable.weixin);
        tvAccount.setText(accountPay.getAccount());
    }

    private void loadIncomeAccount() {
        // An earlier request is cancelled before a new one starts, so the field always holds the
        // handler of the latest request.
        if (incomeHandler != null) {
            incomeHandler.cancel();
        }
        spd();
        incomeHandler = AsyncUtil.goAsync(new Callable<Result<List<AccountPay>>>() {
            @Override
            public Result<List<AccountPay>> call() throws Exception {
                return UserHttp.getIncomeAccount();
            }
        }, new CustomCallback<Result<List<AccountPay>>>(activity) {
            @Override
            public void onHandle(Result<List<AccountPay>> result) {
                // dpd() runs before super.onHandle for every result handed to onHandle, which
                // pairs it with the spd() call made before the request.
                dpd();
                super.onHandle(result);
            }

            @Override
            protected void handleOk(Result<List<AccountPay>> result) {
                List<AccountPay> accountPays = result.body;
                // A null or empty list leaves both the stored account and the shown one as they
                // were.
                if (accountPays != null && accountPays.size() > 0) {
                    AppStore.saveAccountPay(accountPays.get(0));
                    showAccount(accountPays.get(0));
                }
            }
        });
        // The handler is also kept in the base activity's asyncHandlers list.
        asyncHandlers.add(incomeHandler);
    }

    public static void launch(BaseActivity activity) {
        activity.startActivity(new Intent(activity, AlipayAccountActivity.class));
    }
}
