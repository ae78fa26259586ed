/*
 * Binds the title-bar views and three row views of a layout into a SettingActivity's fields and
 * attaches click listeners, then clears them in unbind. The left container is sent to back(), and
 * the Lou, Help and Gy rows are all sent to onClick(View), which uses the view id to pick the
 * action. Clickable views are kept in this object's fields so unbind can remove their listeners
 * after the target's fields are nulled. Construction and unbind form a one-shot pair: unbind
 * throws if called again.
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
 * Holds the target between construction and unbind; a null value marks the bindings as already
 * cleared.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewLineLeft;

  private View viewRelaLou;

  private View viewRelaHelp;

  private View viewRelaGy;

  /**
   * Missing views make the required lookups throw with the quoted field description, so a changed
   * layout fails at bind time, not on first use.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // Fetched as a plain View and cast afterwards, so the same instance can be stored for unbind
    // and assigned to the typed field.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    viewLineLeft = view;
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
    target.ivLou = Utils.findRequiredViewAsType(source, R.id.ivLou, "field 'ivLou'", ImageView.class);
    // This row and the next two forward the clicked view to the same onClick; SettingActivity's
    // switch on getId() decides between the two web pages and the About screen.
    view = Utils.findRequiredView(source, R.id.relaLou, "field 'relaLou' and method 'onClick'");
    target.relaLou = Utils.castView(view, R.id.relaLou, "field 'relaLou'", RelativeLayout.class);
    viewRelaLou = view;
    // Debouncing means a fast double tap produces one onClick, so the page is launched and the
    // flag reset once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.ivHelp, "field 'ivHelp'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relaHelp, "field 'relaHelp' and method 'onClick'");
    target.relaHelp = Utils.castView(view, R.id.relaHelp, "field 'relaHelp'", RelativeLayout.class);
    viewRelaHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivGy = Utils.findRequiredViewAsType(source, R.id.ivGy, "field 'ivGy'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relaGy, "field 'relaGy' and method 'onClick'");
    target.relaGy = Utils.castView(view, R.id.relaGy, "field 'relaGy'", RelativeLayout.class);
    viewRelaGy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every bound field on the activity, then detaches the four listeners that still reference
   * it.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind a second time throws, because the saved views below were already nulled and
    // would otherwise fail on setOnClickListener.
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
    target.ivLou = null;
    target.relaLou = null;
    target.ivHelp = null;
    target.relaHelp = null;
    target.ivGy = null;
    target.relaGy = null;

    // Listeners are removed through the saved View references because the activity's own fields
    // were just cleared.
    viewLineLeft.setOnClickListener(null);
    viewLineLeft = null;
    viewRelaLou.setOnClickListener(null);
    viewRelaLou = null;
    viewRelaHelp.setOnClickListener(null);
    viewRelaHelp = null;
    viewRelaGy.setOnClickListener(null);
    viewRelaGy = null;
  }
}
