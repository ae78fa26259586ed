/*
 * Binds InviteAddAuthActivity's view fields to the views with the matching ids inside source, and
 * routes clicks on tv_contacts and tv_confirm to the activity's onClick. The constructor does all
 * lookups at once, and unbind reverses them by clearing the fields and listeners. unbind may run
 * only once.
 */
package com.velremex.pparking.ui.invite;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class InviteAddAuthActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a null value marks the bindings as already released.
   */
  private InviteAddAuthActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View tvContactsView;

  private View tvConfirmView;

  public InviteAddAuthActivity_ViewBinding(final InviteAddAuthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so a layout mismatch fails at bind time, not on first use.
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mLineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'mLineLeft'", LinearLayout.class);
    target.mIvDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'mIvDian'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mLineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'mLineRight'", LinearLayout.class);
    target.mRelaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'mRelaTitle'", RelativeLayout.class);
    target.mEtContacts = Utils.findRequiredViewAsType(source, R.id.et_contacts, "field 'mEtContacts'", EditText.class);
    // One lookup serves both the field and the click listener; the description names both in any
    // error message.
    view = Utils.findRequiredView(source, R.id.tv_contacts, "field 'mTvContacts' and method 'onClick'");
    target.mTvContacts = Utils.castView(view, R.id.tv_contacts, "field 'mTvContacts'", TextView.class);
    tvContactsView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the
    // previous one, so a quick double tap on confirm calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InviteAddAuthActivity target = this.target;
    // A second unbind call fails here instead of quietly clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLeft = null;
    target.mTvLeft = null;
    target.mLineLeft = null;
    target.mIvDian = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mTvRight = null;
    target.mLineRight = null;
    target.mRelaTitle = null;
    target.mEtContacts = null;
    target.mTvContacts = null;
    target.mTvConfirm = null;

    // Removing the listeners stops these views from keeping a reference to the activity after
    // unbinding.
    tvContactsView.setOnClickListener(null);
    tvContactsView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
