/*
 * Connects a ComplaintAdapter.ViewHolder to its row view. The constructor finds the four TextViews
 * (address, car number, time, status) by id and stores them in the holder; unbind sets them and
 * the target back to null. ButterKnife's findRequiredViewAsType throws if the layout lacks one of
 * these ids.
 */
package com.velremex.pparking.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class ComplaintAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ComplaintAdapter.ViewHolder target;

  public ComplaintAdapter$ViewHolder_ViewBinding(ComplaintAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCarportAddr = Utils.findRequiredViewAsType(source, R.id.tv_carport_addr, "field 'tvCarportAddr'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    ComplaintAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCarportAddr = null;
    target.tvCarNo = null;
    target.tvTime = null;
    target.tvStatus = null;
  }
}
