/*
 * Carries the advert for the parking-space page: image URLs per platform and the link the advert
 * opens.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 车位信息页的广告
 */
public class AdvDepotRented implements Serializable {

    /**
     * Image URLs keyed by platform, e.g. "Android".
     */
    private Map<String, String> data;

    /**
     * The target of the advert; it is null when none was set.
     */
    private String link;

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
