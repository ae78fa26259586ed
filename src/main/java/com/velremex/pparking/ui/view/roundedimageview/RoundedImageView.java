/*
 * Draws the image through a clip path built from the padded content box: an oval when
 * setOval(true), or else a rectangle with corners of cornerRadius pixels. Both setters only store
 * the value and invalidate, so the shape is rebuilt on the next onDraw; the oval wins over any
 * radius.
 */
package com.velremex.pparking.ui.view.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView clipped to rounded corners (setCornerRadius, px) or to an oval (setOval).
 */
public class RoundedImageView extends ImageView {

    private float cornerRadius = 0f;
    private boolean isOval = false;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setOval(boolean oval) {
        isOval = oval;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no oval and a radius of zero or below, the image is drawn without any clip.
        if (!isOval && cornerRadius <= 0f) {
            super.onDraw(canvas);
            return;
        }
        // The clip follows the padding, so the corners land on the content edges and not on the
        // view bounds.
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        clipPath.reset();
        if (isOval) {
            clipPath.addOval(rect, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // save and restore keep the clip from reaching anything the view draws after onDraw.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
