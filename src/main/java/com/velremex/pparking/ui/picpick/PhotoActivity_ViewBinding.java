/*
 * Binds the rela_title field of a PhotoActivity and connects its line_left view to back() through
 * a debouncing click listener. unbind() undoes both steps and throws IllegalStateException if it
 * is called again.
 */
package com.velremex.pparking.ui.picpick;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class PhotoActivity_ViewBinding implements Unbinder {
    private PhotoActivity target;

    private View lineLeftView;

    public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
        this.target = target;

        View view;
        // Fills the field declared with @BindView; binding fails at once if the layout lacks
        // rela_title.
        target.rela_title = Utils.findRequiredView(source, R.id.rela_title, "field 'rela_title'");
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
        PhotoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The field reference is dropped so the activity no longer holds the view after unbinding.
        target.rela_title = null;

        lineLeftView.setOnClickListener(null);
        lineLeftView = null;
    }
}
