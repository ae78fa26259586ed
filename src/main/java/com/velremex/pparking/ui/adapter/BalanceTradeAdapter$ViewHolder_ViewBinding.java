/*
 * Binds the views of a balance trade row onto a BalanceTradeAdapter.ViewHolder and later releases
 * them, following the ButterKnife Unbinder contract. The constructor looks up each view by its id
 * in the given row and stores it on the holder. unbind clears the same fields and may run only
 * once.
 */
package com.velremex.pparking.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class BalanceTradeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which marks this binding as used up.
   */
  private BalanceTradeAdapter.ViewHolder target;

  public BalanceTradeAdapter$ViewHolder_ViewBinding(BalanceTradeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the row layout lacks the id or the view is not of the named
    // class. The quoted field name is used only in that error message.
    target.tvLeftBracket = Utils.findRequiredViewAsType(source, R.id.tv_left_bracket, "field 'tvLeftBracket'", TextView.class);
    target.tvBalanceStatus = Utils.findRequiredViewAsType(source, R.id.tv_balance_status, "field 'tvBalanceStatus'", TextView.class);
    target.tvRightBracket = Utils.findRequiredViewAsType(source, R.id.tv_right_bracket, "field 'tvRightBracket'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivDesc = Utils.findRequiredViewAsType(source, R.id.iv_desc, "field 'ivDesc'", ImageView.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  public void unbind() {
    BalanceTradeAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftBracket = null;
    target.tvBalanceStatus = null;
    target.tvRightBracket = null;
    target.tvMoney = null;
    target.tvNote = null;
    target.tvTime = null;
    target.tvName = null;
    target.ivDesc = null;
    target.viewBottom = null;
  }
}
