/*
 * Holds one selectable option that has only a name. The name field is bound to a "name" column
 * through the Column annotation.
 */
package com.velremex.pparking.bean;

import com.velremex.pparking.db.annotation.Column;

import java.io.Serializable;

/**
 * 可选择的选项，只有名称
 */
public class CheckBean implements Serializable {

    @Column(value = "name")
    private String name;

    public CheckBean() {
    }

    /**
     * Fills the name directly, with no check.
     */
    public CheckBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
