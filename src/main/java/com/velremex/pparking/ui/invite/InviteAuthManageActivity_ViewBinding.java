/*
 * Connects InviteAuthManageActivity's view fields to views in its inflated layout and wires three
 * clickable views to its onClick. The constructor looks up each id in source; a missing view or
 * one of the wrong type makes the lookup throw. It keeps the three clickable views so that
 * unbind() can detach their listeners later. unbind() may run only once: it clears the target
 * reference first, then nulls every bound field, then removes the listeners, and a second call
 * throws IllegalStateException.
 */
package com.velremex.pparking.ui.invite;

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

public class InviteAuthManageActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); null marks the binding as already released.
   */
  private InviteAuthManageActivity target;

  /**
   * These three references are kept only so that unbind() can remove the click listeners set on
   * them.
   */
  private View lineServiceView;
  private View addAuthView;
  private View cancelAuthView;

  public InviteAuthManageActivity_ViewBinding(final InviteAuthManageActivity target, View source) {
    this.target = target;

    View view;
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mLineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'mLineLeft'", LinearLayout.class);
    target.mIvDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'mIvDian'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mLineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'mLineRight'", LinearLayout.class);
    target.mRelaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'mRelaTitle'", RelativeLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", PullToRefreshSwipeMenuView.class);
    target.mLineBottom = Utils.findRequiredViewAsType(source, R.id.line_bottom, "field 'mLineBottom'", LinearLayout.class);
    target.mTvUncheck = Utils.findRequiredViewAsType(source, R.id.tv_uncheck, "field 'mTvUncheck'", TextView.class);
    target.mTvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'mTvCheck'", TextView.class);
    // The lookup is split into findRequiredView and castView so that the same View object can be
    // stored in the field and also given a listener. The description string names both the field
    // and the method for the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.line_service, "field 'mLineService' and method 'onClick'");
    target.mLineService = Utils.castView(view, R.id.line_service, "field 'mLineService'", LinearLayout.class);
    lineServiceView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, then forwards to target.onClick,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_auth, "field 'mTvAddAuth' and method 'onClick'");
    target.mTvAddAuth = Utils.castView(view, R.id.tv_add_auth, "field 'mTvAddAuth'", TextView.class);
    addAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_auth, "field 'mTvCancelAuth' and method 'onClick'");
    target.mTvCancelAuth = Utils.castView(view, R.id.tv_cancel_auth, "field 'mTvCancelAuth'", TextView.class);
    cancelAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLineEmpty = Utils.findRequiredViewAsType(source, R.id.line_empty, "field 'mLineEmpty'", LinearLayout.class);
    target.mTvServicePhone = Utils.findRequiredViewAsType(source, R.id.tv_service_phone, "field 'mTvServicePhone'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteAuthManageActivity target = this.target;
    // Clearing target before touching the fields makes a second unbind() fail immediately rather
    // than act on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLeft = null;
    target.mTvLeft = null;
    target.mLineLeft = null;
    target.mIvDian = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mTvRight = null;
    target.mLineRight = null;
    target.mRelaTitle = null;
    target.mList = null;
    target.mLineBottom = null;
    target.mTvUncheck = null;
    target.mTvCheck = null;
    target.mLineService = null;
    target.mTvAddAuth = null;
    target.mTvCancelAuth = null;
    target.mLineEmpty = null;
    target.mTvServicePhone = null;

    // Listeners are removed through the kept view references, because the target's fields were
    // already set to null above.
    lineServiceView.setOnClickListener(null);
    lineServiceView = null;
    addAuthView.setOnClickListener(null);
    addAuthView = null;
    cancelAuthView.setOnClickListener(null);
    cancelAuthView = null;
  }
}
