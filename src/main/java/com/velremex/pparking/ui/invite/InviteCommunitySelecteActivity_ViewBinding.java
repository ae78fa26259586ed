/*
 * Binds the selection screen's views by id into its fields and sends taps on the city row and the
 * open text to the activity's onClick, which tells the two apart by view id. The city row and the
 * open text are looked up only to get their listeners, so they have no field on the activity.
 * unbind clears every field, detaches both listeners and drops the target, and it may run only
 * once.
 */
package com.velremex.pparking.ui.invite;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.PinnedSectionListView;
import com.velremex.pparking.ui.view.SideBar;

public class InviteCommunitySelecteActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind checks it and throws.
   */
  private InviteCommunitySelecteActivity target;

  /**
   * Kept only so unbind can remove the listener set on the city row.
   */
  private View viewLineCity;

  /**
   * Kept only so unbind can remove the listener set on the open text.
   */
  private View viewTvOpen;

  public InviteCommunitySelecteActivity_ViewBinding(final InviteCommunitySelecteActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw, with the quoted text naming the field, if the layout lacks the id or
    // the view has another type.
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mLineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'mLineLeft'", LinearLayout.class);
    target.mIvDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'mIvDian'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mLineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'mLineRight'", LinearLayout.class);
    target.mRelaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'mRelaTitle'", RelativeLayout.class);
    target.mTvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'mTvCityName'", TextView.class);
    target.mEtCommunityName = Utils.findRequiredViewAsType(source, R.id.et_community_name, "field 'mEtCommunityName'", EditText.class);
    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", PinnedSectionListView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    target.mLinePb = Utils.findRequiredViewAsType(source, R.id.line_pb, "field 'mLinePb'", LinearLayout.class);
    target.mSidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSidebar'", SideBar.class);
    // The quoted text names only the method, because this view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.line_city, "method 'onClick'");
    viewLineCity = view;
    // The debouncing listener drops a repeat tap that comes right after the first, so the city
    // picker opens once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open, "method 'onClick'");
    viewTvOpen = view;
    // Same debouncing, so one tap on the open text starts at most one page launch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InviteCommunitySelecteActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds the views after unbind.
    target.mIvLeft = null;
    target.mTvLeft = null;
    target.mLineLeft = null;
    target.mIvDian = null;
    target.mTvTitle = null;
    target.mIvRight = null;
    target.mTvRight = null;
    target.mLineRight = null;
    target.mRelaTitle = null;
    target.mTvCityName = null;
    target.mEtCommunityName = null;
    target.mLvList = null;
    target.mPb = null;
    target.mLinePb = null;
    target.mSidebar = null;

    // Both listeners are removed so the views no longer reach the activity through the anonymous
    // classes.
    viewLineCity.setOnClickListener(null);
    viewLineCity = null;
    viewTvOpen.setOnClickListener(null);
    viewTvOpen = null;
  }
}
