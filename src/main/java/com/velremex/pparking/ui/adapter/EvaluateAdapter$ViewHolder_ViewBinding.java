/*
 * Binds the two views of an EvaluateAdapter row into its ViewHolder and releases them again. The
 * constructor looks up each view by id with a class check, and unbind nulls both fields and the
 * holder reference, throwing if it is called a second time.
 */
package com.velremex.pparking.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class EvaluateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EvaluateAdapter.ViewHolder target;

  public EvaluateAdapter$ViewHolder_ViewBinding(EvaluateAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
    target.lineCheck = Utils.findRequiredViewAsType(source, R.id.line_check, "field 'lineCheck'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EvaluateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCheck = null;
    target.lineCheck = null;
  }
}
