package com.velremex.pparking.bean;

/**
 * 性别
 * name() is what is sent to the server; getValue() is the text shown after the surname.
 */
public enum Sex {
    M("先生"),
    W("女士");

    private final String value;

    Sex(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
