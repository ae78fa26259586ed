package com.velremex.pparking.ui.picpick;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Grid cell of the picker: as high as it is wide.
 */
class SquareFrameLayout extends FrameLayout {

    SquareFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
