/*
 * Connects BlueActivity's annotated fields and click handler to its layout. The constructor looks
 * up each view by id under source, casts it and stores it on the target, and routes tv_back and
 * tv_pay clicks to target.onClick through debounced listeners. unbind reverses this by clearing
 * the fields and detaching both listeners, and it may run only once.
 */
package com.velremex.pparking.ui.carport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class BlueActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind; its null value marks the bindings as cleared.
   */
  private BlueActivity target;

  /**
   * The tv_back view, kept only so unbind can detach its listener.
   */
  private View view2131231458;

  /**
   * The tv_pay view, kept for the same reason.
   */
  private View view2131231642;

  /**
   * Each required lookup throws if the id is absent from source or the view has the wrong type,
   * and the quoted field name goes into the message. A layout change therefore fails here rather
   * than later through a null field.
   */
  public BlueActivity_ViewBinding(final BlueActivity target, View source) {
    this.target = target;

    View view;
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mLineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'mLineLeft'", LinearLayout.class);
    target.mIvDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'mIvDian'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mLineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'mLineRight'", LinearLayout.class);
    target.mRelaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'mRelaTitle'", RelativeLayout.class);
    target.mIvLoadingCar = Utils.findRequiredViewAsType(source, R.id.iv_loading_car, "field 'mIvLoadingCar'", ImageView.class);
    target.mPbLoad = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'mPbLoad'", ProgressBar.class);
    target.mLineLoading = Utils.findRequiredViewAsType(source, R.id.line_loading, "field 'mLineLoading'", LinearLayout.class);
    target.mLineSuccess = Utils.findRequiredViewAsType(source, R.id.line_success, "field 'mLineSuccess'", LinearLayout.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mLineFaild = Utils.findRequiredViewAsType(source, R.id.line_faild, "field 'mLineFaild'", LinearLayout.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    // The same view serves both the field and the click listener, so the description names both.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onClick'");
    target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    view2131231458 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onClick'");
    target.mTvPay = Utils.castView(view, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    view2131231642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSuccessHit = Utils.findRequiredViewAsType(source, R.id.tv_success_hit, "field 'mTvSuccessHit'", TextView.class);
  }

  @Override
  public void unbind() {
    BlueActivity target = this.target;
    // A second call fails fast instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above catches any repeated call.
    this.target = null;

    target.mIvLeft = null;
    target.mTvLeft = null;
    target.mLineLeft = null;
    target.mIvDian = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mTvRight = null;
    target.mLineRight = null;
    target.mRelaTitle = null;
    target.mIvLoadingCar = null;
    target.mPbLoad = null;
    target.mLineLoading = null;
    target.mLineSuccess = null;
    target.mTvHint = null;
    target.mLineFaild = null;
    target.mTvProgress = null;
    target.mTvBack = null;
    target.mTvPay = null;
    target.mTvSuccessHit = null;

    // Detaching the listeners drops their reference to target, so the views no longer keep the
    // activity reachable.
    view2131231458.setOnClickListener(null);
    view2131231458 = null;
    view2131231642.setOnClickListener(null);
    view2131231642 = null;
  }
}
