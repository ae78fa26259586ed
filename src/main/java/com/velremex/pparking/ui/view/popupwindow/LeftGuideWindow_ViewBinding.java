/*
 * Assigns LeftGuideWindow's seven view fields from the inflated guide layout, failing on a missing
 * id or a wrong view type, and sets them back to null in unbind. No click listeners are set here;
 * the OK button gets its listener from setOkListener.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class LeftGuideWindow_ViewBinding implements Unbinder {
  private LeftGuideWindow target;

  public LeftGuideWindow_ViewBinding(LeftGuideWindow target, View source) {
    this.target = target;

    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lineGuideTitle = Utils.findRequiredViewAsType(source, R.id.line_guide_title, "field 'lineGuideTitle'", LinearLayout.class);
    // divider is a plain View, so only its presence is checked, not its type.
    target.divider = Utils.findRequiredView(source, R.id.view0, "field 'divider'");
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.lineGuideHint = Utils.findRequiredViewAsType(source, R.id.line_guide_hint, "field 'lineGuideHint'", LinearLayout.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  public void unbind() {
    LeftGuideWindow target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.tvTitle = null;
    target.lineGuideTitle = null;
    target.divider = null;
    target.tvHint = null;
    target.lineGuideHint = null;
    target.tvOk = null;
  }
}
