/*
 * Binds the views of a bill row onto a BillStatisticsAdapter.ViewHolder and releases them again,
 * following the ButterKnife Unbinder contract. The constructor copies each view found by id in the
 * row onto the holder. unbind sets all the same fields to null once and throws on any later call.
 */
package com.velremex.pparking.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class BillStatisticsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; the repeated-unbind check reads that null.
   */
  private BillStatisticsAdapter.ViewHolder target;

  public BillStatisticsAdapter$ViewHolder_ViewBinding(BillStatisticsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup throws if the id is absent from the row or the view is not the requested
    // class. The quoted field name only feeds the error message.
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvWeekPrice = Utils.findRequiredViewAsType(source, R.id.tv_week_price, "field 'tvWeekPrice'", TextView.class);
    target.tvWeekStatus = Utils.findRequiredViewAsType(source, R.id.tv_week_status, "field 'tvWeekStatus'", TextView.class);
    target.relaBillStatus = Utils.findRequiredViewAsType(source, R.id.rela_bill_status, "field 'relaBillStatus'", RelativeLayout.class);
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // The divider and viewleft are looked up without a type check because the holder keeps them as plain
    // View.
    target.divider = Utils.findRequiredView(source, R.id.view0, "field 'divider'");
    target.viewleft = Utils.findRequiredView(source, R.id.viewleft, "field 'viewleft'");
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvPaa = Utils.findRequiredViewAsType(source, R.id.tvPaa, "field 'tvPaa'", TextView.class);
    target.ivBillCall = Utils.findRequiredViewAsType(source, R.id.iv_bill_call, "field 'ivBillCall'", ImageView.class);
    target.tvBillCall = Utils.findRequiredViewAsType(source, R.id.tv_bill_call, "field 'tvBillCall'", TextView.class);
  }

  @Override
  public void unbind() {
    BillStatisticsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at the check above instead of
    // running again.
    this.target = null;

    // Setting every field to null drops the holder's references to the row's views, so each field
    // bound in the constructor also needs a matching line here.
    target.tvWeek = null;
    target.tvWeekPrice = null;
    target.tvWeekStatus = null;
    target.relaBillStatus = null;
    target.relaTitle = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.tvNum = null;
    target.divider = null;
    target.viewleft = null;
    target.ivType = null;
    target.tvPaa = null;
    target.ivBillCall = null;
    target.tvBillCall = null;
  }
}
