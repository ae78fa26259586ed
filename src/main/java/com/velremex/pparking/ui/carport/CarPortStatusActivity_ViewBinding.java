/*
 * Connects the back row of CarPortStatusActivity's layout to its back method through a debouncing
 * click listener, and removes it again on unbind. No view is stored in the activity; the row is
 * kept here only so unbind can detach the listener, and unbind throws IllegalStateException if
 * called twice.
 */
package com.velremex.pparking.ui.carport;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class CarPortStatusActivity_ViewBinding implements Unbinder {
  private CarPortStatusActivity target;

  private View lineLeftView;

  public CarPortStatusActivity_ViewBinding(final CarPortStatusActivity target, View source) {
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
    CarPortStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    lineLeftView.setOnClickListener(null);
    lineLeftView = null;
  }
}
