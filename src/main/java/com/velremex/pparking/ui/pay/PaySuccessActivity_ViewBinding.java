/*
 * Fills PaySuccessActivity's bound view fields from a layout root and sends clicks on line_right,
 * line_invite and line_share to its single OnClick(View). The activity switches on the view id to
 * tell the three apart. line_invite and line_share have no activity field; only this class holds
 * their views, so it can detach their listeners later. unbind clears target first, then nulls the
 * activity's fields and removes the three listeners.
 */
package com.velremex.pparking.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  /**
   * The three view* fields exist only so unbind can remove the listeners installed in the
   * constructor.
   */
  private View viewLineRight;

  private View viewLineInvite;

  private View viewLineShare;

  /**
   * Every lookup is required, so a layout missing any of these ids makes construction throw with
   * the field or method named in the description string.
   */
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.lineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // line_right is both stored on the activity and given a listener; its click path is the one
    // that sets result 19 and finishes.
    view = Utils.findRequiredView(source, R.id.line_right, "field 'lineRight' and method 'OnClick'");
    target.lineRight = Utils.castView(view, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    viewLineRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // Bound only for its click, so the description names just the method and no field is assigned.
    view = Utils.findRequiredView(source, R.id.line_invite, "method 'OnClick'");
    viewLineInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_share, "method 'OnClick'");
    viewLineShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Valid once per binding; the activity's fields are null afterwards.
   */
  @Override
  public void unbind() {
    PaySuccessActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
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
    target.tvPrice = null;
    target.tvInvite = null;
    target.tvShare = null;
    target.layout = null;

    // The listeners captured target. Detaching them keeps the three views from holding the
    // activity after unbind.
    viewLineRight.setOnClickListener(null);
    viewLineRight = null;
    viewLineInvite.setOnClickListener(null);
    viewLineInvite = null;
    viewLineShare.setOnClickListener(null);
    viewLineShare = null;
  }
}
