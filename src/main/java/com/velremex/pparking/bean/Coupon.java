/*
 * Describes a coupon: whether one exists, its id and number, a discount rate, a reduction amount
 * in fen, a type, a status, a granting platform and four display notes. Nested enums list the
 * allowed types, statuses and platforms. Every getter returns the stored value as it is, including
 * null.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 优惠券实体
 */
public class Coupon implements Serializable {

    /**
     * A primitive flag, so a new Coupon reports false until setExistsCoupon(true) is called.
     */
    private boolean existsCoupon;

    private Long id;

    private String couponNo;// 优惠券编号

    /**
     * discount and remit are boxed, and unlike BalanceTrade.getTradeMoney their getters supply no
     * default. Either may come back null and must be checked before unboxing.
     */
    private Integer discount;// 折扣率

    private Long remit;// 减免金额,单位为分

    private CouponType type;// 优惠券类型

    private CouponStatus status;// 优惠券状态

    private CouponPlatform platform;// 赠与平台

    /**
     * The notes are plain text kept apart from the values they describe, so changing remit does
     * not update remitNote.
     */
    private String indateNote;

    private String remitNote;

    private String areaNote;

    private String periodNote;

    public boolean isExistsCoupon() {
        return existsCoupon;
    }

    public void setExistsCoupon(boolean existsCoupon) {
        this.existsCoupon = existsCoupon;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public Long getRemit() {
        return remit;
    }

    public void setRemit(Long remit) {
        this.remit = remit;
    }

    public CouponType getType() {
        return type;
    }

    public void setType(CouponType type) {
        this.type = type;
    }

    public CouponStatus getStatus() {
        return status;
    }

    public void setStatus(CouponStatus status) {
        this.status = status;
    }

    public CouponPlatform getPlatform() {
        return platform;
    }

    public void setPlatform(CouponPlatform platform) {
        this.platform = platform;
    }

    public String getIndateNote() {
        return indateNote;
    }

    public void setIndateNote(String indateNote) {
        this.indateNote = indateNote;
    }

    public String getRemitNote() {
        return remitNote;
    }

    public void setRemitNote(String remitNote) {
        this.remitNote = remitNote;
    }

    public String getAreaNote() {
        return areaNote;
    }

    public void setAreaNote(String areaNote) {
        this.areaNote = areaNote;
    }

    public String getPeriodNote() {
        return periodNote;
    }

    public void setPeriodNote(String periodNote) {
        this.periodNote = periodNote;
    }

    /**
     * Nested, so code outside this class refers to it as Coupon.CouponType. The same holds for the
     * other two enums.
     */
    public enum CouponType {
        DISCOUNT,
        MANJIAN
    }

    public enum CouponStatus {
        AVAILABLE,// 有效
        USED,// 已使用
        OVERDUE // 过期失效
    }

    public enum CouponPlatform {
        ALL,//平台全赠
        PPARKING
    }

}
