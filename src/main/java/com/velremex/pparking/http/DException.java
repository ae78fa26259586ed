/*
 * Checked exception; ExceptionHandler shows its message as the error text.
 */
package com.velremex.pparking.http;

public class DException extends Exception {

    public DException(String detailMessage) {
        super(detailMessage);
    }
}
