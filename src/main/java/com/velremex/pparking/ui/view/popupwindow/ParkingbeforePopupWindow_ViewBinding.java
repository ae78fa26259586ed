/*
 * Looks up the popup's views in an inflated layout by resource ID and stores them in the fields of
 * a ParkingbeforePopupWindow. Clicks on four of those views (the car chooser, the commit text, and
 * the left and start layouts) go to the popup's single OnClick method. The constructor does all
 * the binding at once, and unbind reverses it exactly once by nulling every field it set and
 * detaching the four click listeners. If a lookup finds no view, or a view of the wrong class,
 * construction stops with an exception naming the field, so the layout must contain every ID used
 * here.
 */
package com.velremex.pparking.ui.view.popupwindow;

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

public class ParkingbeforePopupWindow_ViewBinding implements Unbinder {
  /**
   * The popup being bound; unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private ParkingbeforePopupWindow target;

  /**
   * Kept apart from target.relaCarChoose so unbind can still remove the click listener after
   * nulling the target's fields; the next three fields do the same for their views.
   */
  private View viewRelaCarChoose;

  private View viewTvCommit;

  private View viewLineLeft;

  private View viewLineStart;

  public ParkingbeforePopupWindow_ViewBinding(final ParkingbeforePopupWindow target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing view, or one that is not a TextView, throws, and the quoted
    // text names the field in the message.
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
    // A view that also gets a click handler is first found untyped, because the raw View is both
    // cast into the field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.rela_car_choose, "field 'relaCarChoose' and method 'OnClick'");
    target.relaCarChoose = Utils.castView(view, R.id.rela_car_choose, "field 'relaCarChoose'", RelativeLayout.class);
    viewRelaCarChoose = view;
    // ButterKnife's DebouncingOnClickListener ignores a further click that arrives before the
    // previous one has been handled, so rapid repeated taps do not each reach OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same OnClick and pass it the tapped view, so that method
        // receives which of the four was clicked.
        target.OnClick(v);
      }
    });
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.tvEndYear = Utils.findRequiredViewAsType(source, R.id.tv_end_year, "field 'tvEndYear'", TextView.class);
    target.tvEndMonth = Utils.findRequiredViewAsType(source, R.id.tv_end_month, "field 'tvEndMonth'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tvEndHour = Utils.findRequiredViewAsType(source, R.id.tv_end_hour, "field 'tvEndHour'", TextView.class);
    target.tvEndMinute = Utils.findRequiredViewAsType(source, R.id.tv_end_minute, "field 'tvEndMinute'", TextView.class);
    target.tvYearEnd = Utils.findRequiredViewAsType(source, R.id.tv_year_end, "field 'tvYearEnd'", TextView.class);
    target.wvEndMonth = Utils.findRequiredViewAsType(source, R.id.wv_end_month, "field 'wvEndMonth'", WheelView.class);
    target.wvEndDate = Utils.findRequiredViewAsType(source, R.id.wv_end_date, "field 'wvEndDate'", WheelView.class);
    target.wvEndHour = Utils.findRequiredViewAsType(source, R.id.wv_end_hour, "field 'wvEndHour'", WheelView.class);
    target.wvEndMinute = Utils.findRequiredViewAsType(source, R.id.wv_end_minute, "field 'wvEndMinute'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'OnClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.lineContent = Utils.findRequiredViewAsType(source, R.id.line_content, "field 'lineContent'", LinearLayout.class);
    target.lineMapParkingbefore = Utils.findRequiredViewAsType(source, R.id.line_map_parkingbefore, "field 'lineMapParkingbefore'", LinearLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'OnClick'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    viewLineLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    // This is the last clickable view; as with the other three, its listener is removed in unbind
    // through the saved reference.
    view = Utils.findRequiredView(source, R.id.line_start, "field 'lineStart' and method 'OnClick'");
    target.lineStart = Utils.castView(view, R.id.line_start, "field 'lineStart'", LinearLayout.class);
    viewLineStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ParkingbeforePopupWindow target = this.target;
    // A second unbind fails here instead of nulling the fields of a popup that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set, so the popup keeps no references into the layout
    // after unbinding.
    target.tvCar = null;
    target.relaCarChoose = null;
    target.tvBeginTime = null;
    target.tvEndYear = null;
    target.tvEndMonth = null;
    target.tvEndDate = null;
    target.tvEndHour = null;
    target.tvEndMinute = null;
    target.tvYearEnd = null;
    target.wvEndMonth = null;
    target.wvEndDate = null;
    target.wvEndHour = null;
    target.wvEndMinute = null;
    target.tvCommit = null;
    target.lineContent = null;
    target.lineMapParkingbefore = null;
    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.ivDian = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.relaTitle = null;
    target.lineStart = null;

    // The target's fields are already null, so the listeners are removed through the saved views;
    // this also drops the anonymous listeners, each of which holds the target.
    viewRelaCarChoose.setOnClickListener(null);
    viewRelaCarChoose = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
    viewLineLeft.setOnClickListener(null);
    viewLineLeft = null;
    viewLineStart.setOnClickListener(null);
    viewLineStart = null;
  }
}
