/*
 * Connects PersonalAcountEditActivity's annotated fields to views found under the given root, and
 * sends clicks on line_left and line_right to back() and lineRight(). Every lookup happens in the
 * constructor, so a missing view or a wrong type fails at bind time rather than on later use.
 * unbind reverses the work by nulling each field and detaching both click listeners.
 */
package com.velremex.pparking.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

/**
 * Holds the target and the two clickable views so that unbind can clear them later.
 */
public class PersonalAcountEditActivity_ViewBinding implements Unbinder {
  private PersonalAcountEditActivity target;

  private View viewLineRight;

  private View viewLineLeft;

  public PersonalAcountEditActivity_ViewBinding(final PersonalAcountEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // Fetched as a plain View first because it serves both the field and the click listener; the
    // description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    viewLineLeft = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_right, "field 'lineRight' and method 'lineRight'");
    target.lineRight = Utils.castView(view, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    viewLineRight = view;
    // Same pattern as the left area, here routing taps on the save row to lineRight.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lineRight();
      }
    });
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvEmailTitle = Utils.findRequiredViewAsType(source, R.id.tv_email_title, "field 'tvEmailTitle'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvEmailHint = Utils.findRequiredViewAsType(source, R.id.tv_email_hint, "field 'tvEmailHint'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvPhoneHint = Utils.findRequiredViewAsType(source, R.id.tv_phone_hint, "field 'tvPhoneHint'", TextView.class);
    target.tvPswTitle = Utils.findRequiredViewAsType(source, R.id.tv_psw_title, "field 'tvPswTitle'", TextView.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    target.tvPswError = Utils.findRequiredViewAsType(source, R.id.tv_psw_error, "field 'tvPswError'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalAcountEditActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.tvNameTitle = null;
    target.etName = null;
    target.tvEmailTitle = null;
    target.tvEmail = null;
    target.tvEmailHint = null;
    target.tvPhone = null;
    target.etPhone = null;
    target.tvPhoneHint = null;
    target.tvPswTitle = null;
    target.etPsw = null;
    target.tvPswError = null;

    // Removing the listeners stops the anonymous click handlers, which hold the target, from being
    // kept alive by the views.
    viewLineLeft.setOnClickListener(null);
    viewLineLeft = null;
    viewLineRight.setOnClickListener(null);
    viewLineRight = null;
  }
}
