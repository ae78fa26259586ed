/*
 * Connects the line_left view of an ImageGridActivity to its back() method through a debouncing
 * click listener. unbind() removes that listener and drops the target; calling unbind() a second
 * time throws IllegalStateException.
 */
package com.velremex.pparking.ui.picpick;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class ImageGridActivity_ViewBinding implements Unbinder {
    private ImageGridActivity target;

    private View lineLeftView;

    public ImageGridActivity_ViewBinding(final ImageGridActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at once if the layout has no line_left view, so a missing view
        // shows up when binding rather than on click.
        view = Utils.findRequiredView(source, R.id.line_left, "method 'back'");
        lineLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        ImageGridActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a repeated unbind() hit the exception above.
        this.target = null;

        lineLeftView.setOnClickListener(null);
        lineLeftView = null;
    }
}
