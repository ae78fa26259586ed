/*
 * Holds one balance trade record as plain serializable fields with getters and setters. Only
 * getTradeMoney adds logic: it turns a missing amount into zero.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 余额交易记录
 */
public class BalanceTrade implements Serializable {

    private TradeStatus tradeStatus;
    private String tradeTypeName;
    private String tradeStatusName;
    /**
     * Boxed so that the amount can be absent. Read it through getTradeMoney, which maps null to 0.
     */
    private Long tradeMoney;
    private String note;
    /**
     * A primitive long, so an unset time reads as 0 rather than null.
     */
    private long tradeTime;
    private TradeType tradeType;

    public TradeStatus getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(TradeStatus tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getTradeTypeName() {
        return tradeTypeName;
    }

    public void setTradeTypeName(String tradeTypeName) {
        this.tradeTypeName = tradeTypeName;
    }

    public String getTradeStatusName() {
        return tradeStatusName;
    }

    public void setTradeStatusName(String tradeStatusName) {
        this.tradeStatusName = tradeStatusName;
    }

    /**
     * Never returns null. A record built without setTradeMoney reports 0L, so callers can unbox
     * the result without checking it first.
     */
    public Long getTradeMoney() {
        if (tradeMoney == null) {
            return 0L;
        }
        return tradeMoney;
    }

    public void setTradeMoney(Long tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(long tradeTime) {
        this.tradeTime = tradeTime;
    }
}
