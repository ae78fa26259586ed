/*
 * Holds one rule of the credit system as a type string and its description.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 信用规则
 */
public class CreditRule implements Serializable {

    private String type;
    private String description;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
