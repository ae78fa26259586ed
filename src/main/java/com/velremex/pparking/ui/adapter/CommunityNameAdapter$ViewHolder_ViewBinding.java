/*
 * Connects a CommunityNameAdapter.ViewHolder to its row view. The constructor looks up the tv_name
 * TextView in the source view and stores it in the holder, and unbind clears it again.
 */
package com.velremex.pparking.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class CommunityNameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommunityNameAdapter.ViewHolder target;

  public CommunityNameAdapter$ViewHolder_ViewBinding(CommunityNameAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunityNameAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
