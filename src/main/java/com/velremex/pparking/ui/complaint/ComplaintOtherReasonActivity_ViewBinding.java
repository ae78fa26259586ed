/*
 * Binds the views of ComplaintOtherReasonActivity to its fields and click handlers, following
 * ButterKnife's Unbinder contract. The constructor looks up each required view under source by id,
 * casts it to the field's type and stores it on target. Four of those views also get a debouncing
 * click listener that calls back() or onClick on target. The same four views are kept in this
 * object's own fields so that unbind can remove their listeners after it has nulled every target
 * field. The constructor runs once, and unbind may run only once after it.
 */
package com.velremex.pparking.ui.complaint;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class ComplaintOtherReasonActivity_ViewBinding implements Unbinder {
  private ComplaintOtherReasonActivity target;

  /**
   * The clickable views are kept here as well as on target because unbind nulls the target fields
   * before it removes the listeners from these.
   */
  private View lineLeftView;
  private View tvCommitView;
  private View ivComplaintView;
  private View lineConnectServerView;

  public ComplaintOtherReasonActivity_ViewBinding(ComplaintOtherReasonActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing under source or the view has
    // another type. The quoted description names the field in that error.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    lineLeftView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on the back area
    // reaches back() once instead of twice.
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
    target.etOtherReason = Utils.findRequiredViewAsType(source, R.id.et_other_reason, "field 'etOtherReason'", EditText.class);
    // Commit, ivComplaint and lineConnectServer all route to the single onClick(View). It receives
    // the clicked view p0 and must tell the three apart itself, for example by id.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvReasonTitle = Utils.findRequiredViewAsType(source, R.id.tv_reason_title, "field 'tvReasonTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvReasonHint = Utils.findRequiredViewAsType(source, R.id.tv_reason_hint, "field 'tvReasonHint'", TextView.class);
    target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivComplaint, "field 'ivComplaint' and method 'onClick'");
    target.ivComplaint = Utils.castView(view, R.id.ivComplaint, "field 'ivComplaint'", ImageView.class);
    ivComplaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lineConnectServer, "field 'lineConnectServer' and method 'onClick'");
    target.lineConnectServer = Utils.castView(view, R.id.lineConnectServer, "field 'lineConnectServer'", LinearLayout.class);
    lineConnectServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ComplaintOtherReasonActivity target = this.target;
    // A second unbind finds target already null and throws, so unbind is one-shot. Clearing
    // this.target before the rest also leaves the object marked unbound if a later step fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its view tree. Any code on target
    // that reads them after unbind gets null.
    target.layout = null;
    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.etOtherReason = null;
    target.tvCommit = null;
    target.tvReasonTitle = null;
    target.tvCount = null;
    target.tvReasonHint = null;
    target.ivDian = null;
    target.relaTitle = null;
    target.ivAdd = null;
    target.tvHint = null;
    target.ivComplaint = null;
    target.lineConnectServer = null;

    // Listeners are removed through the references kept here because the target fields were
    // cleared above. This also releases the anonymous listeners, each of which holds target.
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
