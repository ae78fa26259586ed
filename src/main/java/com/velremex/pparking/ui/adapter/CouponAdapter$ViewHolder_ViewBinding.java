/*
 * Connects a CouponAdapter.ViewHolder to its coupon row. The constructor looks up eleven views by
 * id and stores them in the holder: the price, unit and type texts, the select and status images,
 * the left and right background panels, and four note texts. unbind nulls the same fields.
 * ButterKnife throws while binding if any of the ids is missing from the layout.
 */
package com.velremex.pparking.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class CouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CouponAdapter.ViewHolder target;

  public CouponAdapter$ViewHolder_ViewBinding(CouponAdapter.ViewHolder target, View source) {
    this.target = target;

    // The left and right fields are RelativeLayouts. CouponAdapter changes their background
    // drawables to reflect the coupon's status and type.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", RelativeLayout.class);
    target.tvIndateNote = Utils.findRequiredViewAsType(source, R.id.tv_indateNote, "field 'tvIndateNote'", TextView.class);
    target.tvRemitNote = Utils.findRequiredViewAsType(source, R.id.tv_remitNote, "field 'tvRemitNote'", TextView.class);
    target.tvAreaNote = Utils.findRequiredViewAsType(source, R.id.tv_areaNote, "field 'tvAreaNote'", TextView.class);
    target.tvPeriodNote = Utils.findRequiredViewAsType(source, R.id.tv_periodNote, "field 'tvPeriodNote'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CouponAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed. The target reference is cleared first, so a repeat call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvUnit = null;
    target.tvType = null;
    target.ivSelect = null;
    target.left = null;
    target.tvIndateNote = null;
    target.tvRemitNote = null;
    target.tvAreaNote = null;
    target.tvPeriodNote = null;
    target.ivStatus = null;
    target.right = null;
  }
}
