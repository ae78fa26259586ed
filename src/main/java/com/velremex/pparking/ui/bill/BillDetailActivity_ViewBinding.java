/*
 * Fills BillDetailActivity's annotated fields with views found under a source view and sends
 * clicks on the left header area to back(). The constructor does every lookup at once, so the
 * layout must already be inflated. unbind() reverses that work exactly once: it clears each field
 * and the click listener, and a second call throws.
 */
package com.velremex.pparking.ui.bill;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class BillDetailActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from the constructor until unbind(). Setting it to null there is how a repeated
   * unbind is detected.
   */
  private BillDetailActivity target;

  /**
   * Kept apart from target.lineLeft so that unbind() can still remove the click listener after
   * that field has been nulled.
   */
  private View lineLeftView;

  public BillDetailActivity_ViewBinding(final BillDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // A single lookup serves both the lineLeft field and the back() click. That is why the
    // description names both; it appears in the exception thrown if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    lineLeftView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap does not
    // call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    target.tvTotalPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_price_title, "field 'tvTotalPriceTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReceipt = Utils.findRequiredViewAsType(source, R.id.tv_receipt, "field 'tvReceipt'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvPropertyFee = Utils.findRequiredViewAsType(source, R.id.tv_property_fee, "field 'tvPropertyFee'", TextView.class);
    target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'tvServicePrice'", TextView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvRealPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    BillDetailActivity target = this.target;
    // The target is copied into a local before the field is nulled. That lets the fields below be
    // cleared while this.target already marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.tvTotalPriceTitle = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvReceipt = null;
    target.tvTotalPrice = null;
    target.tvPropertyFee = null;
    target.tvServicePrice = null;
    target.tvRealPrice = null;

    // Removing the listener drops the reference it captured to the activity.
    lineLeftView.setOnClickListener(null);
    lineLeftView = null;
  }
}
