package com.velremex.pparking.ui.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Zoomable page of the photo viewer: pinch or double-tap to zoom (1x to 3x), drag to move the
 * zoomed picture (the pager takes the drag once an edge is reached), single tap closes the
 * viewer unless it has its own title bar (source 2).
 */
public class PhotoView extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private int source;
    private ViewPagerActivity activity;
    private float scale = MIN_SCALE;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
        initGestures(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestures(context);
    }

    /**
     * @param source   the viewer's "source" extra; 2 means the viewer has a title bar to close it
     * @param activity the viewer, closed by a single tap
     */
    public void init(int source, ViewPagerActivity activity) {
        this.source = source;
        this.activity = activity;
    }

    private void initGestures(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (activity != null && source != 2) {
                    activity.finish();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(scale > MIN_SCALE ? MIN_SCALE : DOUBLE_TAP_SCALE);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale <= MIN_SCALE) {
                    return false;
                }
                float maxX = getWidth() * (scale - 1) / 2f;
                float maxY = getHeight() * (scale - 1) / 2f;
                float x = clamp(getTranslationX() - distanceX, maxX);
                float y = clamp(getTranslationY() - distanceY, maxY);
                // at the left or right edge the pager may take the drag to the next page
                boolean atEdge = x == getTranslationX() && distanceX != 0;
                setTranslationX(x);
                setTranslationY(y);
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(!atEdge);
                }
                return true;
            }
        });
    }

    private static float clamp(float value, float max) {
        return Math.max(-max, Math.min(max, value));
    }

    private void setZoom(float newScale) {
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
        setScaleX(scale);
        setScaleY(scale);
        float maxX = getWidth() * (scale - 1) / 2f;
        float maxY = getHeight() * (scale - 1) / 2f;
        setTranslationX(clamp(getTranslationX(), maxX));
        setTranslationY(clamp(getTranslationY(), maxY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (scale > MIN_SCALE && event.getPointerCount() > 1 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
