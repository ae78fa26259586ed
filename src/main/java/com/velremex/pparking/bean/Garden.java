/*
 * Serializable pair of a string id and a display name, with plain getters and setters and no
 * checks on either value.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 小区/楼盘
 */
public class Garden implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
