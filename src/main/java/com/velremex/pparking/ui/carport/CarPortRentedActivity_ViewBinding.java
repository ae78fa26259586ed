/*
 * Binds the views of the rented-carport screen into a CarPortRentedActivity and wires three click
 * targets. The constructor looks up each required view in source by id and stores it in the
 * activity's field. For the back row, the call icon and the end-rent label, it also attaches a
 * debouncing listener that calls back, call or endRent on the activity. Those three views are kept
 * here so unbind can detach their listeners; unbind clears every field and may run only once per
 * binding.
 */
package com.velremex.pparking.ui.carport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.velremex.pparking.R;

public class CarPortRentedActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already cleared.
   */
  private CarPortRentedActivity target;

  /**
   * Kept only so unbind can remove the listener, since unbind nulls the activity's own field for
   * the same view first.
   */
  private View lineLeftView;

  private View ivCallView;

  private View tvEndRentView;

  public CarPortRentedActivity_ViewBinding(final CarPortRentedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent from
    // source or the view is not of the given class, so a layout lacking any of these ids fails at
    // bind time rather than later with a null field.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // Views that are both a field and a click target are fetched untyped once and then cast, so
    // the same instance gets the listener and fills the field.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    lineLeftView = view;
    // The debouncing listener ignores a click that arrives before the main thread has run the
    // re-enable posted by the previous click, so a quick double tap calls back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    target.ivRentStatus = Utils.findRequiredViewAsType(source, R.id.iv_rent_status, "field 'ivRentStatus'", ImageView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'call'");
    target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
    ivCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.call();
      }
    });
    target.tvRentTime = Utils.findRequiredViewAsType(source, R.id.tv_rent_time, "field 'tvRentTime'", TextView.class);
    target.lineRent = Utils.findRequiredViewAsType(source, R.id.line_rent, "field 'lineRent'", LinearLayout.class);
    target.tvCarportAddr = Utils.findRequiredViewAsType(source, R.id.tv_carport_addr, "field 'tvCarportAddr'", TextView.class);
    target.tvCarportRentDate = Utils.findRequiredViewAsType(source, R.id.tv_carport_rent_date, "field 'tvCarportRentDate'", TextView.class);
    target.tvCarportRentTime = Utils.findRequiredViewAsType(source, R.id.tv_carport_rent_time, "field 'tvCarportRentTime'", TextView.class);
    target.tvEvaluateCount = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_count, "field 'tvEvaluateCount'", TextView.class);
    target.tvWarnig = Utils.findRequiredViewAsType(source, R.id.tvWarnig, "field 'tvWarnig'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    target.lineEvaluate = Utils.findRequiredViewAsType(source, R.id.line_evaluate, "field 'lineEvaluate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_end_rent, "field 'tvEndRent' and method 'endRent'");
    target.tvEndRent = Utils.castView(view, R.id.tv_end_rent, "field 'tvEndRent'", TextView.class);
    tvEndRentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.endRent();
      }
    });
    // sv must be the pull-to-refresh scroll view class; the lookup throws if the layout holds a
    // different view type under this id.
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", PullToRefreshScrollView.class);
    target.tvCarportNo = Utils.findRequiredViewAsType(source, R.id.tv_carport_no, "field 'tvCarportNo'", TextView.class);
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.lineStallInfo = Utils.findRequiredViewAsType(source, R.id.line_stall_info, "field 'lineStallInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CarPortRentedActivity target = this.target;
    // A second unbind throws here instead of reaching the listener fields below, which are already
    // null and would fail with NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, any use of these fields in the activity throws NullPointerException rather
    // than touching views from the old layout.
    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.ivRentStatus = null;
    target.tvCarNo = null;
    target.tvName = null;
    target.ivCall = null;
    target.tvRentTime = null;
    target.lineRent = null;
    target.tvCarportAddr = null;
    target.tvCarportRentDate = null;
    target.tvCarportRentTime = null;
    target.tvEvaluateCount = null;
    target.tvWarnig = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.lineEvaluate = null;
    target.tvEndRent = null;
    target.sv = null;
    target.tvCarportNo = null;
    target.relaTitle = null;
    target.lineStallInfo = null;

    // The anonymous listeners capture target, so detaching them keeps the views from holding a
    // reference to the activity after unbinding.
    lineLeftView.setOnClickListener(null);
    lineLeftView = null;
    ivCallView.setOnClickListener(null);
    ivCallView = null;
    tvEndRentView.setOnClickListener(null);
    tvEndRentView = null;
  }
}
