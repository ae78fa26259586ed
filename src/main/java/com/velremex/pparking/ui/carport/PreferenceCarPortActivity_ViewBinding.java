/*
 * Binds the activity's view fields by looking up each id in a source view, and clears them again
 * on unbind. The constructor fills all fourteen fields, and unbind sets the same fields back to
 * null. Each lookup needs the view to exist with the stated type, or binding fails at
 * construction. The binder can be unbound only once; a second unbind throws IllegalStateException.
 */
package com.velremex.pparking.ui.carport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velremex.pparking.R;

public class PreferenceCarPortActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the bindings as already cleared.
   */
  private PreferenceCarPortActivity target;

  public PreferenceCarPortActivity_ViewBinding(PreferenceCarPortActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type. The quoted
    // text names the field in that error.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.lineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", PullToRefreshListView.class);
    target.lineList = Utils.findRequiredViewAsType(source, R.id.lineList, "field 'lineList'", LinearLayout.class);
    target.tvEmptyShow = Utils.findRequiredViewAsType(source, R.id.tvEmptyShow, "field 'tvEmptyShow'", TextView.class);
    target.lineEmpty = Utils.findRequiredViewAsType(source, R.id.lineEmpty, "field 'lineEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and then nulled, so a second unbind hits the null check and
    // throws.
    PreferenceCarPortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every view field is null, so later activity code that touches a view gets a
    // NullPointerException instead of a stale view.
    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.ivDian = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.relaTitle = null;
    target.tvNote = null;
    target.list = null;
    target.lineList = null;
    target.tvEmptyShow = null;
    target.lineEmpty = null;
  }
}
