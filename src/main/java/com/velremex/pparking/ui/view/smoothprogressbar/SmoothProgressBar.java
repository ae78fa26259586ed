/*
 * Animates itself: each onDraw paints five bands placed by the time since the first visible draw,
 * then posts the next animation frame, so redraws go on while the view is shown and stop when it
 * is hidden. Positions follow a square curve, so bands start slow at the left and speed up towards
 * the right. Colours rotate through three values and shift by one per cycle, so each band keeps
 * its colour as it moves.
 */
package com.velremex.pparking.ui.view.smoothprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin indeterminate progress line: coloured sections keep sliding from left to right, and
 * faster towards the right end, for as long as the view is shown.
 */
public class SmoothProgressBar extends View {

    private static final int[] COLORS = {0xFFF05B48, 0xFFF8C301, 0xFF3F9FFF};
    private static final int SECTIONS = 4;
    /** ms for one section to cross the width */
    private static final long CYCLE = 1600;
    private static final int DEFAULT_HEIGHT_DP = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startTime = -1;

    public SmoothProgressBar(Context context) {
        super(context);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is 4dp, kept unless the parent's spec fixes or caps it.
        int height = (int) (DEFAULT_HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        // Returning here without posting a frame stops the animation loop; onVisibilityChanged
        // starts it again.
        if (width == 0 || getVisibility() != VISIBLE) {
            return;
        }
        long now = System.currentTimeMillis();
        if (startTime < 0) {
            startTime = now;
        }
        // phase is the fraction of the current cycle and cycles the number of finished ones, e.g.
        // 2400 ms after the start gives phase 0.5 and cycles 1.
        float phase = ((now - startTime) % CYCLE) / (float) CYCLE;
        long cycles = (now - startTime) / CYCLE;
        float sectionWidth = width / (float) SECTIONS;
        // Starting at -1 adds a band entering from the left edge, where its clamped left is 0.
        // With width 400 and phase 0.5, band 1 spans 56.25 to 156.25 and band 3 starts at 306.25
        // and is clamped at 400.
        for (int i = -1; i < SECTIONS; i++) {
            // accelerating interpolation: x = t^2 over the whole width
            float t = (i + phase) / SECTIONS;
            float next = (i + 1 + phase) / SECTIONS;
            float left = Math.max(0, t) * Math.max(0, t) * width;
            float right = next * next * width;
            if (right > width) {
                right = width;
            }
            // The double modulo keeps the index in 0..2 when i - cycles is negative, e.g. i -1 and
            // cycles 0 give 2. When phase wraps, band i becomes band i+1 while cycles grows by
            // one, so each band keeps its colour.
            paint.setColor(COLORS[(int) ((((i - cycles) % COLORS.length) + COLORS.length) % COLORS.length)]);
            if (right > left) {
                canvas.drawRect(left, 0, Math.min(right, left + sectionWidth * 2), getHeight(), paint);
            }
        }
        postInvalidateOnAnimation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            invalidate();
        }
    }
}
