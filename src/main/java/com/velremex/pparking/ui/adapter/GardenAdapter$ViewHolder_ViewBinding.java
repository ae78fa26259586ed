/*
 * Looks up the tvGardenName label in a GardenAdapter row and stores it on the holder; unbind later
 * nulls that field.
 */
package com.velremex.pparking.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class GardenAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GardenAdapter.ViewHolder target;

  public GardenAdapter$ViewHolder_ViewBinding(GardenAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvGardenName = Utils.findRequiredViewAsType(source, R.id.tvGardenName, "field 'tvGardenName'", TextView.class);
  }

  @Override
  public void unbind() {
    GardenAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGardenName = null;
  }
}
