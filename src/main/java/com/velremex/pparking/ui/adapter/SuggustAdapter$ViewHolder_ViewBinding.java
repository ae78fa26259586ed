/*
 * Binds a SuggustAdapter row: the constructor stores the tv_check label and the line_check
 * container on the holder, throwing if either id is missing or holds another type; unbind nulls
 * both.
 */
package com.velremex.pparking.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class SuggustAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuggustAdapter.ViewHolder target;

  public SuggustAdapter$ViewHolder_ViewBinding(SuggustAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
    target.lineCheck = Utils.findRequiredViewAsType(source, R.id.line_check, "field 'lineCheck'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SuggustAdapter.ViewHolder target = this.target;
    // A second unbind throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCheck = null;
    target.lineCheck = null;
  }
}
