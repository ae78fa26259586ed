/*
 * Looks up each view of the password-login screen by id in the given root view, stores it in the
 * matching field of the activity, and wires six of them to activity methods through click
 * listeners. The constructor does every lookup at once, so each listed id must exist in the layout
 * held by source or construction fails. The six clickable views are also kept in this object's own
 * fields, because unbind needs them to detach the listeners after the activity's fields are
 * cleared. unbind may run only once per instance.
 */
package com.velremex.pparking.ui.login;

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
import com.velremex.pparking.ui.view.EmailAutoCompleteTextView;
import com.velremex.pparking.ui.view.UnderlineTextView;

/**
 * Holds the activity only between construction and unbind; a null target marks the bindings as
 * already cleared.
 */
public class LoginPswActivity_ViewBinding implements Unbinder {
  private LoginPswActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still reach each clickable view to remove
   * its listener after those fields are set to null.
   */
  private View lineLeftView;
  private View tvLoginView;
  private View tvProtocolView;
  private View lineLoginPswView;
  private View tvFindpswView;
  private View tvRegistView;

  /**
   * Binds in layout order; each lookup string names the field and, for clickable views, the
   * method, and it is used in the error raised when an id is missing or the view has the wrong
   * class.
   */
  public LoginPswActivity_ViewBinding(final LoginPswActivity target, View source) {
    this.target = target;

    View view;
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    // Clickable views are found first as a plain View and cast afterwards, so one reference can be
    // stored as the typed field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'mLineLeft' and method 'back'");
    target.mLineLeft = Utils.castView(view, R.id.line_left, "field 'mLineLeft'", LinearLayout.class);
    lineLeftView = view;
    // The debouncing listener ignores taps that arrive before the previous click has finished
    // being handled on the main thread, so a quick double tap does not call back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mIvDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'mIvDian'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mLineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'mLineRight'", LinearLayout.class);
    target.mRelaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'mRelaTitle'", RelativeLayout.class);
    target.mIvLoginTop = Utils.findRequiredViewAsType(source, R.id.iv_login_top, "field 'mIvLoginTop'", ImageView.class);
    target.mTvEmailTitle = Utils.findRequiredViewAsType(source, R.id.tv_email_title, "field 'mTvEmailTitle'", TextView.class);
    // The layout must hold an EmailAutoCompleteTextView here, not just any text field, or the
    // class check in the lookup fails.
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EmailAutoCompleteTextView.class);
    target.mTvPswTitle = Utils.findRequiredViewAsType(source, R.id.tv_psw_title, "field 'mTvPswTitle'", TextView.class);
    target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'mEtPsw'", EditText.class);
    target.mTvLoginHint = Utils.findRequiredViewAsType(source, R.id.tv_login_hint, "field 'mTvLoginHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'login'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'mTvProtocol' and method 'protocol'");
    target.mTvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'mTvProtocol'", UnderlineTextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.protocol();
      }
    });
    target.mLineBottom = Utils.findRequiredViewAsType(source, R.id.line_bottom, "field 'mLineBottom'", LinearLayout.class);
    // Unlike the other clickable views, this one forwards the clicked view to onClick, so that
    // method receives this LinearLayout as its argument.
    view = Utils.findRequiredView(source, R.id.line_login_psw, "field 'mLineLoginPsw' and method 'onClick'");
    target.mLineLoginPsw = Utils.castView(view, R.id.line_login_psw, "field 'mLineLoginPsw'", LinearLayout.class);
    lineLoginPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_findpsw, "field 'mTvFindpsw' and method 'findPsw'");
    target.mTvFindpsw = Utils.castView(view, R.id.tv_findpsw, "field 'mTvFindpsw'", TextView.class);
    tvFindpswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.findPsw();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'mTvRegist' and method 'regist'");
    target.mTvRegist = Utils.castView(view, R.id.tv_regist, "field 'mTvRegist'", TextView.class);
    tvRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.regist();
      }
    });
    target.mRelaBottom = Utils.findRequiredViewAsType(source, R.id.rela_bottom, "field 'mRelaBottom'", RelativeLayout.class);
    target.mTvGuanbi = Utils.findRequiredViewAsType(source, R.id.tv_guanbi, "field 'mTvGuanbi'", TextView.class);
  }

  /**
   * Clears the activity's fields and detaches the listeners so the views no longer reach the
   * activity through the anonymous listener classes.
   */
  @Override
  public void unbind() {
    LoginPswActivity target = this.target;
    // A second call throws, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared through the local copy; this.target is already null here, so the object
    // stays marked as cleared even if a later step fails.
    target.mIvLeft = null;
    target.mTvLeft = null;
    target.mLineLeft = null;
    target.mIvDian = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mTvRight = null;
    target.mLineRight = null;
    target.mRelaTitle = null;
    target.mIvLoginTop = null;
    target.mTvEmailTitle = null;
    target.mEtEmail = null;
    target.mTvPswTitle = null;
    target.mEtPsw = null;
    target.mTvLoginHint = null;
    target.mTvLogin = null;
    target.mTvProtocol = null;
    target.mLineBottom = null;
    target.mLineLoginPsw = null;
    target.mTvFindpsw = null;
    target.mTvRegist = null;
    target.mRelaBottom = null;
    target.mTvGuanbi = null;

    // Passing null removes the listener, which holds the activity through the captured target.
    lineLeftView.setOnClickListener(null);
    lineLeftView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    lineLoginPswView.setOnClickListener(null);
    lineLoginPswView = null;
    tvFindpswView.setOnClickListener(null);
    tvFindpswView = null;
    tvRegistView.setOnClickListener(null);
    tvRegistView = null;
  }
}
