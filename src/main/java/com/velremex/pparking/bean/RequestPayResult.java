/*
 * Serializable answer to a pay request, carrying the payment id, the id of its classifieds entry,
 * the PayMethod and paymentData, the Base64 text meant for the pay SDK.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 发起支付的返回数据
 */
public class RequestPayResult implements Serializable {

    private String id;
    private String classifiedsId;
    /**
     * Null until it is set, so code that switches on it must handle the unset case.
     */
    private PayMethod payMethod;
    /**
     * Base64 text of the data handed to the pay SDK.
     */
    private String paymentData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassifiedsId() {
        return classifiedsId;
    }

    public void setClassifiedsId(String classifiedsId) {
        this.classifiedsId = classifiedsId;
    }

    public PayMethod getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(PayMethod payMethod) {
        this.payMethod = payMethod;
    }

    public String getPaymentData() {
        return paymentData;
    }

    public void setPaymentData(String paymentData) {
        this.paymentData = paymentData;
    }
}
