/*
 * ButterKnife binding for CarPortNameAdapter.ViewHolder. The constructor finds tv_name in the row
 * and stores it in the holder, and unbind sets that field back to null.
 */
package com.velremex.pparking.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class CarPortNameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarPortNameAdapter.ViewHolder target;

  public CarPortNameAdapter$ViewHolder_ViewBinding(CarPortNameAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    CarPortNameAdapter.ViewHolder target = this.target;
    // target is set to null on the first unbind, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
