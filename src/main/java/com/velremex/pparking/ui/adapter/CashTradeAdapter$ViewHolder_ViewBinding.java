/*
 * Binds the nine fields of CashTradeAdapter.ViewHolder to views in the row and clears them on
 * unbind. Each typed lookup throws if the id is missing or holds a different class. viewBottom
 * goes through findRequiredView, so only its presence is checked.
 */
package com.velremex.pparking.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class CashTradeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CashTradeAdapter.ViewHolder target;

  public CashTradeAdapter$ViewHolder_ViewBinding(CashTradeAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field names appear in the exception message, so a missing view points at the
    // holder field that needed it.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLeftBracket = Utils.findRequiredViewAsType(source, R.id.tv_left_bracket, "field 'tvLeftBracket'", TextView.class);
    target.tvTradeStatus = Utils.findRequiredViewAsType(source, R.id.tv_trade_status, "field 'tvTradeStatus'", TextView.class);
    target.tvRightBracket = Utils.findRequiredViewAsType(source, R.id.tv_right_bracket, "field 'tvRightBracket'", TextView.class);
    target.ivDesc = Utils.findRequiredViewAsType(source, R.id.iv_desc, "field 'ivDesc'", ImageView.class);
    target.relaStatus = Utils.findRequiredViewAsType(source, R.id.rela_status, "field 'relaStatus'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // viewBottom is kept as a plain View because the adapter only toggles its visibility.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  public void unbind() {
    CashTradeAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvLeftBracket = null;
    target.tvTradeStatus = null;
    target.tvRightBracket = null;
    target.ivDesc = null;
    target.relaStatus = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.viewBottom = null;
  }
}
