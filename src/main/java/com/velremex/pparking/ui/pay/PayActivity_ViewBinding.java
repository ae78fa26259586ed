/*
 * Wires PayActivity's view fields and click handlers to views found under a layout root, and
 * undoes that wiring in unbind. For each required view the constructor looks it up by id, checks
 * it against the field's widget type and stores it on the activity. For the eight clickable views
 * it also keeps the View in a private field and installs a DebouncingOnClickListener that forwards
 * to a PayActivity method. unbind clears target first, then nulls every activity field and removes
 * each listener this class installed.
 */
package com.velremex.pparking.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private PayActivity target;

  /**
   * The view* fields keep only the clickable views, so that unbind can detach their listeners
   * after the activity's own fields are nulled.
   */
  private View viewLineLeft;

  private View viewLineRight;

  private View viewRelaCoupon;

  private View viewTvPay;

  private View viewRelaZfb;

  private View viewRelaWeixin;

  private View viewLineRecharge;

  private View viewRelaIcbc;

  /**
   * source is the root searched for every id. A missing id makes the lookup throw, with the
   * description string naming the field and handler that needed it. Construction therefore fails
   * as a whole unless the layout contains every view listed here.
   */
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup. The same found View is cast into the activity field,
    // remembered in a view* field and given the listener.
    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // Clickable views are first fetched as plain View and then cast to their type. This keeps the
    // uncast reference for listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    viewLineLeft = view;
    // Butterknife's DebouncingOnClickListener ignores further clicks on any debouncing listener
    // until the main thread handles its re-enable post. A fast double tap therefore calls back()
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // lineRight gets a listener that calls the activity method with the same name as the field.
    view = Utils.findRequiredView(source, R.id.line_right, "field 'lineRight' and method 'lineRight'");
    target.lineRight = Utils.castView(view, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    viewLineRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lineRight();
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    // relaCoupon and lineRecharge both call onClick(v). The activity must tell them apart by the
    // id of v.
    view = Utils.findRequiredView(source, R.id.rela_coupon, "field 'relaCoupon' and method 'onClick'");
    target.relaCoupon = Utils.castView(view, R.id.rela_coupon, "field 'relaCoupon'", RelativeLayout.class);
    viewRelaCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.tvPriceMore = Utils.findRequiredViewAsType(source, R.id.tv_price_more, "field 'tvPriceMore'", TextView.class);
    // The pay button calls pay() with no arguments, so the activity supplies the payment details
    // itself.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'pay'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    viewTvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pay();
      }
    });
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.ivZfb = Utils.findRequiredViewAsType(source, R.id.iv_zfb, "field 'ivZfb'", ImageView.class);
    // relaZfb, relaWeixin and relaIcbc all go to choosePay(v). The clicked view is what identifies
    // the chosen option.
    view = Utils.findRequiredView(source, R.id.rela_zfb, "field 'relaZfb' and method 'choosePay'");
    target.relaZfb = Utils.castView(view, R.id.rela_zfb, "field 'relaZfb'", RelativeLayout.class);
    viewRelaZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choosePay(v);
      }
    });
    target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rela_weixin, "field 'relaWeixin' and method 'choosePay'");
    target.relaWeixin = Utils.castView(view, R.id.rela_weixin, "field 'relaWeixin'", RelativeLayout.class);
    viewRelaWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choosePay(v);
      }
    });
    // The fields from here to tvCouponNote are display-only lookups with no listener. They are
    // nulled in unbind but need no detaching.
    target.ivZfbGou = Utils.findRequiredViewAsType(source, R.id.iv_zfb_gou, "field 'ivZfbGou'", ImageView.class);
    target.ivWeixinGou = Utils.findRequiredViewAsType(source, R.id.iv_weixin_gou, "field 'ivWeixinGou'", ImageView.class);
    target.tvYuePrice = Utils.findRequiredViewAsType(source, R.id.tv_yue_price, "field 'tvYuePrice'", TextView.class);
    target.tvYuePriceHint = Utils.findRequiredViewAsType(source, R.id.tv_yue_price_hint, "field 'tvYuePriceHint'", TextView.class);
    target.ivYue = Utils.findRequiredViewAsType(source, R.id.iv_yue, "field 'ivYue'", ImageView.class);
    target.tvYuePay = Utils.findRequiredViewAsType(source, R.id.tv_yue_pay, "field 'tvYuePay'", TextView.class);
    target.tvYuePayPrice = Utils.findRequiredViewAsType(source, R.id.tv_yue_pay_price, "field 'tvYuePayPrice'", TextView.class);
    target.relaYue = Utils.findRequiredViewAsType(source, R.id.rela_yue, "field 'relaYue'", RelativeLayout.class);
    target.lineYue = Utils.findRequiredViewAsType(source, R.id.line_yue, "field 'lineYue'", LinearLayout.class);
    target.tvZfbPay = Utils.findRequiredViewAsType(source, R.id.tv_zfb_pay, "field 'tvZfbPay'", TextView.class);
    target.tvWeixinPay = Utils.findRequiredViewAsType(source, R.id.tv_weixin_pay, "field 'tvWeixinPay'", TextView.class);
    target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
    target.tvCouponNote = Utils.findRequiredViewAsType(source, R.id.tv_coupon_note, "field 'tvCouponNote'", TextView.class);
    // The view id lineRecharge is camel-case, unlike the other ids, and must match the layout
    // exactly.
    view = Utils.findRequiredView(source, R.id.lineRecharge, "field 'lineRecharge' and method 'onClick'");
    target.lineRecharge = Utils.castView(view, R.id.lineRecharge, "field 'lineRecharge'", LinearLayout.class);
    viewLineRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The relaIcbc row is bound after the fields it contains, so the iv/tv/gou fields are set
    // before its listener can fire.
    target.ivIcbc = Utils.findRequiredViewAsType(source, R.id.iv_icbc, "field 'ivIcbc'", ImageView.class);
    target.tvIcbcPay = Utils.findRequiredViewAsType(source, R.id.tv_icbc_pay, "field 'tvIcbcPay'", TextView.class);
    target.ivIcbcGou = Utils.findRequiredViewAsType(source, R.id.iv_icbc_gou, "field 'ivIcbcGou'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rela_icbc, "field 'relaIcbc' and method 'choosePay'");
    target.relaIcbc = Utils.castView(view, R.id.rela_icbc, "field 'relaIcbc'", RelativeLayout.class);
    viewRelaIcbc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.choosePay(v);
      }
    });
  }

  /**
   * Must be called at most once per binding.
   */
  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of touching
    // views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a failure later in this method still leaves the binding
    // marked as released.
    this.target = null;

    // Nulling the activity's fields drops its references into the view tree, so the views cannot
    // be used through the activity after unbinding.
    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.tvPrice = null;
    target.tvCouponPrice = null;
    target.relaCoupon = null;
    target.tvPayPrice = null;
    target.tvPriceMore = null;
    target.tvPay = null;
    target.relaTitle = null;
    target.ivZfb = null;
    target.relaZfb = null;
    target.ivWeixin = null;
    target.relaWeixin = null;
    target.ivZfbGou = null;
    target.ivWeixinGou = null;
    target.tvYuePrice = null;
    target.tvYuePriceHint = null;
    target.ivYue = null;
    target.tvYuePay = null;
    target.tvYuePayPrice = null;
    target.relaYue = null;
    target.lineYue = null;
    target.tvZfbPay = null;
    target.tvWeixinPay = null;
    target.ivDian = null;
    target.tvCouponNote = null;
    target.lineRecharge = null;
    target.ivIcbc = null;
    target.tvIcbcPay = null;
    target.ivIcbcGou = null;
    target.relaIcbc = null;

    // Each listener captured target, so a view left holding one would keep the activity reachable.
    // Removing the listeners breaks that link.
    viewLineLeft.setOnClickListener(null);
    viewLineLeft = null;
    viewLineRight.setOnClickListener(null);
    viewLineRight = null;
    viewRelaCoupon.setOnClickListener(null);
    viewRelaCoupon = null;
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;
    viewRelaZfb.setOnClickListener(null);
    viewRelaZfb = null;
    viewRelaWeixin.setOnClickListener(null);
    viewRelaWeixin = null;
    viewLineRecharge.setOnClickListener(null);
    viewLineRecharge = null;
    viewRelaIcbc.setOnClickListener(null);
    viewRelaIcbc = null;
  }
}
