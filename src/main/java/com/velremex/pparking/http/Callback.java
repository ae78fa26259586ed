/*
 * A handler for a loaded value, with optional hooks around the load.
 */
package com.velremex.pparking.http;

public abstract class Callback<T> {
    public abstract void onHandle(T t);

    /**
     * 开始加载前调用
     */
    public void onStart() {
    }

    ;

    /**
     * 结束加载前调用
     */
    public void onComplete() {
    }
}
