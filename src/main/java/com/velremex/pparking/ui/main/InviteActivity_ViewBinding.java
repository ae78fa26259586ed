/*
 * Binds InviteActivity's views from a source view into the activity's fields by resource id, and
 * wires debounced click listeners that forward taps to the activity's back, onShareClick and
 * onClick methods. Views that receive listeners are also kept in this object so unbind can detach
 * them later. The constructor must run before unbind, and unbind clears the activity's view fields
 * and the listeners; it can succeed only once.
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

import com.velremex.pparking.R;

/**
 * Holds the bound activity until unbind; the six View fields keep only the views that were given
 * listeners.
 */
public class InviteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private InviteActivity target;

  private View viewLineLeft;

  private View viewLineWechat;

  private View viewLineWechatfriend;

  private View viewLineQq;

  private View viewLineSina;

  /**
   * tv_rule is looked up only to attach a listener; the activity gets no field for it.
   */
  private View viewTvRule;

  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with a message naming the field when the id is missing or the view
    // is not of the given class.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // Fetched as a plain View first so the same instance can be cast into the field and also kept
    // for removing its listener.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    viewLineLeft = view;
    // The debouncing listener ignores rapid repeat taps, so back() is not run twice for a double
    // tap.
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
    target.ivInvite = Utils.findRequiredViewAsType(source, R.id.iv_invite, "field 'ivInvite'", ImageView.class);
    // The four share rows all call one onShareClick and pass the tapped view, so the activity
    // tells them apart by its id.
    view = Utils.findRequiredView(source, R.id.line_wechat, "field 'lineWechat' and method 'onShareClick'");
    target.lineWechat = Utils.castView(view, R.id.line_wechat, "field 'lineWechat'", LinearLayout.class);
    viewLineWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_wechatfriend, "field 'lineWechatfriend' and method 'onShareClick'");
    target.lineWechatfriend = Utils.castView(view, R.id.line_wechatfriend, "field 'lineWechatfriend'", LinearLayout.class);
    viewLineWechatfriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_qq, "field 'lineQq' and method 'onShareClick'");
    target.lineQq = Utils.castView(view, R.id.line_qq, "field 'lineQq'", LinearLayout.class);
    viewLineQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_sina, "field 'lineSina' and method 'onShareClick'");
    target.lineSina = Utils.castView(view, R.id.line_sina, "field 'lineSina'", LinearLayout.class);
    viewLineSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick(v);
      }
    });
    // Only a click handler is bound here, so no cast to a layout type is done.
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
    viewTvRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so the activity's fields can still be cleared after this.target is
    // nulled.
    InviteActivity target = this.target;
    // A second unbind throws instead of touching already cleared views.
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
    target.ivInvite = null;
    target.lineWechat = null;
    target.lineWechatfriend = null;
    target.lineQq = null;
    target.lineSina = null;

    // Detaching the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    viewLineLeft.setOnClickListener(null);
    viewLineLeft = null;
    viewLineWechat.setOnClickListener(null);
    viewLineWechat = null;
    viewLineWechatfriend.setOnClickListener(null);
    viewLineWechatfriend = null;
    viewLineQq.setOnClickListener(null);
    viewLineQq = null;
    viewLineSina.setOnClickListener(null);
    viewLineSina = null;
    viewTvRule.setOnClickListener(null);
    viewTvRule = null;
  }
}
