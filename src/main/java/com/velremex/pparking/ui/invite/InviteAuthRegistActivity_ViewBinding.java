/*
 * Connects the activity's @BindView fields and @OnClick handler to views in a layout and undoes
 * that on unbind. The constructor looks up each view by id into the target's fields, with Utils
 * failing when a required view is absent or of another type. The five clickable views each get a
 * DebouncingOnClickListener that calls target.onClick, and are kept in fields so unbind can remove
 * those listeners. unbind may run once: it clears target first, so a second call throws
 * IllegalStateException.
 */
package com.velremex.pparking.ui.invite;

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
import com.velremex.pparking.ui.view.UnderlineTextView;

public class InviteAuthRegistActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind sets it to null; that null marks the binding as cleared.
   */
  private InviteAuthRegistActivity target;

  /**
   * Kept only so unbind can detach the listener; viewCommunityPhone and viewService have no
   * matching field in the activity.
   */
  private View viewBtnCode;

  private View viewRelaImg;

  private View viewBtnImg;

  private View viewCommunityPhone;

  private View viewService;

  public InviteAuthRegistActivity_ViewBinding(final InviteAuthRegistActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView first, then castView into the field, since
    // the same view also needs a listener.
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
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mTvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mTvRoom'", TextView.class);
    target.mEtRoom = Utils.findRequiredViewAsType(source, R.id.et_room, "field 'mEtRoom'", EditText.class);
    target.mTvCommunityPhone = Utils.findRequiredViewAsType(source, R.id.tv_community_phone, "field 'mTvCommunityPhone'", UnderlineTextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_code, "field 'mTvBtnCode' and method 'onClick'");
    target.mTvBtnCode = Utils.castView(view, R.id.tv_btn_code, "field 'mTvBtnCode'", TextView.class);
    viewBtnCode = view;
    // Every debounced click goes to the single onClick, which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLineImg = Utils.findRequiredViewAsType(source, R.id.line_img, "field 'mLineImg'", LinearLayout.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rela_img, "field 'mRelaImg' and method 'onClick'");
    target.mRelaImg = Utils.castView(view, R.id.rela_img, "field 'mRelaImg'", RelativeLayout.class);
    viewRelaImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_img, "field 'mTvBtnImg' and method 'onClick'");
    target.mTvBtnImg = Utils.castView(view, R.id.tv_btn_img, "field 'mTvBtnImg'", TextView.class);
    viewBtnImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvServicePhone = Utils.findRequiredViewAsType(source, R.id.tv_service_phone, "field 'mTvServicePhone'", UnderlineTextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
    target.mTvCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'mTvCommunityName'", TextView.class);
    // This view and line_service bind only the method, so no target field is set and the
    // description names just onClick.
    view = Utils.findRequiredView(source, R.id.line_community_phone, "method 'onClick'");
    viewCommunityPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_service, "method 'onClick'");
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InviteAuthRegistActivity target = this.target;
    // Guards against a second unbind after the bindings are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard trips on any later call.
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
    target.mTvName = null;
    target.mEtName = null;
    target.mTvRoom = null;
    target.mEtRoom = null;
    target.mTvCommunityPhone = null;
    target.mTvCode = null;
    target.mEtCode = null;
    target.mTvBtnCode = null;
    target.mLineImg = null;
    target.mIvImg = null;
    target.mRelaImg = null;
    target.mTvBtnImg = null;
    target.mTvServicePhone = null;
    target.mLayout = null;
    target.mTvCommunityName = null;

    // Removing the listeners drops the views' references to the target held by the anonymous
    // classes.
    viewBtnCode.setOnClickListener(null);
    viewBtnCode = null;
    viewRelaImg.setOnClickListener(null);
    viewRelaImg = null;
    viewBtnImg.setOnClickListener(null);
    viewBtnImg = null;
    viewCommunityPhone.setOnClickListener(null);
    viewCommunityPhone = null;
    viewService.setOnClickListener(null);
    viewService = null;
  }
}
