/*
 * Wires an AlipayAddActivity to its inflated layout through ButterKnife. The constructor looks up
 * each required view by id, casts it and stores it in the activity's field. It also attaches
 * debounced click listeners that call back() or onClick(View) on the activity. The four clickable
 * views are also kept here so that unbind can detach their listeners. unbind must run once, after
 * construction: it nulls every view field on the activity, removes the listeners and drops the
 * activity reference, so a second call throws.
 */
package com.velremex.pparking.ui.pay;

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

public class AlipayAddActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private AlipayAddActivity target;

  /**
   * Each view that gets a click listener is kept separately, so unbind can still clear that
   * listener after the activity's own fields are nulled.
   */
  private View lineLeftView;

  private View confirmView;

  private View getcodeView;

  private View nextToPwdView;

  public AlipayAddActivity_ViewBinding(final AlipayAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted text names the field in that error.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // A view with a listener is first found untyped, so the same View can be cast for the field
    // and also stored for unbind.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    lineLeftView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on the
    // back control leads to a single back() call.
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
    target.tvAlipayTitle = Utils.findRequiredViewAsType(source, R.id.tv_alipay_title, "field 'tvAlipayTitle'", TextView.class);
    target.etAlipay = Utils.findRequiredViewAsType(source, R.id.et_alipay, "field 'etAlipay'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    // Confirm, get-code and next-to-password all forward to the one onClick(View), which has to
    // tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.tvWeipayTitle = Utils.findRequiredViewAsType(source, R.id.tv_weipay_title, "field 'tvWeipayTitle'", TextView.class);
    target.etWeipay = Utils.findRequiredViewAsType(source, R.id.et_weipay, "field 'etWeipay'", EditText.class);
    target.lineAccount = Utils.findRequiredViewAsType(source, R.id.lineAccount, "field 'lineAccount'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // codeDivider is bound as a plain View, with no cast, under the id view0.
    target.codeDivider = Utils.findRequiredView(source, R.id.view0, "field 'codeDivider'");
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onClick'");
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    getcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_to_pwd, "field 'tvNextToPwd' and method 'onClick'");
    target.tvNextToPwd = Utils.castView(view, R.id.tv_next_to_pwd, "", TextView.class);
    nextToPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lineCode = Utils.findRequiredViewAsType(source, R.id.line_code, "field 'lineCode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlipayAddActivity target = this.target;
    // Target is cleared just below, so any later call sees null here and throws instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released with their layout even if the activity object
    // stays reachable.
    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.tvAlipayTitle = null;
    target.etAlipay = null;
    target.tvConfirm = null;
    target.tvError = null;
    target.ivDian = null;
    target.relaTitle = null;
    target.tvWeipayTitle = null;
    target.etWeipay = null;
    target.lineAccount = null;
    target.tvPhone = null;
    target.etCode = null;
    target.codeDivider = null;
    target.tvGetcode = null;
    target.tvNextToPwd = null;
    target.lineCode = null;

    // Each listener captures target, so it is removed; otherwise the view would keep the activity
    // reachable.
    lineLeftView.setOnClickListener(null);
    lineLeftView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    getcodeView.setOnClickListener(null);
    getcodeView = null;
    nextToPwdView.setOnClickListener(null);
    nextToPwdView = null;
  }
}
