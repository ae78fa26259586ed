/*
 * Wires the back row of DepotActivity's layout to its back method with a debouncing click
 * listener, storing no view in the activity. The row is held here only so unbind can detach the
 * listener, and unbind throws IllegalStateException when called twice.
 */
package com.velremex.pparking.ui.carport;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class DepotActivity_ViewBinding implements Unbinder {
  private DepotActivity target;

  private View lineLeftView;

  public DepotActivity_ViewBinding(final DepotActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.line_left, "method 'back'");
    lineLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    DepotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    lineLeftView.setOnClickListener(null);
    lineLeftView = null;
  }
}
