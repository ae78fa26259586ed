/*
 * Turns a ViewPager into a rotating carousel. A task on the main-thread handler moves one page
 * forward and posts itself again every interval ms while isAutoScroll holds. A finger on the pager
 * pauses the rotation and lifting it resumes it. Detaching drops the pending task and attaching
 * restarts it. Rotation pages move through a slowed scroller swapped in by reflection.
 */
package com.velremex.pparking.ui.view.autosrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import java.lang.reflect.Field;

/**
 * ViewPager that moves to the next page every interval ms while auto scroll is on (wrapping to
 * the first page after the last). A touch pauses the rotation until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final long DEFAULT_INTERVAL = 1500;
    /** page changes made by the rotation last this many times the pager's own duration */
    private static final double AUTO_SCROLL_DURATION_SCALE = 2.0;

    private long interval = DEFAULT_INTERVAL;
    private boolean isAutoScroll = false;
    /**
     * True only while a touch, not stopAutoScroll, paused the rotation, so lifting the finger does
     * not restart a carousel the caller stopped.
     */
    private boolean stoppedByTouch = false;
    private ScaledScroller scroller;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!isAutoScroll) {
                return;
            }
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        setScroller(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScroller(context);
    }

    /** Puts a ScaledScroller in place of the pager's own so rotation pages glide slower. */
    private void setScroller(Context context) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new ScaledScroller(context, new DecelerateInterpolator());
            field.set(this, scroller);
        } catch (Exception e) {
            // With no scroller swapped in, rotation still runs but at the pager's normal page
            // speed.
            scroller = null;
        }
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Removing first keeps a single task chain; the first move comes a full interval after the
        // call, including after a touch ends.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    public void setInterval(long interval) {
        this.interval = interval;
        if (isAutoScroll) {
            startAutoScroll();
        }
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // Nothing rotates with no adapter or only one page.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (scroller != null) {
            // The slower scale is set only around setCurrentItem, so the user's own swipes keep
            // the normal duration.
            scroller.setDurationScale(AUTO_SCROLL_DURATION_SCALE);
        }
        if (next >= count) {
            // After the last page the pager jumps back to the first without animation; with 3
            // pages the order is 0, 1, 2, 0.
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
        if (scroller != null) {
            scroller.setDurationScale(1);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
            stoppedByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
            stoppedByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // isAutoScroll is left unchanged so onAttachedToWindow can resume the rotation when the
        // view returns.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoScroll) {
            startAutoScroll();
        }
    }
}
