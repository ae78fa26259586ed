package com.velremex.pparking.http;

import android.os.Handler;
import android.os.Looper;

import com.velremex.pparking.util.AppLogger;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a request off the main thread and hands its result to the callback on the main thread.
 */
public class AsyncUtil {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * onStart runs on the calling thread before the call; onComplete and onHandle run on the main
     * thread afterwards, and are skipped once the returned handler has been cancelled.
     */
    public static <T> AsyncHandler goAsync(final Callable<T> callable, final Callback<T> callback) {
        final AsyncHandler handler = new AsyncHandler();
        final Handler main = new Handler(Looper.getMainLooper());
        if (callback != null) {
            callback.onStart();
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final T result;
                try {
                    result = callable.call();
                } catch (Throwable e) {
                    AppLogger.logThrowable(e);
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (handler.canceled() || callback == null) {
                            return;
                        }
                        callback.onComplete();
                        callback.onHandle(result);
                    }
                });
            }
        });
        return handler;
    }
}
