/*
 * Connects DepotRentedPublishActivity's view fields to the views of an inflated layout, and sends
 * clicks on eleven of those views to the activity's single onClick method. The constructor looks
 * up each view by resource id through Butter Knife's Utils and assigns it to the matching field on
 * the activity. For each clickable view it also keeps its own reference, so the listener can be
 * detached later. unbind reverses this and may run only once. After it, the activity's bound
 * fields are null and the tracked views no longer call back into the activity.
 */
package com.velremex.pparking.ui.depotrented;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class DepotRentedPublishActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind clears it; unbind takes null here
   * to mean the bindings were already released.
   */
  private DepotRentedPublishActivity target;

  /**
   * This field and the other View fields below are kept only so unbind can clear their click
   * listeners. The activity's own fields hold the same views but are nulled before the listeners
   * are removed.
   */
  private View relaProviceView;

  private View relaLouView;

  private View tvSexView;

  private View ivCancelPhoneView;

  private View ivSecretView;

  private View tvSellView;

  private View tvBuyView;

  private View tvRentView;

  private View tvWantedView;

  private View tvDaysView;

  private View tvPublishView;

  /**
   * The lookups run against source, the root of the layout. findRequiredView and castView throw
   * IllegalStateException when an id is absent or the view is not of the expected class, and the
   * quoted text names the field in the message. A layout change that drops or retypes one of these
   * ids therefore fails at bind time, not later as a null field.
   */
  public DepotRentedPublishActivity_ViewBinding(DepotRentedPublishActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.lineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
    target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
    target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
    target.tvProvinceTitle = Utils.findRequiredViewAsType(source, R.id.tvProvinceTitle, "field 'tvProvinceTitle'", TextView.class);
    // viewProvince is bound as a plain View, so no cast is done and any view type under this id is
    // accepted.
    target.viewProvince = Utils.findRequiredView(source, R.id.viewProvince, "field 'viewProvince'");
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tvProvince, "field 'tvProvince'", TextView.class);
    target.ivProvince = Utils.findRequiredViewAsType(source, R.id.ivProvince, "field 'ivProvince'", ImageView.class);
    // Clickable views follow a fixed sequence: find the view once, cast it into the activity
    // field, keep the uncast reference for unbind, then attach a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.relaProvice, "field 'relaProvice' and method 'onClick'");
    target.relaProvice = Utils.castView(view, R.id.relaProvice, "field 'relaProvice'", RelativeLayout.class);
    relaProviceView = view;
    // DebouncingOnClickListener filters rapid repeat clicks and calls doClick. doClick passes the
    // clicked view to the activity's onClick, which must tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the constructor's target parameter, not the field. It
        // keeps the activity reachable from the view until unbind detaches it.
        target.onClick(p0);
      }
    });
    target.tvLouTitle = Utils.findRequiredViewAsType(source, R.id.tvLouTitle, "field 'tvLouTitle'", TextView.class);
    target.viewLou = Utils.findRequiredView(source, R.id.viewLou, "field 'viewLou'");
    target.tvLou = Utils.findRequiredViewAsType(source, R.id.tvLou, "field 'tvLou'", TextView.class);
    target.ivCancelLou = Utils.findRequiredViewAsType(source, R.id.ivCancelLou, "field 'ivCancelLou'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relaLou, "field 'relaLou' and method 'onClick'");
    target.relaLou = Utils.castView(view, R.id.relaLou, "field 'relaLou'", RelativeLayout.class);
    relaLouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tvNameTitle, "field 'tvNameTitle'", TextView.class);
    target.viewName = Utils.findRequiredView(source, R.id.viewName, "field 'viewName'");
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    // tvSex is a TextView that takes clicks, so it follows the clickable sequence instead of
    // findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.tvSex, "field 'tvSex' and method 'onClick'");
    target.tvSex = Utils.castView(view, R.id.tvSex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tvPhoneTitle, "field 'tvPhoneTitle'", TextView.class);
    target.viewPhone = Utils.findRequiredView(source, R.id.viewPhone, "field 'viewPhone'");
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    // ivCancelPhone forwards clicks to onClick, while ivCancelLou above is bound with no listener
    // at all.
    view = Utils.findRequiredView(source, R.id.ivCancelPhone, "field 'ivCancelPhone' and method 'onClick'");
    target.ivCancelPhone = Utils.castView(view, R.id.ivCancelPhone, "field 'ivCancelPhone'", ImageView.class);
    ivCancelPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSecret = Utils.findRequiredViewAsType(source, R.id.tvSecret, "field 'tvSecret'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSecret, "field 'ivSecret' and method 'onClick'");
    target.ivSecret = Utils.castView(view, R.id.ivSecret, "field 'ivSecret'", ImageView.class);
    ivSecretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cbSecret is bound with no listener here. Only ivSecret, next to it, routes clicks into
    // onClick.
    target.cbSecret = Utils.findRequiredViewAsType(source, R.id.cbSecret, "field 'cbSecret'", CheckBox.class);
    target.tvTypeTitle = Utils.findRequiredViewAsType(source, R.id.tvTypeTitle, "field 'tvTypeTitle'", TextView.class);
    target.viewType = Utils.findRequiredView(source, R.id.viewType, "field 'viewType'");
    target.lineType = Utils.findRequiredViewAsType(source, R.id.lineType, "field 'lineType'", LinearLayout.class);
    // tvSell, tvBuy, tvRent and tvWanted each get a separate listener, but all four report through
    // the same onClick, so the activity can tell them apart only by view id.
    view = Utils.findRequiredView(source, R.id.tvSell, "field 'tvSell' and method 'onClick'");
    target.tvSell = Utils.castView(view, R.id.tvSell, "field 'tvSell'", TextView.class);
    tvSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBuy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRent, "field 'tvRent' and method 'onClick'");
    target.tvRent = Utils.castView(view, R.id.tvRent, "field 'tvRent'", TextView.class);
    tvRentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWanted, "field 'tvWanted' and method 'onClick'");
    target.tvWanted = Utils.castView(view, R.id.tvWanted, "field 'tvWanted'", TextView.class);
    tvWantedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tvTimeTitle, "field 'tvTimeTitle'", TextView.class);
    target.viewIime = Utils.findRequiredView(source, R.id.viewIime, "field 'viewIime'");
    view = Utils.findRequiredView(source, R.id.tvDays, "field 'tvDays' and method 'onClick'");
    target.tvDays = Utils.castView(view, R.id.tvDays, "field 'tvDays'", TextView.class);
    tvDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // viewRight and tvPrice get no listener; in this part of the layout only tvDays forwards
    // clicks.
    target.viewRight = Utils.findRequiredView(source, R.id.viewRight, "field 'viewRight'");
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvDescTitle = Utils.findRequiredViewAsType(source, R.id.tvDescTitle, "field 'tvDescTitle'", TextView.class);
    target.viewDesc = Utils.findRequiredView(source, R.id.viewDesc, "field 'viewDesc'");
    target.lienDesc = Utils.findRequiredViewAsType(source, R.id.lienDesc, "field 'lienDesc'", LinearLayout.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'etDesc'", EditText.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
    target.tvDescLength = Utils.findRequiredViewAsType(source, R.id.tvDescLength, "field 'tvDescLength'", TextView.class);
    // tvPublish is the last clickable view bound. Like the others, its listener only passes the
    // view on, so any publishing work runs in the activity's onClick and not here.
    view = Utils.findRequiredView(source, R.id.tvPublish, "field 'tvPublish' and method 'onClick'");
    target.tvPublish = Utils.castView(view, R.id.tvPublish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineLayout = Utils.findRequiredViewAsType(source, R.id.lineLayout, "field 'lineLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local, then nulls the field before clearing anything else. A second
    // unbind call therefore hits the check below and throws, instead of repeating the null-outs on
    // stale references.
    DepotRentedPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, activity code that touches them after unbind throws
    // NullPointerException instead of working on detached views.
    target.ivLeft = null;
    target.tvLeft = null;
    target.lineLeft = null;
    target.ivDian = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lineRight = null;
    target.relaTitle = null;
    target.tvProvinceTitle = null;
    target.viewProvince = null;
    target.tvProvince = null;
    target.ivProvince = null;
    target.relaProvice = null;
    target.tvLouTitle = null;
    target.viewLou = null;
    target.tvLou = null;
    target.ivCancelLou = null;
    target.relaLou = null;
    target.tvNameTitle = null;
    target.viewName = null;
    target.etName = null;
    target.tvSex = null;
    target.tvPhoneTitle = null;
    target.viewPhone = null;
    target.etPhone = null;
    target.ivCancelPhone = null;
    target.tvSecret = null;
    target.ivSecret = null;
    target.cbSecret = null;
    target.tvTypeTitle = null;
    target.viewType = null;
    target.lineType = null;
    target.tvSell = null;
    target.tvBuy = null;
    target.tvRent = null;
    target.tvWanted = null;
    target.tvTimeTitle = null;
    target.viewIime = null;
    target.tvDays = null;
    target.viewRight = null;
    target.tvPrice = null;
    target.tvDescTitle = null;
    target.viewDesc = null;
    target.lienDesc = null;
    target.etDesc = null;
    target.line1 = null;
    target.tvDescLength = null;
    target.tvPublish = null;
    target.lineLayout = null;

    // Removing the listeners drops the references they hold to the activity. The tracked View
    // fields are needed for this because the activity's fields were just nulled. Each one is
    // cleared after use, so the binding keeps no views either.
    relaProviceView.setOnClickListener(null);
    relaProviceView = null;
    relaLouView.setOnClickListener(null);
    relaLouView = null;
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    ivCancelPhoneView.setOnClickListener(null);
    ivCancelPhoneView = null;
    ivSecretView.setOnClickListener(null);
    ivSecretView = null;
    tvSellView.setOnClickListener(null);
    tvSellView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvRentView.setOnClickListener(null);
    tvRentView = null;
    tvWantedView.setOnClickListener(null);
    tvWantedView = null;
    tvDaysView.setOnClickListener(null);
    tvDaysView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
  }
}
