package com.velremex.pparking.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 广告
 */
public class Adv implements Serializable {

    /**
     * Image URLs keyed by platform, e.g. "Android".
     */
    private Map<String, String> data;

    private String link;
    private int version;
    /**
     * Whether the advert pops up by itself (once a day).
     */
    private boolean tip;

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

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isTip() {
        return tip;
    }

    public void setTip(boolean tip) {
        this.tip = tip;
    }
}
