/*
 * Binds EvaluateActivity's view fields to views found by resource id in the given source
 * hierarchy, and attaches debounced click listeners that forward taps on five of those views to
 * the activity's back, onClick, orderDetail and complete methods. The constructor fills every
 * field before returning, and the activity's fields stay usable until unbind is called. unbind
 * nulls every field and detaches every listener it attached, and may run only once. The five
 * clickable views are also kept in this object's own fields, so their listeners can still be
 * removed after the activity's fields are cleared.
 */
package com.velremex.pparking.ui.evaluate;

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
import com.velremex.pparking.ui.view.MaterialImageView;
import com.velremex.pparking.ui.view.NoScrollGridView;

public class EvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; set to null by unbind, which is how a second unbind
   * call is detected.
   */
  private EvaluateActivity target;

  /**
   * Views that received a click listener, kept here so unbind can call setOnClickListener(null) on
   * them directly.
   */
  private View lineLeftView;
  private View linePortPreferenceView;
  private View tvOrderDetailView;
  private View ivYouhuiView;
  private View tvCompleteView;

  /**
   * Each quoted description is used in the error raised when a required view is missing from
   * source or has the wrong type, so a layout without one of these ids fails here rather than
   * later with a null field.
   */
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    // A clickable view is fetched once as a plain View and then cast, so the same instance fills
    // the activity field and receives the listener.
    view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
    target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    lineLeftView = view;
    // DebouncingOnClickListener drops further taps until the main thread has handled the pending
    // one, so a fast double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.ivPort = Utils.findRequiredViewAsType(source, R.id.iv_port, "field 'ivPort'", MaterialImageView.class);
    target.tvCarportNum = Utils.findRequiredViewAsType(source, R.id.tv_carport_num, "field 'tvCarportNum'", TextView.class);
    target.tvCarportNo = Utils.findRequiredViewAsType(source, R.id.tv_carport_no, "field 'tvCarportNo'", TextView.class);
    target.lineCarportNum = Utils.findRequiredViewAsType(source, R.id.line_carport_num, "field 'lineCarportNum'", LinearLayout.class);
    target.tvPortAddr = Utils.findRequiredViewAsType(source, R.id.tv_port_addr, "field 'tvPortAddr'", TextView.class);
    target.ivPortPreference = Utils.findRequiredViewAsType(source, R.id.iv_port_preference, "field 'ivPortPreference'", ImageView.class);
    target.tvPortPreference = Utils.findRequiredViewAsType(source, R.id.tvPortPreference, "field 'tvPortPreference'", TextView.class);
    // This view and ivYouhui both forward to target.onClick(p0). The tapped view is passed through
    // so onClick can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.line_port_preference, "field 'linePortPreference' and method 'onClick'");
    target.linePortPreference = Utils.castView(view, R.id.line_port_preference, "field 'linePortPreference'", LinearLayout.class);
    linePortPreferenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // Tapping the order-detail text calls orderDetail(), which takes no argument, unlike the
    // shared onClick handler.
    view = Utils.findRequiredView(source, R.id.tv_order_detail, "field 'tvOrderDetail' and method 'orderDetail'");
    target.tvOrderDetail = Utils.castView(view, R.id.tv_order_detail, "field 'tvOrderDetail'", TextView.class);
    tvOrderDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderDetail();
      }
    });
    target.tvEvaluateTitle = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_title, "field 'tvEvaluateTitle'", TextView.class);
    target.relaEvaluate = Utils.findRequiredViewAsType(source, R.id.rela_evaluate, "field 'relaEvaluate'", RelativeLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
    target.lineEvaluate = Utils.findRequiredViewAsType(source, R.id.line_evaluate, "field 'lineEvaluate'", LinearLayout.class);
    target.tvTypeChoose = Utils.findRequiredViewAsType(source, R.id.tv_type_choose, "field 'tvTypeChoose'", TextView.class);
    // Typed as NoScrollGridView, so the layout must declare that custom class under this id or the
    // cast check fails.
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.iv_youhui, "field 'ivYouhui' and method 'onClick'");
    target.ivYouhui = Utils.castView(view, R.id.iv_youhui, "field 'ivYouhui'", ImageView.class);
    ivYouhuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // The complete button forwards to complete(); its listener is stored in tvCompleteView and
    // removed in unbind.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'complete'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete();
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local variable and clears this.target before any other work. A second
    // unbind call then finds null and throws IllegalStateException instead of touching views that
    // were already released.
    EvaluateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's references to views in this hierarchy.
    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.ivDian = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.relaTitle = null;
    target.ivPort = null;
    target.tvCarportNum = null;
    target.tvCarportNo = null;
    target.lineCarportNum = null;
    target.tvPortAddr = null;
    target.ivPortPreference = null;
    target.tvPortPreference = null;
    target.linePortPreference = null;
    target.tvDate = null;
    target.tvPrice = null;
    target.tvOrderDetail = null;
    target.tvEvaluateTitle = null;
    target.relaEvaluate = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
    target.lineEvaluate = null;
    target.tvTypeChoose = null;
    target.gv = null;
    target.ivYouhui = null;
    target.etReason = null;
    target.tvNum = null;
    target.tvComplete = null;
    target.layout = null;

    // Removing the listeners matters because each anonymous listener captures target. Without
    // this, the views would still point back to the activity.
    lineLeftView.setOnClickListener(null);
    lineLeftView = null;
    linePortPreferenceView.setOnClickListener(null);
    linePortPreferenceView = null;
    tvOrderDetailView.setOnClickListener(null);
    tvOrderDetailView = null;
    ivYouhuiView.setOnClickListener(null);
    ivYouhuiView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
  }
}
