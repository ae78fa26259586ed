/*
 * Binds the views of ComplaintListActivity for ButterKnife. The constructor looks up each required
 * view by id in source and assigns it to the activity's fields. It also wires the line_left and
 * tv_other_reason clicks to back and otherReason. The two clickable views are kept in fields so
 * that unbind can detach their listeners. unbind may run only once, and it clears the target and
 * every view field it set.
 */
package com.velremex.pparking.ui.complaint;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class ComplaintListActivity_ViewBinding implements Unbinder {
  private ComplaintListActivity target;

  private View lineLeftView;

  private View tvOtherReasonView;

  /**
   * Any id missing from source makes the findRequired helpers throw, and the field description
   * strings name the failing field in that message.
   */
  public ComplaintListActivity_ViewBinding(final ComplaintListActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // Looked up as a plain View first because the same view must also be cast into the field and
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    lineLeftView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so back runs once per
    // burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_other_reason, "field 'tvOtherReason' and method 'otherReason'");
    target.tvOtherReason = Utils.castView(view, R.id.tv_other_reason, "field 'tvOtherReason'", TextView.class);
    tvOtherReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherReason();
      }
    });
  }

  @Override
  public void unbind() {
    ComplaintListActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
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
    target.tvOtherReason = null;

    // Detaching the listeners removes the views' references to the activity once unbinding is
    // done.
    lineLeftView.setOnClickListener(null);
    lineLeftView = null;
    tvOtherReasonView.setOnClickListener(null);
    tvOtherReasonView = null;
  }
}
