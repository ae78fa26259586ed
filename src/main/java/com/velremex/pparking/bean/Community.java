/*
 * Describes a residential community with its id, its name and the phone number of its property
 * office.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 小区
 */
public class Community implements Serializable {

    /**
     * The id is kept as a string, and no equality is defined on it.
     */
    private String id;
    private String communityName;
    /**
     * 物业电话
     */
    private String phone;

    /**
     * Section letter for the list, set on the client.
     */
    private String letter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
