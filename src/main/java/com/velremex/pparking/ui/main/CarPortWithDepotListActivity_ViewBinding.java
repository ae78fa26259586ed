/*
 * Connects the activity's annotated fields to views in the inflated layout and wires its two
 * clickable views to debounced click handlers. The constructor looks up each required view by id
 * and casts it to the field type, keeping both clickable views so unbind can detach their
 * listeners. unbind clears every field and listener and may run only once per binding.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velremex.pparking.R;

public class CarPortWithDepotListActivity_ViewBinding implements Unbinder {
  private CarPortWithDepotListActivity target;

  private View viewLineLeft;

  private View viewTvCarPort;

  public CarPortWithDepotListActivity_ViewBinding(final CarPortWithDepotListActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // The back area carries both handlers: a click calls onClick and then back, in that order.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft', method 'onClick', and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    viewLineLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.tvCarPort, "field 'tvCarPort' and method 'onClick'");
    target.tvCarPort = Utils.castView(view, R.id.tvCarPort, "field 'tvCarPort'", TextView.class);
    viewTvCarPort = view;
    // The confirm button reaches only onClick, which creates an order when a stall is selected.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CarPortWithDepotListActivity target = this.target;
    // target doubles as the bound flag: it is set to null below, so any later call fails at this
    // check with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.relaTitle = null;
    target.list = null;
    target.tvCarPort = null;

    viewLineLeft.setOnClickListener(null);
    viewLineLeft = null;
    viewTvCarPort.setOnClickListener(null);
    viewTvCarPort = null;
  }
}
