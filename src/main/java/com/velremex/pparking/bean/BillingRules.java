/*
 * Carries a parking tariff split into a daylight period and a night period. Each period has its
 * own open time, a count of first hours charged at a start price, and a standard hourly price.
 * Only the night period has a cost ceiling. The class just stores these values, so the code that
 * turns them into a charge must apply them. The field comments give the amounts in fen.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

public class BillingRules implements Serializable {
    private OpenTime daylightOpenTimes;
    private OpenTime nightOpenTimes;
    /**
     * Primitive fields default to 0, so an unset count or price reads as zero rather than as
     * absent.
     */
    private int nightStartTimes;         //夜间首时个数
    private long nightStartPrice;        //夜间每个首时计费金额(分)
    private long nightPrice;             //夜间标准小时计费金额(分)
    /**
     * Unlike the other price fields, this one has no unit in its comment, and no daylight field
     * matches it.
     */
    private long nightCostCeiling;       //夜间计费金额上限
    private int daylightStartTimes;      //昼间首时个数
    private long daylightStartPrice;     //昼间每个首时计费金额(分)
    private long daylightPrice;          //昼间标准小时计费金额(分)

    public OpenTime getDaylightOpenTimes() {
        return daylightOpenTimes;
    }

    public void setDaylightOpenTimes(OpenTime daylightOpenTimes) {
        this.daylightOpenTimes = daylightOpenTimes;
    }

    public OpenTime getNightOpenTimes() {
        return nightOpenTimes;
    }

    public void setNightOpenTimes(OpenTime nightOpenTimes) {
        this.nightOpenTimes = nightOpenTimes;
    }

    public int getNightStartTimes() {
        return nightStartTimes;
    }

    public void setNightStartTimes(int nightStartTimes) {
        this.nightStartTimes = nightStartTimes;
    }

    public long getNightStartPrice() {
        return nightStartPrice;
    }

    public void setNightStartPrice(long nightStartPrice) {
        this.nightStartPrice = nightStartPrice;
    }

    public long getNightPrice() {
        return nightPrice;
    }

    public void setNightPrice(long nightPrice) {
        this.nightPrice = nightPrice;
    }

    public long getNightCostCeiling() {
        return nightCostCeiling;
    }

    public void setNightCostCeiling(long nightCostCeiling) {
        this.nightCostCeiling = nightCostCeiling;
    }

    public int getDaylightStartTimes() {
        return daylightStartTimes;
    }

    public void setDaylightStartTimes(int daylightStartTimes) {
        this.daylightStartTimes = daylightStartTimes;
    }

    public long getDaylightStartPrice() {
        return daylightStartPrice;
    }

    public void setDaylightStartPrice(long daylightStartPrice) {
        this.daylightStartPrice = daylightStartPrice;
    }

    public long getDaylightPrice() {
        return daylightPrice;
    }

    public void setDaylightPrice(long daylightPrice) {
        this.daylightPrice = daylightPrice;
    }
}
