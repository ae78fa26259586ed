/*
 * Fills CarPortEndTimeActivity's view fields by looking each id up in the given root view, and
 * routes clicks on the two header containers to back() and lineRight(). The constructor has to run
 * before the activity touches those fields. unbind() nulls every field and detaches both
 * listeners, and it may be called only once.
 */
package com.velremex.pparking.ui.carport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.wheel.WheelView;

public class CarPortEndTimeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the bindings as already cleared.
   */
  private CarPortEndTimeActivity target;

  /**
   * Container views kept so that unbind can remove the click listeners set on them.
   */
  private View viewLineLeft;

  private View viewLineRight;

  public CarPortEndTimeActivity_ViewBinding(final CarPortEndTimeActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is what ButterKnife reports if the view is missing or has the wrong
    // type.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // line_left is looked up once, then used both as the lineLeft field and as the click source
    // for back().
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    viewLineLeft = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, then forwards to the activity's
    // back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_right, "field 'lineRight' and method 'lineRight'");
    target.lineRight = Utils.castView(view, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    viewLineRight = view;
    // Forwards debounced clicks on line_right to lineRight(), which returns the chosen date.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lineRight();
      }
    });
    target.wvYear = Utils.findRequiredViewAsType(source, R.id.wvYear, "field 'wvYear'", WheelView.class);
    target.wvMonth = Utils.findRequiredViewAsType(source, R.id.wvMonth, "field 'wvMonth'", WheelView.class);
    target.wvDate = Utils.findRequiredViewAsType(source, R.id.wvDate, "field 'wvDate'", WheelView.class);
    target.lineBottom = Utils.findRequiredViewAsType(source, R.id.line_bottom, "field 'lineBottom'", LinearLayout.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    CarPortEndTimeActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.wvYear = null;
    target.wvMonth = null;
    target.wvDate = null;
    target.lineBottom = null;
    target.tvYear = null;
    target.tvMonth = null;
    target.tvDate = null;

    // Detaching the anonymous listeners stops the views from keeping a reference to the activity
    // through them.
    viewLineLeft.setOnClickListener(null);
    viewLineLeft = null;
    viewLineRight.setOnClickListener(null);
    viewLineRight = null;
  }
}
