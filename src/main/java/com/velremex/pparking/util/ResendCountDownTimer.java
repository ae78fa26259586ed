/*
 * Countdown that drives a resend TextView. While resending is set, each tick shows the seconds
 * left and switches the view to its disabled colour and non-clickable state. Otherwise ticks keep
 * it enabled with the plain label. onFinish restores the label, clears resending and resets
 * millisLeft to the full duration.
 */
package com.velremex.pparking.util;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.CountdownTimer;

public class ResendCountDownTimer extends CountdownTimer {

    //倒计时总时长，默认120S
    private long initialMillis = 120000L;
    //当前倒计时时间
    public long millisLeft = 120000L;
    //倒计时进行中时，按钮不可点击
    private boolean resending;

    private Context context;
    private TextView textView;

    public ResendCountDownTimer(Context context,long millisInFuture, long countdownInterval, TextView textView) {
        super(millisInFuture, countdownInterval);
        this.context = context;
        this.textView =textView;
        // Kept so onFinish can reset millisLeft to this timer's own duration rather than the 120 s
        // default.
        this.initialMillis = millisInFuture;
    }

    public ResendCountDownTimer(Context context,long millisInFuture,  TextView textView) {
        // Ticks every 1000 ms.
        this(context,millisInFuture, 1000, textView);
    }

    @Override
    public void onFinish() {
        if(textView!=null){
            applyEnabledStyle(textView,true);
            textView.setText("重新发送");
        }
        resending = false;
        millisLeft=initialMillis;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        millisLeft = millisUntilFinished;
        if(!resending){
            if(textView!=null){
                textView.setText("重新发送");
                applyEnabledStyle(textView,true);
            }
        }else{
            if(textView!=null){
                // Rounds to the nearest second: 59500 ms left shows (60), and 59400 shows (59).
                textView.setText("重新发送(" + Math.round(millisUntilFinished / 1000.0) + ")");
                applyEnabledStyle(textView,false);
            }
        }
    }

    public void setResending(boolean resending) {
        this.resending = resending;
        // Unlike onTick and onFinish, this does not check textView for null, so it needs a view
        // passed at construction.
        applyEnabledStyle(textView, !this.resending);
    }

    public boolean isResending() {
        return resending;
    }

    public void applyEnabledStyle(TextView textView,boolean enable){
        textView.setClickable(enable);
        Resources resources = context.getResources();
        textView.setTextColor(enable?
                resources.getColor(R.color.color_f8c301) :
                resources.getColor(R.color.color_b2b2b2));
    }

}
