/*
 * Butter Knife binding that finds iv_success and tv_success in the dialog's content and assigns
 * them to its fields, then clears both fields on unbind. Because target is nulled on the first
 * unbind, a second unbind throws IllegalStateException.
 */
package com.velremex.pparking.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class HintSuccessDialog_ViewBinding implements Unbinder {
  private HintSuccessDialog target;

  public HintSuccessDialog_ViewBinding(HintSuccessDialog target, View source) {
    this.target = target;

    // A missing view or a wrong type makes this lookup fail with the quoted field name in the
    // error.
    target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.iv_success, "field 'ivSuccess'", ImageView.class);
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
  }

  @Override
  public void unbind() {
    HintSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSuccess = null;
    target.tvSuccess = null;
  }
}
