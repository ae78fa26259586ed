package com.velremex.pparking.bean;

/**
 * 支付方式
 */
public enum PayMethod {
    /**
     * 支付宝支付
     */
    ALIPAY,

    /**
     * 微信支付
     */
    WECHAT,

    /**
     * 微信公众号支付
     */
    WECHAT_JS,

    /**
     * 余额支付
     */
    BALANCE,

    /**
     * 工行网银支付宝客户端
     */
    ICBC_ALIPAY,

    /**
     * 工行网银微信支付
     */
    ICBC_WECHAT,

    /**
     * 工行网银wap支付
     */
    ICBC_WAP,

    /**
     * 工行网银Android支付
     */
    ICBC_ANDROID,

    /**
     * 工行网银IPhone支付
     */
    ICBC_IPHONE
}
