package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 登录用户
 * Java-serialized into the base64 preferences by AppStore.saveUser.
 */
public class User implements Serializable {

    private long userid;
    private String accesstoken;
    private String phone;
    /**
     * Token from a code login, sent back when the user first sets a password.
     */
    private String passwdToken;

    /**
     * False until the login flow has checked the user name.
     */
    private boolean formal;

    private boolean needSetPsw;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPasswdToken() {
        return passwdToken;
    }

    public void setPasswdToken(String passwdToken) {
        this.passwdToken = passwdToken;
    }

    public boolean isFormal() {
        return formal;
    }

    public void setFormal(boolean formal) {
        this.formal = formal;
    }

    public boolean isNeedSetPsw() {
        return needSetPsw;
    }

    public void setNeedSetPsw(boolean needSetPsw) {
        this.needSetPsw = needSetPsw;
    }
}
