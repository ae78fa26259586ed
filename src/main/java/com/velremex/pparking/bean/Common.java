/*
 * Serves as one response bean that different server calls share. Each call reads only the fields
 * it needs and ignores the others. Boolean fields read false and balance reads 0 when the response
 * leaves them out, so a missing flag looks the same as a false one.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 通用的接口返回数据
 * Each call fills only the fields it needs.
 */
public class Common implements Serializable {

    /**
     * This flag, like the four below it, reads false when the response does not set it.
     */
    private boolean success;
    private boolean exists;
    private boolean result;
    private boolean close;
    private boolean cancel;
    private String id;
    /**
     * UploadImgService takes this as the address of an uploaded picture and treats null or empty
     * as a failed upload.
     */
    private String url;
    private String phone;
    /**
     * This is null unless the call sets it.
     */
    private String token;
    /**
     * 余额，单位为分
     */
    private long balance;

    /**
     * This is kept as text, so a caller must parse it before using it as a number.
     */
    private String maxCount;
    /**
     * This is null when the response has no list.
     */
    private List<String> images;
    /**
     * This string, like the two after it, is null when the response does not set it.
     */
    private String phoneReg;
    private String carNoReg;
    private String mailReg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public String getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(String maxCount) {
        this.maxCount = maxCount;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getPhoneReg() {
        return phoneReg;
    }

    public void setPhoneReg(String phoneReg) {
        this.phoneReg = phoneReg;
    }

    public String getCarNoReg() {
        return carNoReg;
    }

    public void setCarNoReg(String carNoReg) {
        this.carNoReg = carNoReg;
    }

    public String getMailReg() {
        return mailReg;
    }

    public void setMailReg(String mailReg) {
        this.mailReg = mailReg;
    }
}
