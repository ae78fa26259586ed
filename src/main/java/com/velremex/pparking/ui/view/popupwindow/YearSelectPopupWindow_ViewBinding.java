/*
 * Binds the year popup's cancel and confirm texts, its wheel and three layouts to its fields.
 * Clicks on both texts go through debounced listeners to onClick. Each lookup throws, naming the
 * field, if the view is missing or of another type. unbind clears the fields and both listeners,
 * and a second call throws.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.wheel.WheelView;

public class YearSelectPopupWindow_ViewBinding implements Unbinder {
  private YearSelectPopupWindow target;

  private View viewTvCancel;

  private View viewTvConfirm;

  public YearSelectPopupWindow_ViewBinding(final YearSelectPopupWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // Saved so unbind can detach the listener once tvCancel is null.
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These run during ButterKnife.bind in the popup's constructor, so they must succeed before
    // the touch handler uses lineYearSelect and lineContent.
    target.wvYear = Utils.findRequiredViewAsType(source, R.id.wvYear, "field 'wvYear'", WheelView.class);
    target.lineBottom = Utils.findRequiredViewAsType(source, R.id.line_bottom, "field 'lineBottom'", LinearLayout.class);
    target.lineYearSelect = Utils.findRequiredViewAsType(source, R.id.line_year_select, "field 'lineYearSelect'", LinearLayout.class);
    target.lineContent = Utils.findRequiredViewAsType(source, R.id.line_content, "field 'lineContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    YearSelectPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw at the check above.
    this.target = null;

    target.tvCancel = null;
    target.tvConfirm = null;
    target.wvYear = null;
    target.lineBottom = null;
    target.lineYearSelect = null;
    target.lineContent = null;

    // Removing the listeners drops their captured target, so the popup is no longer reachable from
    // these views.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
