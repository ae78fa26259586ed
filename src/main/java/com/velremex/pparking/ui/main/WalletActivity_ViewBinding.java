/*
 * ButterKnife binding for the wallet screen. The constructor finds each required view under
 * source, casts it to the field's declared type and assigns it to target, and puts debouncing
 * click listeners on the back area and the balance, cash-balance and coupon rows. Those four
 * clickable views are kept in this object so unbind can remove their listeners after it has nulled
 * every field on target. Calling unbind again throws, because the first call clears target.
 */
package com.velremex.pparking.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

/**
 * Binds WalletActivity's view fields and click handlers to views under source, as its @BindView
 * and @OnClick annotations declare. unbind() undoes both, and may be called only once.
 */
public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind uses this to detect a second call.
   */
  private WalletActivity target;

  /**
   * One field for each view that has a listener, so unbind can detach it even though the target's
   * fields are already null.
   */
  private View viewLineLeft;

  private View viewRelaBalance;

  private View viewRelaCashBalance;

  private View viewRelaCoupon;


  /**
   * Every lookup throws IllegalStateException, with the quoted description, when the view is
   * missing or has the wrong type, so the activity never gets a partially bound layout.
   */
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // Only the line_left container handles taps, so touches on the icon and text inside it reach
    // back() through their parent.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // The combined description names both the field and the method, so a missing view is reported
    // as breaking both.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    viewLineLeft = view;
    // Debouncing drops a tap that comes before the previous tap has been handled, so back() runs
    // once for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.ivInvite = Utils.findRequiredViewAsType(source, R.id.iv_invite, "field 'ivInvite'", ImageView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // The three rows all call the same onClick with the view that was tapped, so only its id tells
    // them apart.
    view = Utils.findRequiredView(source, R.id.rela_balance, "field 'relaBalance' and method 'onClick'");
    target.relaBalance = Utils.castView(view, R.id.rela_balance, "field 'relaBalance'", RelativeLayout.class);
    viewRelaBalance = view;
    // The v passed on is the view that received the click, here rela_balance.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain display fields such as this one get no listener and are simply assigned.
    target.tvCouponCashBalance = Utils.findRequiredViewAsType(source, R.id.tv_coupon_cash_balance, "field 'tvCouponCashBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rela_cash_balance, "field 'relaCashBalance' and method 'onClick'");
    target.relaCashBalance = Utils.castView(view, R.id.rela_cash_balance, "field 'relaCashBalance'", RelativeLayout.class);
    viewRelaCashBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tvCouponCount'", TextView.class);
    // Coupon row: the third view that shares target.onClick.
    view = Utils.findRequiredView(source, R.id.rela_coupon, "field 'relaCoupon' and method 'onClick'");
    target.relaCoupon = Utils.castView(view, R.id.rela_coupon, "field 'relaCoupon'", RelativeLayout.class);
    viewRelaCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These icon fields are bound here but are not clickable.
    target.ivWalletBalance = Utils.findRequiredViewAsType(source, R.id.iv_wallet_balance, "field 'ivWalletBalance'", ImageView.class);
    target.ivDianBalance = Utils.findRequiredViewAsType(source, R.id.iv_dian_balance, "field 'ivDianBalance'", ImageView.class);
    target.ivWalletCashBalance = Utils.findRequiredViewAsType(source, R.id.iv_wallet_cash_balance, "field 'ivWalletCashBalance'", ImageView.class);
    target.ivDianCashBalance = Utils.findRequiredViewAsType(source, R.id.iv_dian_cash_balance, "field 'ivDianCashBalance'", ImageView.class);
    target.ivWalletCoupon = Utils.findRequiredViewAsType(source, R.id.iv_wallet_coupon, "field 'ivWalletCoupon'", ImageView.class);
    target.ivDianCoupon = Utils.findRequiredViewAsType(source, R.id.iv_dian_coupon, "field 'ivDianCoupon'", ImageView.class);
  }

  /**
   * Reverses the constructor: nulls target's view fields, then removes the click listeners from
   * the kept views.
   */
  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // Fails fast on a repeated call instead of hitting the null listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call throws even if this one fails partway.
    this.target = null;

    // Nulling each field lets the views be collected once target no longer needs them.
    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.ivDian = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.relaTitle = null;
    target.ivInvite = null;
    target.tvBalance = null;
    target.relaBalance = null;
    target.tvCouponCashBalance = null;
    target.relaCashBalance = null;
    target.tvCouponCount = null;
    target.relaCoupon = null;
    target.ivWalletBalance = null;
    target.ivDianBalance = null;
    target.ivWalletCashBalance = null;
    target.ivDianCashBalance = null;
    target.ivWalletCoupon = null;
    target.ivDianCoupon = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    viewLineLeft.setOnClickListener(null);
    viewLineLeft = null;
    viewRelaBalance.setOnClickListener(null);
    viewRelaBalance = null;
    viewRelaCashBalance.setOnClickListener(null);
    viewRelaCashBalance = null;
    viewRelaCoupon.setOnClickListener(null);
    viewRelaCoupon = null;
  }
}
