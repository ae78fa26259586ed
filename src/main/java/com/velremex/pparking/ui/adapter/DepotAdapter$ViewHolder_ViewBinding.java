/*
 * Connects a DepotAdapter.ViewHolder to its depot row. The constructor looks up the icon, the
 * name, cost, distance, openness and action texts, the port panel, the open indicator and the
 * divider, and stores each in the holder. unbind clears all of them. Every lookup is required, so
 * ButterKnife throws if the layout lacks an id.
 */
package com.velremex.pparking.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.roundedimageview.RoundedImageView;

public class DepotAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DepotAdapter.ViewHolder target;

  public DepotAdapter$ViewHolder_ViewBinding(DepotAdapter.ViewHolder target, View source) {
    this.target = target;

    // The icon is bound as RoundedImageView, so the view with id iv_icon must be of that type.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvExpectedcost = Utils.findRequiredViewAsType(source, R.id.tv_expectedcost, "field 'tvExpectedcost'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvOpenness = Utils.findRequiredViewAsType(source, R.id.tv_openness, "field 'tvOpenness'", TextView.class);
    target.tvRandomParking = Utils.findRequiredViewAsType(source, R.id.tvRandomParking, "field 'tvRandomParking'", TextView.class);
    target.tvPortCar = Utils.findRequiredViewAsType(source, R.id.tv_port_car, "field 'tvPortCar'", TextView.class);
    target.relaPort = Utils.findRequiredViewAsType(source, R.id.rela_port, "field 'relaPort'", RelativeLayout.class);
    target.ivOpen = Utils.findRequiredViewAsType(source, R.id.ivOpen, "field 'ivOpen'", ImageView.class);
    // The divider is bound as a plain View, so any view type is accepted here.
    target.divider = Utils.findRequiredView(source, R.id.view0, "field 'divider'");
  }

  @Override
  public void unbind() {
    DepotAdapter.ViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvExpectedcost = null;
    target.tvDistance = null;
    target.tvOpenness = null;
    target.tvRandomParking = null;
    target.tvPortCar = null;
    target.relaPort = null;
    target.ivOpen = null;
    target.divider = null;
  }
}
