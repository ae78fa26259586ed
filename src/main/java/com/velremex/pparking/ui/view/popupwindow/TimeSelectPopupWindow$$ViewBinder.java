package com.velremex.pparking.ui.view.popupwindow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velremex.pparking.R;

public class TimeSelectPopupWindow$$ViewBinder<T extends com.velremex.pparking.ui.view.popupwindow.TimeSelectPopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so every id here must exist in
    // popwindow_time_select.
    view = finder.findRequiredView(source, R.id.tv_end_hint, "field 'tvEndHint'");
    target.tvEndHint = finder.castView(view, R.id.tv_end_hint, "field 'tvEndHint'");
    view = finder.findRequiredView(source, R.id.tv_year_start, "field 'tvYearStart'");
    target.tvYearStart = finder.castView(view, R.id.tv_year_start, "field 'tvYearStart'");
    // line_start is both a bound field and a click target that opens the year picker.
    view = finder.findRequiredView(source, R.id.line_start, "field 'lineStart' and method 'onClick'");
    target.lineStart = finder.castView(view, R.id.line_start, "field 'lineStart'");
    // DebouncingOnClickListener drops clicks that come in quick succession, which stops a second
    // year popup from opening.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rela_content, "field 'relaContent'");
    target.relaContent = finder.castView(view, R.id.rela_content, "field 'relaContent'");
    view = finder.findRequiredView(source, R.id.wv_start_month, "field 'wvStartMonth'");
    target.wvStartMonth = finder.castView(view, R.id.wv_start_month, "field 'wvStartMonth'");
    view = finder.findRequiredView(source, R.id.wv_start_date, "field 'wvStartDate'");
    target.wvStartDate = finder.castView(view, R.id.wv_start_date, "field 'wvStartDate'");
    view = finder.findRequiredView(source, R.id.wv_start_hour, "field 'wvStartHour'");
    target.wvStartHour = finder.castView(view, R.id.wv_start_hour, "field 'wvStartHour'");
    view = finder.findRequiredView(source, R.id.wv_start_minute, "field 'wvStartMinute'");
    target.wvStartMinute = finder.castView(view, R.id.wv_start_minute, "field 'wvStartMinute'");
    view = finder.findRequiredView(source, R.id.line_year_select, "field 'lineYearSelect'");
    target.lineYearSelect = finder.castView(view, R.id.line_year_select, "field 'lineYearSelect'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // Cancel and confirm have no fields and are only wired to onClick.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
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
  }
}
