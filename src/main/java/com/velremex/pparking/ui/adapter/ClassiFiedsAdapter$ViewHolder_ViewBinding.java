/*
 * Attaches ClassiFiedsAdapter.ViewHolder to its row views when ButterKnife.bind runs in the
 * holder's constructor, and detaches them in unbind. If a required view is absent, the constructor
 * throws, so a holder is either fully filled or not created at all.
 */
package com.velremex.pparking.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

/**
 * Binds the six holder fields to the item_classifieds views. The divider is checked only for presence,
 * not type.
 */
public class ClassiFiedsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassiFiedsAdapter.ViewHolder target;

  public ClassiFiedsAdapter$ViewHolder_ViewBinding(ClassiFiedsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field names go into the exception message and identify which holder field lacked
    // its view.
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.lineContent = Utils.findRequiredViewAsType(source, R.id.lineContent, "field 'lineContent'", LinearLayout.class);
    target.tvPulish = Utils.findRequiredViewAsType(source, R.id.tvPulish, "field 'tvPulish'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.view0, "field 'divider'");
  }

  @Override
  public void unbind() {
    ClassiFiedsAdapter.ViewHolder target = this.target;
    // target is cleared first, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubject = null;
    target.tvContent = null;
    target.lineContent = null;
    target.tvPulish = null;
    target.tvContact = null;
    target.divider = null;
  }
}
