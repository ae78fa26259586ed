package com.velremex.pparking.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.velremex.pparking.R;

/**
 * Sliding panel of the main screen (order details): a handle (child panelHandle) and a content
 * (child panelContent). Tapping the handle opens or closes the content, which slides in from the
 * handle's side; the listener hears each open and close. When the handle comes after the content
 * the panel opens downwards from the top, otherwise upwards from the bottom.
 */
public class Panel extends LinearLayout {

    private static final int DURATION = 300;

    public interface OnPanelListener {
        void onPanelOpened(Panel panel);

        void onPanelClosed(Panel panel);
    }

    private View handle;
    private View content;
    private boolean isOpen = true;
    private boolean animating = false;
    private OnPanelListener panelListener;

    public Panel(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        handle = findViewById(R.id.panelHandle);
        content = findViewById(R.id.panelContent);
        if (handle == null && getChildCount() > 0) {
            handle = getChildAt(0);
        }
        if (content == null && getChildCount() > 1) {
            content = getChildAt(1);
        }
        if (handle != null) {
            handle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOpen(!isOpen, true);
                }
            });
        }
        isOpen = content == null || content.getVisibility() == VISIBLE;
    }

    public void setOnPanelListener(OnPanelListener onPanelListener) {
        panelListener = onPanelListener;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Opens or closes the content, sliding when animate is true. Does nothing while a slide runs
     * or when the panel is already in that state.
     */
    public boolean setOpen(boolean open, boolean animate) {
        if (content == null || animating || open == isOpen) {
            return false;
        }
        isOpen = open;
        if (!animate || !isShown() || getWindowToken() == null || content.getHeight() == 0 && !open) {
            content.setVisibility(open ? VISIBLE : GONE);
            postPanelEvent();
            return true;
        }
        // the content slides towards the handle when closing and away from it when opening
        boolean fromTop = indexOfChild(handle) > indexOfChild(content);
        content.setVisibility(VISIBLE);
        int height = content.getHeight();
        if (height == 0) {
            content.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = content.getMeasuredHeight();
        }
        float hidden = fromTop ? -height : height;
        TranslateAnimation animation = open
                ? new TranslateAnimation(0, 0, hidden, 0)
                : new TranslateAnimation(0, 0, 0, hidden);
        animation.setDuration(DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                content.setVisibility(isOpen ? VISIBLE : GONE);
                postPanelEvent();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animating = true;
        content.startAnimation(animation);
        return true;
    }

    private void postPanelEvent() {
        if (panelListener == null) {
            return;
        }
        if (isOpen) {
            panelListener.onPanelOpened(this);
        } else {
            panelListener.onPanelClosed(this);
        }
    }
}
