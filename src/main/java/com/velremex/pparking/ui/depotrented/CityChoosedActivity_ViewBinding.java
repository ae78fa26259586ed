/*
 * Connects CityChoosedActivity's bound fields to views found by id inside the given source view,
 * and routes clicks on the location row to target.onClick. The constructor must run before the
 * activity touches any of those fields. unbind nulls them all, detaches the click listener and may
 * be called only once.
 */
package com.velremex.pparking.ui.depotrented;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.PinnedSectionListView;
import com.velremex.pparking.ui.view.SideBar;

public class CityChoosedActivity_ViewBinding implements Unbinder {
  private CityChoosedActivity target;

  /**
   * Kept so that unbind can detach the listener it set on the location row.
   */
  private View viewLineLocationCity;

  public CityChoosedActivity_ViewBinding(final CityChoosedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.lineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", PinnedSectionListView.class);
    target.tvDialog = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'tvDialog'", TextView.class);
    target.tvLoactionCityName = Utils.findRequiredViewAsType(source, R.id.tvLoactionCityName, "field 'tvLoactionCityName'", TextView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    view = Utils.findRequiredView(source, R.id.lineLocationCity, "method 'onClick'");
    viewLineLocationCity = view;
    // DebouncingOnClickListener ignores a second click that arrives before it re-enables itself,
    // so a quick double tap sets the result only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CityChoosedActivity target = this.target;
    // A second call throws, because target is already null.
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
    target.lvList = null;
    target.tvDialog = null;
    target.tvLoactionCityName = null;
    target.sidebar = null;

    // Clearing the listener drops its reference to target, so the row no longer calls into the
    // activity.
    viewLineLocationCity.setOnClickListener(null);
    viewLineLocationCity = null;
  }
}
