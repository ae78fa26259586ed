/*
 * Lets the user withdraw part of a cash balance to a stored payout account. The balance in fen
 * (hundredths of a yuan) and the account arrive as Intent extras set by start. The amount field is
 * filtered as it is typed to at most one dot and two decimals, and the complete button is enabled
 * once the field has text. Pressing it converts the entered yuan to fen, checks the amount against
 * the balance and a 500-fen minimum, then sends the request off the main thread. A success dialog
 * then returns isApply true, or an error toast is shown.
 */
package com.velremex.pparking.ui.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.AccountPay;
import com.velremex.pparking.bean.AccountType;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.DoubleUtil;
import com.velremex.pparking.util.KeyboardUtil;
import com.velremex.pparking.util.StringUtils;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

public class CashWithDrawActivity extends BaseActivity {
	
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
	
	@BindView(R.id.ivPayAccount)
	ImageView ivPayAccount;
	
	@BindView(R.id.tvAccountName)
	TextView tvAccountName;
	
	@BindView(R.id.etCash)
	EditText etCash;
	
	@BindView(R.id.tvCashTotal)
	TextView tvCashTotal;
	
	
	@BindView(R.id.tvComplete)
	TextView tvComplete;
	
	/**
	 * Available balance in fen, compared directly with the converted amount in submit; it is 0
	 * when the extra is missing.
	 */
	private long cash;
	
	private AccountPay accountPay;
	
