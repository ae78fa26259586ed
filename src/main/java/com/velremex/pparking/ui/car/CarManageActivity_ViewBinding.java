/*
 * Connects CarManageActivity's annotated fields and click methods to the views inside a source
 * view, and later releases them. The constructor looks up each view by id and throws with a
 * message naming the field if a view is missing or has the wrong type. It wires five clickable
 * views to their activity methods through DebouncingOnClickListener, and keeps those five views so
 * unbind can detach their listeners. unbind nulls every bound field and can run only once.
 */
package com.velremex.pparking.ui.car;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class CarManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private CarManageActivity target;

  /**
   * These view fields are kept only so unbind can remove their click listeners.
   */
  private View viewLineLeft;

  private View viewRelaBrand;

  private View viewRelaSerie;

  private View viewTvComplete;

  private View viewTvCarNoSelect;

  public CarManageActivity_ViewBinding(final CarManageActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up, cast into the field, stored, and then given
    // a listener.
    View view;
    target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    viewLineLeft = view;
    // The debouncing listener keeps a quick second tap from calling the target method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    target.tvBrandTitle = Utils.findRequiredViewAsType(source, R.id.tv_brand_title, "field 'tvBrandTitle'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvBrandError = Utils.findRequiredViewAsType(source, R.id.tv_brand_error, "field 'tvBrandError'", TextView.class);
    target.ivBrand = Utils.findRequiredViewAsType(source, R.id.iv_brand, "field 'ivBrand'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rela_brand, "field 'relaBrand' and method 'getBrand'");
    target.relaBrand = Utils.castView(view, R.id.rela_brand, "field 'relaBrand'", RelativeLayout.class);
    viewRelaBrand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getBrand();
      }
    });
    target.tvSerieTitle = Utils.findRequiredViewAsType(source, R.id.tv_serie_title, "field 'tvSerieTitle'", TextView.class);
    target.tvSerie = Utils.findRequiredViewAsType(source, R.id.tv_serie, "field 'tvSerie'", TextView.class);
    target.ivSerie = Utils.findRequiredViewAsType(source, R.id.iv_serie, "field 'ivSerie'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rela_serie, "field 'relaSerie' and method 'getSerie'");
    target.relaSerie = Utils.castView(view, R.id.rela_serie, "field 'relaSerie'", RelativeLayout.class);
    viewRelaSerie = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getSerie();
      }
    });
    target.tvNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_title, "field 'tvNoTitle'", TextView.class);
    target.etNo = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'etNo'", EditText.class);
    target.relaNo = Utils.findRequiredViewAsType(source, R.id.rela_no, "field 'relaNo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'complete'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    viewTvComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.complete();
      }
    });
    target.tvSerieError = Utils.findRequiredViewAsType(source, R.id.tv_serie_error, "field 'tvSerieError'", TextView.class);
    target.tvNoError = Utils.findRequiredViewAsType(source, R.id.tv_no_error, "field 'tvNoError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_car_no_select, "field 'tvCarNoSelect' and method 'showCarNoProvinceWindow'");
    target.tvCarNoSelect = Utils.castView(view, R.id.tv_car_no_select, "field 'tvCarNoSelect'", TextView.class);
    viewTvCarNoSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCarNoProvinceWindow();
      }
    });
  }

  @Override
  public void unbind() {
    CarManageActivity target = this.target;
    // A second call throws IllegalStateException instead of going on to clear already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.tvBrandTitle = null;
    target.tvBrand = null;
    target.tvBrandError = null;
    target.ivBrand = null;
    target.relaBrand = null;
    target.tvSerieTitle = null;
    target.tvSerie = null;
    target.ivSerie = null;
    target.relaSerie = null;
    target.tvNoTitle = null;
    target.etNo = null;
    target.relaNo = null;
    target.tvComplete = null;
    target.tvSerieError = null;
    target.tvNoError = null;
    target.tvCarNoSelect = null;

    // Listeners are detached before the stored views are dropped, so the views no longer hold
    // callbacks into the target.
    viewLineLeft.setOnClickListener(null);
    viewLineLeft = null;
    viewRelaBrand.setOnClickListener(null);
    viewRelaBrand = null;
    viewRelaSerie.setOnClickListener(null);
    viewRelaSerie = null;
    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
    viewTvCarNoSelect.setOnClickListener(null);
    viewTvCarNoSelect = null;
  }
}
