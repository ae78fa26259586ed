/*
 * Serializable entry in an authorisation list, holding a string id, info text, an int count and a
 * deletable flag.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 授权名单
 */
public class WhiteInfo implements Serializable {

    private String id;
    private String info;
    private int count;
    /**
     * A primitive boolean, so an entry built without this value reads as false, that is, not
     * deletable.
     */
    private boolean deletable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }
}
