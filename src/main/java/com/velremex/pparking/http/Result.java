/*
 * One response from an interface call: the parsed headers and body, the raw text, an error
 * message, and the call's method name and throwable for logging and error handling.
 */
package com.velremex.pparking.http;

import java.io.Serializable;

/**
 * 接口返回结果：headers 与 body 由服务器 JSON 解析而来，其余字段记录本次调用的情况。
 * The error code lives in headers.status, so setError(-1) or setError(1100) is what
 * CustomCallback later reads.
 */
public class Result<T> implements Serializable {
    /**
     * Starts non-null so getError and setError work on a Result built without any server JSON.
     */
    public Header headers = new Header();
    public T body;
    /**
     * 服务器返回的原始字符串
     */
    public String response;
    public String errorMsg;

    private String method;
    /**
     * Transient, so a Result that has been Java-serialized comes back with no throwable.
     */
    private transient Throwable throwable;

    public Result() {
    }

    /**
     * @param method 接口名，用于日志
     */
    public Result(String method) {
        this.method = method;
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getError() {
        // A missing headers object reads as error 0, the same as a headers status of 0.
        return headers == null ? 0 : headers.status;
    }

    public void setError(int error) {
        // Recreates headers when parsing set it to null, so the status is never silently dropped.
        if (headers == null) {
            headers = new Header();
        }
        headers.status = error;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public String getMethod() {
        return method;
    }
}
