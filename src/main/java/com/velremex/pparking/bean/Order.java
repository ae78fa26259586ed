/*
 * Holds one parking order as a serializable bag of properties that the rest of the program fills
 * through setters and reads through getters: vehicle and stall identifiers, depot details, begin,
 * end and creation times, day and night charges, payment choice, balance figures and coupons.
 * Nearly every accessor stores or returns its field unchanged, so no method depends on another and
 * no call order matters beyond setting a value before reading it. The exceptions are defaults and
 * formatting applied on read. The nullable balance amounts read back as 0, an unset current coupon
 * reads back as -1, and both plate-number getters pass the stored text through
 * StringUtils.formatPlateNumber.
 */
package com.velremex.pparking.bean;

import com.velremex.pparking.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable with no custom hooks, so every field here takes part in default Java
 * serialization. That includes the List of Coupon objects and the StartPeriod, PayMethod, Status
 * and BillingRules values. A non-null referenced object whose type is not serializable makes
 * writing an Order fail.
 */
public class Order implements Serializable {

    private String gateType;
    private String description;
    private String tip;
    private String depotNavImg;
    /**
     * Plain boolean, so a new Order reads false here until setUseBalancePay is called; its getter
     * and setter sit on either side of the notice accessors.
     */
    private boolean useBalancePay;
    /**
     * Held and returned as the same array reference, so a caller that edits the array from
     * getNotice changes this order's contents too.
     */
    private String[] notice;
    /**
     * Boxed so that "never set" differs from zero inside the class, but the getters below hide
     * that difference by reporting 0 for null.
     */
    private Long balanceDueMoney;
    private Long balancePaidMoney;
    private String depotLink;
    private String freeTip;
    /**
     * Null until set; PayMethod has no "none" constant, so null is the only way this field shows
     * that no method was chosen.
     */
    private PayMethod payMethod;
    private boolean free;
    private String paymentData;
    /**
     * Kept exactly as passed to setCarNo; plate formatting is applied only by the getter, so the
     * stored and returned text may differ.
     */
    private String carNo;
    /**
     * Like the other primitive time fields, this starts at 0 when unset, so 0 cannot be told apart
     * from a real value of 0.
     */
    private long expectedEndTime;
    private StartPeriod startPeriod;
    private boolean excess;
    /**
     * Money amounts here are primitive longs that default to 0, except the boxed balanceDueMoney,
     * balancePaidMoney and expectedCost.
     */
    private long accumulatedMoney;
    private long createTime;
    private long daylightMoney;
    private int daylightTimes;
    private String depot;
    private String depotAddress;
    private String depotName;
    private long discount;
    private long doneTime;
    private long dueMoney;
    private boolean evaluate;
    private int evaluateScore;
    private long nightMoney;
    private int nightTimes;
    private String orderNo;
    private String owno;
    private long paidMoney;
    private long parkBeginTime;
    private long parkEndTime;
    private long parkTimes;
    private long stallBeginRentalTime;
    private String stallCarNo;
    private long stallEndRentalTime;
    private String stallNo;
    private String stallType;
    private long startMoney;
    private long startTimes;
    private Status status;
    private int timeout;
    private long timeoutMoney;
    private BillingRules billingRules;
    private long startBillingTimes;
    /**
     * Boxed coordinates: getLng and getLat return null when no position was set, so callers doing
     * arithmetic on them must check first.
     */
    private Double lng;
    private Double lat;
    /**
     * Unlike the boxed balance amounts, this one has no fallback in its getter, so getExpectedCost
     * returns null when unset.
     */
    private Long expectedCost;
    private String userPayAccount;
    private long timestamp;
    private boolean useCoupon;
    /**
     * Boxed coupon identifier, read through getCurrentCoupon, which maps null to -1.
     */
    private Long currentCoupon;
    /**
     * Held as given; the class never creates a list, so getCoupons returns null until setCoupons
     * is called.
     */
    private List<Coupon> coupons;
    /**
     * Numeric stall identifier, kept apart from the textual stallNo and stallType fields.
     */
    private long stall;

    public String getGateType() {
        return gateType;
    }

