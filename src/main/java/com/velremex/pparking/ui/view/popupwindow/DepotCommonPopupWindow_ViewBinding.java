/*
 * Assigns DepotCommonPopupWindow's five view fields from the source tree and forwards cancel
 * clicks to its onClick. Each lookup fails if the id is missing or the view has the wrong type.
 * unbind sets the fields to null, detaches the cancel listener and throws if it is called a second
 * time.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class DepotCommonPopupWindow_ViewBinding implements Unbinder {
  private DepotCommonPopupWindow target;

  private View tvCancelView;

  public DepotCommonPopupWindow_ViewBinding(final DepotCommonPopupWindow target, View source) {
    this.target = target;

    View view;
    target.popup = Utils.findRequiredViewAsType(source, R.id.popup, "field 'popup'", LinearLayout.class);
    target.viewH = Utils.findRequiredView(source, R.id.view_h, "field 'viewH'");
    target.etDepot = Utils.findRequiredViewAsType(source, R.id.et_depot, "field 'etDepot'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // Only the cancel view gets a listener; the list, text field and layouts are just assigned.
    // The debouncing listener ignores a click that follows another before the main thread has
    // moved on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    DepotCommonPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popup = null;
    target.viewH = null;
    target.etDepot = null;
    target.tvCancel = null;
    target.list = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
