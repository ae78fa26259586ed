/*
 * Attaches a RegisterNewActivity to its layout. The constructor looks up each view by id under the
 * source view and assigns it to the activity's fields, including several text inputs, image views,
 * layouts and a SeekBar. Eight clickable views get listeners that all call the one method
 * target.onClick(v), so the activity must tell the clicks apart by the view it receives, for
 * example by its id. unbind nulls every field and removes the eight listeners, and a second unbind
 * call throws.
 */
package com.velremex.pparking.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.UnderlineTextView;

public class RegisterNewActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks it to reject a second call.
   */
  private RegisterNewActivity target;

  /**
   * These eight fields hold the views that have listeners, so unbind can remove those listeners
   * without going through the activity's nulled fields.
   */
  private View lineLeftView;

  private View tvNextToCodeView;

  private View tvProtocolView;

  private View lineBottomView;

  private View tvGetcodeView;

  private View tvNextToPwdView;

  private View tvCompleteView;

  private View tvVerifyNextView;

  /**
   * Any missing id or type mismatch throws at that lookup, leaving earlier fields assigned and
   * later listeners unset.
   */
  public RegisterNewActivity_ViewBinding(final RegisterNewActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // Each clickable view is fetched once untyped and then cast, so the field and the listener
    // share one instance.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'onClick'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    lineLeftView = view;
    // Every listener in this constructor forwards the clicked view unchanged. A click on line_left
    // reaches onClick with that view, so it can be matched against R.id.line_left or against the
    // lineLeft field.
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
    // relaTitle must be a RelativeLayout, while the other containers here are LinearLayouts; a
    // different layout type under rela_title fails the cast.
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvPhoneHint = Utils.findRequiredViewAsType(source, R.id.tv_phone_hint, "field 'tvPhoneHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_to_code, "field 'tvNextToCode' and method 'onClick'");
    target.tvNextToCode = Utils.castView(view, R.id.tv_next_to_code, "field 'tvNextToCode'", TextView.class);
    tvNextToCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ivCheck has no listener in this binding, so taps on it are handled only if the activity sets
    // its own listener.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onClick'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", UnderlineTextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineBottom' and method 'onClick'");
    target.lineBottom = Utils.castView(view, R.id.line_bottom, "field 'lineBottom'", LinearLayout.class);
    lineBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining lookups mix snake_case ids such as line_phone with camelCase ids such as
    // lineSlide further down; each must match the layout id exactly.
    target.linePhone = Utils.findRequiredViewAsType(source, R.id.line_phone, "field 'linePhone'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // codeDivider is bound without a cast, so any view type under that id is accepted.
    target.codeDivider = Utils.findRequiredView(source, R.id.view0, "field 'codeDivider'");
    // tv_getcode goes to the same onClick as the other buttons, so any change to how a button
    // behaves belongs in the activity's branch for that view, not here.
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onClick'");
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    tvGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_to_pwd, "field 'tvNextToPwd' and method 'onClick'");
    target.tvNextToPwd = Utils.castView(view, R.id.tv_next_to_pwd, "field 'tvNextToPwd'", TextView.class);
    tvNextToPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lineCode = Utils.findRequiredViewAsType(source, R.id.line_code, "field 'lineCode'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.tvPwdHint = Utils.findRequiredViewAsType(source, R.id.tv_pwd_hint, "field 'tvPwdHint'", TextView.class);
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
    target.lineSlide = Utils.findRequiredViewAsType(source, R.id.lineSlide, "field 'lineSlide'", LinearLayout.class);
    target.tvSlideRight = Utils.findRequiredViewAsType(source, R.id.tvSlideRight, "field 'tvSlideRight'", TextView.class);
    target.tvVerifySuccess = Utils.findRequiredViewAsType(source, R.id.tvVerifySuccess, "field 'tvVerifySuccess'", TextView.class);
    // tvVerifyNext is the eighth and last view to get a listener; the two lookups after it attach
    // none.
    view = Utils.findRequiredView(source, R.id.tvVerifyNext, "field 'tvVerifyNext' and method 'onClick'");
    target.tvVerifyNext = Utils.castView(view, R.id.tvVerifyNext, "field 'tvVerifyNext'", TextView.class);
    tvVerifyNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivVerify = Utils.findRequiredViewAsType(source, R.id.ivVerify, "field 'ivVerify'", ImageView.class);
    // sbVerify gets no listener here; any seek-change handling must be set by the activity after
    // binding.
    target.sbVerify = Utils.findRequiredViewAsType(source, R.id.sbVerify, "field 'sbVerify'", SeekBar.class);
  }

  @Override
  public void unbind() {
    // The activity is held in a local before the field is cleared, so the nulling below still
    // reaches it.
    RegisterNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field the constructor set, including codeDivider, is nulled here, so the activity
    // keeps no reference to views after unbind.
    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.relaTitle = null;
    target.etPhone = null;
    target.tvPhoneHint = null;
    target.tvNextToCode = null;
    target.ivCheck = null;
    target.tvProtocol = null;
    target.lineBottom = null;
    target.linePhone = null;
    target.tvPhone = null;
    target.etCode = null;
    target.codeDivider = null;
    target.tvGetcode = null;
    target.tvNextToPwd = null;
    target.lineCode = null;
    target.etName = null;
    target.etPwd = null;
    target.tvPwdHint = null;
    target.tvComplete = null;
    target.linePwd = null;
    target.lineSlide = null;
    target.tvSlideRight = null;
    target.tvVerifySuccess = null;
    target.tvVerifyNext = null;
    target.ivVerify = null;
    target.sbVerify = null;

    // Each retained view has its listener set to null before the field is cleared, which stops
    // later clicks from calling onClick on an unbound activity.
    lineLeftView.setOnClickListener(null);
    lineLeftView = null;
    tvNextToCodeView.setOnClickListener(null);
    tvNextToCodeView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    lineBottomView.setOnClickListener(null);
    lineBottomView = null;
    tvGetcodeView.setOnClickListener(null);
    tvGetcodeView = null;
    tvNextToPwdView.setOnClickListener(null);
    tvNextToPwdView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    tvVerifyNextView.setOnClickListener(null);
    tvVerifyNextView = null;
  }
}
