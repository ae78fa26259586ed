/*
 * Binds DepotRentedSearchActivity's view fields from its layout and sends clicks on ivCancel and
 * tvSearch to the activity's onClick. The constructor must run before the activity touches those
 * fields. unbind nulls them, detaches both listeners, and throws if called a second time.
 */
package com.velremex.pparking.ui.depotrented;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class DepotRentedSearchActivity_ViewBinding implements Unbinder {
  private DepotRentedSearchActivity target;

  /**
   * Kept so unbind can remove the listeners after the activity's fields are nulled. The anonymous
   * listeners capture the activity, so leaving them attached would keep it reachable from the
   * views.
   */
  private View ivCancelView;

  private View tvSearchView;

  public DepotRentedSearchActivity_ViewBinding(DepotRentedSearchActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.lineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    View view;
    // Throws IllegalStateException if the layout lacks ivCancel or it is not an ImageView, so a
    // mismatched layout fails during binding.
    view = Utils.findRequiredView(source, R.id.ivCancel, "field 'ivCancel' and method 'onClick'");
    target.ivCancel = Utils.castView(view, R.id.ivCancel, "field 'ivCancel'", ImageView.class);
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    DepotRentedSearchActivity target = this.target;
    // target is nulled right after this check, which is what makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.lineLeft = null;
    target.etSearch = null;
    target.ivCancel = null;
    target.tvSearch = null;
    target.relaTitle = null;
    target.list = null;

    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
