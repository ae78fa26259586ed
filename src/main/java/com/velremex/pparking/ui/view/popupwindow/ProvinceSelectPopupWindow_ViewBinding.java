/*
 * Copies the three wheel views from the picker's inflated layout into the fields of
 * ProvinceSelectPopupWindow, and fails if an ID is missing or is not a WheelView. unbind nulls the
 * three fields and may run only once; a second call throws.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.wheel.WheelView;

public class ProvinceSelectPopupWindow_ViewBinding implements Unbinder {
  private ProvinceSelectPopupWindow target;

  public ProvinceSelectPopupWindow_ViewBinding(ProvinceSelectPopupWindow target, View source) {
    this.target = target;

    target.wvProvince = Utils.findRequiredViewAsType(source, R.id.wv_province, "field 'wvProvince'", WheelView.class);
    target.wvCity = Utils.findRequiredViewAsType(source, R.id.wv_city, "field 'wvCity'", WheelView.class);
    target.wvRegion = Utils.findRequiredViewAsType(source, R.id.wv_region, "field 'wvRegion'", WheelView.class);
  }

  @Override
  public void unbind() {
    ProvinceSelectPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent for the guard above.
    this.target = null;

    target.wvProvince = null;
    target.wvCity = null;
    target.wvRegion = null;
  }
}
