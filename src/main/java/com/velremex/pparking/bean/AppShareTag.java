package com.velremex.pparking.bean;

/**
 * 分享标记
 */
public enum AppShareTag {
    /*代扣现金活动 */
    CashActFlag,
   /* 代金券活动活动 */
    CouponActFlag,
    /* 关于推荐得一代，分享app,新用户为老用户 */
    NewNewUserInviteAppFlag,
    /*下单分享App */
    OrderShareAppFlag
}
