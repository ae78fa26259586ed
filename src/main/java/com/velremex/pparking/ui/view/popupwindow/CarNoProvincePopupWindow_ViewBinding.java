/*
 * Connects a CarNoProvincePopupWindow to its layout. The four annotated views are looked up by id
 * and assigned, and the cancel and confirm views get click listeners that forward to the window's
 * onClick. unbind clears the fields and detaches both listeners; the click views are kept only so
 * their listeners can be detached.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.wheel.WheelView;

public class CarNoProvincePopupWindow_ViewBinding implements Unbinder {
  private CarNoProvincePopupWindow target;

  /**
   * Held so that unbind can remove the listener set on this view.
   */
  private View viewTvCancel;

  private View viewTvConfirm;

  public CarNoProvincePopupWindow_ViewBinding(final CarNoProvincePopupWindow target, View source) {
    this.target = target;

    target.lineYearSelect = Utils.findRequiredViewAsType(source, R.id.line_year_select, "field 'lineYearSelect'", LinearLayout.class);
    target.relaContent = Utils.findRequiredViewAsType(source, R.id.rela_content, "field 'relaContent'", RelativeLayout.class);
    target.wvProvide = Utils.findRequiredViewAsType(source, R.id.wv_provide, "field 'wvProvide'", WheelView.class);
    target.wvLetter = Utils.findRequiredViewAsType(source, R.id.wv_letter, "field 'wvLetter'", WheelView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
    // The debouncing listener drops a click that arrives before it has re-enabled after the
    // previous one, so a quick double tap doesn't run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CarNoProvincePopupWindow target = this.target;
    // Calling unbind twice throws; clearing target first is what makes the second call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineYearSelect = null;
    target.relaContent = null;
    target.wvProvide = null;
    target.wvLetter = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
