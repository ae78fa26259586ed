/*
 * One startup image waiting to be fetched: the source URL, the local File to write to, an md5
 * string and the link opened on tap. All four are set only in the constructor, and there are no
 * setters to change them afterwards.
 */
package com.velremex.pparking.bean;

import java.io.File;
import java.io.Serializable;

/**
 * 待下载的启动图
 */
public class ImgDownloadBean implements Serializable {

    private String url;
    private File file;
    private String md5;
    /**
     * 点击图片打开的链接
     */
    private String link;

    public ImgDownloadBean(String url, File file, String md5, String link) {
        this.url = url;
        this.file = file;
        this.md5 = md5;
        this.link = link;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public String getMd5() {
        return md5;
    }

    public String getLink() {
        return link;
    }
}
