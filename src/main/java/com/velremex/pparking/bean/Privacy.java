package com.velremex.pparking.bean;

/**
 * 用户状态
 */
public enum Privacy {
    /**
     * 公开
     */
    OPEN,

    /**
     * 不公开
     */
    SECRECY;
}
