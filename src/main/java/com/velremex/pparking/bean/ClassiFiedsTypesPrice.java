/*
 * Holds one publishing option for a listing: how many days it runs and what it costs.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 车位信息发布的时长与价格
 */
public class ClassiFiedsTypesPrice implements Serializable {

    private String id;
    /**
     * This is a boxed Integer, so it can be null, while price defaults to 0.
     */
    private Integer days;
    /**
     * 单位为分
     */
    private long price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getDays() {
        return days;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }
}
