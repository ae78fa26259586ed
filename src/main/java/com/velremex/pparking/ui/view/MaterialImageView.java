/*
 * Draws an image view as a card with rounded corners and an elevation shadow. The corner radius
 * and elevation are converted from dp once in init. The outline provider gives the shadow that
 * same rounded shape, and onSizeChanged rebuilds the clip path that onDraw applies before the
 * image is drawn, so the picture and its shadow share one outline.
 */
package com.velremex.pparking.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * ImageView drawn as a card: rounded corners and a shadow under it (elevation).
 */
public class MaterialImageView extends ImageView {

    private static final float CORNER_DP = 4f;
    private static final float ELEVATION_DP = 2f;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float cornerRadius;

    public MaterialImageView(Context context) {
        super(context);
        init(context);
    }

    public MaterialImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaterialImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * On a display density of 3, for example, the radius becomes 12 px and the elevation 6 px.
     */
    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        cornerRadius = CORNER_DP * density;
        setElevation(ELEVATION_DP * density);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, w, h);
        // Reset before adding, otherwise each resize would stack another rounded rectangle onto
        // the same path.
        clipPath.reset();
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore keep the clip from reaching whatever is drawn after this view.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
