/*
 * Binds the widgets of the car-port adding screen to fields on a CarPortAddActivity and routes
 * taps on nine of them to its handler methods, using ButterKnife's helpers. The constructor looks
 * up every view in the given source view, assigns it to the matching activity field and attaches a
 * debouncing click listener to the views that have a handler. The listener-bearing views are also
 * kept in this object's own fields so that unbind can later detach them. The activity must create
 * the binding after its layout exists and call unbind once when done; a second call throws.
 */
package com.velremex.pparking.ui.carport;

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

/**
 * Holds the target activity plus a second reference to each clicked view, so listener removal does
 * not depend on the activity's fields, which unbind clears first.
 */
public class CarPortAddActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as the marker that bindings
   * were already cleared.
   */
  private CarPortAddActivity target;

  /**
   * Each of these nine view fields holds the same object as the matching activity field and exists
   * only so unbind can remove its click listener.
   */
  private View viewLineLeft;

  private View viewRelaCarportType;

  private View viewRelaCarportStall;

  private View viewRelaCarportRegion;

  private View viewRelaDepotName;

  private View viewTvCarNoSelect;

  private View viewRelaTime;

  private View viewIvProperty;

  private View viewTvCommit;

  /**
   * source is searched for every id; any missing required view aborts construction, leaving the
   * activity partly bound.
   */
  public CarPortAddActivity_ViewBinding(final CarPortAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and the quoted text names the field in that error message.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // Looked up as a plain View first because the same object is needed twice, cast for the
    // activity field and kept untyped for the listener.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    // Kept before setting the listener so unbind can always reach the view that carries it.
    viewLineLeft = view;
    // The ButterKnife debouncing listener ignores a click that arrives before the previous click's
    // handling has finished and been re-enabled, which guards against double taps firing back()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHintError = Utils.findRequiredViewAsType(source, R.id.tv_hint_error, "field 'tvHintError'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvImgHit = Utils.findRequiredViewAsType(source, R.id.tv_img_hit, "field 'tvImgHit'", TextView.class);
    target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvCarportType = Utils.findRequiredViewAsType(source, R.id.tv_carport_type, "field 'tvCarportType'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rela_carport_type, "field 'relaCarportType' and method 'carPortType'");
    target.relaCarportType = Utils.castView(view, R.id.rela_carport_type, "field 'relaCarportType'", RelativeLayout.class);
    viewRelaCarportType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so the activity can tell this row apart from
        // tv_car_no_select, which calls the same method.
        target.carPortType(v);
      }
    });
    target.tvCarportNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_carport_num_title, "field 'tvCarportNumTitle'", TextView.class);
    target.etCarportNum = Utils.findRequiredViewAsType(source, R.id.et_carport_num, "field 'etCarportNum'", EditText.class);
    target.tvCarportNumHint = Utils.findRequiredViewAsType(source, R.id.tv_carport_num_hint, "field 'tvCarportNumHint'", TextView.class);
    target.tvCarportNo = Utils.findRequiredViewAsType(source, R.id.tv_carport_no, "field 'tvCarportNo'", TextView.class);
    target.etCarportNo = Utils.findRequiredViewAsType(source, R.id.et_carport_no, "field 'etCarportNo'", EditText.class);
    target.tvCarportNoHint = Utils.findRequiredViewAsType(source, R.id.tv_carport_no_hint, "field 'tvCarportNoHint'", TextView.class);
    target.tvCarportStall = Utils.findRequiredViewAsType(source, R.id.tv_carport_stall, "field 'tvCarportStall'", TextView.class);
    target.ivStall = Utils.findRequiredViewAsType(source, R.id.iv_stall, "field 'ivStall'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rela_carport_stall, "field 'relaCarportStall' and method 'carPortStall'");
    target.relaCarportStall = Utils.castView(view, R.id.rela_carport_stall, "field 'relaCarportStall'", RelativeLayout.class);
    viewRelaCarportStall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike carPortType, this handler and the others below take no argument, so they cannot
        // see which view was tapped.
        target.carPortStall();
      }
    });
    target.tvCarportRegion = Utils.findRequiredViewAsType(source, R.id.tv_carport_region, "field 'tvCarportRegion'", TextView.class);
    target.ivRegion = Utils.findRequiredViewAsType(source, R.id.iv_region, "field 'ivRegion'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rela_carport_region, "field 'relaCarportRegion' and method 'relaCarportRegion'");
    target.relaCarportRegion = Utils.castView(view, R.id.rela_carport_region, "field 'relaCarportRegion'", RelativeLayout.class);
    viewRelaCarportRegion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.relaCarportRegion();
      }
    });
    target.tvDepotNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_depot_name_title, "field 'tvDepotNameTitle'", TextView.class);
    target.tvDepotName = Utils.findRequiredViewAsType(source, R.id.tv_depot_name, "field 'tvDepotName'", TextView.class);
    target.ivDepotName = Utils.findRequiredViewAsType(source, R.id.iv_depot_name, "field 'ivDepotName'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rela_depot_name, "field 'relaDepotName' and method 'getDepotName'");
    target.relaDepotName = Utils.castView(view, R.id.rela_depot_name, "field 'relaDepotName'", RelativeLayout.class);
    viewRelaDepotName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getDepotName();
      }
    });
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rela_time, "field 'relaTime' and method 'chooseTime'");
    target.relaTime = Utils.castView(view, R.id.rela_time, "field 'relaTime'", RelativeLayout.class);
    viewRelaTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseTime();
      }
    });
    // Here the clickable view is the ImageView itself rather than a surrounding layout row, so the
    // tap area is only the image.
    view = Utils.findRequiredView(source, R.id.iv_property, "field 'ivProperty' and method 'property'");
    target.ivProperty = Utils.castView(view, R.id.iv_property, "field 'ivProperty'", ImageView.class);
    viewIvProperty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.property();
      }
    });
    target.tvPropertyHint = Utils.findRequiredViewAsType(source, R.id.tv_property_hint, "field 'tvPropertyHint'", TextView.class);
    // The submit button; its handler commit() is reached only through this listener.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'commit'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit();
      }
    });
    // A plain lookup with no listener, so the root layout field is set but nothing here responds
    // to taps on it.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tvProperty = Utils.findRequiredViewAsType(source, R.id.tv_property, "field 'tvProperty'", TextView.class);
    // A second entry point into carPortType, bound to a TextView rather than the RelativeLayout
    // used at rela_carport_type; both pass their own view as v.
    view = Utils.findRequiredView(source, R.id.tv_car_no_select, "field 'tvCarNoSelect' and method 'carPortType'");
    target.tvCarNoSelect = Utils.castView(view, R.id.tv_car_no_select, "field 'tvCarNoSelect'", TextView.class);
    viewTvCarNoSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.carPortType(v);
      }
    });
    // The car-number row is bound without a handler, so taps on it are handled only if the
    // activity adds its own listener.
    target.relaCarNo = Utils.findRequiredViewAsType(source, R.id.rela_car_no, "field 'relaCarNo'", RelativeLayout.class);
    target.etCarportAddrDesc = Utils.findRequiredViewAsType(source, R.id.et_carport_addr_desc, "field 'etCarportAddrDesc'", EditText.class);
  }

  /**
   * Must run at most once per binding; the activity should call it when its views are no longer
   * used so the listeners stop referring to it.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the work below while the activity's
    // fields can still be nulled.
    CarPortAddActivity target = this.target;
    // A second unbind, or any call after the first, reaches this check with a null target and
    // fails instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that if anything below throws, a retry still reports the
    // bindings as cleared rather than running twice.
    this.target = null;

    // Every bound field on the activity is nulled, including ones with no listener, so the
    // activity no longer refers to the view tree.
    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.tvTitle = null;
    target.tvHintError = null;
    target.ivRight = null;
    target.tvRight = null;
    target.tvImgHit = null;
    target.lineRight = null;
    target.tvHint = null;
    target.tvCarportType = null;
    target.ivType = null;
    target.relaCarportType = null;
    target.tvCarportNumTitle = null;
    target.etCarportNum = null;
    target.tvCarportNumHint = null;
    target.tvCarportNo = null;
    target.etCarportNo = null;
    target.tvCarportNoHint = null;
    target.tvCarportStall = null;
    target.ivStall = null;
    target.relaCarportStall = null;
    target.tvCarportRegion = null;
    target.ivRegion = null;
    target.relaCarportRegion = null;
    target.tvDepotNameTitle = null;
    target.tvDepotName = null;
    target.ivDepotName = null;
    target.relaDepotName = null;
    target.tvEndDate = null;
    target.ivTime = null;
    target.relaTime = null;
    target.ivProperty = null;
    target.tvPropertyHint = null;
    target.tvCommit = null;
    target.layout = null;
    target.tvProperty = null;
    target.tvCarNoSelect = null;
    target.relaCarNo = null;
    target.etCarportAddrDesc = null;

    // Listeners are removed through this object's own references because the activity's copies
    // were nulled just above; each listener holds the activity, so leaving it set would keep the
    // activity reachable from the views.
    viewLineLeft.setOnClickListener(null);
    viewLineLeft = null;
    viewRelaCarportType.setOnClickListener(null);
    viewRelaCarportType = null;
    viewRelaCarportStall.setOnClickListener(null);
    viewRelaCarportStall = null;
    viewRelaCarportRegion.setOnClickListener(null);
    viewRelaCarportRegion = null;
    viewRelaDepotName.setOnClickListener(null);
    viewRelaDepotName = null;
    viewRelaTime.setOnClickListener(null);
    viewRelaTime = null;
    viewIvProperty.setOnClickListener(null);
    viewIvProperty = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
    viewTvCarNoSelect.setOnClickListener(null);
    viewTvCarNoSelect = null;
  }
}
