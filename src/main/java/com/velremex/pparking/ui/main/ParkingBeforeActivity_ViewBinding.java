/*
 * Binds the views of one layout into the fields of a ParkingBeforeActivity and wires four
 * clickable containers, then undoes both on request. The constructor looks up each view in the
 * source hierarchy by resource id and stores it on the target. The four views that get click
 * listeners are also kept in this object's own fields, so unbind can detach the listeners later.
 * The left row calls back(), while the start row, car chooser and commit button all go to one
 * OnClick(View), which has to tell them apart by view id. unbind may be called only once after
 * construction.
 */
package com.velremex.pparking.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.wheel.WheelView;

public class ParkingBeforeActivity_ViewBinding implements Unbinder {
  private ParkingBeforeActivity target;

  /**
   * Plain View references to the clickable views, kept only so unbind can clear their listeners
   * after the target's fields are nulled.
   */
  private View viewTvCommit;

  private View viewLineLeft;

  private View viewLineStart;

  private View viewRelaCarChoose;

  /**
   * Every lookup uses the required variants, so a layout without any of these ids fails here with
   * an exception that names the field, rather than leaving a null field on the target.
   */
  public ParkingBeforeActivity_ViewBinding(final ParkingBeforeActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // Views that carry a listener are fetched as plain View first and then cast, so the uncast
    // reference can be kept for unbind while the typed one goes to the target field.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    viewLineLeft = view;
    // The debouncing listener drops rapid repeat taps, so back() runs once per burst of clicks
    // rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.tvEndYear = Utils.findRequiredViewAsType(source, R.id.tv_end_year, "field 'tvEndYear'", TextView.class);
    target.tvEndMonth = Utils.findRequiredViewAsType(source, R.id.tv_end_month, "field 'tvEndMonth'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tvEndHour = Utils.findRequiredViewAsType(source, R.id.tv_end_hour, "field 'tvEndHour'", TextView.class);
    target.tvEndMinute = Utils.findRequiredViewAsType(source, R.id.tv_end_minute, "field 'tvEndMinute'", TextView.class);
    target.tvYearEnd = Utils.findRequiredViewAsType(source, R.id.tv_year_end, "field 'tvYearEnd'", TextView.class);
    // Three views share target.OnClick and pass the clicked view itself, so the activity must
    // branch on v.getId() to know which one fired.
    view = Utils.findRequiredView(source, R.id.line_start, "field 'lineStart' and method 'OnClick'");
    target.lineStart = Utils.castView(view, R.id.line_start, "field 'lineStart'", LinearLayout.class);
    viewLineStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.wvEndYear = Utils.findRequiredViewAsType(source, R.id.wv_end_year, "field 'wvEndYear'", WheelView.class);
    target.wvEndMonth = Utils.findRequiredViewAsType(source, R.id.wv_end_month, "field 'wvEndMonth'", WheelView.class);
    target.wvEndDate = Utils.findRequiredViewAsType(source, R.id.wv_end_date, "field 'wvEndDate'", WheelView.class);
    target.wvEndHour = Utils.findRequiredViewAsType(source, R.id.wv_end_hour, "field 'wvEndHour'", WheelView.class);
    target.wvEndMinute = Utils.findRequiredViewAsType(source, R.id.wv_end_minute, "field 'wvEndMinute'", WheelView.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rela_car_choose, "field 'relaCarChoose' and method 'OnClick'");
    target.relaCarChoose = Utils.castView(view, R.id.rela_car_choose, "field 'relaCarChoose'", RelativeLayout.class);
    viewRelaCarChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.lineContent = Utils.findRequiredViewAsType(source, R.id.line_content, "field 'lineContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'OnClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Clears the target first and the listeners second; the listeners still hold the captured
   * target, so removing them stops clicks from reaching an activity whose fields are now null.
   */
  @Override
  public void unbind() {
    ParkingBeforeActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently calling
    // setOnClickListener on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.ivDian = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.relaTitle = null;
    target.tvEndYear = null;
    target.tvEndMonth = null;
    target.tvEndDate = null;
    target.tvEndHour = null;
    target.tvEndMinute = null;
    target.tvYearEnd = null;
    target.lineStart = null;
    target.tvBeginTime = null;
    target.wvEndYear = null;
    target.wvEndMonth = null;
    target.wvEndDate = null;
    target.wvEndHour = null;
    target.wvEndMinute = null;
    target.tvCar = null;
    target.relaCarChoose = null;
    target.lineContent = null;
    target.tvCommit = null;

    // The click listeners are removed through the saved View references because the target's own
    // fields were nulled above.
    viewLineLeft.setOnClickListener(null);
    viewLineLeft = null;
    viewLineStart.setOnClickListener(null);
    viewLineStart = null;
    viewRelaCarChoose.setOnClickListener(null);
    viewRelaCarChoose = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
  }
}