	@Override
	public View loadView() {
		return View.inflate(activity, R.layout.activity_withdraw, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cash = getIntent().getLongExtra("cash",0l);
		// initViews reads this account's type and account string, so this extra must be present.
		accountPay = (AccountPay) getIntent().getSerializableExtra("accountPay");
		// Both values are added to stateList before any saved bundle is passed to
		// getInstanceState, and initViews runs afterwards, reading these fields as they then
		// stand.
		stateList.add(cash);
		stateList.add(accountPay);
		if(savedInstanceState != null){
			getInstanceState(savedInstanceState);
		}
		initViews();
	}
	
	private void initViews() {
		
		tvTitle.setText("提现");
		lineRight.setVisibility(View.GONE);
		
		// ALIPAY shows the zfb icon; every other account type falls back to the weixin icon.
		ivPayAccount.setImageResource(accountPay.getAccountType() == AccountType.ALIPAY? R.drawable.zfb:R.drawable.weixin);
		tvAccountName.setText(accountPay.getAccount());
		tvCashTotal.setText("可用余额"+ DoubleUtil.formatPriceNo$(cash)+"元");
		SpannableString spannableString = new SpannableString("提现金额需不小于5元");;
		// The hint gets a 17dp absolute-size span so that its size is set apart from the field's
		// own text size.
		spannableString.setSpan(new AbsoluteSizeSpan(17,true),0,spannableString.length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannedString spannedString = new SpannedString(spannableString);
		etCash.setHint(spannedString);
		etCash.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// Each rewrite below calls setText, which fires this watcher again; the shortened
				// text then passes the checks, so it settles after one extra pass.
				String lowerCastStr = s.toString();
				// A leading dot gets a 0 in front, e.g. ".5" becomes "0.5".
				if(lowerCastStr.indexOf(".") == 0){
					lowerCastStr = lowerCastStr.replace(".", "0.");
	                etCash.setText(lowerCastStr);
	                etCash.setSelection(etCash.length());  //设置光标移动到末尾
	                return;
				}
				
	            if (lowerCastStr.indexOf(".") >= 0) {//有点号  
	                // A second dot is removed by dropping the last character, e.g. "1.2." becomes
	                // "1.2".
	                if (lowerCastStr.indexOf(".", lowerCastStr.indexOf(".") + 1) > 0) {//多个点号  
	                    etCash.setText(lowerCastStr.substring(0, lowerCastStr.length() - 1));
	                    etCash.setSelection(etCash.length());
	                    return;
	                }  
	               // Digits after the dot are counted as length minus 1 minus the dot's index: for
	               // "1.234" that is 5-1-1 = 3, so the last digit is dropped to give "1.23".
	               if(lowerCastStr.length()-1 - lowerCastStr.indexOf(".") > 2) { //小数点后超过两位  
	                    etCash.setText(lowerCastStr.substring(0, lowerCastStr.length() - 1));
	                    etCash.setSelection(etCash.length());
	                    return;
	                }  
	            }  
	        }

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// setClicked gets true once the field holds at least one character; the amount
				// itself is only checked on submit.
				setClicked(tvComplete,s.length()>=1);
			}
		});
		
		// Shows the soft keyboard on etCash 200 ms after setup; any failure is only printed.
		postDelay(new Runnable() {
            @Override
            public void run() {
                try {
                    KeyboardUtil.create(activity).showKeyboard(etCash);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
		
	}
	
	@OnClick(R.id.tvComplete)
	public void onClick(View v){
		if(v.getId() == R.id.tvComplete){
			submit();
		}
	}
	
	private void submit() {
		String applyCashStr= etCash.getText().toString();
		try {
			//分
			double applyCash = new BigDecimal(applyCashStr).multiply(new BigDecimal("100")).doubleValue();
			AppLogger.logInfo("applyCash "+applyCash);
			if(applyCash>cash){
				showToastDialog("超出本次可提现金额");
				return;
			}
			// 500 fen is the 5-yuan floor shown in the hint.
			if(applyCash<500d){
				showToastDialog("提现金额需不小于5元");
				return;
			}
			spd(false, false);
			applyWithDraw(applyCash);
		} catch (NumberFormatException e) {
			showToastDialog("提现金额格式错误，请重新输入");
			e.printStackTrace();
		}
		
	}

	private void applyWithDraw(final double applyCash) {
		AsyncUtil.goAsync(new Callable<Result<Common>>() {

			@Override
			public Result<Common> call() throws Exception {
				return requestWithDraw();
			}
			
			private Result<Common> requestWithDraw() throws Exception {
				// The amount is cast to long fen here, e.g. 1250.0 becomes 1250.
				return UserHttp.applyWithDraw(accountPay.getAccount(),accountPay.getAccountType(),(long) applyCash);
			}
		}, new CustomCallback<Result<Common>>() {

			@Override
			protected void handleOk(Result<Common> result) {
				showSuccess(result);
			}
			

			@Override
			protected void handleError(Result<Common> result) {
				showError(result);
			}
			
			protected void showSuccess(Result<Common> result) {
				// The result is only delivered after the user dismisses the dialog: code 35 with
				// isApply true, and then the screen closes.
				showSuccessDialog("已提交提现请求", new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						Intent intent = new Intent();
						intent.putExtra("isApply", true);
						setResult(35,intent);
						finish();
					}
				});
			}

			protected void showError(Result<Common> result) {
				dpd();
				String str = null;
				// Status -1 uses the text in errorMsg, and 1000 and 2012 get fixed messages for
				// too-frequent requests and an insufficient cash balance. Any other status is
				// shown as a system error with its code.
				switch (result.headers.status) {
				case -1:
					str = result.errorMsg;
					break;
				case 1000:
					str = "操作太频繁,请稍后才尝试";
					break;
				case 2012:
					str = "现金帐户余额不足";
					break;
				default:
					str = "系统错误，错误代码（"+result.headers.status+"）";
					break;
				}
				if(!StringUtils.isEmpty(str)){
					showToastDialog(str);
				}
				
			}

			@Override
			public Context getContext() {
				return activity;
			}
		});
	}

	/**
	 * balance is expected in fen, since submit compares fen against it. A resultCode of -1 starts
	 * without a result; any other value becomes the request code.
	 */
	public static void start(BaseActivity activity, long balance, AccountPay accountPay, int resultCode) {
		Intent intent = new Intent(activity,CashWithDrawActivity.class);
		intent.putExtra("cash", balance);
		intent.putExtra("accountPay", accountPay);
		if(resultCode == -1){
			activity.startActivity(intent);
		}else{
			activity.startActivityForResult(intent, resultCode);
		}
	}

}
