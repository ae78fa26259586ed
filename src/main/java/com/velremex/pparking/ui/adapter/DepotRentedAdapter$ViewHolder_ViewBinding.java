/*
 * Binds the sixteen views of a DepotRentedAdapter row into its ViewHolder and later releases them.
 * The constructor finds each view by id in the inflated row and assigns it to the matching holder
 * field, checking its class. unbind nulls those fields and drops the holder, so a second call
 * throws because the reference is already cleared.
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

public class DepotRentedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DepotRentedAdapter.ViewHolder target;

  public DepotRentedAdapter$ViewHolder_ViewBinding(DepotRentedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw, and the quoted field name
    // in the message shows which binding broke.
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.lineStatus = Utils.findRequiredViewAsType(source, R.id.lineStatus, "field 'lineStatus'", LinearLayout.class);
    target.lineTitle = Utils.findRequiredViewAsType(source, R.id.lineTitle, "field 'lineTitle'", LinearLayout.class);
    target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tvExpireTime, "field 'tvExpireTime'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tvPublishTime, "field 'tvPublishTime'", TextView.class);
    target.lineInfo = Utils.findRequiredViewAsType(source, R.id.lineInfo, "field 'lineInfo'", LinearLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.ivDianMessage = Utils.findRequiredViewAsType(source, R.id.ivDianMessage, "field 'ivDianMessage'", ImageView.class);
    target.tvOutOfSelf = Utils.findRequiredViewAsType(source, R.id.tvOutOfSelf, "field 'tvOutOfSelf'", TextView.class);
    target.lineButton = Utils.findRequiredViewAsType(source, R.id.lineButton, "field 'lineButton'", LinearLayout.class);
    // The divider is a plain View, so it is looked up without a type check.
    target.divider = Utils.findRequiredView(source, R.id.view0, "field 'divider'");
    // The divider field is filled from the id view0, so the field name and the id do not match.
    target.relaMsg = Utils.findRequiredViewAsType(source, R.id.relaMsg, "field 'relaMsg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local first, so its fields can still be cleared after this.target
    // is nulled.
    DepotRentedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.tvNote = null;
    target.tvTag = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.ivStatus = null;
    target.lineStatus = null;
    target.lineTitle = null;
    target.tvExpireTime = null;
    target.tvPublishTime = null;
    target.lineInfo = null;
    target.tvMessage = null;
    target.ivDianMessage = null;
    target.tvOutOfSelf = null;
    target.lineButton = null;
    target.divider = null;
    target.relaMsg = null;
  }
}
