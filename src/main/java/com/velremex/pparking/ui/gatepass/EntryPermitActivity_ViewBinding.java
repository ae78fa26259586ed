/*
 * Connects an EntryPermitActivity's layout to its view fields and click handlers, and later
 * removes that connection. The constructor finds each id under the source view, checks its type
 * and stores it on the activity. It also attaches debounced click listeners to three views: the
 * left bar calls back(), and the right bar and tvOpen call onClick(View). Those three raw views
 * are kept here so that unbind(), which may run only once, can remove their listeners after
 * clearing every activity field.
 */
package com.velremex.pparking.ui.gatepass;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class EntryPermitActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  private EntryPermitActivity target;

  /**
   * These three views carry listeners, so they are held here for unbind() to detach; the
   * activity's own fields are cleared before they are used.
   */
  private View lineLeftView;
  private View lineRightView;
  private View tvOpenView;

  /**
   * Every id must exist under source with the stated type, or Butter Knife throws
   * IllegalStateException and the quoted description string names the field or method involved.
   */
  public EntryPermitActivity_ViewBinding(EntryPermitActivity target, View source) {
    this.target = target;

    // Reused for each view that needs a listener as well as a field.
    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // findRequiredView is used here, then castView, because the untyped View must be kept for the
    // listener and for unbind().
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    lineLeftView = view;
    // The listener captures the constructor parameter target rather than this.target, so the
    // activity stays reachable through this view until unbind() removes the listener.
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run.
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
    // lineRight and tvOpen both call onClick(View), so the activity must tell them apart by the
    // view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.tvStallNo = Utils.findRequiredViewAsType(source, R.id.tv_stall_no, "field 'tvStallNo'", TextView.class);
    target.tvStallCarNo = Utils.findRequiredViewAsType(source, R.id.tv_stall_car_no, "field 'tvStallCarNo'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.relaStall = Utils.findRequiredViewAsType(source, R.id.rela_stall, "field 'relaStall'", RelativeLayout.class);
    target.ivPermitHou = Utils.findRequiredViewAsType(source, R.id.iv_permit_hou, "field 'ivPermitHou'", ImageView.class);
    target.ivPermitCar = Utils.findRequiredViewAsType(source, R.id.iv_permit_car, "field 'ivPermitCar'", ImageView.class);
    target.ivPermitQian = Utils.findRequiredViewAsType(source, R.id.iv_permit_qian, "field 'ivPermitQian'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    target.ivWheel1 = Utils.findRequiredViewAsType(source, R.id.iv_wheel1, "field 'ivWheel1'", ImageView.class);
    target.ivWheel2 = Utils.findRequiredViewAsType(source, R.id.iv_wheel2, "field 'ivWheel2'", ImageView.class);
    target.relaCar = Utils.findRequiredViewAsType(source, R.id.rela_car, "field 'relaCar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onClick'");
    target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
    tvOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // mLineOpen only gets a field and no listener, so it has no saved view to clean up.
    target.mLineOpen = Utils.findRequiredViewAsType(source, R.id.line_open, "field 'mLineOpen'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EntryPermitActivity target = this.target;
    // The check must come before any clearing, so that a repeated call fails at once instead of
    // dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.relaTitle = null;
    target.tvStallNo = null;
    target.tvStallCarNo = null;
    target.tvAddr = null;
    target.relaStall = null;
    target.ivPermitHou = null;
    target.ivPermitCar = null;
    target.ivPermitQian = null;
    target.tvTime = null;
    target.tvDate = null;
    target.tvCarNo = null;
    target.ivWheel1 = null;
    target.ivWheel2 = null;
    target.relaCar = null;
    target.tvOpen = null;
    target.mLineOpen = null;

    // These need no null checks, because a constructed binding always holds all three views.
    lineLeftView.setOnClickListener(null);
    lineLeftView = null;
    lineRightView.setOnClickListener(null);
    lineRightView = null;
    tvOpenView.setOnClickListener(null);
    tvOpenView = null;
  }
}
