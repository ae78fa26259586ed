/*
 * Serializable recharge option whose boxed id, money and gift getters each read null as 0.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 充值方案ITEM
 */
public class RechageItem implements Serializable{
    private Long id;
    private Long money;
    private Long gift;
    /**
     * Like getMoney and getGift, this maps null to 0, so an unset id and an id of 0 read the same.
     */
    public Long getId() {
        if (id==null)return 0l;
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMoney() {
        if (money==null)return 0l;
        return money;
    }

    public void setMoney(Long money) {
        this.money = money;
    }

    public Long getGift() {
        if (gift==null)return 0l;
        return gift;
    }

    public void setGift(Long gift) {
        this.gift = gift;
    }

}
