/*
 * Builds a full-screen, focusable popup on a translucent dark background. A subclass supplies the
 * body through createContentView, and it is placed inside lineContent of a shared base layout. The
 * constructor inflates the base layout, adds the subclass view and binds annotated fields against
 * the whole tree. It then sets a touch handler on lineBottom and starts a slide-in animation. show
 * places the popup at the bottom of a parent view.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.base.BaseActivity;

public abstract class BasePopupWindow extends PopupWindow {
    protected BaseActivity activity;

    protected LinearLayout lineBottom;
    protected LinearLayout lineContent;

    public BasePopupWindow(BaseActivity activity) {
        // Assigned before createContentView runs, because subclass overrides inflate with activity
        // while their own fields are not yet initialized.
        this.activity = activity;

        View view =  View.inflate(activity, R.layout.pupwindow_base, null);
        lineBottom = (LinearLayout) view.findViewById(R.id.lineBottom);
        lineContent = (LinearLayout) view.findViewById(R.id.lineContent);
        View contentView = this.createContentView();
        lineContent.addView(contentView);

        // Runs after the subclass view is added, so bindings for subclass fields can find views
        // inside it.
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(RelativeLayout.LayoutParams.FILL_PARENT);
        setHeight(RelativeLayout.LayoutParams.FILL_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottomAlpha);
        setBackgroundDrawable(new ColorDrawable(0x64000000));

        // A tap released above the content area dismisses the popup.
        lineBottom.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = lineContent.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returns true for every event, so lineBottom consumes all touches, and only
                // ACTION_UP can dismiss; with lineContent's top at 800, a release at y 500
                // dismisses and one at 900 does not.
                return true;
            }
        });
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom);
        animation.setDuration(300);
        animation.setFillAfter(true);
        lineBottom.clearAnimation();
        lineBottom.startAnimation(animation);
    }

    public abstract View createContentView();

    public void show(View parentView){
        showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
