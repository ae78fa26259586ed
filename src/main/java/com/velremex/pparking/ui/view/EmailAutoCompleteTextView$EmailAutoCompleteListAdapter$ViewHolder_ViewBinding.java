/*
 * Butter Knife binding that finds the tv_email TextView in a row view and stores it in the
 * holder's tvEmail field, then clears that field on unbind. Because target is nulled on the first
 * unbind, a second unbind throws IllegalStateException.
 */
package com.velremex.pparking.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class EmailAutoCompleteTextView$EmailAutoCompleteListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EmailAutoCompleteTextView.EmailAutoCompleteListAdapter.ViewHolder target;

  public EmailAutoCompleteTextView$EmailAutoCompleteListAdapter$ViewHolder_ViewBinding(EmailAutoCompleteTextView.EmailAutoCompleteListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name labels the error Butter Knife raises when the view is missing or has
    // the wrong type.
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
  }

  @Override
  public void unbind() {
    EmailAutoCompleteTextView.EmailAutoCompleteListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmail = null;
  }
}
