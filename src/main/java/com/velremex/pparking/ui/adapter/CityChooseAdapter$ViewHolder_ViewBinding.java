/*
 * Binds tvLetter, tvBrandName, the divider and relaContent of CityChooseAdapter.ViewHolder to row
 * views, and sets them to null in unbind. The typed lookups throw when an id is missing or holds a
 * different class, so a layout mismatch surfaces as soon as a holder is built.
 */
package com.velremex.pparking.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class CityChooseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CityChooseAdapter.ViewHolder target;

  public CityChooseAdapter$ViewHolder_ViewBinding(CityChooseAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tvLetter'", TextView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    // The divider is bound as a plain View, so only its presence is checked.
    target.divider = Utils.findRequiredView(source, R.id.view0, "field 'divider'");
    target.relaContent = Utils.findRequiredViewAsType(source, R.id.rela_content, "field 'relaContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CityChooseAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, because target is cleared before the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLetter = null;
    target.tvBrandName = null;
    target.divider = null;
    target.relaContent = null;
  }
}
