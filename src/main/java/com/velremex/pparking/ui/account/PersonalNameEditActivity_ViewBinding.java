/*
 * Assigns each of PersonalNameEditActivity's view fields from a root view, routes save-button
 * clicks to its OnClick, and undoes all of that in unbind.
 */
package com.velremex.pparking.ui.account;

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

public class PersonalNameEditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, and null here marks bindings that are already cleared.
   */
  private PersonalNameEditActivity target;

  /**
   * Kept only so unbind can detach the click listener from the save view.
   */
  private View viewSave;

  public PersonalNameEditActivity_ViewBinding(final PersonalNameEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent in source or the view has another type,
    // so a layout missing any of these views fails right away.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.lineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The save view is looked up once, used both as the typed field and as the click source, and
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'OnClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewSave = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach OnClick, so quick
    // double taps do not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tvNameHint = Utils.findRequiredViewAsType(source, R.id.tv_name_hint, "field 'tvNameHint'", TextView.class);
    target.tvPwdHint = Utils.findRequiredViewAsType(source, R.id.tv_pwd_hint, "field 'tvPwdHint'", TextView.class);
    target.mTvPsw = Utils.findRequiredViewAsType(source, R.id.tv_psw, "field 'mTvPsw'", TextView.class);
    target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'mEtPsw'", EditText.class);
    target.mLinePsw = Utils.findRequiredViewAsType(source, R.id.line_psw, "field 'mLinePsw'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonalNameEditActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer holds the views after unbind.
    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.ivDian = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.relaTitle = null;
    target.tvName = null;
    target.etName = null;
    target.tvSave = null;
    target.tvNameHint = null;
    target.tvPwdHint = null;
    target.mTvPsw = null;
    target.mEtPsw = null;
    target.mLinePsw = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // class.
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
