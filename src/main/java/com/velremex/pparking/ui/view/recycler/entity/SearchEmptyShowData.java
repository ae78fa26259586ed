/*
 * Serializable value object pairing a title string with an int icon resource id; both fields can
 * be changed through setters, and the no-argument constructor leaves the title null and the id 0.
 */
package com.velremex.pparking.ui.view.recycler.entity;

import java.io.Serializable;

public class SearchEmptyShowData implements Serializable {
    private String title;
    private int iconResId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public SearchEmptyShowData(String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
    }

    public SearchEmptyShowData() {
    }
}
