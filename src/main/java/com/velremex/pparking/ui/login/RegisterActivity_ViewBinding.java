/*
 * Attaches a RegisterActivity to its registration layout. The constructor looks up each view by id
 * under the source view, stores it in the activity's fields, and gives four views click listeners
 * that call the activity's back, commit, protocol and lineBottom methods. unbind reverses this: it
 * clears every view field on the activity and removes the four listeners. The constructor runs
 * once, and unbind can then run exactly once, because a second call throws.
 */
package com.velremex.pparking.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.EmailAutoCompleteTextView;
import com.velremex.pparking.ui.view.UnderlineTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check at the start of unbind uses this to reject a repeated
   * call.
   */
  private RegisterActivity target;

  /**
   * The four View fields keep the views that got listeners, so unbind can detach those listeners
   * after the activity's own fields have been nulled.
   */
  private View lineLeftView;

  private View tvCommitView;

  private View tvProtocolView;

  private View lineBottomView;

  /**
   * Lookups run in order, and the first missing id or wrong view type throws, so fields assigned
   * before it stay set on the activity and no later listener is attached.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // A view that needs both a field and a handler is fetched once without a type and then cast,
    // so the field and the listener refer to the same instance. The description names both the
    // field and the method so a lookup error shows both.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    lineLeftView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs; the clicked view
    // is ignored and back() takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    target.tvEmailTitle = Utils.findRequiredViewAsType(source, R.id.tv_email_title, "field 'tvEmailTitle'", TextView.class);
    // The view under et_email must be an EmailAutoCompleteTextView; a plain EditText there fails
    // the type check with an exception.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EmailAutoCompleteTextView.class);
    target.tvEmailHint = Utils.findRequiredViewAsType(source, R.id.tv_email_hint, "field 'tvEmailHint'", TextView.class);
    target.tvPswTitle = Utils.findRequiredViewAsType(source, R.id.tv_psw_title, "field 'tvPswTitle'", TextView.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    target.tvPswHint = Utils.findRequiredViewAsType(source, R.id.tv_psw_hint, "field 'tvPswHint'", TextView.class);
    target.tvFamilyNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_family_name_title, "field 'tvFamilyNameTitle'", TextView.class);
    target.etFamilyName = Utils.findRequiredViewAsType(source, R.id.et_family_name, "field 'etFamilyName'", EditText.class);
    target.tvFamilyNameHint = Utils.findRequiredViewAsType(source, R.id.tv_family_name_hint, "field 'tvFamilyNameHint'", TextView.class);
    target.tvFirstNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_first_name_title, "field 'tvFirstNameTitle'", TextView.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditText.class);
    target.tvFirstNameHint = Utils.findRequiredViewAsType(source, R.id.tv_first_name_hint, "field 'tvFirstNameHint'", TextView.class);
    target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvPhoneHint = Utils.findRequiredViewAsType(source, R.id.tv_phone_hint, "field 'tvPhoneHint'", TextView.class);
    target.tvCidTitle = Utils.findRequiredViewAsType(source, R.id.tv_cid_title, "field 'tvCidTitle'", TextView.class);
    target.etCid = Utils.findRequiredViewAsType(source, R.id.et_cid, "field 'etCid'", EditText.class);
    target.tvCidHint = Utils.findRequiredViewAsType(source, R.id.tv_cid_hint, "field 'tvCidHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'commit'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'protocol'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", UnderlineTextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.protocol();
      }
    });
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    // The handler here is the activity method lineBottom(), which shares its name with the
    // lineBottom field assigned on the next line.
    view = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineBottom' and method 'lineBottom'");
    target.lineBottom = Utils.castView(view, R.id.line_bottom, "field 'lineBottom'", LinearLayout.class);
    lineBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lineBottom();
      }
    });
  }

  @Override
  public void unbind() {
    // The activity is copied to a local before the field is nulled, so the rest of unbind can
    // still reach it.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, activity code that reads any of these view fields gets null.
    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.tvEmailTitle = null;
    target.etEmail = null;
    target.tvEmailHint = null;
    target.tvPswTitle = null;
    target.etPsw = null;
    target.tvPswHint = null;
    target.tvFamilyNameTitle = null;
    target.etFamilyName = null;
    target.tvFamilyNameHint = null;
    target.tvFirstNameTitle = null;
    target.etFirstName = null;
    target.tvFirstNameHint = null;
    target.tvPhoneTitle = null;
    target.etPhone = null;
    target.tvPhoneHint = null;
    target.tvCidTitle = null;
    target.etCid = null;
    target.tvCidHint = null;
    target.tvCommit = null;
    target.tvProtocol = null;
    target.ivCheck = null;
    target.lineBottom = null;

    // Listeners are removed through the retained views, because the activity's matching fields
    // were already nulled above.
    lineLeftView.setOnClickListener(null);
    lineLeftView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    lineBottomView.setOnClickListener(null);
    lineBottomView = null;
  }
}
