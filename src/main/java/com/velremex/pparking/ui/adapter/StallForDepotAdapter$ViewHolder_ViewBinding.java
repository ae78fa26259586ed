/*
 * Binds a StallForDepotAdapter row: the constructor stores the stall number, map and description
 * labels and the check icon on the holder. Each lookup throws if item_stall_select lacks the id or
 * holds another view type, and unbind nulls all four.
 */
package com.velremex.pparking.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class StallForDepotAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StallForDepotAdapter.ViewHolder target;

  public StallForDepotAdapter$ViewHolder_ViewBinding(StallForDepotAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvStallNo = Utils.findRequiredViewAsType(source, R.id.tvStallNo, "field 'tvStallNo'", TextView.class);
    target.tvMap = Utils.findRequiredViewAsType(source, R.id.tv_map, "field 'tvMap'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    StallForDepotAdapter.ViewHolder target = this.target;
    // Throws on a repeated unbind, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStallNo = null;
    target.tvMap = null;
    target.tvDesc = null;
    target.ivCheck = null;
  }
}
