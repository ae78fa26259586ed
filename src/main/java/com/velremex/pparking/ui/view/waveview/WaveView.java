/*
 * Draws a round gauge of water: a wave-topped shape whose surface height follows progress, clipped
 * to a circle, with the circle's border stroked on top. setProgress clamps the value and
 * invalidates. All geometry is recomputed from the current size in each onDraw, while init sets up
 * the paints once from every constructor.
 */
package com.velremex.pparking.ui.view.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round gauge filled with water up to the progress (0..100) and a small wave on the surface.
 */
public class WaveView extends View {

    private static final int MAX_PROGRESS = 100;

    private int progress = 0;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circlePath = new Path();
    private final Path wavePath = new Path();

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2dp wide, and onDraw also takes this width off the radius.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(0xFFF05B48);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(0x99F05B48);
    }

    /**
     * Sets the water level, clamped to 0..100.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float cx = w / 2f;
        float cy = h / 2f;
        // Taking the whole stroke width off keeps the border, which is centred on the radius,
        // inside the view.
        float radius = Math.min(w, h) / 2f - borderPaint.getStrokeWidth();
        circlePath.reset();
        circlePath.addCircle(cx, cy, radius, Path.Direction.CW);

        // level moves from the bottom of the circle at 0 to its top at 100, e.g. cy 120, radius
        // 100 and progress 25 give 170.
        float level = cy + radius - 2 * radius * progress / MAX_PROGRESS;
        // The surface is flat at 0 and 100, so an empty gauge shows no wave and a full one shows
        // no troughs.
        float amplitude = progress == 0 || progress == MAX_PROGRESS ? 0 : radius / 10f;
        float waveLength = radius;
        wavePath.reset();
        wavePath.moveTo(cx - radius, level);
        // Each pass adds one wavelength as a crest and a trough, each reaching half its control
        // offset; with waveLength equal to the radius, the loop runs twice across the diameter.
        for (float x = cx - radius; x < cx + radius; x += waveLength) {
            wavePath.rQuadTo(waveLength / 4f, -amplitude, waveLength / 2f, 0);
            wavePath.rQuadTo(waveLength / 4f, amplitude, waveLength / 2f, 0);
        }
        // Closes the shape down to the bottom of the circle; the clip cuts away everything outside
        // the circle.
        wavePath.lineTo(cx + radius + waveLength, cy + radius);
        wavePath.lineTo(cx - radius, cy + radius);
        wavePath.close();

        canvas.save();
        canvas.clipPath(circlePath);
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();
        // The border is drawn after restore, so the circle clip does not cut it.
        canvas.drawCircle(cx, cy, radius, borderPaint);
    }
}
