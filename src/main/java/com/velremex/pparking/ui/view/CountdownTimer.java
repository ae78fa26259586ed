/*
 * Runs a countdown on the Android Handler of the thread that constructs the object, calling onTick
 * about once per countDownInterval and onFinish when the end time passes. start fixes an absolute
 * end time on the elapsed-realtime clock and posts the first message; each handled message
 * recomputes the time left from that end time and reposts itself. The end time and running flag
 * are shared with the handler, and start and handleMessage both lock this object.
 */
package com.velremex.pparking.ui.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.velremex.pparking.util.AppLogger;

public abstract class CountdownTimer {

    /**
     * Remaining duration in milliseconds; start reads it only to compute the end time, so changing
     * it later has no effect on a countdown already started.
     */
    public long millisInFuture;

    private final long countDownInterval;

    /**
     * Absolute end time on the SystemClock.elapsedRealtime scale; deep sleep does not shift it.
     */
    private long stopTimeMillis;

    /**
     * The handler does nothing while this is false; start sets it back to true.
     */
    public boolean running = true;
    
    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final void cancel() {
        // Only removes queued tick messages and leaves running unchanged, so a later start begins
        // a fresh countdown from millisInFuture.
        handler.removeMessages(CountD);
    }

    public final synchronized CountdownTimer start() {
        // A zero or negative duration finishes at once, synchronously, without posting anything or
        // touching running.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        running = true;
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        // The first message is handled almost at once, so the first onTick reports close to the
        // full duration.
        handler.sendEmptyMessage(CountD);
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    private static final int CountD = 1;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Locks the same monitor as start, so a start from another thread cannot change the
            // end time while a tick is being handled.
            synchronized (CountdownTimer.this) {
            	if (running) {
	                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();
	                if (millisLeft <= 0) {
	                	AppLogger.logInfo("finish:"+millisLeft);
	                    onFinish();
	                } else if (millisLeft < countDownInterval) {
	                	AppLogger.logInfo("millisLeft < mCountdownInterval:"+millisLeft);
	                    onTick(millisLeft);
	                    sendEmptyMessageDelayed(CountD, millisLeft);
	                } else {
	                    // Time is taken before onTick so that onTick's own running time is
	                    // subtracted from the next delay.
	                    long lastTickStart = SystemClock.elapsedRealtime();
	                    AppLogger.logInfo("onTick:"+millisLeft);
	                    onTick(millisLeft);

	                    // delay until the next tick, corrected for the time
	                    // onTick took.
	                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

	                    // If onTick took longer than the interval, skip ahead
	                    // to the next interval.
	                    while (delay < 0) {
	                        // For example, with a 1000 ms interval and an onTick that took 2500
	                        // ms, the delay starts at -1500 and becomes -500 and then 500, so
	                        // missed ticks are skipped rather than queued.
	                        delay += countDownInterval;
	                    }
	                    sendEmptyMessageDelayed(CountD, delay);
	                }
            	}
            }
        }
    };
}
