/*
 * Serializable entry for a frequently used parking stall, holding a numeric id, the depot's name
 * and the stall number as text; it has no behaviour beyond its getters and setters.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 常用车位
 */
public class PreferenceCarPort implements Serializable {

    private long id;
    private String depotName;
    private String stallNo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
}
