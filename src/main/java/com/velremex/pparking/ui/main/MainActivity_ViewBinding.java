/*
 * Connects MainActivity's view fields to the views of an inflated layout, and sends taps on some
 * of those views to the activity's single onClick(View) method. The constructor looks up each
 * resource id under the source view, checks the view against the field's declared type, and
 * assigns it to the target. Clickable views also get a debouncing click listener, and this object
 * keeps its own reference to each of them. unbind() undoes the work: it clears the activity's
 * fields, then detaches every listener attached here, and it may run only once per binding.
 */
package com.velremex.pparking.ui.main;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuView;
import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.MarqueeTextView;
import com.velremex.pparking.ui.view.MaterialImageView;
import com.velremex.pparking.ui.view.Panel;
import com.velremex.pparking.ui.view.smoothprogressbar.SmoothProgressBar;
import com.velremex.pparking.ui.view.waveview.WaveView;

/**
 * Holds the binding state for one MainActivity instance. Each bound view is stored on the activity
 * itself. This class keeps only the target and the views it attached listeners to, so that unbind
 * can reach them later.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * A non-null value means the binding is live. unbind sets it to null, and unbind uses that
     * null to detect a second call.
     */
    private MainActivity target;

    /**
     * The activity's own field for a clickable view is cleared at the start of unbind. This
     * private copy is what lets unbind still reach the view afterwards to remove its listener.
     * Every clickable view follows the same rule: find, cast, store here, then set the listener.
     */
    private View viewLineLeft;
    private View viewLineRight;
    private View viewLinePermit;
    private View viewTvCarportUsed;
    private View viewTvCancelCarport;
    private View viewTvAddCarPort;
    private View viewTvDepotCommon;
    private View viewLineAccount;
    private View viewRelaCars;
    private View viewRelaHistory;
    private View viewRelaCoupon;
    private View viewRelaLoupan;
    private View viewRelaHelp;
    private View viewLineCall;
    private View viewRelaComolaint;
    private View viewLineChange;
    private View viewLinePortCar;
    private View viewTvNoCarPort;
    private View viewIvLocation;
    private View viewLineGy;
    private View viewLineInvite;
    private View viewLineShare;
    private View viewTvCity;
    private View viewIvChangeHome;
    private View viewLineChargeDetail;
    private View viewLineCarPortGuide;
    private View viewTvRenzheng;
    private View viewIvCarportInvite;
    /**
     * rela_ower has no matching field on MainActivity, so this reference is the only handle unbind
     * has for removing that view's listener.
     */
    private View viewRelaOwer;

    /**
     * source must be a view whose subtree contains every id used below, and target must declare
     * each assigned field with a compatible type. If any lookup or cast throws partway through,
     * the fields and listeners set before that point stay in place. The binding object is never
     * returned in that case, so unbind cannot be called to undo them.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // Scratch variable reused by every clickable view. It holds the uncast View just long
        // enough to cast it, keep a copy and attach the listener.
        View view;
        // The library's typed lookup throws IllegalStateException if the id is absent under source
        // or the view is not an ImageView. The quoted description names the field in that error
        // message.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        // Clickable views are first fetched as a plain View. The description mentions both the
        // field and the onClick method, so a missing-view error points at both places that depend
        // on this id.
        view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'onClick'");
        // castView checks the already-found view against LinearLayout and throws if the layout
        // uses a different class for line_left. The lookup is not repeated.
        target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
        // Stored before the listener is attached, so the reference unbind uses is always the same
        // view that received the listener.
        viewLineLeft = view;
        // ButterKnife's debouncing listener is designed to drop a click that arrives before a
        // previously accepted click has been re-enabled on the main thread. That state is shared
        // by all such listeners, so a tap on line_right immediately after one on line_left can
        // also be ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every click in this class funnels into the same target.onClick(v). MainActivity
                // therefore has to tell the views apart by v.getId(), for example R.id.line_left
                // versus R.id.line_right.
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        // Bound the same way as line_left and handled by the same onClick. Removing either id from
        // the layout makes the constructor throw, not just disables that button.
        view = Utils.findRequiredView(source, R.id.line_right, "field 'lineRight' and method 'onClick'");
        target.lineRight = Utils.castView(view, R.id.line_right, "field 'lineRight'", LinearLayout.class);
        viewLineRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The lookup is generic, so the MapView arrives already typed and the activity needs no
        // cast. A different view class under R.id.bmapView in the layout fails here at bind time.
        target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", SmoothProgressBar.class);
        target.flPb = Utils.findRequiredViewAsType(source, R.id.fl_pb, "field 'flPb'", FrameLayout.class);
        target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WaveView.class);
        target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
        target.relaPb = Utils.findRequiredViewAsType(source, R.id.rela_pb, "field 'relaPb'", RelativeLayout.class);
        // This run of lookups only assigns fields and attaches no listeners. Any behaviour these
        // views have must be set up by MainActivity after binding.
        target.panelHandle = Utils.findRequiredViewAsType(source, R.id.panelHandle, "field 'panelHandle'", ImageView.class);
        target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
        target.tvCarportNum = Utils.findRequiredViewAsType(source, R.id.tv_carport_num, "field 'tvCarportNum'", TextView.class);
        target.tvCarportNo = Utils.findRequiredViewAsType(source, R.id.tv_carport_no, "field 'tvCarportNo'", TextView.class);
        target.tvCarportEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_carport_evaluate, "field 'tvCarportEvaluate'", TextView.class);
        target.lineEvaluate = Utils.findRequiredViewAsType(source, R.id.line_evaluate, "field 'lineEvaluate'", LinearLayout.class);
        // The field type is the custom MaterialImageView. A plain ImageView under R.id.iv_port in
        // the layout would pass the id lookup but fail the type check and throw.
        target.ivPort = Utils.findRequiredViewAsType(source, R.id.iv_port, "field 'ivPort'", MaterialImageView.class);
        target.tvPortEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_port_evaluate, "field 'tvPortEvaluate'", TextView.class);
        target.lineEvaluateHouse = Utils.findRequiredViewAsType(source, R.id.line_evaluate_house, "field 'lineEvaluateHouse'", LinearLayout.class);
        target.tvPortName = Utils.findRequiredViewAsType(source, R.id.tv_port_name, "field 'tvPortName'", TextView.class);
        target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
        target.tvCarportName = Utils.findRequiredViewAsType(source, R.id.tv_carport_name, "field 'tvCarportName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_price_title, "field 'tvPriceTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // panelContent, panelBottom and panel are bound separately. A layout change that merges or
        // renames any of them breaks this constructor rather than failing silently.
        target.panelContent = Utils.findRequiredViewAsType(source, R.id.panelContent, "field 'panelContent'", LinearLayout.class);
        target.tvCarportAddr1 = Utils.findRequiredViewAsType(source, R.id.tv_carport_addr1, "field 'tvCarportAddr1'", TextView.class);
        target.tvCarNo1 = Utils.findRequiredViewAsType(source, R.id.tv_car_no1, "field 'tvCarNo1'", TextView.class);
        target.panelBottom = Utils.findRequiredViewAsType(source, R.id.panelBottom, "field 'panelBottom'", LinearLayout.class);
        // Checked against the custom Panel class, so the layout must inflate that exact type or a
        // subclass of it under R.id.panel.
        target.panel = Utils.findRequiredViewAsType(source, R.id.panel, "field 'panel'", Panel.class);
        target.tvEntryPermit = Utils.findRequiredViewAsType(source, R.id.tv_entry_permit, "field 'tvEntryPermit'", TextView.class);
        // linePermit follows the clickable pattern. The entry-permit text above it is bound
        // without a listener, so only the surrounding layout reports taps.
        view = Utils.findRequiredView(source, R.id.line_permit, "field 'linePermit' and method 'onClick'");
        target.linePermit = Utils.castView(view, R.id.line_permit, "field 'linePermit'", LinearLayout.class);
        viewLinePermit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A TextView acting as a button: it is cast to TextView, kept in viewTvCarportUsed and
        // routed to onClick like the layout rows.
        view = Utils.findRequiredView(source, R.id.tv_carport_used, "field 'tvCarportUsed' and method 'onClick'");
        target.tvCarportUsed = Utils.castView(view, R.id.tv_carport_used, "field 'tvCarportUsed'", TextView.class);
        viewTvCarportUsed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The cancel-carport text is another tap target that shares onClick. Its id is the only
        // thing that distinguishes it from tvCarportUsed inside that method.
        view = Utils.findRequiredView(source, R.id.tv_cancel_carport, "field 'tvCancelCarport' and method 'onClick'");
        target.tvCancelCarport = Utils.castView(view, R.id.tv_cancel_carport, "field 'tvCancelCarport'", TextView.class);
        viewTvCancelCarport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The map, parking, empty-state and list containers are plain typed lookups. They are
        // assigned in this order, but nothing here depends on that order.
        target.lineMapParking = Utils.findRequiredViewAsType(source, R.id.line_map_parking, "field 'lineMapParking'", LinearLayout.class);
        target.lineParking = Utils.findRequiredViewAsType(source, R.id.line_parking, "field 'lineParking'", LinearLayout.class);
        target.relaMap = Utils.findRequiredViewAsType(source, R.id.rela_map, "field 'relaMap'", RelativeLayout.class);
        target.lineEmpty = Utils.findRequiredViewAsType(source, R.id.line_empty, "field 'lineEmpty'", LinearLayout.class);
        target.relaEmpty = Utils.findRequiredViewAsType(source, R.id.rela_empty, "field 'relaEmpty'", RelativeLayout.class);
        // The list field must be declared as PullToRefreshSwipeMenuView, or a compatible
        // supertype, on MainActivity. The type check runs against the class passed here.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", PullToRefreshSwipeMenuView.class);
        // tvAddCarPort is a clickable TextView. The description string mentions onClick, so a
        // missing tv_add_car_port id reports both the field and the handler.
        view = Utils.findRequiredView(source, R.id.tv_add_car_port, "field 'tvAddCarPort' and method 'onClick'");
        target.tvAddCarPort = Utils.castView(view, R.id.tv_add_car_port, "field 'tvAddCarPort'", TextView.class);
        viewTvAddCarPort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lineCarport = Utils.findRequiredViewAsType(source, R.id.line_carport, "field 'lineCarport'", LinearLayout.class);
        target.lineContent = Utils.findRequiredViewAsType(source, R.id.line_content, "field 'lineContent'", LinearLayout.class);
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
        // tvDepotCommon is clickable and stored in viewTvDepotCommon for later listener removal.
        view = Utils.findRequiredView(source, R.id.tv_depot_common, "field 'tvDepotCommon' and method 'onClick'");
        target.tvDepotCommon = Utils.castView(view, R.id.tv_depot_common, "field 'tvDepotCommon'", TextView.class);
        viewTvDepotCommon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // lineAccount is a tap target. The user image and name fetched just before it are bound
        // without listeners.
        view = Utils.findRequiredView(source, R.id.line_account, "field 'lineAccount' and method 'onClick'");
        target.lineAccount = Utils.castView(view, R.id.line_account, "field 'lineAccount'", LinearLayout.class);
        viewLineAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // lineDianUser is bound as a LinearLayout with no listener. It is cleared in unbind like
        // the other non-clickable fields.
        target.lineDianUser = Utils.findRequiredViewAsType(source, R.id.lineDianUser, "field 'lineDianUser'", LinearLayout.class);
        target.ivCars = Utils.findRequiredViewAsType(source, R.id.iv_cars, "field 'ivCars'", ImageView.class);
        target.tvCars = Utils.findRequiredViewAsType(source, R.id.tv_cars, "field 'tvCars'", TextView.class);
        // The rows relaCars, relaHistory, relaCoupon, relaLoupan, relaHelp and relaComolaint are
        // cast to RelativeLayout and each gets its own listener. The icon and label views fetched
        // beside some of them are bound without listeners.
        view = Utils.findRequiredView(source, R.id.rela_cars, "field 'relaCars' and method 'onClick'");
        target.relaCars = Utils.castView(view, R.id.rela_cars, "field 'relaCars'", RelativeLayout.class);
        viewRelaCars = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
        target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rela_history, "field 'relaHistory' and method 'onClick'");
        target.relaHistory = Utils.castView(view, R.id.rela_history, "field 'relaHistory'", RelativeLayout.class);
        viewRelaHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rela_coupon, "field 'relaCoupon' and method 'onClick'");
        target.relaCoupon = Utils.castView(view, R.id.rela_coupon, "field 'relaCoupon'", RelativeLayout.class);
        viewRelaCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // relaLoupan is a clickable row with no icon or label field bound next to it here.
        view = Utils.findRequiredView(source, R.id.rela_loupan, "field 'relaLoupan' and method 'onClick'");
        target.relaLoupan = Utils.castView(view, R.id.rela_loupan, "field 'relaLoupan'", RelativeLayout.class);
        viewRelaLoupan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_help, "field 'relaHelp' and method 'onClick'");
        target.relaHelp = Utils.castView(view, R.id.rela_help, "field 'relaHelp'", RelativeLayout.class);
        viewRelaHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // lineCall is a LinearLayout tap target, in contrast to the RelativeLayout rows around it.
        // Changing its class in the layout requires changing the cast type here.
        view = Utils.findRequiredView(source, R.id.line_call, "field 'lineCall' and method 'onClick'");
        target.lineCall = Utils.castView(view, R.id.line_call, "field 'lineCall'", LinearLayout.class);
        viewLineCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivComplaint = Utils.findRequiredViewAsType(source, R.id.iv_complaint, "field 'ivComplaint'", ImageView.class);
        target.tvComplaint = Utils.findRequiredViewAsType(source, R.id.tv_complaint, "field 'tvComplaint'", TextView.class);
        // The id, field and description all use the spelling relaComolaint, while the icon and
        // label fields beside it use Complaint. A rename must keep the id, the field on
        // MainActivity and both lines in unbind in step.
        view = Utils.findRequiredView(source, R.id.rela_comolaint, "field 'relaComolaint' and method 'onClick'");
        target.relaComolaint = Utils.castView(view, R.id.rela_comolaint, "field 'relaComolaint'", RelativeLayout.class);
        viewRelaComolaint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // relaAbout is bound without a listener, unlike the neighbouring rows. Taps on it never
        // reach onClick through this class.
        target.relaAbout = Utils.findRequiredViewAsType(source, R.id.rela_about, "field 'relaAbout'", RelativeLayout.class);
        target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
        view = Utils.findRequiredView(source, R.id.line_change, "field 'lineChange' and method 'onClick'");
        target.lineChange = Utils.castView(view, R.id.line_change, "field 'lineChange'", LinearLayout.class);
        viewLineChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // lineLeftHand has no listener. lineChange, just above it, is clickable.
        target.lineLeftHand = Utils.findRequiredViewAsType(source, R.id.line_left_hand, "field 'lineLeftHand'", LinearLayout.class);
        // The field must be the support-library DrawerLayout, matching the import. A layout using
        // a different DrawerLayout class fails the type check.
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", DrawerLayout.class);
        // linePortCar and tvNoCarPort further down are both tap targets. onClick must handle both
        // ids even though they sit on either side of the non-clickable lineBottom.
        view = Utils.findRequiredView(source, R.id.line_port_car, "field 'linePortCar' and method 'onClick'");
        target.linePortCar = Utils.castView(view, R.id.line_port_car, "field 'linePortCar'", LinearLayout.class);
        viewLinePortCar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lineBottom = Utils.findRequiredViewAsType(source, R.id.line_bottom, "field 'lineBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_no_car_port, "field 'tvNoCarPort' and method 'onClick'");
        target.tvNoCarPort = Utils.castView(view, R.id.tv_no_car_port, "field 'tvNoCarPort'", TextView.class);
        viewTvNoCarPort = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
        // ivLocation is an ImageView tap target, cast to ImageView before its reference is kept
        // for unbind.
        view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onClick'");
        target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        viewIvLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // viewCenter is fetched without a class argument. Any View subclass is accepted and no
        // cast check runs, but a missing id still throws.
        target.viewCenter = Utils.findRequiredView(source, R.id.view_center, "field 'viewCenter'");
        target.tan = Utils.findRequiredViewAsType(source, R.id.tan, "field 'tan'", ImageView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        target.relaNotice = Utils.findRequiredViewAsType(source, R.id.rela_notice, "field 'relaNotice'", RelativeLayout.class);
        target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
        target.ivDianCar = Utils.findRequiredViewAsType(source, R.id.iv_dian_car, "field 'ivDianCar'", ImageView.class);
        target.ivTurnCar = Utils.findRequiredViewAsType(source, R.id.iv_turn_car, "field 'ivTurnCar'", ImageView.class);
        target.ivDianCoupon = Utils.findRequiredViewAsType(source, R.id.iv_dian_coupon, "field 'ivDianCoupon'", ImageView.class);
        target.ivTurnHistory = Utils.findRequiredViewAsType(source, R.id.iv_turn_history, "field 'ivTurnHistory'", ImageView.class);
        // The image lookups from here through ivTurnAbout have no listeners. Each one throws on a
        // missing id or wrong class, so the layout must supply every one of them.
        target.ivDianLou = Utils.findRequiredViewAsType(source, R.id.iv_dian_lou, "field 'ivDianLou'", ImageView.class);
        target.ivDianHistory = Utils.findRequiredViewAsType(source, R.id.iv_dian_history, "field 'ivDianHistory'", ImageView.class);
        // The field name uses underscores, unlike its neighbours. The same name appears in the
        // description string and in unbind, and all of them must match the field on MainActivity.
        target.iv_dian_user = Utils.findRequiredViewAsType(source, R.id.iv_dian_user, "field 'iv_dian_user'", ImageView.class);
        target.ivTurnLou = Utils.findRequiredViewAsType(source, R.id.iv_turn_lou, "field 'ivTurnLou'", ImageView.class);
        target.ivDianHelp = Utils.findRequiredViewAsType(source, R.id.iv_dian_help, "field 'ivDianHelp'", ImageView.class);
        target.ivTurnHelp = Utils.findRequiredViewAsType(source, R.id.iv_turn_help, "field 'ivTurnHelp'", ImageView.class);
        target.ivDianComplaint = Utils.findRequiredViewAsType(source, R.id.iv_dian_complaint, "field 'ivDianComplaint'", ImageView.class);
        target.ivTurnComplaint = Utils.findRequiredViewAsType(source, R.id.iv_turn_complaint, "field 'ivTurnComplaint'", ImageView.class);
        target.ivDianAbout = Utils.findRequiredViewAsType(source, R.id.iv_dian_about, "field 'ivDianAbout'", ImageView.class);
        target.ivTurnAbout = Utils.findRequiredViewAsType(source, R.id.iv_turn_about, "field 'ivTurnAbout'", ImageView.class);
        target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
        target.relaSplash = Utils.findRequiredViewAsType(source, R.id.rela_splash, "field 'relaSplash'", RelativeLayout.class);
        // Checked against the framework ProgressBar. A subclass in the layout passes; an unrelated
        // view class fails.
        target.pbLoad = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'pbLoad'", ProgressBar.class);
        target.ivLoadingCar = Utils.findRequiredViewAsType(source, R.id.iv_loading_car, "field 'ivLoadingCar'", ImageView.class);
        target.ivCarPortGuide = Utils.findRequiredViewAsType(source, R.id.ivCarPortGuide, "field 'ivCarPortGuide'", ImageView.class);
        target.ivCarPort = Utils.findRequiredViewAsType(source, R.id.ivCarPort, "field 'ivCarPort'", ImageView.class);
        target.relaGuide = Utils.findRequiredViewAsType(source, R.id.relaGuide, "field 'relaGuide'", RelativeLayout.class);
        // lineGy, lineInvite and lineShare are consecutive clickable rows, each with its own
        // reference field. Dropping one from the layout makes the whole bind fail.
        view = Utils.findRequiredView(source, R.id.line_gy, "field 'lineGy' and method 'onClick'");
        target.lineGy = Utils.castView(view, R.id.line_gy, "field 'lineGy'", LinearLayout.class);
        viewLineGy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_invite, "field 'lineInvite' and method 'onClick'");
        target.lineInvite = Utils.castView(view, R.id.line_invite, "field 'lineInvite'", LinearLayout.class);
        viewLineInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_share, "field 'lineShare' and method 'onClick'");
        target.lineShare = Utils.castView(view, R.id.line_share, "field 'lineShare'", LinearLayout.class);
        viewLineShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvCity is a clickable TextView whose id is named tvCity in camelCase. The R.id reference
        // and the field therefore share a name.
        view = Utils.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'onClick'");
        target.tvCity = Utils.castView(view, R.id.tvCity, "field 'tvCity'", TextView.class);
        viewTvCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The tip, rent-end and timeout-warning texts are display-only here. The activity writes
        // to them; this class gives them no listener.
        target.tvChangeTipHome = Utils.findRequiredViewAsType(source, R.id.tvChangeTipHome, "field 'tvChangeTipHome'", TextView.class);
        target.tvRentEndTime = Utils.findRequiredViewAsType(source, R.id.tvRentEndTime, "field 'tvRentEndTime'", TextView.class);
        target.tvParkingTimeoutWarning = Utils.findRequiredViewAsType(source, R.id.tvParkingTimeoutWarning, "field 'tvParkingTimeoutWarning'", TextView.class);
        // ivChangeHome is a clickable ImageView. onClick needs a branch for R.id.ivChangeHome or
        // taps on it do nothing.
        view = Utils.findRequiredView(source, R.id.ivChangeHome, "field 'ivChangeHome' and method 'onClick'");
        target.ivChangeHome = Utils.castView(view, R.id.ivChangeHome, "field 'ivChangeHome'", ImageView.class);
        viewIvChangeHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // lineChargeDetail and, after lineButton, lineCarPortGuide are LinearLayout tap targets
        // sharing the common handler.
        view = Utils.findRequiredView(source, R.id.lineChargeDetail, "field 'lineChargeDetail' and method 'onClick'");
        target.lineChargeDetail = Utils.castView(view, R.id.lineChargeDetail, "field 'lineChargeDetail'", LinearLayout.class);
        viewLineChargeDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lineButton = Utils.findRequiredViewAsType(source, R.id.lineButton, "field 'lineButton'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.lineCarPortGuide, "field 'lineCarPortGuide' and method 'onClick'");
        target.lineCarPortGuide = Utils.castView(view, R.id.lineCarPortGuide, "field 'lineCarPortGuide'", LinearLayout.class);
        viewLineCarPortGuide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Checked against the custom MarqueeTextView, so the layout must use that class under
        // R.id.tv_marquee.
        target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.tv_marquee, "field 'tvMarquee'", MarqueeTextView.class);
        // tvRenzheng is a clickable TextView. The id, field and reference field all use that name
        // as it stands.
        view = Utils.findRequiredView(source, R.id.tv_renzheng, "field 'tvRenzheng' and method 'onClick'");
        target.tvRenzheng = Utils.castView(view, R.id.tv_renzheng, "field 'tvRenzheng'", TextView.class);
        viewTvRenzheng = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ivCarportInvite is the last clickable view that also sets a field on MainActivity.
        view = Utils.findRequiredView(source, R.id.iv_carport_invite, "field 'ivCarportInvite' and method 'onClick'");
        target.ivCarportInvite = Utils.castView(view, R.id.iv_carport_invite, "field 'ivCarportInvite'", ImageView.class);
        viewIvCarportInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // lineChangeButton is the final typed lookup with no listener.
        target.lineChangeButton = Utils.findRequiredViewAsType(source, R.id.line_change_button, "field 'lineChangeButton'", LinearLayout.class);
        // Only the listener is wanted for rela_ower, so the view is neither cast nor assigned to
        // the activity. The description mentions just the method, and viewRelaOwer holds the only
        // reference.
        view = Utils.findRequiredView(source, R.id.rela_ower, "method 'onClick'");
        viewRelaOwer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Must run after a successful constructor and at most once. The usual pairing is with the end
     * of the activity's lifecycle, after which the activity must not read any bound field.
     */
    @Override
    public void unbind() {
        // A local copy lets this.target be cleared immediately while the fields below are still
        // reached through the local.
        MainActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so even if a later step throws, a repeated call is still
        // rejected.
        this.target = null;

        // Each field set in the constructor is nulled here. That includes display-only views, but
        // not rela_ower, which the activity never received. A field added to the constructor must
        // also be added to this list.
        target.ivLeft = null;
        target.tvLeft = null;
        target.lineLeft = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.lineRight = null;
        target.bmapView = null;
        target.pb = null;
        target.flPb = null;
        target.wv = null;
        target.ivCancel = null;
        target.relaPb = null;
        target.panelHandle = null;
        target.tvAddr = null;
        target.tvCarportNum = null;
        target.tvCarportNo = null;
        target.tvCarportEvaluate = null;
        target.lineEvaluate = null;
        target.ivPort = null;
        target.tvPortEvaluate = null;
        target.lineEvaluateHouse = null;
        target.tvPortName = null;
        target.ivCall = null;
        target.tvCarportName = null;
        target.tvPrice = null;
        target.tvPriceTitle = null;
        target.tvTime = null;
        target.panelContent = null;
        target.tvCarportAddr1 = null;
        target.tvCarNo1 = null;
        target.panelBottom = null;
        target.panel = null;
        target.tvEntryPermit = null;
        target.linePermit = null;
        target.tvCarportUsed = null;
        target.tvCancelCarport = null;
        target.lineMapParking = null;
        target.lineParking = null;
        target.relaMap = null;
        target.lineEmpty = null;
        target.relaEmpty = null;
        target.list = null;
        target.tvAddCarPort = null;
        target.lineCarport = null;
        target.lineContent = null;
        target.ivUser = null;
        target.tvUser = null;
        target.tvDepotCommon = null;
        target.lineAccount = null;
        target.lineDianUser = null;
        target.ivCars = null;
        target.tvCars = null;
        target.relaCars = null;
        target.ivHistory = null;
        target.tvHistory = null;
        target.relaHistory = null;
        target.ivCoupon = null;
        target.tvCoupon = null;
        target.relaCoupon = null;
        target.relaLoupan = null;
        target.relaHelp = null;
        target.lineCall = null;
        target.ivComplaint = null;
        target.tvComplaint = null;
        target.relaComolaint = null;
        target.relaAbout = null;
        target.tvChange = null;
        target.lineChange = null;
        target.lineLeftHand = null;
        target.layout = null;
        target.linePortCar = null;
        target.lineBottom = null;
        target.tvNoCarPort = null;
        target.relaTitle = null;
        target.ivLocation = null;
        target.viewCenter = null;
        target.tan = null;
        target.tvNotice = null;
        target.relaNotice = null;
        target.ivDian = null;
        target.ivDianCar = null;
        target.ivTurnCar = null;
        target.ivDianCoupon = null;
        target.ivTurnHistory = null;
        target.ivDianLou = null;
        target.ivDianHistory = null;
        target.iv_dian_user = null;
        target.ivTurnLou = null;
        target.ivDianHelp = null;
        target.ivTurnHelp = null;
        target.ivDianComplaint = null;
        target.ivTurnComplaint = null;
        target.ivDianAbout = null;
        target.ivTurnAbout = null;
        target.ivSplash = null;
        target.relaSplash = null;
        target.pbLoad = null;
        target.ivLoadingCar = null;
        target.ivCarPortGuide = null;
        target.ivCarPort = null;
        target.relaGuide = null;
        target.lineGy = null;
        target.lineInvite = null;
        target.lineShare = null;
        target.tvCity = null;
        target.tvChangeTipHome = null;
        target.tvRentEndTime = null;
        target.tvParkingTimeoutWarning = null;
        target.ivChangeHome = null;
        target.lineChargeDetail = null;
        target.lineButton = null;
        target.lineCarPortGuide = null;
        target.tvMarquee = null;
        target.tvRenzheng = null;
        target.ivCarportInvite = null;
        target.lineChangeButton = null;

        // Listeners are removed using this class's own copies, because the activity's fields were
        // just set to null. After this, a tap on any formerly bound view no longer reaches
        // target.onClick.
        viewLineLeft.setOnClickListener(null);
        viewLineLeft = null;
        viewLineRight.setOnClickListener(null);
        viewLineRight = null;
        viewLinePermit.setOnClickListener(null);
        viewLinePermit = null;
        viewTvCarportUsed.setOnClickListener(null);
        viewTvCarportUsed = null;
        viewTvCancelCarport.setOnClickListener(null);
        viewTvCancelCarport = null;
        viewTvAddCarPort.setOnClickListener(null);
        viewTvAddCarPort = null;
        viewTvDepotCommon.setOnClickListener(null);
        viewTvDepotCommon = null;
        viewLineAccount.setOnClickListener(null);
        viewLineAccount = null;
        viewRelaCars.setOnClickListener(null);
        viewRelaCars = null;
        viewRelaHistory.setOnClickListener(null);
        viewRelaHistory = null;
        viewRelaCoupon.setOnClickListener(null);
        viewRelaCoupon = null;
        viewRelaLoupan.setOnClickListener(null);
        viewRelaLoupan = null;
        viewRelaHelp.setOnClickListener(null);
        viewRelaHelp = null;
        viewLineCall.setOnClickListener(null);
        viewLineCall = null;
        viewRelaComolaint.setOnClickListener(null);
        viewRelaComolaint = null;
        viewLineChange.setOnClickListener(null);
        viewLineChange = null;
        viewLinePortCar.setOnClickListener(null);
        viewLinePortCar = null;
        viewTvNoCarPort.setOnClickListener(null);
        viewTvNoCarPort = null;
        viewIvLocation.setOnClickListener(null);
        viewIvLocation = null;
        viewLineGy.setOnClickListener(null);
        viewLineGy = null;
        viewLineInvite.setOnClickListener(null);
        viewLineInvite = null;
        viewLineShare.setOnClickListener(null);
        viewLineShare = null;
        viewTvCity.setOnClickListener(null);
        viewTvCity = null;
        viewIvChangeHome.setOnClickListener(null);
        viewIvChangeHome = null;
        viewLineChargeDetail.setOnClickListener(null);
        viewLineChargeDetail = null;
        viewLineCarPortGuide.setOnClickListener(null);
        viewLineCarPortGuide = null;
        viewTvRenzheng.setOnClickListener(null);
        viewTvRenzheng = null;
        viewIvCarportInvite.setOnClickListener(null);
        viewIvCarportInvite = null;
        // rela_ower is handled last, like the others. The reference kept in its field is the only
        // way its listener is ever detached.
        viewRelaOwer.setOnClickListener(null);
        viewRelaOwer = null;
    }
}
