/*
 * Connects CarsActivity's views to its fields and two click targets to its methods: line_left
 * calls back() and rela_bottom calls addCar(). The constructor finds each id in the source view,
 * checks its type, assigns it, and adds debouncing click listeners to both targets. unbind()
 * clears every field, removes both listeners and drops the saved views, and throws if called a
 * second time.
 */
package com.velremex.pparking.ui.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuView;
import com.velremex.pparking.R;

public class CarsActivity_ViewBinding implements Unbinder {
  private CarsActivity activity;

  private View lineLeftView;

  private View relaBottomView;

  public CarsActivity_ViewBinding(final CarsActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    activity.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // The view that takes a click is looked up once, used both as the field and as the listener
    // target, and kept so unbind() can remove the listener.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    activity.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    lineLeftView = view;
    // The debouncing listener ignores a repeat tap in the same instant, so back() runs once per
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.back();
      }
    });
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    activity.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    activity.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    // The field gets the pull-to-refresh wrapper; the activity reaches the inner swipe list
    // through getRefreshableView().
    activity.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", PullToRefreshSwipeMenuView.class);
    activity.tvAddCar = Utils.findRequiredViewAsType(source, R.id.tv_add_car, "field 'tvAddCar'", TextView.class);
    // rela_bottom follows the same pattern as line_left, with its own saved view for unbind().
    view = Utils.findRequiredView(source, R.id.rela_bottom, "field 'relaBottom' and method 'addCar'");
    activity.relaBottom = Utils.castView(view, R.id.rela_bottom, "field 'relaBottom'", RelativeLayout.class);
    relaBottomView = view;
    // A debounced tap on the bottom bar calls addCar(), so a double tap does not open the manage
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.addCar();
      }
    });
  }

  @Override
  public void unbind() {
    CarsActivity target = this.activity;
    // The activity field is cleared first and doubles as the flag that makes a second unbind()
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.list = null;
    target.tvAddCar = null;
    target.relaBottom = null;

    // Both listeners are removed so taps after unbind() cannot call back() or addCar() on an
    // activity whose fields are now null.
    lineLeftView.setOnClickListener(null);
    lineLeftView = null;
    relaBottomView.setOnClickListener(null);
    relaBottomView = null;
  }
}
