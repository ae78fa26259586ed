/*
 * Holds the communities of one city together with the howOpen text the server sends with them.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 城市下的小区列表
 */
public class CommunityRep implements Serializable {

    private String howOpen;
    /**
     * This is null when the response has no list.
     */
    private List<Community> communityList;

    public String getHowOpen() {
        return howOpen;
    }

    public void setHowOpen(String howOpen) {
        this.howOpen = howOpen;
    }

    public List<Community> getCommunityList() {
        return communityList;
    }

    public void setCommunityList(List<Community> communityList) {
        this.communityList = communityList;
    }
}
