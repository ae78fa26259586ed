package com.velremex.pparking.http;

import android.os.Handler;
import android.os.Looper;

import com.velremex.pparking.ui.base.BaseApplication;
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
                T value;
                try {
                    value = callable.call();
                } catch (Throwable e) {
                    AppLogger.logThrowable(e);
                    // Every caller's result is a Result: a call that throws is handed on as a
                    // failed one, as the http classes hand on their own failures.
                    Result failed = new Result();
                    failed.setError(-1);
                    failed.setThrowable(e);
                    ExceptionHandler.handleException(BaseApplication.getInstance(), failed);
                    value = (T) failed;
                }
                final T result = value;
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
