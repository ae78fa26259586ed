/*
 * A Scroller whose startScroll multiplies every requested duration by a settable factor, so a
 * pager using it can slow down or speed up its page-change animation.
 */
package com.velremex.pparking.ui.view.autosrollviewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller
{
    private double durationScale = 1;

    public ScaledScroller(Context context, Interpolator interpolator)
    {
        super(context, interpolator);
    }

    public void setDurationScale(double durationScale)
    {
        this.durationScale = durationScale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration)
    {
        // The scaled duration is truncated to an int, so 250 ms at scale 1.5 becomes 375 ms.
        super.startScroll(startX, startY, dx, dy,
                (int) (duration * this.durationScale));
    }
}
