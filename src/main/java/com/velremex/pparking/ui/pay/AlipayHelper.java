/*
 * Runs an Alipay SDK payment on a background thread and reports the outcome on the thread that
 * built this helper. The typical flow is authorize, which constructs a PayTask off the calling
 * thread and then posts authWhat. The handler answers that by calling pay with the payInfo stored
 * at construction. pay runs PayTask.pay on a new thread and posts the raw result string as
 * payResultWhat. The handler parses that string and sends success to the caller's callback
 * Handler; other outcomes become toasts.
 */
package com.velremex.pparking.ui.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.velremex.pparking.alipay.PayResult;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.util.AppLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AlipayHelper {
	 /**
	  * Assigned once in the constructor from generateOutTradeNo.
	  */
	 private String outTradeNo;
	 private BaseActivity activity;
	 /**
	  * Caller's Handler. It receives only an empty message with what 9000, and only on success;
	  * pending and failed payments end in this class as toasts.
	  */
	 private Handler callback;
	 
	 /**
	  * Order string that the authWhat branch passes to pay. Calling pay directly can use a
	  * different string.
	  */
	 private String payInfo;

	 /**
	  * What codes for the only two messages the handler acts on; any other code falls to default
	  * and is ignored.
	  */
	 private final int payResultWhat = 1;
	 private final int authWhat = 2;


	 /**
	  * The no-argument Handler constructor binds to the Looper of the thread that creates the
	  * helper, so the toasts and the callback run there and not on the pay threads.
	  */
	 private Handler handler = new Handler(){
		 @SuppressWarnings("unused")
		 public void handleMessage(Message msg) {
			switch (msg.what) {
				case payResultWhat: {
					//打印日志
					PayResult payResult = new PayResult((String) msg.obj);

					AppLogger.logInfo(payResult.memo());
					String resultStatus = payResult.resultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// Only the what code reaches the caller; the PayResult itself is not
						// passed on.
						callback.sendEmptyMessage(9000);
					} else {
						Toast toast ;
						// "8000"代表支付结果还在等待确认
						if (TextUtils.equals(resultStatus, "8000")) {
							toast = Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT);
						} else {
							toast = Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT);
						}
						toast.show();
					}
					break;
				}
				case authWhat: {
					// Uses the payInfo field set in the constructor; msg.obj is not read in this
					// branch.
					pay(payInfo);
					break;
				}
				default:
					break;
			}
		};
	};
	

	public AlipayHelper(BaseActivity activity,Handler callback,String payInfo){
		 this.activity = activity;
		 this.outTradeNo = generateOutTradeNo();
		 this.callback = callback;
		 this.payInfo = payInfo;
	}



    /**
     * Each call starts a fresh thread, because PayTask.pay blocks until the payment UI returns.
     * activity.dpd() runs right after the thread starts, without waiting for the result.
     */
    public void pay(final String payInfo) {
		 	final String orderInfo = payInfo;
	        Runnable payRunnable = new Runnable() {

	            @Override
	            public void run() {
	                PayTask alipay = new PayTask(activity);
	                String result = alipay.pay(orderInfo, true);

	                // Posting the result through handler moves the result handling back onto the
	                // helper's thread.
	                Message msg = new Message();
	                msg.what = payResultWhat;
	                msg.obj = result;
	                handler.sendMessage(msg);
	            }
	        };

	        Thread payThread = new Thread(payRunnable);
	        payThread.start();
	        activity.dpd();
    }

    // 在后台线程创建PayTask，然后通知handler发起支付
    public void authorize() {
	        Runnable authRunnable = new Runnable() {

	            @Override
	            public void run() {
	                // The PayTask instance is built and then discarded. The handler reads only
	                // msg.what, so the true in obj does not affect the flow.
	                new PayTask(activity);

	                Message msg = new Message();
	                msg.what = authWhat;
	                msg.obj = true;
	                handler.sendMessage(msg);
	            }
	        };

	        Thread authThread = new Thread(authRunnable);
	        authThread.start();
    }
    /**
     * "MMddHHmmss" gives 10 characters, e.g. "0312143005". The random int appended after it is
     * zero-padded to at least five characters and may begin with "-", and the result keeps the
     * first 15 characters: the 10 date digits plus the
     * first 5 characters of the random number.
     */
    public static String generateOutTradeNo() {
    	String outTradeNo = new SimpleDateFormat("MMddHHmmss", Locale.getDefault()).format(new Date()); 
		outTradeNo = outTradeNo + String.format(Locale.US, "%05d", new Random().nextInt());
    	// Because "%05d" pads to at least 5 characters, the string is always at least 15 long and
    	// substring cannot throw. For example, "0312143005" + "-1234567890" gives
    	// "0312143005-1234".
    	return outTradeNo.substring(0, 15);
    }
}
