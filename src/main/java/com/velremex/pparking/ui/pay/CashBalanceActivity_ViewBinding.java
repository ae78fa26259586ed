/*
 * Binds CashBalanceActivity's views through ButterKnife. Each required view is looked up by id in
 * source and cast into the activity's field. line_right, tvCashTip and tvWithDraw also get
 * debounced listeners that all forward to the activity's single onClick(View). Those three views
 * are kept in fields so that unbind can remove their listeners. unbind must run once, after
 * construction, and it also nulls every view field and the target reference.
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

public class CashBalanceActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here makes any later unbind throw.
   */
  private CashBalanceActivity target;

  private View lineRightView;

  private View cashTipView;

  private View withDrawView;

  public CashBalanceActivity_ViewBinding(final CashBalanceActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.lineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // Found as a plain View first, so the same object fills the typed field and is kept for
    // clearing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.line_right, "field 'lineRight' and method 'onClick'");
    target.lineRight = Utils.castView(view, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    lineRightView = view;
    // All three listeners call the same onClick, which picks the action by the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCashTip, "field 'tvCashTip' and method 'onClick'");
    target.tvCashTip = Utils.castView(view, R.id.tvCashTip, "field 'tvCashTip'", TextView.class);
    cashTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWithDraw, "field 'tvWithDraw' and method 'onClick'");
    target.tvWithDraw = Utils.castView(view, R.id.tvWithDraw, "field 'tvWithDraw'", TextView.class);
    withDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvCashTotal gets no listener and only shows the balance text set by the activity.
    target.tvCashTotal = Utils.findRequiredViewAsType(source, R.id.tvCashTotal, "field 'tvCashTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    CashBalanceActivity target = this.target;
    // Target is nulled on the next line, so a second unbind fails here rather than touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released with their layout even if the activity object
    // stays reachable.
    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.ivDian = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.relaTitle = null;
    target.tvCashTip = null;
    target.tvWithDraw = null;
    target.tvCashTotal = null;

    // Each listener captures target, so it is detached as well as having its reference dropped.
    lineRightView.setOnClickListener(null);
    lineRightView = null;
    cashTipView.setOnClickListener(null);
    cashTipView = null;
    withDrawView.setOnClickListener(null);
    withDrawView = null;
  }
}
