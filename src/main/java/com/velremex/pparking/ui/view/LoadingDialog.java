/*
 * A cancellable loading popup: the constructor inflates the loading layout into a dialog with the
 * MyLoadingDialog style and a transparent window, and callers can then set a message, turn the
 * background dim off or on, and start an endless spin on the progress bar. show catches any
 * exception from attaching the window and prints it instead of passing it to the caller.
 */
package com.velremex.pparking.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velremex.pparking.R;

public class LoadingDialog extends Dialog {
    /**
     * Linear timing keeps the spin speed constant, so each restart joins the previous cycle
     * without easing; one instance is shared by every dialog.
     */
    static final Interpolator linearInterpolator = new LinearInterpolator();
    private Context context;
    private LayoutInflater inflater;
    private TextView messageText;
    private ProgressBar progressBar;
    private View rootView;

    public LoadingDialog(Context context) {
        super(context, R.style.MyLoadingDialog);
        this.context = context;
        initView();

    }

    private void initView() {

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.dialog_loading, null);
        messageText = (TextView) rootView.findViewById(R.id.tv_content);
        // The transparent window background means only the inflated layout's own drawing is
        // visible around the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(rootView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    /**
     * The animation is posted through a Handler bound to the calling thread's looper, so it starts
     * after the current message. The null check finds the bar again from rootView if it is
     * missing.
     */
    public void startRotation() {
        if (progressBar == null) {
            progressBar = (ProgressBar) rootView.findViewById(R.id.pb);
        }
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                // Two full turns (0 to 720 degrees) about the view's centre every 2000 ms, i.e.
                // 360 degrees per second, restarting from 0 forever.
                RotateAnimation mRotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                mRotateAnimation.setInterpolator(linearInterpolator);
                mRotateAnimation.setDuration(2000);
                mRotateAnimation.setRepeatCount(Animation.INFINITE);
                mRotateAnimation.setRepeatMode(Animation.RESTART);
                progressBar.startAnimation(mRotateAnimation);
            }
        });
    }

    public void clearDim() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Changing the copy from getAttributes has no effect until setAttributes is called; 0
        // leaves the content behind fully visible.
        layoutParams.dimAmount = 0;
        window.setAttributes(layoutParams);
    }

    public void applyDim() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 0.6 darkens whatever is behind the dialog by 60%.
        layoutParams.dimAmount = 0.6f;
        window.setAttributes(layoutParams);
    }

    public void setMessage(String message) {
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
