/*
 * Binds DepotCommonHelper's fields to views found in a source view and sends cancel-text clicks to
 * its onClick; unbind undoes both.
 */
package com.velremex.pparking.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class DepotCommonHelper_ViewBinding implements Unbinder {
  private DepotCommonHelper target;

  private View tvCancelView;

  /**
   * Each lookup is required, so a layout missing one of these ids throws, and the message names
   * the field.
   */
  public DepotCommonHelper_ViewBinding(final DepotCommonHelper target, View source) {
    this.target = target;

    View view;
    target.popup = Utils.findRequiredViewAsType(source, R.id.popup, "field 'popup'", LinearLayout.class);
    target.viewH = Utils.findRequiredView(source, R.id.view_h, "field 'viewH'");
    target.etDepot = Utils.findRequiredViewAsType(source, R.id.et_depot, "field 'etDepot'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // Kept so unbind can detach the click listener.
    tvCancelView = view;
    // The debouncing listener ignores extra clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  /**
   * target is cleared first, so a second unbind throws; nulling the fields and removing the
   * listener stops the helper and the view holding each other.
   */
  @Override
  public void unbind() {
    DepotCommonHelper target = this.target;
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
