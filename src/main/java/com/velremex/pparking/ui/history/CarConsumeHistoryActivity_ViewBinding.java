/*
 * Connects CarConsumeHistoryActivity to its layout. The constructor finds each required view under
 * source, casts it into the matching activity field and routes clicks on the back row to back().
 * unbind() nulls those fields and removes that listener. It works only once, and a second call
 * throws IllegalStateException.
 */
package com.velremex.pparking.ui.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velremex.pparking.R;

public class CarConsumeHistoryActivity_ViewBinding implements Unbinder {
  private CarConsumeHistoryActivity target;

  /**
   * Kept so unbind() can clear the listener after target.lineLeft has already been nulled.
   */
  private View viewLineLeft;

  public CarConsumeHistoryActivity_ViewBinding(final CarConsumeHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    viewLineLeft = view;
    // The listener captures the final target, keeping the activity reachable until unbind() clears
    // it.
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
    // The view under this id must be a PullToRefreshListView, or the type check throws and binding
    // fails.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    CarConsumeHistoryActivity target = this.target;
    // A null target means unbind() already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.list = null;

    // Listeners are cleared last, through the stored raw view, because the activity field is null
    // by now.
    viewLineLeft.setOnClickListener(null);
    viewLineLeft = null;
  }
}