    public void setGateType(String gateType) {
        this.gateType = gateType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getDepotNavImg() {
        return depotNavImg;
    }

    public void setDepotNavImg(String depotNavImg) {
        this.depotNavImg = depotNavImg;
    }

    public boolean isUseBalancePay() {
        return useBalancePay;
    }

    /**
     * Returns the stored array itself, not a copy, and null when it was never set.
     */
    public String[] getNotice() {
        return notice;
    }

    public void setNotice(String[] notice) {
        this.notice = notice;
    }

    public void setUseBalancePay(boolean useBalancePay) {
        this.useBalancePay = useBalancePay;
    }

    /**
     * Substitutes 0 for null: a new Order returns 0 here, while one given
     * setBalanceDueMoney(1500L) returns 1500. The declared type stays Long, but the result is
     * never null.
     */
    public Long getBalanceDueMoney() {
        if (balanceDueMoney == null) {
            return 0l;
        }
        return balanceDueMoney;
    }

    public void setBalanceDueMoney(Long balanceDueMoney) {
        this.balanceDueMoney = balanceDueMoney;
    }

    /**
     * Same null-to-zero rule as getBalanceDueMoney: unset yields 0 and a value of 300 yields 300,
     * so this getter cannot tell a caller whether the amount was ever supplied.
     */
    public Long getBalancePaidMoney() {
        if (balancePaidMoney == null) {
            return 0l;
        }
        return balancePaidMoney;
    }

    public void setBalancePaidMoney(Long balancePaidMoney) {
        this.balancePaidMoney = balancePaidMoney;
    }

    public String getDepotLink() {
        return depotLink;
    }

    public void setDepotLink(String depotLink) {
        this.depotLink = depotLink;
    }

    public String getFreeTip() {
        return freeTip;
    }

    public void setFreeTip(String freeTip) {
        this.freeTip = freeTip;
    }

    public PayMethod getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(PayMethod payMethod) {
        this.payMethod = payMethod;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public String getPaymentData() {
        return paymentData;
    }

    public void setPaymentData(String paymentData) {
        this.paymentData = paymentData;
    }

    /**
     * Returns StringUtils.formatPlateNumber applied to the stored carNo, recomputed on each call,
     * so the result can differ from the text given to setCarNo. What a null carNo yields depends
     * on that utility.
     */
    public String getCarNo() {
        return StringUtils.formatPlateNumber(carNo);
    }

    /**
     * Stores the raw plate text; formatting happens later, in getCarNo.
     */
    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public long getExpectedEndTime() {
        return expectedEndTime;
    }

    public void setExpectedEndTime(long expectedEndTime) {
        this.expectedEndTime = expectedEndTime;
    }

    public StartPeriod getStartPeriod() {
        return startPeriod;
    }

    public void setStartPeriod(StartPeriod startPeriod) {
        this.startPeriod = startPeriod;
    }

    public boolean isExcess() {
        return excess;
    }

    public void setExcess(boolean excess) {
        this.excess = excess;
    }

    public long getAccumulatedMoney() {
        return accumulatedMoney;
    }

    public void setAccumulatedMoney(long accumulatedMoney) {
        this.accumulatedMoney = accumulatedMoney;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDaylightMoney() {
        return daylightMoney;
    }

    public void setDaylightMoney(long daylightMoney) {
        this.daylightMoney = daylightMoney;
    }

    public int getDaylightTimes() {
        return daylightTimes;
    }

    public void setDaylightTimes(int daylightTimes) {
        this.daylightTimes = daylightTimes;
    }

    public String getDepot() {
        return depot;
    }

    public void setDepot(String depot) {
        this.depot = depot;
    }

    public String getDepotAddress() {
        return depotAddress;
    }

    public void setDepotAddress(String depotAddress) {
        this.depotAddress = depotAddress;
    }

    public String getDepotName() {
        return depotName;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public long getDiscount() {
        return discount;
    }

    public void setDiscount(long discount) {
        this.discount = discount;
    }

    public long getDoneTime() {
        return doneTime;
    }

    public void setDoneTime(long doneTime) {
        this.doneTime = doneTime;
    }

    public long getDueMoney() {
        return dueMoney;
    }

    public void setDueMoney(long dueMoney) {
        this.dueMoney = dueMoney;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

    public void setEvaluate(boolean evaluate) {
        this.evaluate = evaluate;
    }

    public int getEvaluateScore() {
        return evaluateScore;
    }

    public void setEvaluateScore(int evaluateScore) {
        this.evaluateScore = evaluateScore;
    }

    public long getNightMoney() {
        return nightMoney;
    }

    public void setNightMoney(long nightMoney) {
        this.nightMoney = nightMoney;
    }

    public int getNightTimes() {
        return nightTimes;
    }

    public void setNightTimes(int nightTimes) {
        this.nightTimes = nightTimes;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOwno() {
        return owno;
    }

    public void setOwno(String owno) {
        this.owno = owno;
    }

    public long getPaidMoney() {
        return paidMoney;
    }

    public void setPaidMoney(long paidMoney) {
        this.paidMoney = paidMoney;
    }

    public long getParkBeginTime() {
        return parkBeginTime;
    }

    public void setParkBeginTime(long parkBeginTime) {
        this.parkBeginTime = parkBeginTime;
    }

    public long getParkEndTime() {
        return parkEndTime;
    }

    public void setParkEndTime(long parkEndTime) {
        this.parkEndTime = parkEndTime;
    }

    public long getParkTimes() {
        return parkTimes;
    }

    public void setParkTimes(long parkTimes) {
        this.parkTimes = parkTimes;
    }

    public long getStallBeginRentalTime() {
        return stallBeginRentalTime;
    }

    public void setStallBeginRentalTime(long stallBeginRentalTime) {
        this.stallBeginRentalTime = stallBeginRentalTime;
    }

    /**
     * Applies the same StringUtils.formatPlateNumber step as getCarNo, to stallCarNo instead.
     */
    public String getStallCarNo() {
        return StringUtils.formatPlateNumber(stallCarNo);
    }

    public void setStallCarNo(String stallCarNo) {
        this.stallCarNo = stallCarNo;
    }

    public long getStallEndRentalTime() {
        return stallEndRentalTime;
    }

    public void setStallEndRentalTime(long stallEndRentalTime) {
        this.stallEndRentalTime = stallEndRentalTime;
    }

    public String getStallNo() {
        return stallNo;
    }

    public void setStallNo(String stallNo) {
        this.stallNo = stallNo;
    }

    public String getStallType() {
        return stallType;
    }

    public void setStallType(String stallType) {
        this.stallType = stallType;
    }

    public long getStartMoney() {
        return startMoney;
    }

    public void setStartMoney(long startMoney) {
        this.startMoney = startMoney;
    }

    public long getStartTimes() {
        return startTimes;
    }

    public void setStartTimes(long startTimes) {
        this.startTimes = startTimes;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public long getTimeoutMoney() {
        return timeoutMoney;
    }

    public void setTimeoutMoney(long timeoutMoney) {
        this.timeoutMoney = timeoutMoney;
    }

    public BillingRules getBillingRules() {
        return billingRules;
    }

    public void setBillingRules(BillingRules billingRules) {
        this.billingRules = billingRules;
    }

    /**
     * Stall rating and stall owner details, declared between accessor groups; the primitive double
     * reads 0.0 until set.
     */
    private double stallEvaluation;
    private String stallOwnerNick;
    private String stallOwnerPhone;

    public double getStallEvaluation() {
        return stallEvaluation;
    }

    public void setStallEvaluation(double stallEvaluation) {
        this.stallEvaluation = stallEvaluation;
    }

    public String getStallOwnerNick() {
        return stallOwnerNick;
    }

    public void setStallOwnerNick(String stallOwnerNick) {
        this.stallOwnerNick = stallOwnerNick;
    }

    public String getStallOwnerPhone() {
        return stallOwnerPhone;
    }

    public void setStallOwnerPhone(String stallOwnerPhone) {
        this.stallOwnerPhone = stallOwnerPhone;
    }

    /**
     * depotEvaluation also reads 0.0 when unset, and depotPhotos, like notice, is held and
     * returned as the same array reference.
     */
    private double depotEvaluation;
    private String[] depotPhotos;

    public double getDepotEvaluation() {
        return depotEvaluation;
    }

    public void setDepotEvaluation(double depotEvaluation) {
        this.depotEvaluation = depotEvaluation;
    }

    public String[] getDepotPhotos() {
        return depotPhotos;
    }

    public void setDepotPhotos(String[] depotPhotos) {
        this.depotPhotos = depotPhotos;
    }


    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Long getExpectedCost() {
        return expectedCost;
    }

    public void setExpectedCost(Long expectedCost) {
        this.expectedCost = expectedCost;
    }

    public long getStartBillingTimes() {
        return startBillingTimes;
    }

    public void setStartBillingTimes(long startBillingTimes) {
        this.startBillingTimes = startBillingTimes;
    }

    public String getUserPayAccount() {
        return userPayAccount;
    }

    public void setUserPayAccount(String userPayAccount) {
        this.userPayAccount = userPayAccount;
    }

    /**
     * Plain long with its setter placed before its getter; nothing here derives it from createTime
     * or the other time fields.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Declared mid-class rather than with the other fields; null until setDiscountNote is called.
     */
    private String discountNote;

    public String getDiscountNote() {
        return discountNote;
    }

    public void setDiscountNote(String discountNote) {
        this.discountNote = discountNote;
    }

    public boolean isUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(boolean useCoupon) {
        this.useCoupon = useCoupon;
    }

    /**
     * Unboxes the stored Long, using -1 for "no coupon": unset yields -1 and setCurrentCoupon(7L)
     * yields 7. Because the result is a primitive long, an explicit -1 reads the same as an unset
     * coupon.
     */
    public long getCurrentCoupon() {
        if (currentCoupon == null) {
            return -1;
        }
        return currentCoupon;
    }

    /**
     * Accepts null, which puts getCurrentCoupon back to returning -1.
     */
    public void setCurrentCoupon(Long currentCoupon) {
        this.currentCoupon = currentCoupon;
    }

    /**
     * Returns the stored list object, so changes made through it show up in this Order.
     */
    public List<Coupon> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public long getStall() {
        return stall;
    }

    public void setStall(long stall) {
        this.stall = stall;
    }
}
