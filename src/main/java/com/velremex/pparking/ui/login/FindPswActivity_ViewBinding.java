/*
 * Connects the views of the password reset layout to fields of FindPswActivity and routes its four
 * clickable views to that activity's onClick. The constructor looks up each required view by id
 * and stores it in the target field, and it attaches click listeners along the way. unbind later
 * clears those fields and listeners, and it may run only once.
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

/**
 * Holds the target activity until unbind, and uses null to mark that the bindings have already
 * been cleared.
 */
public class FindPswActivity_ViewBinding implements Unbinder {
  private FindPswActivity target;

  /**
   * These four views are kept only so that unbind can detach their click listeners.
   */
  private View lineLeftView;
  private View tvGetcodeView;
  private View tvRestView;
  private View tvCompleteView;

  /**
   * Every view is required, so a layout missing any of these ids makes this constructor throw
   * instead of leaving a field null.
   */
  public FindPswActivity_ViewBinding(final FindPswActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // line_left is looked up once and serves the field and the click method.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'onClick'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    lineLeftView = view;
    // The ButterKnife debouncing listener drops a click that follows another one too quickly, then
    // forwards the click to onClick, which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_code_title, "field 'tvCodeTitle'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // codeDivider is stored as a plain View, so no cast is needed.
    target.codeDivider = Utils.findRequiredView(source, R.id.tview0, "field 'codeDivider'");
    // Like line_left, this view is both a field and a click source, so it is looked up once, cast,
    // stored for unbind and given the same forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onClick'");
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    tvGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCodeHint = Utils.findRequiredViewAsType(source, R.id.tv_code_hint, "field 'tvCodeHint'", TextView.class);
    // The verify button's listener is attached regardless of state; whether it responds is
    // controlled by the activity's setClicked.
    view = Utils.findRequiredView(source, R.id.tv_rest, "field 'tvRest' and method 'onClick'");
    target.tvRest = Utils.castView(view, R.id.tv_rest, "field 'tvRest'", TextView.class);
    tvRestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lineCode = Utils.findRequiredViewAsType(source, R.id.line_code, "field 'lineCode'", LinearLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.tvPwdHint = Utils.findRequiredViewAsType(source, R.id.tv_pwd_hint, "field 'tvPwdHint'", TextView.class);
    // The finish button follows the same pattern, and its clicks lead to submitNewPassword through
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linePwd = Utils.findRequiredViewAsType(source, R.id.line_pwd, "field 'linePwd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FindPswActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field keeps the activity from holding on to views after unbind.
    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.relaTitle = null;
    target.etPhone = null;
    target.tvCodeTitle = null;
    target.etCode = null;
    target.codeDivider = null;
    target.tvGetcode = null;
    target.tvCodeHint = null;
    target.tvRest = null;
    target.lineCode = null;
    target.etPwd = null;
    target.tvPwdHint = null;
    target.tvComplete = null;
    target.linePwd = null;

    // Removing the listeners breaks their links back to the activity, since each listener calls
    // target.onClick.
    lineLeftView.setOnClickListener(null);
    lineLeftView = null;
    tvGetcodeView.setOnClickListener(null);
    tvGetcodeView = null;
    tvRestView.setOnClickListener(null);
    tvRestView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
  }
}
