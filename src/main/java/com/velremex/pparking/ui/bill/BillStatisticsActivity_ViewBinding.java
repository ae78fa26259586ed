/*
 * Fills BillStatisticsActivity's annotated fields with views found under a source view and sends
 * clicks on the left header area to back(). unbind() clears the fields and the listener exactly
 * once and throws if called again.
 */
package com.velremex.pparking.ui.bill;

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

public class BillStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind(). Nulling it there detects a repeated unbind.
   */
  private BillStatisticsActivity target;

  /**
   * Kept so that unbind() can remove the listener after target.lineLeft has been nulled.
   */
  private View lineLeftView;

  public BillStatisticsActivity_ViewBinding(final BillStatisticsActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // One lookup serves both the lineLeft field and the back() click. The combined description
    // names both in the exception thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    lineLeftView = view;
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
    // The layout's list must be a PullToRefreshListView, because the activity calls its refresh,
    // mode and header methods.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    BillStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.ivDian = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.relaTitle = null;
    target.list = null;

    // Detaching the listener releases the activity it captured.
    lineLeftView.setOnClickListener(null);
    lineLeftView = null;
  }
}
