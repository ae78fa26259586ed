/*
 * Binds GuideActivity's views for ButterKnife. The constructor fills vp and linePoint, which must
 * exist, and attaches a click listener to line_left only when that view is found; unbind reverses
 * this once.
 */
package com.velremex.pparking.ui.login;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View lineLeftView;

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.linePoint = Utils.findRequiredViewAsType(source, R.id.line_point, "field 'linePoint'", LinearLayout.class);
    // findViewById is used instead of a required lookup because the back handler is @Optional, so
    // a missing line_left is skipped rather than failing.
    view = source.findViewById(R.id.line_left);
    if (view != null) {
      lineLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back();
        }
      });
    }
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.linePoint = null;

    if (lineLeftView != null) {
      lineLeftView.setOnClickListener(null);
      lineLeftView = null;
    }
  }
}
