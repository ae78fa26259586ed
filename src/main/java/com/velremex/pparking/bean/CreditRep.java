/*
 * Holds a user's credit score and title together with the list of Credit entries behind them.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 信用分与信用记录
 */
public class CreditRep implements Serializable {

    private int score;
    private String title;
    /**
     * This is null when the response has no list.
     */
    private List<Credit> logList;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Credit> getLogList() {
        return logList;
    }

    public void setLogList(List<Credit> logList) {
        this.logList = logList;
    }
}
