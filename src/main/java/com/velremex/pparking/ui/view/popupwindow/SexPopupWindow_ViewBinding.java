/*
 * Connects SexPopupWindow's Complete text and wheel to its fields and sends Complete clicks,
 * debounced, to onClick. unbind reverses this once and throws on a second call.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.wheel.WheelView;

public class SexPopupWindow_ViewBinding implements Unbinder {
  private SexPopupWindow target;

  private View viewTvComplete;

  public SexPopupWindow_ViewBinding(final SexPopupWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvComplete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = Utils.castView(view, R.id.tvComplete, "field 'tvComplete'", TextView.class);
    // Kept so unbind can remove the click listener after tvComplete has been nulled.
    viewTvComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Throws if the layout lacks wv_value or that view is not a WheelView, so the failure happens
    // at bind time rather than later.
    target.wvValue = Utils.findRequiredViewAsType(source, R.id.wv_value, "field 'wvValue'", WheelView.class);
  }

  @Override
  public void unbind() {
    SexPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComplete = null;
    target.wvValue = null;

    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
  }
}
