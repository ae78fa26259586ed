/*
 * Binds a CarPortAdapter.ViewHolder to the eleven views of a parking spot row. The constructor
 * finds each view by id in the source view and stores it on the holder, and unbind() clears the
 * holder reference and then every field.
 */
package com.velremex.pparking.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class CarPortAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarPortAdapter.ViewHolder target;

  public CarPortAdapter$ViewHolder_ViewBinding(CarPortAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails during binding if the id is absent from the row or the view is not of the
    // given class, so the layout and the holder must change together.
    target.tvCarportNum = Utils.findRequiredViewAsType(source, R.id.tv_carport_num, "field 'tvCarportNum'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.relaCarportNum = Utils.findRequiredViewAsType(source, R.id.rela_carport_num, "field 'relaCarportNum'", RelativeLayout.class);
    target.tvCarportAddr = Utils.findRequiredViewAsType(source, R.id.tv_carport_addr, "field 'tvCarportAddr'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.tvHours = Utils.findRequiredViewAsType(source, R.id.tv_hours, "field 'tvHours'", TextView.class);
    target.tvCarportStatus = Utils.findRequiredViewAsType(source, R.id.tv_carport_status, "field 'tvCarportStatus'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    target.tvDoStatus = Utils.findRequiredViewAsType(source, R.id.tv_do_status, "field 'tvDoStatus'", TextView.class);
    // divider is a plain View, so it uses findRequiredView, which only checks that the id exists
    // and does no cast; its id, view0, differs from the field name.
    target.divider = Utils.findRequiredView(source, R.id.view0, "field 'divider'");
    target.lineLayout = Utils.findRequiredViewAsType(source, R.id.line_layout, "field 'lineLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CarPortAdapter.ViewHolder target = this.target;
    // A second unbind() finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCarportNum = null;
    target.tvLine = null;
    target.relaCarportNum = null;
    target.tvCarportAddr = null;
    target.tvRule = null;
    target.tvHours = null;
    target.tvCarportStatus = null;
    target.tvCarNo = null;
    target.tvDoStatus = null;
    target.divider = null;
    target.lineLayout = null;
  }
}
