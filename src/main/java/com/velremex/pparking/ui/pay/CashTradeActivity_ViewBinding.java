/*
 * Connects CashTradeActivity's annotated view fields to the views in its inflated layout, and
 * clears them again on unbind.
 */
package com.velremex.pparking.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velremex.pparking.R;

public class CashTradeActivity_ViewBinding implements Unbinder {
  private CashTradeActivity target;

  /**
   * Each lookup finds the view by id under source and checks its type. Butter Knife's
   * findRequiredViewAsType throws an IllegalStateException naming the field if the view is missing
   * or of another type, so the layout must contain every id listed here.
   */
  public CashTradeActivity_ViewBinding(CashTradeActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.lineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", PullToRefreshListView.class);
    target.tvEmptyShow = Utils.findRequiredViewAsType(source, R.id.tvEmptyShow, "field 'tvEmptyShow'", TextView.class);
    target.lineEmpty = Utils.findRequiredViewAsType(source, R.id.line_empty, "field 'lineEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target reference is dropped before the fields are nulled, so a second unbind hits the
    // null check and throws instead of running again.
    CashTradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views, so the activity no longer holds on to the old layout.
    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.ivDian = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.relaTitle = null;
    target.list = null;
    target.tvEmptyShow = null;
    target.lineEmpty = null;
  }
}
