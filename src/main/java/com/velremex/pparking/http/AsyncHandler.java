/*
 * Carries a cancel flag that starts false and, once set, stays set.
 */
package com.velremex.pparking.http;

public class AsyncHandler {
    private boolean cancel;

    public AsyncHandler() {
        this.cancel = false;
    }

    public boolean canceled() {
        return this.cancel;
    }

    public void cancel() {
        this.cancel = true;
    }
}
