/*
 * Wires CarSerieActivity's views to its fields and its left header area to back(). The constructor
 * looks up each id in the source view, checks its type and assigns it, and puts a debouncing click
 * listener on line_left. unbind() reverses this by clearing every field and removing that
 * listener; it can run only once per binding.
 */
package com.velremex.pparking.ui.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class CarSerieActivity_ViewBinding implements Unbinder {
  private CarSerieActivity activity;

  private View lineLeftView;

  public CarSerieActivity_ViewBinding(final CarSerieActivity activity, View source) {
    this.activity = activity;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    activity.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    activity.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // line_left is looked up once and used both as the field and as the click target; the
    // reference is kept in lineLeftView so unbind() can remove the listener.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    activity.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    lineLeftView = view;
    // The debouncing listener drops a second tap that arrives in the same instant, so a quick
    // double tap calls back() only once.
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
    activity.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    CarSerieActivity target = this.activity;
    // Clearing activity acts as the guard: a second unbind() finds null and throws instead of
    // clearing twice.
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

    // Removing the listener stops later taps from calling back() on an activity whose fields are
    // now null.
    lineLeftView.setOnClickListener(null);
    lineLeftView = null;
  }
}
