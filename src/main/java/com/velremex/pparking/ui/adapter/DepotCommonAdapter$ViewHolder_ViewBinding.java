/*
 * Binds the four views of a DepotCommonAdapter row into its ViewHolder and later releases them.
 * The constructor finds each view by id in the inflated row and stores it in the holder. unbind
 * clears the holder's fields and its own reference, so it can run only once.
 */
package com.velremex.pparking.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class DepotCommonAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DepotCommonAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is missing from the row or the view has a different class, and
   * the error names the quoted field.
   */
  public DepotCommonAdapter$ViewHolder_ViewBinding(DepotCommonAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvDepotName = Utils.findRequiredViewAsType(source, R.id.tv_depot_name, "field 'tvDepotName'", TextView.class);
    target.tvPortCar = Utils.findRequiredViewAsType(source, R.id.tv_port_car, "field 'tvPortCar'", TextView.class);
    target.tvDepot = Utils.findRequiredViewAsType(source, R.id.tv_depot, "field 'tvDepot'", TextView.class);
  }

  @Override
  public void unbind() {
    DepotCommonAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvDepotName = null;
    target.tvPortCar = null;
    target.tvDepot = null;
  }
}
