/*
 * Looks up each annotated view of an AdvPopWindow by id in the inflated layout and assigns it to
 * the matching field. It fails if any view is missing or has the wrong type. unbind sets all six
 * fields back to null.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class AdvPopWindow_ViewBinding implements Unbinder {
  private AdvPopWindow target;

  public AdvPopWindow_ViewBinding(AdvPopWindow target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.lineAdv = Utils.findRequiredViewAsType(source, R.id.line_adv, "field 'lineAdv'", LinearLayout.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    target.lineViewPager = Utils.findRequiredViewAsType(source, R.id.line_viewpager, "field 'lineViewPager'", LinearLayout.class);
    target.lineContent = Utils.findRequiredViewAsType(source, R.id.line_content, "field 'lineContent'", LinearLayout.class);
    target.linePageIndicator = Utils.findRequiredViewAsType(source, R.id.line_page_indicator, "field 'linePageIndicator'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdvPopWindow target = this.target;
    // A binding can be released only once; a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any later unbind call hit the check above.
    this.target = null;

    target.viewPager = null;
    target.lineAdv = null;
    target.ivCancel = null;
    target.lineViewPager = null;
    target.lineContent = null;
    target.linePageIndicator = null;
  }
}
