/*
 * Binds the search screen's four fields to views in its layout and wires the cancel text and the
 * back area to debounced click handlers. The constructor finds each required view by id, casting
 * where the field has a narrower type, and keeps both clickable views so unbind can clear their
 * listeners.
 */
package com.velremex.pparking.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class DepotCommonActivity_ViewBinding implements Unbinder {
  private DepotCommonActivity target;

  private View viewTvCancel;

  private View viewLineLeft;

  public DepotCommonActivity_ViewBinding(final DepotCommonActivity target, View source) {
    this.target = target;

    View view;
    target.viewH = Utils.findRequiredView(source, R.id.view_h, "field 'viewH'");
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.etDepot = Utils.findRequiredViewAsType(source, R.id.et_depot, "field 'etDepot'", EditText.class);
    // The back area has no field; it is looked up only to attach the back() handler.
    view = Utils.findRequiredView(source, R.id.line_left, "method 'back'");
    viewLineLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    DepotCommonActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewH = null;
    target.tvCancel = null;
    target.list = null;
    target.etDepot = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewLineLeft.setOnClickListener(null);
    viewLineLeft = null;
  }
}
