/*
 * Linear layout manager that allows scrolling on an axis only while canScroll is true and the base
 * manager also allows that axis.
 */
package com.velremex.pparking.ui.view.recycler.multi;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class LinearLayoutScrollManager extends LinearLayoutManager {
    /**
     * Starts true, so scrolling behaves like the base manager.
     */
    private boolean canScroll = true;

    public LinearLayoutScrollManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        return canScroll && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScroll && super.canScrollHorizontally();
    }
}
