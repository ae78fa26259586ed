/*
 * Wires the views of a RechagePopupWindow's layout into its fields. Clicks on the cancel icon, the
 * three payment-option rows and the commit text are routed to its onClick. The constructor looks
 * up each view by id in source and fails with an exception naming the field if a view is missing
 * or has the wrong type. unbind may be called once, and it undoes both the field assignments and
 * the click listeners.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class RechagePopupWindow_ViewBinding implements Unbinder {
  private RechagePopupWindow target;

  /**
   * Each clickable view is also kept here, because unbind has to detach its listener after the
   * target's fields are already cleared.
   */
  private View viewIvCancel;

  private View viewRelaZfb;

  private View viewRelaWeixin;

  private View viewTvCommit;

  private View viewRelaIcbc;

  /**
   * target is final so the anonymous listeners can capture it; they keep calling it even after
   * this.target is cleared, until unbind detaches them.
   */
  public RechagePopupWindow_ViewBinding(final RechagePopupWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onClick'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    viewIvCancel = view;
    // The debouncing listener ignores further clicks until a runnable posted to the main thread
    // re-enables it, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in a single step.
    target.ivZfb = Utils.findRequiredViewAsType(source, R.id.iv_zfb, "field 'ivZfb'", ImageView.class);
    target.ivZfbGou = Utils.findRequiredViewAsType(source, R.id.iv_zfb_gou, "field 'ivZfbGou'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rela_zfb, "field 'relaZfb' and method 'onClick'");
    target.relaZfb = Utils.castView(view, R.id.rela_zfb, "field 'relaZfb'", RelativeLayout.class);
    viewRelaZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
    target.ivWeixinGou = Utils.findRequiredViewAsType(source, R.id.iv_weixin_gou, "field 'ivWeixinGou'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rela_weixin, "field 'relaWeixin' and method 'onClick'");
    target.relaWeixin = Utils.castView(view, R.id.rela_weixin, "field 'relaWeixin'", RelativeLayout.class);
    viewRelaWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tvPayTitle, "field 'tvPayTitle'", TextView.class);
    target.lineRechage = Utils.findRequiredViewAsType(source, R.id.line_rechage, "field 'lineRechage'", LinearLayout.class);
    target.lineContent = Utils.findRequiredViewAsType(source, R.id.line_content, "field 'lineContent'", LinearLayout.class);
    target.ivIcbc = Utils.findRequiredViewAsType(source, R.id.iv_icbc, "field 'ivIcbc'", ImageView.class);
    target.ivIcbcGou = Utils.findRequiredViewAsType(source, R.id.iv_icbc_gou, "field 'ivIcbcGou'", ImageView.class);
    // The last payment row is wired the same way as the first two.
    view = Utils.findRequiredView(source, R.id.rela_icbc, "field 'relaIcbc' and method 'onClick'");
    target.relaIcbc = Utils.castView(view, R.id.rela_icbc, "field 'relaIcbc'", RelativeLayout.class);
    viewRelaIcbc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RechagePopupWindow target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be collected even if the popup object lives on.
    target.ivCancel = null;
    target.ivZfb = null;
    target.ivZfbGou = null;
    target.relaZfb = null;
    target.ivWeixin = null;
    target.ivWeixinGou = null;
    target.relaWeixin = null;
    target.tvPrice = null;
    target.tvCommit = null;
    target.tvPayTitle = null;
    target.lineRechage = null;
    target.lineContent = null;
    target.ivIcbc = null;
    target.ivIcbcGou = null;
    target.relaIcbc = null;

    // Listeners are removed through the saved references because the target's fields were nulled
    // above; each removal also drops that listener's hold on target.
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
    viewRelaZfb.setOnClickListener(null);
    viewRelaZfb = null;
    viewRelaWeixin.setOnClickListener(null);
    viewRelaWeixin = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
    viewRelaIcbc.setOnClickListener(null);
    viewRelaIcbc = null;
  }
}
