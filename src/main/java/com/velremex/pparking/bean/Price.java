/*
 * Serializable holder for one price entry, made of plain get/set pairs with no logic.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 价格实体
 */
public class Price implements Serializable {

    /**
     * Both prices are kept as text, unlike the long startTimes, begin and end, so converting them
     * to numbers is left to callers.
     */
    private String startPrice;
    private long startTimes;
    private String price;
    /**
     * begin and end default to 0, and nothing here checks that begin comes before end.
     */
    private long begin;
    private long end;

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public long getStartTimes() {
        return startTimes;
    }

    public void setStartTimes(long startTimes) {
        this.startTimes = startTimes;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getBegin() {
        return begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
