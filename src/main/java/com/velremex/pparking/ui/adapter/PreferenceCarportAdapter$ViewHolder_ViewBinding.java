/*
 * Binds a PreferenceCarportAdapter row: the constructor stores the depot name, stall number and
 * delete labels and the view0 divider on the holder, and unbind nulls all four so the holder no
 * longer refers to the row.
 */
package com.velremex.pparking.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class PreferenceCarportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PreferenceCarportAdapter.ViewHolder target;

  public PreferenceCarportAdapter$ViewHolder_ViewBinding(PreferenceCarportAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if item_preference_car_port lacks the id or the view has another
    // type. The divider is bound as a plain View.
    target.tvDepotName = Utils.findRequiredViewAsType(source, R.id.tvDepotName, "field 'tvDepotName'", TextView.class);
    target.tvStallNo = Utils.findRequiredViewAsType(source, R.id.tvStallNo, "field 'tvStallNo'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.view0, "field 'divider'");
  }

  @Override
  public void unbind() {
    PreferenceCarportAdapter.ViewHolder target = this.target;
    // A second call throws, because the first one nulled target before clearing the fields; each
    // binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDepotName = null;
    target.tvStallNo = null;
    target.tvDelete = null;
    target.divider = null;
  }
}
