/*
 * Binds the views of the time selection popup to fields of TimeSelectPopupWindow and routes clicks
 * on the start line, cancel and confirm to its onClick. The constructor looks each view up in
 * source and fails if one is missing or of the wrong type. unbind clears the fields and detaches
 * the three click listeners, and may run only once.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.wheel.WheelView;

public class TimeSelectPopupWindow_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private TimeSelectPopupWindow target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View lineStartView;

  private View tvCancelView;

  private View tvConfirmView;

  public TimeSelectPopupWindow_ViewBinding(final TimeSelectPopupWindow target, View source) {
    this.target = target;

    // Reused for each view that needs both a lookup and a click listener.
    View view;
    // findRequiredView fails when the id is absent, so every id here must exist in
    // popwindow_time_select.
    target.tvEndHint = Utils.findRequiredViewAsType(source, R.id.tv_end_hint, "field 'tvEndHint'", TextView.class);
    target.tvYearStart = Utils.findRequiredViewAsType(source, R.id.tv_year_start, "field 'tvYearStart'", TextView.class);
    // line_start is both a bound field and a click target that opens the year picker.
    view = Utils.findRequiredView(source, R.id.line_start, "field 'lineStart' and method 'onClick'");
    // castView checks that the found view is a LinearLayout; the description string names the
    // field in the error it raises.
    target.lineStart = Utils.castView(view, R.id.line_start, "field 'lineStart'", LinearLayout.class);
    lineStartView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, which stops a second
    // year popup from opening.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners pass the clicked view to the same onClick method of the popup.
        target.onClick(p0);
      }
    });
    target.relaContent = Utils.findRequiredViewAsType(source, R.id.rela_content, "field 'relaContent'", RelativeLayout.class);
    target.wvStartMonth = Utils.findRequiredViewAsType(source, R.id.wv_start_month, "field 'wvStartMonth'", WheelView.class);
    target.wvStartDate = Utils.findRequiredViewAsType(source, R.id.wv_start_date, "field 'wvStartDate'", WheelView.class);
    target.wvStartHour = Utils.findRequiredViewAsType(source, R.id.wv_start_hour, "field 'wvStartHour'", WheelView.class);
    target.wvStartMinute = Utils.findRequiredViewAsType(source, R.id.wv_start_minute, "field 'wvStartMinute'", WheelView.class);
    target.lineYearSelect = Utils.findRequiredViewAsType(source, R.id.line_year_select, "field 'lineYearSelect'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Cancel and confirm have no fields and are only wired to onClick.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimeSelectPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails at the check above.
    this.target = null;

    target.tvEndHint = null;
    target.tvYearStart = null;
    target.lineStart = null;
    target.relaContent = null;
    target.wvStartMonth = null;
    target.wvStartDate = null;
    target.wvStartHour = null;
    target.wvStartMinute = null;
    target.lineYearSelect = null;
    target.tvTitle = null;

    // Removing the listeners drops the anonymous listeners that hold a reference to target.
    lineStartView.setOnClickListener(null);
    lineStartView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
