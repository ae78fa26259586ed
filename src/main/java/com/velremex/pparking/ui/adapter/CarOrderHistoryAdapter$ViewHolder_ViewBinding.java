/*
 * Connects a CarOrderHistoryAdapter.ViewHolder to the views of an order history row. The
 * constructor resolves each of the fourteen views by id inside the source row, checks its type and
 * writes it to the matching holder field. unbind() reverses this by clearing the holder reference
 * and then each field, so the holder no longer keeps the row's views.
 */
package com.velremex.pparking.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class CarOrderHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarOrderHistoryAdapter.ViewHolder target;

  public CarOrderHistoryAdapter$ViewHolder_ViewBinding(CarOrderHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when the layout lacks the id or the view has
    // another type, and the quoted field name appears in that failure's message.
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    // The evaluation container and both row sections are bound as layouts, not text views, so
    // their ids must point at a LinearLayout and at RelativeLayouts in the row layout.
    target.lineEvaluate = Utils.findRequiredViewAsType(source, R.id.line_evaluate, "field 'lineEvaluate'", LinearLayout.class);
    target.relaTop = Utils.findRequiredViewAsType(source, R.id.rela_top, "field 'relaTop'", RelativeLayout.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.relaBottom = Utils.findRequiredViewAsType(source, R.id.rela_bottom, "field 'relaBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CarOrderHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind() throws above rather than running
    // twice.
    this.target = null;

    target.tvCarNo = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.lineEvaluate = null;
    target.relaTop = null;
    target.tvEvaluate = null;
    target.tvAddr = null;
    target.tvCancel = null;
    target.tvDate = null;
    target.tvPrice = null;
    target.relaBottom = null;
  }
}
