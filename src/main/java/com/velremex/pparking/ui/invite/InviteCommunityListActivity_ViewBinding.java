/*
 * Binds the list screen's views by id into the activity's fields and sends taps on the
 * more-community text to its onClick; unbind undoes all of it. Every lookup uses the required
 * variants, which throw when the inflated layout lacks the id, and the quoted text names the field
 * in that error.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velremex.pparking.R;

public class InviteCommunityListActivity_ViewBinding implements Unbinder {
  private InviteCommunityListActivity target;

  /**
   * Kept so unbind can detach the click listener it sets.
   */
  private View viewMoreCommunity;

  public InviteCommunityListActivity_ViewBinding(final InviteCommunityListActivity target,
      View source) {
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
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_community, "field 'mTvMoreCommunity' and method 'onClick'");
    target.mTvMoreCommunity = Utils.castView(view, R.id.tv_more_community, "field 'mTvMoreCommunity'", TextView.class);
    viewMoreCommunity = view;
    // The debouncing listener drops a repeat tap that comes right after the first, so one tap
    // opens the selection screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InviteCommunityListActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what marks this binding as cleared.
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
    target.mTvMoreCommunity = null;

    // Removes the listener so the view no longer reaches the activity through the anonymous class.
    viewMoreCommunity.setOnClickListener(null);
    viewMoreCommunity = null;
  }
}
