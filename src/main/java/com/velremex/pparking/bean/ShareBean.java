/*
 * Serializable bundle of what a share action needs: title, content text, url, logo, a message and
 * a shareLink, all plain strings that are set independently of each other.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 分享内容
 */
public class ShareBean implements Serializable {

    private String title;
    private String content;
    private String url;
    private String logo;
    private String message;
    /**
     * Kept separate from url; no setter copies one into the other, so the sender must fill
     * whichever field its channel reads.
     */
    private String shareLink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}
