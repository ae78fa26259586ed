/*
 * Binds ComplaintReasonActivity's views and clicks when the activity calls ButterKnife.bind. The
 * constructor finds each required view under source, casts it into target's field and attaches
 * debouncing click listeners. line_left calls back(), while tv_commit, ivComplaint and
 * lineConnectServer all call OnClick(View), whose switch on the view id tells them apart. The four
 * clickable views are remembered here so that unbind can remove their listeners after it nulls the
 * target fields. Calling unbind a second time throws.
 */
package com.velremex.pparking.ui.complaint;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.NoScrollGridView;

public class ComplaintReasonActivity_ViewBinding implements Unbinder {
  private ComplaintReasonActivity target;

  /**
   * These references outlive the target fields that unbind clears, which is why listener removal
   * can still reach the views.
   */
  private View lineLeftView;
  private View tvCommitView;
  private View ivComplaintView;
  private View lineConnectServerView;

  public ComplaintReasonActivity_ViewBinding(ComplaintReasonActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is absent under source or the view
    // has a different class.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    lineLeftView = view;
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
    // gv is cast to NoScrollGridView, so the layout's R.id.gv must be that class or a subclass,
    // otherwise this call throws.
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
    target.tvOtherReason = Utils.findRequiredViewAsType(source, R.id.tv_other_reason, "field 'tvOtherReason'", TextView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    // The handler here is OnClick with a capital O, matching the activity's @OnClick method. The
    // description strings only feed error messages.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'OnClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvReasonHint = Utils.findRequiredViewAsType(source, R.id.tv_reason_hint, "field 'tvReasonHint'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivComplaint, "field 'ivComplaint' and method 'OnClick'");
    target.ivComplaint = Utils.castView(view, R.id.ivComplaint, "field 'ivComplaint'", ImageView.class);
    ivComplaintView = view;
    // Tapping the picture goes through the same OnClick as commit. The activity's switch sends it
    // to the photo popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // lineConnectServer has no field in the activity, only a click binding. The view is therefore
    // found without a cast, and unbind clears no target field for it.
    view = Utils.findRequiredView(source, R.id.lineConnectServer, "method 'OnClick'");
    lineConnectServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ComplaintReasonActivity target = this.target;
    // The null check makes unbind one-shot. Clearing this.target first marks the object unbound
    // even if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields sees null, so view work must stop
    // before unbind.
    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.gv = null;
    target.tvOtherReason = null;
    target.etReason = null;
    target.tvCommit = null;
    target.tvCount = null;
    target.tvReasonHint = null;
    target.tvHint = null;
    target.ivAdd = null;
    target.ivComplaint = null;
    target.layout = null;

    // Removing each listener lets go of the anonymous instances that capture target. The view
    // references are then dropped too.
    lineLeftView.setOnClickListener(null);
    lineLeftView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    ivComplaintView.setOnClickListener(null);
    ivComplaintView = null;
    lineConnectServerView.setOnClickListener(null);
    lineConnectServerView = null;
  }
}
