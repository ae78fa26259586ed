/*
 * Connects an ExitPermitActivity's layout to its view fields and click handlers, and later removes
 * that connection. The constructor finds each id under the source view, checks its type and
 * assigns it to the activity's field. Five views also get debounced click listeners: lineLeft
 * calls back(), and lineRight, relaExit, tvChange and tvBlue all call onClick(View). Those five
 * raw views are stored in this binding's own fields. unbind() first nulls every activity field,
 * then detaches and drops those five listeners, and it can succeed only once.
 */
package com.velremex.pparking.ui.gatepass;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class ExitPermitActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks the binding as already cleared.
   */
  private ExitPermitActivity target;

  /**
   * One saved view for each view that has a listener; unbind() needs them because by then the
   * matching fields on target are already null.
   */
  private View lineLeftView;
  private View lineRightView;
  private View relaExitView;
  private View tvChangeView;
  private View tvBlueView;

  /**
   * The layout must contain every listed id with a compatible type; otherwise Butter Knife throws
   * IllegalStateException, and the quoted string identifies the field or method.
   */
  public ExitPermitActivity_ViewBinding(ExitPermitActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // The untyped lookup plus castView keeps the plain View, which is needed both for the listener
    // and for the saved field.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    lineLeftView = view;
    // The anonymous listener holds the constructor's target parameter, so it keeps the activity
    // reachable until unbind() clears it. The debouncing base class ignores a further click that
    // arrives before the previous one has been re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_right, "field 'lineRight' and method 'onClick'");
    target.lineRight = Utils.castView(view, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    lineRightView = view;
    // Four of the five clickable views share onClick(View), so the activity must branch on the
    // clicked view's identity or id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.relaBottom = Utils.findRequiredViewAsType(source, R.id.rela_bottom, "field 'relaBottom'", RelativeLayout.class);
    target.ivPermitHou = Utils.findRequiredViewAsType(source, R.id.iv_permit_hou, "field 'ivPermitHou'", ImageView.class);
    target.ivPermitCar = Utils.findRequiredViewAsType(source, R.id.iv_permit_car, "field 'ivPermitCar'", ImageView.class);
    target.ivWheel1 = Utils.findRequiredViewAsType(source, R.id.iv_wheel1, "field 'ivWheel1'", ImageView.class);
    target.ivWheel2 = Utils.findRequiredViewAsType(source, R.id.iv_wheel2, "field 'ivWheel2'", ImageView.class);
    target.ivPermitQian = Utils.findRequiredViewAsType(source, R.id.iv_permit_qian, "field 'ivPermitQian'", ImageView.class);
    target.relaCar = Utils.findRequiredViewAsType(source, R.id.rela_car, "field 'relaCar'", RelativeLayout.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvBeginDate = Utils.findRequiredViewAsType(source, R.id.tv_begin_date, "field 'tvBeginDate'", TextView.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.lineExitContent = Utils.findRequiredViewAsType(source, R.id.line_exit_content, "field 'lineExitContent'", LinearLayout.class);
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
    // relaExit is the only clickable RelativeLayout here; clicks anywhere inside it that children
    // do not consume reach onClick(View).
    view = Utils.findRequiredView(source, R.id.rela_exit, "field 'relaExit' and method 'onClick'");
    target.relaExit = Utils.castView(view, R.id.rela_exit, "field 'relaExit'", RelativeLayout.class);
    relaExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvExitPermitHint = Utils.findRequiredViewAsType(source, R.id.tv_exit_permit_hint, "field 'tvExitPermitHint'", TextView.class);
    // The field is named mTvChange while the saved view is tvChangeView, so renaming one does not
    // require renaming the other.
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'mTvChange' and method 'onClick'");
    target.mTvChange = Utils.castView(view, R.id.tv_change, "field 'mTvChange'", TextView.class);
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blue, "field 'mTvBlue' and method 'onClick'");
    target.mTvBlue = Utils.castView(view, R.id.tv_blue, "field 'mTvBlue'", TextView.class);
    tvBlueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // mClBtn is a support-library ConstraintLayout, so the layout at R.id.cl_btn must use that
    // class or a subclass, or the cast check fails.
    target.mClBtn = Utils.findRequiredViewAsType(source, R.id.cl_btn, "field 'mClBtn'", ConstraintLayout.class);
    target.mLineBtn = Utils.findRequiredViewAsType(source, R.id.line_btn, "field 'mLineBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExitPermitActivity target = this.target;
    // Fails on a second call, because this.target was nulled during the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even if a later step throws, another unbind() still reports
    // the bindings as cleared.
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.relaTitle = null;
    target.tvCarNo = null;
    target.tvDate = null;
    target.relaBottom = null;
    target.ivPermitHou = null;
    target.ivPermitCar = null;
    target.ivWheel1 = null;
    target.ivWheel2 = null;
    target.ivPermitQian = null;
    target.relaCar = null;
    target.tvNo = null;
    target.tvAddr = null;
    target.tvBeginDate = null;
    target.tvBeginTime = null;
    target.tvEndDate = null;
    target.tvEndTime = null;
    target.lineExitContent = null;
    target.tvExit = null;
    target.relaExit = null;
    target.tvExitPermitHint = null;
    target.mTvChange = null;
    target.mTvBlue = null;
    target.mClBtn = null;
    target.mLineBtn = null;

    // Removing the listeners releases the views' hold on the activity captured at construction;
    // dropping the saved references then releases this binding's hold on the views.
    lineLeftView.setOnClickListener(null);
    lineLeftView = null;
    lineRightView.setOnClickListener(null);
    lineRightView = null;
    relaExitView.setOnClickListener(null);
    relaExitView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
    tvBlueView.setOnClickListener(null);
    tvBlueView = null;
  }
}
