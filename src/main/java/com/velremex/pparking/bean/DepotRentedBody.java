/*
 * Paged response body for rented-depot listings: the page items come from Body<DepotRented>, and
 * this adds a list of AdvDepotRented entries and an int version.
 */
package com.velremex.pparking.bean;

import com.velremex.pparking.http.Body;

import java.util.List;

/**
 * 车位信息的分页数据
 */
public class DepotRentedBody extends Body<DepotRented> {

    private List<AdvDepotRented> ads;
    private int version;

    public List<AdvDepotRented> getAds() {
        return ads;
    }

    public void setAds(List<AdvDepotRented> ads) {
        this.ads = ads;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
