/*
 * Binds a ReplyAdapter row: the constructor stores the content and time labels, the contact icon
 * and the view0 divider on the holder, and unbind nulls all four so the holder stops referring to
 * the row.
 */
package com.velremex.pparking.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class ReplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReplyAdapter.ViewHolder target;

  public ReplyAdapter$ViewHolder_ViewBinding(ReplyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups throw if item_reply lacks an id or the view has the wrong type. The divider gets no type
    // check.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.ivContact = Utils.findRequiredViewAsType(source, R.id.ivContact, "field 'ivContact'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.view0, "field 'divider'");
  }

  @Override
  public void unbind() {
    ReplyAdapter.ViewHolder target = this.target;
    // The check runs before target is cleared, so only the first unbind succeeds and any later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvTime = null;
    target.ivContact = null;
    target.divider = null;
  }
}
