/*
 * Pairs a banner message with a BannerTypeEnum. The type-only constructor leaves the message null.
 * The no-argument constructor leaves both null for the setters to fill.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 公共的Banner实体对象用以展示
 */
public class CommonBanner implements Serializable{

    private String bannerMsg;
    private BannerTypeEnum bannerType;

    public CommonBanner() {
    }

    public CommonBanner(BannerTypeEnum bannerType) {
        this.bannerType = bannerType;
    }

    public String getBannerMsg() {
        return bannerMsg;
    }

    public void setBannerMsg(String bannerMsg) {
        this.bannerMsg = bannerMsg;
    }

    public BannerTypeEnum getBannerType() {
        return bannerType;
    }

    public void setBannerType(BannerTypeEnum bannerType) {
        this.bannerType = bannerType;
    }
}
