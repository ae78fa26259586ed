/*
 * Assigns PersonalPhoneEditActivity's view fields from a root view and sends clicks from seven
 * views to its one onClick, which must tell them apart by view id. Views are found in layout
 * order, and each clickable one is also stored in a private field. unbind clears the target, nulls
 * every bound field, and detaches all seven listeners, so it can run only once.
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
import com.velremex.pparking.ui.view.PasswordView;

public class PersonalPhoneEditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, and null here marks bindings that are already cleared.
   */
  private PersonalPhoneEditActivity target;

  /**
   * This and the six view fields below exist only so unbind can detach their click listeners. The
   * fields are not used anywhere else.
   */
  private View viewChangePhone;

  private View viewOldPhoneCodeGet;

  private View viewVerifiy;

  private View viewNext;

  private View viewNewPhoneCodeGet;

  private View viewVerifiyNew;

  private View viewVerifiyPsw;

  public PersonalPhoneEditActivity_ViewBinding(final PersonalPhoneEditActivity target,
      View source) {
    this.target = target;

    View view;
    // The title-bar views use the same ids as the name screen, so both layouts must contain them
    // or binding throws.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.lineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    // findRequiredViewAsType throws when an id is missing or the view has another type, so every
    // id here must exist in the layout.
    target.tvOldPhone = Utils.findRequiredViewAsType(source, R.id.tv_old_phone, "field 'tvOldPhone'", TextView.class);
    // Each clickable view is found once, cast to the field's type, stored for unbind, and given a
    // DebouncingOnClickListener that filters rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.tv_change_phone, "field 'tvChangePhone' and method 'onClick'");
    target.tvChangePhone = Utils.castView(view, R.id.tv_change_phone, "field 'tvChangePhone'", TextView.class);
    viewChangePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same onClick, so adding a clickable view means onClick must
        // handle its id.
        target.onClick(v);
      }
    });
    target.lineOldPhone = Utils.findRequiredViewAsType(source, R.id.line_old_phone, "field 'lineOldPhone'", LinearLayout.class);
    target.tvOldPhoneCode = Utils.findRequiredViewAsType(source, R.id.tv_old_phone_code, "field 'tvOldPhoneCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_old_phone_code_get, "field 'tvOldPhoneCodeGet' and method 'onClick'");
    target.tvOldPhoneCodeGet = Utils.castView(view, R.id.tv_old_phone_code_get, "field 'tvOldPhoneCodeGet'", TextView.class);
    viewOldPhoneCodeGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two PasswordView fields come from the app's own view class, and the cast fails if the
    // layout uses another type for these ids.
    target.pvCodeOld = Utils.findRequiredViewAsType(source, R.id.pv_code_old, "field 'pvCodeOld'", PasswordView.class);
    view = Utils.findRequiredView(source, R.id.tv_verifiy, "field 'tvVerifiy' and method 'onClick'");
    target.tvVerifiy = Utils.castView(view, R.id.tv_verifiy, "field 'tvVerifiy'", TextView.class);
    viewVerifiy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The next group follows the same pattern for the new-phone ids: an input field, the tv_next
    // button and its container.
    target.lineOldPhoneCheck = Utils.findRequiredViewAsType(source, R.id.line_old_phone_check, "field 'lineOldPhoneCheck'", LinearLayout.class);
    target.etNewPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'etNewPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lineNewPhone = Utils.findRequiredViewAsType(source, R.id.line_new_phone, "field 'lineNewPhone'", LinearLayout.class);
    target.tvNewPhoneCode = Utils.findRequiredViewAsType(source, R.id.tv_new_phone_code, "field 'tvNewPhoneCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_new_phone_code_get, "field 'tvNewPhoneCodeGet' and method 'onClick'");
    target.tvNewPhoneCodeGet = Utils.castView(view, R.id.tv_new_phone_code_get, "field 'tvNewPhoneCodeGet'", TextView.class);
    viewNewPhoneCodeGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The second PasswordView, bound under pv_code_new, is checked against the same type as the
    // first one.
    target.pvCodeNew = Utils.findRequiredViewAsType(source, R.id.pv_code_new, "field 'pvCodeNew'", PasswordView.class);
    view = Utils.findRequiredView(source, R.id.tv_verifiy_new, "field 'tvVerifiyNew' and method 'onClick'");
    target.tvVerifiyNew = Utils.castView(view, R.id.tv_verifiy_new, "field 'tvVerifiyNew'", TextView.class);
    viewVerifiyNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lineNewPhoneCheck = Utils.findRequiredViewAsType(source, R.id.line_new_phone_check, "field 'lineNewPhoneCheck'", LinearLayout.class);
    // The password group is bound last, including the button stored as viewVerifiyPsw.
    target.mEtPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'mEtPsw'", EditText.class);
    target.mTvPwdHint = Utils.findRequiredViewAsType(source, R.id.tv_pwd_hint, "field 'mTvPwdHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_verifiy_psw, "field 'mTvVerifiyPsw' and method 'onClick'");
    target.mTvVerifiyPsw = Utils.castView(view, R.id.tv_verifiy_psw, "field 'mTvVerifiyPsw'", TextView.class);
    viewVerifiyPsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLinePsw = Utils.findRequiredViewAsType(source, R.id.line_psw, "field 'mLinePsw'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonalPhoneEditActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, including the clickable ones, so the activity no longer refers
    // to its views.
    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.ivDian = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.relaTitle = null;
    target.tvOldPhone = null;
    target.tvChangePhone = null;
    target.lineOldPhone = null;
    target.tvOldPhoneCode = null;
    target.tvOldPhoneCodeGet = null;
    target.pvCodeOld = null;
    target.tvVerifiy = null;
    target.lineOldPhoneCheck = null;
    target.etNewPhone = null;
    target.tvNext = null;
    target.lineNewPhone = null;
    target.tvNewPhoneCode = null;
    target.tvNewPhoneCodeGet = null;
    target.pvCodeNew = null;
    target.tvVerifiyNew = null;
    target.lineNewPhoneCheck = null;
    target.mEtPsw = null;
    target.mTvPwdHint = null;
    target.mTvVerifiyPsw = null;
    target.mLinePsw = null;

    // Each stored view loses its listener and is then dropped, breaking the view-to-activity link
    // the anonymous listeners created.
    viewChangePhone.setOnClickListener(null);
    viewChangePhone = null;
    viewOldPhoneCodeGet.setOnClickListener(null);
    viewOldPhoneCodeGet = null;
    viewVerifiy.setOnClickListener(null);
    viewVerifiy = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewNewPhoneCodeGet.setOnClickListener(null);
    viewNewPhoneCodeGet = null;
    viewVerifiyNew.setOnClickListener(null);
    viewVerifiyNew = null;
    viewVerifiyPsw.setOnClickListener(null);
    viewVerifiyPsw = null;
  }
}
