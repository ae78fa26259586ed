/*
 * Finds the Complete view and the value wheel of a ClassiTypePricePopupWindow by id and assigns
 * them. Complete clicks are routed to the window's onClick, and unbind reverses both the
 * assignments and the listener.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.wheel.WheelView;

public class ClassiTypePricePopupWindow_ViewBinding implements Unbinder {
  private ClassiTypePricePopupWindow target;

  private View viewTvComplete;

  public ClassiTypePricePopupWindow_ViewBinding(final ClassiTypePricePopupWindow target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.tvComplete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = Utils.castView(view, R.id.tvComplete, "field 'tvComplete'", TextView.class);
    viewTvComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.wvValue = Utils.findRequiredViewAsType(source, R.id.wv_value, "field 'wvValue'", WheelView.class);
  }

  @Override
  public void unbind() {
    ClassiTypePricePopupWindow target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComplete = null;
    target.wvValue = null;

    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
  }
}
