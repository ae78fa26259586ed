/*
 * Holds a ShapeDrawable together with a paint, an x/y position and a scale for code that moves and
 * resizes shapes. Position starts at 0,0 and scale at 1. Width and height are read and written
 * through the drawable's inner Shape.
 */
package com.velremex.pparking.ui.view;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;

public class ShapeHolder {

    private ShapeDrawable shape;

    private Paint paint;

    private float positionX = 0.0f;
    private float positionY = 0.0f;
    private float scale = 1.0f;


    public ShapeHolder(ShapeDrawable shape) {
        this.shape = shape;
    }

    public void setPaint(Paint value) {
        paint = value;
    }

    public void setPositionX(float value) {
        positionX = value;
    }

    public float getPositionX() {
        return positionX;
    }

    public void setPositionY(float value) {
        positionY = value;
    }

    public float getPositionY() {
        return positionY;
    }

    public ShapeDrawable getShape() {
        return shape;
    }



    /**
     * Width and height come from the inner Shape, not the drawable bounds. resize changes that
     * same Shape, so these reads reflect it.
     */
    public float getWidth() {
        return shape.getShape().getWidth();
    }

    public float getHeight() {
        return shape.getShape().getHeight();
    }

    /**
     * Like getWidth and getHeight, this dereferences getShape(), so a drawable without a Shape
     * throws a NullPointerException.
     */
    public void resize(float width, float height) {
        shape.getShape().resize(width, height);
    }

}
