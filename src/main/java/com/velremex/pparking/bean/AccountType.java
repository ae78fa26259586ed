/*
 * Kinds of balance account: one for Alipay, one for WeChat.
 */
package com.velremex.pparking.bean;

/**
 * 余额账户的类型
 */

public enum AccountType {
    ALIPAY, WECHAT
}
