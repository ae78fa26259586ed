/*
 * Holds a user's owner-verification record for one community. It carries the raw statusCode from
 * the server, and getStatus turns that code into the AuthStatus enum. The whiteList field holds
 * the WhiteInfo entries for the community.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 小区的业主认证信息
 */
public class CommunityInfo implements Serializable {

    private String communityid;
    private String communityName;
    /**
     * 物业电话
     */
    private String propertyTel;

    /**
     * 0 尚未申请, 1 申请中, 2 申请失败, 3 申请成功
     */
    private int statusCode;

    /**
     * A flag from the server; nothing in this class reads it.
     */
    private boolean hasInfo;
    private List<WhiteInfo> whiteList;

    public String getCommunityid() {
        return communityid;
    }

    public void setCommunityid(String communityid) {
        this.communityid = communityid;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getPropertyTel() {
        return propertyTel;
    }

    public void setPropertyTel(String propertyTel) {
        this.propertyTel = propertyTel;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isHasInfo() {
        return hasInfo;
    }

    public void setHasInfo(boolean hasInfo) {
        this.hasInfo = hasInfo;
    }

    public List<WhiteInfo> getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(List<WhiteInfo> whiteList) {
        this.whiteList = whiteList;
    }

    /**
     * The application state named by statusCode, or null for an unknown code.
     */
    public AuthStatus getStatus() {
        // This is a linear scan over the four states; no map is kept.
        for (AuthStatus status : AuthStatus.values()) {
            if (status.code == statusCode) {
                return status;
            }
        }
        // Reached for any code outside 0 to 3.
        return null;
    }

    /**
     * 业主认证状态
     */
    public enum AuthStatus {
        UNAPPLIED(0, "尚未申请"),
        APPLYING(1, "申请中"),
        FAILED(2, "申请失败"),
        SUCCESS(3, "申请成功");

        /**
         * This code is compared against statusCode in getStatus; it is not the ordinal.
         */
        private final int code;
        private final String value;

        AuthStatus(int code, String value) {
            this.code = code;
            this.value = value;
        }

        /**
         * Returns the Chinese label, for example "申请中" for APPLYING.
         */
        public String getValue() {
            return value;
        }
    }
}
