/*
 * Serializable record of one stall bill entry: the consumer and car, order and stall numbers, park
 * begin and end times, profit figures and a set of boolean flags. Every accessor stores or returns
 * its field unchanged, so there are no defaults, derived values or call-order rules.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

public class StallBill implements Serializable {

    /**
     * The booleans here (profit, settle, give, pay and paa) all start false and are independent;
     * nothing ties one flag to another or to the money fields.
     */
    private boolean profit;
    private String consumerPhone;
    private String carNo;
    private String orderNo;
    private String type;
    private String note;
    private String consumerName;
    private String stallNo;
    /**
     * Primitive times default to 0, and nothing here checks that parkBeginTime comes before
     * parkEndTime.
     */
    private long parkBeginTime;
    private long parkEndTime;
    /**
     * profitMoney and settleTotalMoney are separate primitive longs that default to 0; this class
     * does not compute settleTotalMoney from profitMoney.
     */
    private long profitMoney;
    private boolean settle;
    /**
     * Kept as text, not a number or date type, and not parsed here.
     */
    private String week;
    private long settleTotalMoney;
    private boolean give;
    private boolean pay;
    private boolean paa;

    public boolean isProfit() {
        return profit;
    }

    public void setProfit(boolean profit) {
        this.profit = profit;
    }

    public String getConsumerPhone() {
        return consumerPhone;
    }

    public void setConsumerPhone(String consumerPhone) {
        this.consumerPhone = consumerPhone;
    }

    /**
     * Returns the stored carNo unformatted, unlike the carNo getters of Order and Stall, which go
     * through StringUtils.formatPlateNumber.
     */
    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public String getStallNo() {
        return stallNo;
    }

    public void setStallNo(String stallNo) {
        this.stallNo = stallNo;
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

    public long getProfitMoney() {
        return profitMoney;
    }

    public void setProfitMoney(long profitMoney) {
        this.profitMoney = profitMoney;
    }

    public boolean isSettle() {
        return settle;
    }

    public void setSettle(boolean settle) {
        this.settle = settle;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public long getSettleTotalMoney() {
        return settleTotalMoney;
    }

    public void setSettleTotalMoney(long settleTotalMoney) {
        this.settleTotalMoney = settleTotalMoney;
    }

    public boolean isGive() {
        return give;
    }

    public void setGive(boolean give) {
        this.give = give;
    }

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public boolean isPaa() {
        return paa;
    }

    public void setPaa(boolean paa) {
        this.paa = paa;
    }
}
