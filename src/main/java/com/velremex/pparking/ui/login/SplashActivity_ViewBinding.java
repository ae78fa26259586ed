/*
 * Wires the line_left view so that a debounced click calls SplashActivity.back, and removes that
 * listener in unbind.
 */
package com.velremex.pparking.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View viewLineLeft;

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.line_left, "method 'back'");
    viewLineLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener releases its reference to the activity.
    viewLineLeft.setOnClickListener(null);
    viewLineLeft = null;
  }
}
