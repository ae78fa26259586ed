/*
 * Describes one parking order: its garage, stall and plate, its begin and end times, the amount
 * paid, whether it is paid and evaluated, and its Status. Each getter returns the stored value
 * unchanged except getCarNo. getCarNo passes the plate through StringUtils.formatPlateNumber on
 * every read.
 */
package com.velremex.pparking.bean;

import com.velremex.pparking.util.StringUtils;

import java.io.Serializable;

/**
 * 订单信息
 */
public class CarConsume implements Serializable {

    private String orderNo; //订单
    private String depotName; //车库名
    private String stallNo; //车位
    private String carNo; //车牌
    private boolean pay;  //是否支付

    /**
     * Goes with the evaluate flag. As a primitive double it reads 0.0 when no score has been set.
     */
    private double evaluateScore;
    /**
     * Begin and end times are primitive longs, so an order with no recorded time reports 0. This
     * class does not fix their unit.
     */
    private long parkEndTime; //停车结束时间
    private long parkBeginTime; //停车开始时间
    private long paidMoney; //已支付
    private boolean evaluate;
    private Status orderStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDepotName() {
        return depotName;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public String getStallNo() {
        return stallNo;
    }

    public void setStallNo(String stallNo) {
        this.stallNo = stallNo;
    }

    /**
     * Returns the formatted plate, not the stored string. A value read here and passed back to
     * setCarNo is therefore stored in its formatted form.
     */
    public String getCarNo() {
        return StringUtils.formatPlateNumber(carNo);
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public double getEvaluateScore() {
        return evaluateScore;
    }

    public void setEvaluateScore(double evaluateScore) {
        this.evaluateScore = evaluateScore;
    }

    public long getParkEndTime() {
        return parkEndTime;
    }

    public void setParkEndTime(long parkEndTime) {
        this.parkEndTime = parkEndTime;
    }

    public long getParkBeginTime() {
        return parkBeginTime;
    }

    public void setParkBeginTime(long parkBeginTime) {
        this.parkBeginTime = parkBeginTime;
    }

    public long getPaidMoney() {
        return paidMoney;
    }

    public void setPaidMoney(long paidMoney) {
        this.paidMoney = paidMoney;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

    public void setEvaluate(boolean evaluate) {
        this.evaluate = evaluate;
    }

    public Status getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Status orderStatus) {
        this.orderStatus = orderStatus;
    }
}
