/*
 * Serializable appeal-reason option: a boxed Long id, null until it is set, paired with the
 * description text shown for it.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 申诉原因选项
 */
public class Suggest implements Serializable {

    private Long id;
    private String description;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
