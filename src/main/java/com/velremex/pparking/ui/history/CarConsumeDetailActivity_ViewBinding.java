/*
 * Connects CarConsumeDetailActivity to the views of its layout. The constructor looks up each view
 * id under source, casts the view and stores it in the matching activity field. It also wires
 * three clickable rows: the back row to back(), and the port preference and share rows to
 * onClick(View). unbind() reverses this by dropping the activity reference, nulling the same
 * fields and removing the three listeners. unbind() works only once per binding, and a second call
 * throws IllegalStateException.
 */
package com.velremex.pparking.ui.history;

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
 * Implements Unbinder so whoever holds this binding can release the views later through unbind().
 */
public class CarConsumeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first thing in unbind(); a null value marks the binding as already released, which is
   * how a repeated unbind() is detected.
   */
  private CarConsumeDetailActivity target;

  /**
   * Raw view of the back row, kept apart from target.lineLeft because unbind() nulls the activity
   * fields before it removes listeners and still needs this reference then.
   */
  private View viewLineLeft;

  /**
   * Kept for the same reason as viewLineLeft, for the share row.
   */
  private View viewLineShare;

  /**
   * Kept for the same reason as viewLineLeft, for the port preference row.
   */
  private View viewLinePortPreference;

  /**
   * Binding runs top to bottom. If any id is absent from source or its view is of another class,
   * the lookup throws, later fields stay unset and the caller never receives a binding to unbind.
   * The quoted descriptions only label the field or method in that error message.
   */
  public CarConsumeDetailActivity_ViewBinding(final CarConsumeDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each call returns the view already cast to the given class, so the field assignment needs no
    // cast of its own.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // Found as a plain View first so the same reference can be cast into the field and also
    // receive the click listener; the description names both uses.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    viewLineLeft = view;
    // DebouncingOnClickListener forwards a click to doClick and drops further clicks that arrive
    // before the re-enable step it posts has run. As a result, two clicks handled in the same pass
    // reach back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter captured by this anonymous class, so the
        // listener keeps the activity reachable until unbind() removes it.
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    target.tvTotalPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_price_title, "field 'tvTotalPriceTitle'", TextView.class);
    target.tvCarportNum = Utils.findRequiredViewAsType(source, R.id.tv_carport_num, "field 'tvCarportNum'", TextView.class);
    target.tvCarportAddr = Utils.findRequiredViewAsType(source, R.id.tv_carport_addr, "field 'tvCarportAddr'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvEvaluateTitle = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_title, "field 'tvEvaluateTitle'", TextView.class);
    // iv1 to iv5 are five separate fields with five ids; adding a sixth needs a new field, a new
    // id, and a matching null assignment in unbind().
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    target.iv_port = Utils.findRequiredViewAsType(source, R.id.iv_port, "field 'iv_port'", ImageView.class);
    target.lineEvaluate = Utils.findRequiredViewAsType(source, R.id.line_evaluate, "field 'lineEvaluate'", LinearLayout.class);
    target.tvReceiptTitle = Utils.findRequiredViewAsType(source, R.id.tv_receipt_title, "field 'tvReceiptTitle'", TextView.class);
    target.tvStartDayPrice = Utils.findRequiredViewAsType(source, R.id.tv_start_day_price, "field 'tvStartDayPrice'", TextView.class);
    target.relaDay = Utils.findRequiredViewAsType(source, R.id.rela_day, "field 'relaDay'", RelativeLayout.class);
    target.tvUnitDayPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_day_price, "field 'tvUnitDayPrice'", TextView.class);
    target.relaUnitDay = Utils.findRequiredViewAsType(source, R.id.rela_unit_day, "field 'relaUnitDay'", RelativeLayout.class);
    target.tvStartNightPrice = Utils.findRequiredViewAsType(source, R.id.tv_start_night_price, "field 'tvStartNightPrice'", TextView.class);
    target.relaNight = Utils.findRequiredViewAsType(source, R.id.rela_night, "field 'relaNight'", RelativeLayout.class);
    target.tvUnitNightPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_night_price, "field 'tvUnitNightPrice'", TextView.class);
    target.relaUnitNight = Utils.findRequiredViewAsType(source, R.id.rela_unit_night, "field 'relaUnitNight'", RelativeLayout.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvHourPrice = Utils.findRequiredViewAsType(source, R.id.tv_hour_price, "field 'tvHourPrice'", TextView.class);
    target.tvOvertimeHour = Utils.findRequiredViewAsType(source, R.id.tv_overtime_hour, "field 'tvOvertimeHour'", TextView.class);
    target.tvOvertimePrice = Utils.findRequiredViewAsType(source, R.id.tv_overtime_price, "field 'tvOvertimePrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.relaCoupon = Utils.findRequiredViewAsType(source, R.id.rela_coupon, "field 'relaCoupon'", RelativeLayout.class);
    target.ivPayIcon = Utils.findRequiredViewAsType(source, R.id.iv_pay_icon, "field 'ivPayIcon'", ImageView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.relaOver = Utils.findRequiredViewAsType(source, R.id.rela_over, "field 'relaOver'", RelativeLayout.class);
    target.lineTop = Utils.findRequiredViewAsType(source, R.id.line_top, "field 'lineTop'", LinearLayout.class);
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.ivYuePayIcon = Utils.findRequiredViewAsType(source, R.id.iv_yue_pay_icon, "field 'ivYuePayIcon'", ImageView.class);
    target.tvYuePayPrice = Utils.findRequiredViewAsType(source, R.id.tv_yue_pay_price, "field 'tvYuePayPrice'", TextView.class);
    target.relaThirdPay = Utils.findRequiredViewAsType(source, R.id.rela_third_pay, "field 'relaThirdPay'", RelativeLayout.class);
    target.relaYue = Utils.findRequiredViewAsType(source, R.id.rela_yue, "field 'relaYue'", RelativeLayout.class);
    target.tvYuePay = Utils.findRequiredViewAsType(source, R.id.tv_yue_pay, "field 'tvYuePay'", TextView.class);
    target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
    target.ivCouponTitle = Utils.findRequiredViewAsType(source, R.id.iv_coupon_title, "field 'ivCouponTitle'", ImageView.class);
    target.tvCouponNote = Utils.findRequiredViewAsType(source, R.id.tv_coupon_note, "field 'tvCouponNote'", TextView.class);
    target.tvCouponPriceContent = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price_content, "field 'tvCouponPriceContent'", TextView.class);
    target.relaCouponPay = Utils.findRequiredViewAsType(source, R.id.rela_coupon_pay, "field 'relaCouponPay'", RelativeLayout.class);
    target.tvCarportCarno = Utils.findRequiredViewAsType(source, R.id.tv_carport_carno, "field 'tvCarportCarno'", TextView.class);
    target.lineCarportNum = Utils.findRequiredViewAsType(source, R.id.line_carport_num, "field 'lineCarportNum'", LinearLayout.class);
    target.ivPortPreference = Utils.findRequiredViewAsType(source, R.id.iv_port_preference, "field 'ivPortPreference'", ImageView.class);
    target.relaShouju = Utils.findRequiredViewAsType(source, R.id.rela_shouju, "field 'relaShouju'", RelativeLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // Same pattern as the back row, but this row and the share row both call the single
    // onClick(View), so only the view passed in tells the two apart.
    view = Utils.findRequiredView(source, R.id.line_port_preference, "field 'linePortPreference' and method 'onClick'");
    target.linePortPreference = Utils.castView(view, R.id.line_port_preference, "field 'linePortPreference'", LinearLayout.class);
    viewLinePortPreference = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This id is written in camel case, unlike its neighbours, so the layout must keep that exact
    // name or this lookup throws.
    target.tvPortPreference = Utils.findRequiredViewAsType(source, R.id.tvPortPreference, "field 'tvPortPreference'", TextView.class);
    target.tvNightCostCeiling = Utils.findRequiredViewAsType(source, R.id.tv_night_cost_ceiling, "field 'tvNightCostCeiling'", TextView.class);
    target.relaEvaluate = Utils.findRequiredViewAsType(source, R.id.rela_evaluate, "field 'relaEvaluate'", RelativeLayout.class);
    target.ivYouhui = Utils.findRequiredViewAsType(source, R.id.iv_youhui, "field 'ivYouhui'", ImageView.class);
    target.relaNightCostCeiling = Utils.findRequiredViewAsType(source, R.id.rela_night_cost_ceiling, "field 'relaNightCostCeiling'", RelativeLayout.class);
    // The share row is the last binding, so any missing earlier id throws before this listener is
    // ever attached.
    view = Utils.findRequiredView(source, R.id.line_share, "field 'mLineShare' and method 'onClick'");
    target.mLineShare = Utils.castView(view, R.id.line_share, "field 'mLineShare'", LinearLayout.class);
    viewLineShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The order matters here. target is read into a local and the field is nulled first, so a second
   * call fails fast. The view fields are nulled next, and listeners are cleared last through the
   * stored raw views.
   */
  @Override
  public void unbind() {
    CarConsumeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here in the same order; a field added there
    // must also be added here, or the activity keeps holding that view after unbind.
    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.tvTotalPriceTitle = null;
    target.tvCarportNum = null;
    target.tvCarportAddr = null;
    target.tvDate = null;
    target.tvEvaluateTitle = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.iv_port = null;
    target.lineEvaluate = null;
    target.tvReceiptTitle = null;
    target.tvStartDayPrice = null;
    target.relaDay = null;
    target.tvUnitDayPrice = null;
    target.relaUnitDay = null;
    target.tvStartNightPrice = null;
    target.relaNight = null;
    target.tvUnitNightPrice = null;
    target.relaUnitNight = null;
    target.tvHour = null;
    target.tvHourPrice = null;
    target.tvOvertimeHour = null;
    target.tvOvertimePrice = null;
    target.tvTotalPrice = null;
    target.tvCouponPrice = null;
    target.relaCoupon = null;
    target.ivPayIcon = null;
    target.tvPayPrice = null;
    target.tvAccount = null;
    target.relaOver = null;
    target.lineTop = null;
    target.relaTitle = null;
    target.tvOrderNo = null;
    target.ivYuePayIcon = null;
    target.tvYuePayPrice = null;
    target.relaThirdPay = null;
    target.relaYue = null;
    target.tvYuePay = null;
    target.ivDian = null;
    target.ivCouponTitle = null;
    target.tvCouponNote = null;
    target.tvCouponPriceContent = null;
    target.relaCouponPay = null;
    target.tvCarportCarno = null;
    target.lineCarportNum = null;
    target.ivPortPreference = null;
    target.relaShouju = null;
    target.layout = null;
    target.linePortPreference = null;
    target.tvPortPreference = null;
    target.tvNightCostCeiling = null;
    target.relaEvaluate = null;
    target.ivYouhui = null;
    target.relaNightCostCeiling = null;
    target.mLineShare = null;

    // Removing the listener breaks the view-to-activity reference that the anonymous class holds;
    // nulling the field alone would leave the view still pointing at the activity.
    viewLineLeft.setOnClickListener(null);
    viewLineLeft = null;
    viewLinePortPreference.setOnClickListener(null);
    viewLinePortPreference = null;
    viewLineShare.setOnClickListener(null);
    viewLineShare = null;
  }
}
