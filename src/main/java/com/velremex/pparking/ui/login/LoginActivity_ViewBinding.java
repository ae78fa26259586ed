/*
 * Connects LoginActivity's fields and click handlers to the views of its layout. The constructor
 * looks up views with ButterKnife's required lookups, which throw if an id is missing or has the
 * wrong type. It stores each clickable view in a private field and routes its clicks to
 * target.onClick with the clicked view, except line_left, which goes to target.back. unbind may be
 * called once: it nulls the target's fields and detaches every listener the constructor attached.
 */
package com.velremex.pparking.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.EmailAutoCompleteTextView;
import com.velremex.pparking.ui.view.UnderlineTextView;

/**
 * Login page
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null target marks the bindings as cleared.
   */
  private LoginActivity target;

  /**
   * Each of these nine fields keeps a view that received a click listener, so unbind can detach it
   * even where the target has no field for it, as with tv_protocol.
   */
  private View tvLoginView;

  private View tvRegistView;

  private View tvGuanbiView;

  private View lineLeftView;

  private View tvRightView;

  private View tvCodeView;

  private View lineLoginPswChangeView;

  private View tvFindpswPswView;

  private View tvProtocolView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.tvEmailTitle = Utils.findRequiredViewAsType(source, R.id.tv_email_title, "field 'tvEmailTitle'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EmailAutoCompleteTextView.class);
    target.tvPswTitle = Utils.findRequiredViewAsType(source, R.id.tv_psw_title, "field 'tvPswTitle'", TextView.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    target.tvLoginHint = Utils.findRequiredViewAsType(source, R.id.tv_login_hint, "field 'tvLoginHint'", TextView.class);
    // A view that is both a field and a click source is looked up once, cast to the field's type
    // with castView, and kept for unbind. The description string names both uses so a failure
    // message points at them.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable step, posted to the
    // main thread, has run, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because one onClick method serves eight views and must
        // tell them apart from its argument.
        target.onClick(p0);
      }
    });
    target.tvFindpsw = Utils.findRequiredViewAsType(source, R.id.tv_findpsw, "field 'tvFindpsw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onClick'");
    target.tvRegist = Utils.castView(view, R.id.tv_regist, "field 'tvRegist'", TextView.class);
    tvRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relaBottom = Utils.findRequiredViewAsType(source, R.id.rela_bottom, "field 'relaBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_guanbi, "field 'tvGuanbi' and method 'onClick'");
    target.tvGuanbi = Utils.castView(view, R.id.tv_guanbi, "field 'tvGuanbi'", TextView.class);
    tvGuanbiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rela_title is bound without a type, so the field can be any View and no cast check is made.
    target.rela_title = Utils.findRequiredView(source, R.id.rela_title, "field 'rela_title'");
    // line_left is the only click source routed to back() rather than onClick.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    lineLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLoginTop = Utils.findRequiredViewAsType(source, R.id.iv_login_top, "field 'ivLoginTop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name mLineLoginPswChange differs from the id line_login_psw_change; the quoted
    // description uses the field name, which is what an error message reports.
    view = Utils.findRequiredView(source, R.id.line_login_psw_change, "field 'mLineLoginPswChange' and method 'onClick'");
    target.mLineLoginPswChange = Utils.castView(view, R.id.line_login_psw_change, "field 'mLineLoginPswChange'", LinearLayout.class);
    lineLoginPswChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvChangePswHit = Utils.findRequiredViewAsType(source, R.id.tv_change_psw_hit, "field 'mTvChangePswHit'", TextView.class);
    target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'mViewSwitcher'", ViewSwitcher.class);
    target.lineLoginPhone = Utils.findRequiredViewAsType(source, R.id.line_login_phone, "field 'lineLoginPhone'", LinearLayout.class);
    target.tvEmailTitlePsw = Utils.findRequiredViewAsType(source, R.id.tv_email_title_psw, "field 'tvEmailTitlePsw'", TextView.class);
    target.etEmailPsw = Utils.findRequiredViewAsType(source, R.id.et_email_psw, "field 'etEmailPsw'", EmailAutoCompleteTextView.class);
    target.tvPswTitlePsw = Utils.findRequiredViewAsType(source, R.id.tv_psw_title_psw, "field 'tvPswTitlePsw'", TextView.class);
    target.etPswPsw = Utils.findRequiredViewAsType(source, R.id.et_psw_psw, "field 'etPswPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_findpsw_psw, "field 'tvFindpswPsw' and method 'onClick'");
    // castView checks that the view really is an UnderlineTextView; a layout that supplies a plain
    // TextView here fails binding with an exception.
    target.tvFindpswPsw = Utils.castView(view, R.id.tv_findpsw_psw, "field 'tvFindpswPsw'", UnderlineTextView.class);
    tvFindpswPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineLoginPsw = Utils.findRequiredViewAsType(source, R.id.line_login_psw, "field 'lineLoginPsw'", LinearLayout.class);
    target.mUtvChangePsw = Utils.findRequiredViewAsType(source, R.id.utv_change_psw, "field 'mUtvChangePsw'", UnderlineTextView.class);
    // tv_protocol has a handler but no field in the target, so the view is reachable only through
    // tvProtocolView.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Throws on a second call because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmailTitle = null;
    target.etEmail = null;
    target.tvPswTitle = null;
    target.etPsw = null;
    target.tvLoginHint = null;
    target.tvLogin = null;
    target.tvFindpsw = null;
    target.tvRegist = null;
    target.relaBottom = null;
    target.tvGuanbi = null;
    target.rela_title = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivLoginTop = null;
    target.tvCode = null;
    target.mLineLoginPswChange = null;
    target.mTvChangePswHit = null;
    target.mViewSwitcher = null;
    target.lineLoginPhone = null;
    target.tvEmailTitlePsw = null;
    target.etEmailPsw = null;
    target.tvPswTitlePsw = null;
    target.etPswPsw = null;
    target.tvFindpswPsw = null;
    target.lineLoginPsw = null;
    target.mUtvChangePsw = null;

    // These click views are dereferenced without a null check; the constructor's required lookups
    // set all nine, so this holds whenever the constructor completed.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvRegistView.setOnClickListener(null);
    tvRegistView = null;
    tvGuanbiView.setOnClickListener(null);
    tvGuanbiView = null;
    lineLeftView.setOnClickListener(null);
    lineLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    lineLoginPswChangeView.setOnClickListener(null);
    lineLoginPswChangeView = null;
    tvFindpswPswView.setOnClickListener(null);
    tvFindpswPswView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
  }
}
