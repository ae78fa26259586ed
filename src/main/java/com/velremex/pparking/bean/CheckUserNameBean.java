package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 用户名检查结果
 */
public class CheckUserNameBean implements Serializable {

    /**
     * "SUCCESS" when the user already has a formal user name.
     */
    private String returnCode;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }
}
