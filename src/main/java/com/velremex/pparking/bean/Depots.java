/*
 * Serializable holder of a depot count and a list of Depot objects; the count is written with
 * setTotal and read back through getTotoal.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 附近的停车场
 */
public class Depots implements Serializable {

    private int total;
    private List<Depot> depots;

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Depot> getDepots() {
        return depots;
    }

    public void setDepots(List<Depot> depots) {
        this.depots = depots;
    }

    public int getTotoal() {
        return total;
    }
}
