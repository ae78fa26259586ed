/*
 * Records one entry in the credit history: when it happened, what happened, and the count attached
 * to it.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 信用记录
 */
public class Credit implements Serializable {

    /**
     * A long number; the shown code does not fix its unit.
     */
    private long logTime;
    private String actionDescription;
    /**
     * The count for this entry; it defaults to 0.
     */
    private int counts;

    public Credit() {
    }

    /**
     * Stores the three values as given.
     */
    public Credit(long logTime, String actionDescription, int counts) {
        this.logTime = logTime;
        this.actionDescription = actionDescription;
        this.counts = counts;
    }

    public long getLogTime() {
        return logTime;
    }

    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }

    public String getActionDescription() {
        return actionDescription;
    }

    public void setActionDescription(String actionDescription) {
        this.actionDescription = actionDescription;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }
}
