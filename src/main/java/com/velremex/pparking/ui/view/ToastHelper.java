/*
 * Shows short messages through one custom Toast held in static fields. The first show builds the
 * toast, plus a centred white text view on a toast background, from the application context. Later
 * calls only replace the text and duration on that same instance and show it again. cancelToast
 * hides it if one exists.
 */
package com.velremex.pparking.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velremex.pparking.R;

public class ToastHelper {

    private static Toast toast;
    private static TextView messageView;

    /**
     * Created when the class loads, so it is bound to the looper of the thread that first touches
     * ToastHelper.
     */
    private static Handler handler = new Handler();

    private static Runnable dismissTask = new Runnable() {

        @Override
        public void run() {
            toast.cancel();
        }
    };


    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String message, int duration) {
        // Removing any queued dismissTask first keeps an earlier scheduled cancel from hiding the
        // new message.
        handler.removeCallbacks(dismissTask);
        if (toast != null) {
            messageView.setText(message);
            toast.setDuration(duration);
        } else {
            // First call only: the toast and its view are built from this context's application context.
            toast = new Toast(context.getApplicationContext());
            createToast(context.getApplicationContext(), message);
            toast.setDuration(duration);
        }
        toast.show();
    }

    private static void createToast(Context context, String message) {
        messageView = new TextView(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundResource(R.drawable.toast);

        messageView.setText(message);
        // Opaque white text (alpha 0xff), centred, at 16 sp, the default unit of setTextSize.
        messageView.setTextColor(0xffffffff);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(16);
        // All four compound drawables are cleared, so only the text appears inside the background
        // layout.
        messageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        layout.addView(messageView);
        toast.setView(layout);
    }

}
