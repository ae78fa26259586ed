/*
 * Fills CarPortNameActivity's view fields by looking each id up in the given root view, and routes
 * clicks on the two header containers to back() and line_right(). The constructor has to run
 * before the activity uses the search box, list, side bar or progress views. unbind() nulls every
 * field and detaches both listeners, and it may be called only once.
 */
package com.velremex.pparking.ui.carport;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.PinnedSectionListView;
import com.velremex.pparking.ui.view.SideBar;

public class CarPortNameActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the bindings as already cleared.
   */
  private CarPortNameActivity target;

  /**
   * Container views kept so that unbind can remove the click listeners set on them.
   */
  private View viewLineLeft;

  private View viewLineRight;

  public CarPortNameActivity_ViewBinding(final CarPortNameActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is what ButterKnife reports if the view is missing or has the wrong
    // type.
    target.tvCarportTitle = Utils.findRequiredViewAsType(source, R.id.tv_carport_title, "field 'tvCarportTitle'", TextView.class);
    target.etCarportName = Utils.findRequiredViewAsType(source, R.id.et_carport_name, "field 'etCarportName'", EditText.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // line_left is looked up once, then used both as the lineLeft field and as the click source
    // for back().
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    viewLineLeft = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, then forwards to the activity's
    // back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_right, "field 'lineRight' and method 'line_right'");
    target.lineRight = Utils.castView(view, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    viewLineRight = view;
    // Forwards debounced clicks on line_right to line_right(), which returns the typed parking-lot
    // name.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.line_right();
      }
    });
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", PinnedSectionListView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.linePb = Utils.findRequiredViewAsType(source, R.id.line_pb, "field 'linePb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CarPortNameActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCarportTitle = null;
    target.etCarportName = null;
    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.sideBar = null;
    target.lvList = null;
    target.pb = null;
    target.linePb = null;

    // Detaching the anonymous listeners stops the views from keeping a reference to the activity
    // through them.
    viewLineLeft.setOnClickListener(null);
    viewLineLeft = null;
    viewLineRight.setOnClickListener(null);
    viewLineRight = null;
  }
}
