/*
 * Serializable update notice holding an int versionCode, a versionName string, the package url and
 * a description.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class UpdateBean implements Serializable {

    /**
     * A primitive int, so an update notice whose code was never filled in reads as 0.
     */
    private int versionCode;
    private String versionName;
    /**
     * 安装包下载地址
     */
    private String url;

    /**
     * Free text; nothing here limits its length or its format.
     */
    private String description;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
