/*
 * Connects ContactPopupDialog's annotated fields to views in the given source tree and routes
 * clicks on the clear icon, cancel and commit views to its onClick. The constructor looks each
 * view up by id, failing if one is absent or of the wrong type, and keeps the three clickable
 * views so unbind can detach their listeners. unbind clears the dialog's fields and those
 * listeners.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class ContactPopupDialog_ViewBinding implements Unbinder {
  private ContactPopupDialog target;

  private View ivCancelView;

  private View tvCancelView;

  private View tvCommitView;

  public ContactPopupDialog_ViewBinding(final ContactPopupDialog target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivCancel, "field 'ivCancel' and method 'onClick'");
    target.ivCancel = Utils.castView(view, R.id.ivCancel, "field 'ivCancel'", ImageView.class);
    ivCancelView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has moved on
    // from the previous one, so a fast double tap on commit reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvPhoneError = Utils.findRequiredViewAsType(source, R.id.tvPhoneError, "field 'tvPhoneError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCommit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tvCommit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ContactPopupDialog target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.ivCancel = null;
    target.tvPhoneError = null;
    target.tvCancel = null;
    target.tvCommit = null;

    // The stored view references are what allow removing the listeners here, since the dialog's
    // own fields were just set to null.
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
