/*
 * Serializable time span held as two longs, begin and end; nothing here orders them or checks that
 * they form a valid range.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 开放时间段
 */
public class OpenTime implements Serializable {

    private long begin;
    private long end;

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
