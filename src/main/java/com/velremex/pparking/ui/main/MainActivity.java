/*
 * Runs the app's home screen in one of two modes, chosen by carPortMode and saved under the
 * "isCarPort" setting. Parking mode shows a map, nearby depots, stall distribution and the current
 * order panel; shared-stall mode shows a paged, swipe-to-delete list of the user's own stalls.
 * Every server call goes through AsyncUtil.goAsync with a CustomCallback, and most request kinds
 * keep their AsyncHandler in a field so that a new request cancels the older one. The main-thread
 * uiHandler drives the splash wait loop, the press-and-hold progress and the billing timer. Child
 * screens report back through onActivityResult, which switches on the result code rather than the
 * request code, while order, stall and session state is shared through fields here and the static
 * AppStore.
 */
package com.velremex.pparking.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuView;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuListView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.velremex.pparking.R;
import com.velremex.pparking.UploadImgService;
import com.velremex.pparking.bean.Account;
import com.velremex.pparking.bean.AccountPay;
import com.velremex.pparking.bean.Adv;
import com.velremex.pparking.bean.AppShareTag;
import com.velremex.pparking.bean.Area;
import com.velremex.pparking.bean.BannerTypeEnum;
import com.velremex.pparking.bean.Car;
import com.velremex.pparking.bean.CityS;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.CommonBanner;
import com.velremex.pparking.bean.CommonPara;
import com.velremex.pparking.bean.Complaint;
import com.velremex.pparking.bean.Depot;
import com.velremex.pparking.bean.Depots;
import com.velremex.pparking.bean.ImgDownloadBean;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.bean.RentTime;
import com.velremex.pparking.bean.ShareBean;
import com.velremex.pparking.bean.Stall;
import com.velremex.pparking.bean.StallDstribute;
import com.velremex.pparking.bmaphelp.LocationHelper;
import com.velremex.pparking.bmaphelp.RouteSearchHelper;
import com.velremex.pparking.db.DbException;
import com.velremex.pparking.db.sqlite.Selector;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.Body;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.http.task.common.GetLaunchImagesTask;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.adapter.CarPortAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.base.StringConsumer;
import com.velremex.pparking.ui.bill.BillStatisticsActivity;
import com.velremex.pparking.ui.car.CarManageActivity;
import com.velremex.pparking.ui.car.CarsActivity;
import com.velremex.pparking.ui.carport.CarPortAddActivity;
import com.velremex.pparking.ui.carport.CarPortDispatcher;
import com.velremex.pparking.ui.carport.CarPortRentActivity;
import com.velremex.pparking.ui.complaint.ComplaintListActivity;
import com.velremex.pparking.ui.complaint.ComplaintOtherReasonActivity;
import com.velremex.pparking.ui.complaint.ComplaintReasonActivity;
import com.velremex.pparking.ui.depotrented.CityChoosedActivity;
import com.velremex.pparking.ui.depotrented.ClassifiedsActivity;
import com.velremex.pparking.ui.gatepass.EntryPermitActivity;
import com.velremex.pparking.ui.gatepass.ExitPermitActivity;
import com.velremex.pparking.ui.history.CarConsumeHistoryActivity;
import com.velremex.pparking.ui.invite.OwerActivity;
import com.velremex.pparking.ui.login.LoginActivity;
import com.velremex.pparking.ui.pay.AlipayAccountActivity;
import com.velremex.pparking.ui.pay.AlipayAddActivity;
import com.velremex.pparking.ui.pay.PayActivity;
import com.velremex.pparking.ui.pay.PaySuccessActivity;
import com.velremex.pparking.ui.photo.ViewPagerActivity;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.ui.view.HintSuccessDialog;
import com.velremex.pparking.ui.view.MarqueeTextView;
import com.velremex.pparking.ui.view.MaterialImageView;
import com.velremex.pparking.ui.view.Panel;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.ui.view.popupwindow.AdvPopWindow;
import com.velremex.pparking.ui.view.popupwindow.LeftGuideWindow;
import com.velremex.pparking.ui.view.popupwindow.SharePopupWindow;
import com.velremex.pparking.ui.view.smoothprogressbar.SmoothProgressBar;
import com.velremex.pparking.ui.view.waveview.WaveView;
import com.velremex.pparking.util.CacheFiles;
import com.velremex.pparking.util.DateUtils;
import com.velremex.pparking.util.DensityUtil;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.Md5Util;
import com.velremex.pparking.util.NetworkUtil;
import com.velremex.pparking.util.StringUtils;
import com.velremex.pparking.util.DoubleUtil;
import com.velremex.pparking.util.permission.PermissionUtil;
import com.velremex.pparking.update.AppUpdater;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Listens to pulls on the stall list, where pulling down refreshes from page 1 and pulling up
 * loads the next page. It also listens to the bottom panel: opening or closing it reloads the
 * unfinished order while in parking mode.
 */
public class MainActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>, Panel.OnPanelListener {
    /**
     * Root drawer whose left pane is lineLeftHand. It is locked closed while the frequent-depot
     * popup is shown, and unlocked again when a depot is picked, on back, or on resume if the
     * popup is hidden.
     */
    @BindView(R.id.layout)
    DrawerLayout layout;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.rela_map)
    RelativeLayout relaMap;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;


    @BindView(R.id.rela_cars)
    RelativeLayout relaCars;
    @BindView(R.id.rela_history)
    RelativeLayout relaHistory;
    @BindView(R.id.rela_comolaint)
    RelativeLayout relaComolaint;
    @BindView(R.id.rela_pb)
    RelativeLayout relaPb;
    @BindView(R.id.iv_cars)
    ImageView ivCars;
    @BindView(R.id.tv_cars)
    TextView tvCars;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.iv_complaint)
    ImageView ivComplaint;
    @BindView(R.id.tv_complaint)
    TextView tvComplaint;
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.tan)
    ImageView tan;


    @BindView(R.id.lineButton)
    LinearLayout lineButton;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    /**
     * Shows the first depot photo of the current order; bindOrderDetail makes a click open the
     * depot link when the order has one.
     */
    @BindView(R.id.iv_port)
    MaterialImageView ivPort;
    @BindView(R.id.ivCarPort)
    ImageView ivCarPort;
    @BindView(R.id.tv_carport_num)
    TextView tvCarportNum;
    @BindView(R.id.tv_carport_no)
    TextView tvCarportNo;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_carport_name)
    TextView tvCarportName;
    @BindView(R.id.tv_carport_evaluate)
    TextView tvCarportEvaluate;
    @BindView(R.id.tv_port_name)
    TextView tvPortName;
    @BindView(R.id.tv_port_evaluate)
    TextView tvPortEvaluate;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_title)
    TextView tvPriceTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.line_call)
    LinearLayout lineCall;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.view_center)
    View viewCenter;
    @BindView(R.id.line_map_parking)
    LinearLayout lineMapParking;
    @BindView(R.id.line_port_car)
    LinearLayout linePortCar;
    @BindView(R.id.rela_empty)
    RelativeLayout relaEmpty;
    @BindView(R.id.line_empty)
    LinearLayout lineEmpty;
    @BindView(R.id.tv_no_car_port)
    TextView tvNoCarPort;
    @BindView(R.id.tv_add_car_port)
    TextView tvAddCarPort;
    @BindView(R.id.line_carport)
    LinearLayout lineCarport;
    @BindView(R.id.panelBottom)
    LinearLayout panelBottom;
    @BindView(R.id.tv_cancel_carport)
    TextView tvCancelCarport;
    @BindView(R.id.tv_carport_used)
    TextView tvCarportUsed;

    @BindView(R.id.iv_splash)
    ImageView ivSplash;
    @BindView(R.id.rela_splash)
    RelativeLayout relaSplash;

    @BindView(R.id.wv)
    WaveView wv;
    @BindView(R.id.tvParkingTimeoutWarning)
    TextView tvParkingTimeoutWarning;
    @BindView(R.id.ivCarPortGuide)
    ImageView ivCarPortGuide;
    @BindView(R.id.lineCarPortGuide)
    LinearLayout lineCarPortGuide;
    @BindView(R.id.relaGuide)
    RelativeLayout relaGuide;
    @BindView(R.id.lineChargeDetail)
    LinearLayout lineChargeDetail;
    @BindView(R.id.line_content)
    LinearLayout lineContent;
    @BindView(R.id.tv_renzheng)
    TextView tvRenzheng;
    /** 等待进度动画 */
    @BindView(R.id.fl_pb)
    FrameLayout flPb;
    @BindView(R.id.tv_car_no1)
    TextView tvCarNo1;
    @BindView(R.id.rela_title)
    RelativeLayout relaTitle;
    @BindView(R.id.ivChangeHome)
    ImageView ivChangeHome;
    @BindView(R.id.tv_carport_addr1)
    TextView tvCarportAddr1;

    @BindView(R.id.line_evaluate_house)
    LinearLayout lineEvaluateHouse;
    @BindView(R.id.line_evaluate)
    LinearLayout lineEvaluate;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.line_change)
    LinearLayout lineChange;
    @BindView(R.id.line_change_button)
    LinearLayout lineChangeButton;
    @BindView(R.id.tvRentEndTime)
    TextView tvRentEndTime;
    @BindView(R.id.panel)
    Panel panel;
    @BindView(R.id.panelContent)
    LinearLayout panelContent;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.panelHandle)
    ImageView panelHandle;
    @BindView(R.id.pb)
    SmoothProgressBar pb;

    @BindView(R.id.tvChangeTipHome)
    TextView tvChangeTipHome;

    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.pb_load)
    ProgressBar pbLoad;
    @BindView(R.id.iv_loading_car)
    ImageView ivLoadingCar;

    /**
     * Stall list for shared-stall mode, driven by carPortAdapter and paged through loadStallList.
     */
    @BindView(R.id.list)
    PullToRefreshSwipeMenuView list;
    @BindView(R.id.iv_dian_user)
    ImageView iv_dian_user;

    @BindView(R.id.line_account)
    LinearLayout lineAccount;

    @BindView(R.id.line_invite)
    LinearLayout lineInvite;


    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_user)
    TextView tvUser;

    @BindView(R.id.line_right)
    LinearLayout lineRight;
    @BindView(R.id.line_left)
    LinearLayout lineLeft;
    @BindView(R.id.lineDianUser)
    LinearLayout lineDianUser;


    @BindView(R.id.rela_coupon)
    RelativeLayout relaCoupon;
    @BindView(R.id.rela_notice)
    RelativeLayout relaNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.line_gy)
    LinearLayout lineGy;
    @BindView(R.id.line_share)
    LinearLayout lineShare;
    @BindView(R.id.line_left_hand)
    LinearLayout lineLeftHand;

    @BindView(R.id.rela_help)
    RelativeLayout relaHelp;
    @BindView(R.id.rela_about)
    RelativeLayout relaAbout;
    @BindView(R.id.rela_loupan)
    RelativeLayout relaLoupan;
    @BindView(R.id.line_bottom)
    LinearLayout lineBottom;

    @BindView(R.id.iv_turn_history)
    ImageView ivTurnHistory;
    @BindView(R.id.iv_turn_complaint)
    ImageView ivTurnComplaint;
    @BindView(R.id.iv_turn_car)
    ImageView ivTurnCar;
    @BindView(R.id.iv_turn_lou)
    ImageView ivTurnLou;


    @BindView(R.id.iv_turn_help)
    ImageView ivTurnHelp;
    @BindView(R.id.iv_turn_about)
    ImageView ivTurnAbout;
    @BindView(R.id.iv_carport_invite)
    ImageView ivCarportInvite;


    @BindView(R.id.line_permit)
    LinearLayout linePermit;
    @BindView(R.id.tv_entry_permit)
    TextView tvEntryPermit;

    @BindView(R.id.iv_dian_complaint)
    ImageView ivDianComplaint;
    @BindView(R.id.iv_dian_lou)
    ImageView ivDianLou;
    @BindView(R.id.iv_dian_history)
    ImageView ivDianHistory;

    @BindView(R.id.iv_dian_car)
    ImageView ivDianCar;
    @BindView(R.id.iv_dian_coupon)
    ImageView ivDianCoupon;
    @BindView(R.id.iv_dian_help)
    ImageView ivDianHelp;
    @BindView(R.id.iv_dian_about)
    ImageView ivDianAbout;
    @BindView(R.id.iv_dian)
    ImageView ivDian;
    @BindView(R.id.line_parking)
    LinearLayout lineParking;
    /**
     * Banner line for parking mode; the shared-stall banner goes to marqueeCarView in the list
     * header instead.
     */
    @BindView(R.id.tv_marquee)
    MarqueeTextView tvMarquee;
    @BindView(R.id.tv_depot_common)
    TextView tvDepotCommon;

    /**
     * Owns the map, the location state (hasLocation, mapLoaded, depotsLoaded), depot markers and
     * the current city. It is created in onCreate before location starts, because it is the
     * listener for location and route results.
     */
    public MainMapController mapController;
    /**
     * Kept so that a newer order query, goParking, a resumed car load or resetMainState can cancel
     * the request still in flight.
     */
    private AsyncHandler unfinishedOrderHandler;
    public boolean orderInProgress; //是否有停车中的订单
    /**
     * Distribution data handed to the entry and exit permit screens; resetHome and the first
     * showOrder clear it.
     */
    private StallDstribute stallDistribute;
    /**
     * Order shown in the parking panel. bindOrderDetail assigns it last, so code that runs earlier
     * in showOrder can test for null to tell a first display from a refresh.
     */
    private Order currentOrder;
    private AsyncHandler accountHandler;
    /**
     * Set by a pull-down, so that loadStallList's success handler clears the adapter before adding
     * page 1. Both flags are cleared when the request finishes.
     */
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Next page to request. It is reset to 1 on pull-down and raised only when a page returns
     * items.
     */
    private int stallPage = 1;
    private int pageSize = 10;
    /**
     * Cars of the logged-in user from the last non-empty load; navigateToParking falls back to the
     * first entry when no default car is stored.
     */
    public List<Car> cars;
    private LocationClientOption locationOption;
    private AsyncHandler stallListHandler;
    private Account account;
    private String ownerPhone;
    /**
     * Step of the press-and-hold animation, from 0 to 100. MSG_PROGRESS advances it every 30 ms,
     * and releasing the press resets it.
     */
    private int progressValue = 0;
    /**
     * What-codes for uiHandler; MSG_NONE has no case of its own and falls to the default branch.
     */
    private final int MSG_PROGRESS = 900;
    private final int MSG_SHOW_MAP = 901;
    private final int MSG_PENDING_ORDER = 902;
    private final int MSG_BILLING = 903;
    private final int MSG_SPLASH = 904;
    private final int MSG_NONE = 905;
    /**
     * Set when MSG_PENDING_ORDER arrives; that message is removed again whenever a distribution
     * fails or finds no stall.
     */
    private boolean pendingOrderReady;
    /**
     * Becomes true once the order starts charging: at once when getStartBillingTimes is zero or
     * less, otherwise when the delayed MSG_BILLING arrives. It is passed to the exit permit
     * screen.
     */
    private boolean billingStarted;
    /**
     * Stays true for 2 seconds after the first back press; a second press inside that window exits
     * the app.
     */
    private boolean exitPending;
    private CarPortAdapter carPortAdapter;
    /**
     * The "from" extra. -1 means the screen was launched with the splash, so adverts appear only
     * when the splash wait ends and not in onResume.
     */
    private int fromType;
    /**
     * False means parking mode, true means shared-stall mode. toggleCarPortMode flips and saves
     * it, and almost every load and click path reads it.
     */
    public boolean carPortMode;
    /**
     * Notices from loadAdv type 1. Null means they have not been fetched yet; an empty list means
     * there are none.
     */
    private List<Adv> advList;
    /**
     * Starts true. updateSplash clears it on the first tick past the 13200 ms mark, and from then
     * on onResume also restarts location directly.
     */
    private boolean firstLaunch;
    private AsyncHandler carsHandler;
    private AsyncHandler distributeHandler;
    private AsyncHandler completeOrderHandler;
    private AsyncHandler incomeHandler;
    private AsyncHandler depotsHandler;
    private AsyncHandler stallsForDepotHandler;
    private AsyncHandler shareHandler, advHandler;
    //启动页等待的加载状态
    private boolean carsLoaded;
    /**
     * Each of these is set when its request finishes, whatever the outcome, and updateSplash reads
     * them to decide whether the splash can close.
     */
    private boolean unfinishedOrderLoaded;
    private boolean alipayLoaded;
    private boolean stallsLoaded;
    /**
     * Milliseconds the splash has waited, raised by 400 on each MSG_SPLASH tick. From 13200 the
     * map state is also required and the apology dialog appears; from 20000 the waiting stops.
     */
    private int splashElapsed;
    /**
     * Set when the press-and-hold animation reaches 100.
     */
    private boolean progressDone;
    /**
     * Apology dialog that cannot be cancelled. It is built once during a long splash wait and
     * dismissed when loading finishes or the wait ends.
     */
    private HintSuccessDialog hintDialog;
    /**
     * Depot chosen in the frequent-depot popup. When it is set, the 37 branch of onActivityResult
     * distributes a stall or lists stalls in that depot instead of searching near the map point.
     * setDepotCommonVisible(true) clears it.
     */
    private Depot selectedDepot;
    //depot common
    private DepotCommonHelper depotCommonHelper;
    /**
     * Frequent-depot popup. Whether it is visible decides if back closes it and if onResume
     * unlocks the drawer.
     */
    private View popupView;

    private boolean hasClassifieds;//楼盘
    /**
     * Set once a stall refresh or an unfinished-order request has run; only after that does
     * onResume reload the order in parking mode.
     */
    private boolean carPortRefreshed;
    /**
     * Step to resume after the user adds a car: 1 starts distribution and 2 opens the
     * frequent-depot panel. loadCars runs the step and resets this to 0.
     */
    private int pendingAction = 0;
    /**
     * Banners cached per mode. Null means not requested yet; a NullBanner instance means the
     * server had no message.
     */
    private CommonBanner carBanner;
    private CommonBanner stallBanner;

    /**
     * Header inflated in setupSwipeList. It holds marqueeCarView, so setupSwipeList must run
     * before anything shows or hides that view.
     */
    private View headerView;
    private TextView marqueeCarView;
    /**
     * True only when the list is shown and a share link is loaded.
     */
    private boolean inviteVisible;
    private AsyncHandler stallDetailHandler;
    /**
     * Share data for the cash activity. It is non-null only when the server returned a non-empty
     * link, and both the invite icon and its click depend on it.
     */
    private ShareBean shareBean;
    /**
     * Glide requests made through this manager follow this activity's lifecycle.
     */
    private RequestManager glideManager;
    /**
     * Only its share receiver is used here: it is unregistered on destroy and before the invite
     * page opens.
     */
    private SharePopupWindow guidePopup;

    /**
     * Sets up helpers, receivers and views, then shows the saved mode. The order of steps matters:
     * the map controller and the location helper must exist before refreshHome, because
     * updateModeUi starts location.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.glideManager = Glide.with(this);
        setContentView(R.layout.activity_main);
        // Fetched early so that CommonPara can replace the built-in texts for the switch prompt,
        // the no-parking prompt and the timeout warning.
        loadCommonPara();
        lineLeftHand = (LinearLayout) findViewById(R.id.line_left_hand);

        fromType = getIntent().getIntExtra("from", 0);
        firstLaunch = true;

        View mapView = findViewById(R.id.rela_map);
        mapController = new MainMapController(this, mapView);
        popupView = findViewById(R.id.popup);
        // The popup starts hidden. Picking a depot unlocks the drawer, stores the depot and opens
        // the pre-parking screen, passing the list position on as its type argument.
        depotCommonHelper = new DepotCommonHelper(activity, popupView);
        depotCommonHelper.setPopupVisible(false);
        depotCommonHelper.setOnSelectListener(new DepotCommonHelper.OnSelectListener() {
            @Override
            public void onSelect(int position, Depot depot) {
                if (popupView != null) {
                    layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
                selectedDepot = depot;
                if (depot != null) {
                    MainActivity.this.navigateToParking(position);
                }
            }
        });
        int screenWidth = BaseApplication.getInstance().getScreenWidth();
        // Binding comes after the map controller and the popup helper take their views through
        // findViewById. The listeners registered above read bound fields only later, when they
        // run.
        ButterKnife.bind(this);
        // -1 is the splash launch: the first MSG_SPLASH, sent after 400 ms, starts the
        // updateSplash polling loop.
        if (fromType == -1) {
            AppLogger.logInfo("--------------------------SPLASH VISIBlE--------------------------------");
            relaSplash.setVisibility(View.VISIBLE);
            uiHandler.sendEmptyMessageDelayed(MSG_SPLASH, 400);
        } else {
            AppLogger.logInfo("--------------------------SPLASH GONE--------------------------------");
            relaSplash.setVisibility(View.GONE);
        }

        // Custom network-change broadcast, which netChangeReceiver answers by reloading whatever
        // is missing. onDestroy unregisters it.
        IntentFilter netChangeFilter = new IntentFilter("com.velremex.pparking.netchange");
        registerReceiver(netChangeReceiver, netChangeFilter);
        // Drawer pane width is two thirds of the screen; for example, a 1080 px wide screen gives
        // 720 px.
        ViewGroup.LayoutParams params = lineLeftHand.getLayoutParams();
        params.width = screenWidth * 2 / 3;
        lineLeftHand.setLayoutParams(params);

        // Location results go to mapController. The option is built once with an interval value of
        // 20 000 ms and reused by every startLocation call.
        locationHelper = new LocationHelper(this);
        locationHelper.setListener(mapController);
        locationOption = locationHelper.createOption(20 * 1000, true, true);
        // Finishes this screen only when the value received is "MainActivity".
        setOnFinishListener(new StringConsumer() {
            @Override
            public void accept(String value) {
                if ("MainActivity".equals(value)) {
                    finish();
                }
            }
        });

        // Receiver for logout broadcasts; onDestroy unregisters it.
        IntentFilter logoutFilter = new IntentFilter("com.velremex.pparking.logou");
        registerReceiver(logoutReceiver, logoutFilter);

        // The mode survives restarts and is false (parking) on first run.
        carPortMode = BaseApplication.getInstance().getSettingPreferences().getBoolean("isCarPort", false);
        // Must come before refreshHome: updateModeUi reads the sharedPreferences field set here,
        // and it may touch the list, the adapter and marqueeCarView, which are created here too.
        initHomeViews();
        refreshHome();
        // With GPS off, the prompt is posted 500 ms later and offers to open the location
        // settings.
        if (!isGpsEnabled()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGpsDialog("请打开GPS开关，才能给您匹配到车位");
                }
            }, 500);
        }
        setClicked(tvRenzheng, true);

        // Runs the updater only when the stored update info carries a higher version code than the
        // installed app.
        if (AppStore.updateBean != null && BaseApplication.getInstance().getVersionCode() < AppStore.updateBean.getVersionCode()) {
            AppUpdater appUpdater = new AppUpdater(activity);
            appUpdater.checkUpdate(AppStore.updateBean);
        }
        // Starts the offline map download for 成都 only when its city id is known; -1 means the
        // lookup found nothing.
        int cityID = BaseApplication.getInstance().getCityId("成都");
        AppLogger.logInfo("---------cityId = " + cityID);
        if (cityID != -1) {
            BaseApplication.getInstance().startOfflineDownload(cityID);
        }
        // Retries pending complaint uploads 10 s after start, when a user is stored.
        if (AppStore.currentUser != null || AppStore.getUser() != null) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadComplaints();
                }
            }, 10000);
        }
        // Type 5 only refreshes the cached launch image, and its errors are not shown.
        loadAdv(false, 5);

        loadLaunchImages();
    }

    /**
     * Runs when this instance is reused by a new intent. It clears order and list state, reloads
     * the current mode, and registers push for the user if one is logged in.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        resetMainState();
        refreshHome();
        if (AppStore.getUser() != null) {
            registerPush();
        }
    }

    /**
     * 重置主页状态
     */
    private void resetMainState() {
        tvMarquee.setVisibility(View.GONE);
        marqueeCarView.setVisibility(View.GONE);
        layout.closeDrawer(lineLeftHand);
        // Cancelled so that a reply sent before the reset cannot bring an old order back.
        if (unfinishedOrderHandler != null) {
            unfinishedOrderHandler.cancel();
        }
        if (cars != null) {
            cars.clear();
        }
        if (carPortAdapter != null) {
            carPortAdapter.clear();
        }
        // The arguments (false, true, false, true) hide the list and show the empty view together
        // with the right-hand icon.
        updateListState(false, true, false, true);
        resetHome();
    }

    /**
     * Reacts only to the "com.velremex.pparking.logou" broadcast carrying logout = true.
     */
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getBooleanExtra("logout", false)) {
                resetMainState();
            }
        }
    };

    /**
     * The "from" extra becomes fromType, and -1 makes the splash show.
     */
    public static void start(Activity activity, int position, boolean isLogin) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("relogin", isLogin);
        intent.putExtra("from", position);
        activity.startActivity(intent);
    }

    /**
     * One-time view setup. The version block runs only on the first start after an install or an
     * upgrade.
     */
    private void initHomeViews() {
        int versionCode = BaseApplication.getInstance().getVersionCode();
        sharedPreferences = BaseApplication.getInstance().getSettingPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int lastVersion = sharedPreferences.getInt("lastVersion", 0);
        // Example: the stored value is 0 and the installed version is 12. The code stores 12 and
        // sets every menu red-dot flag to false, so no dot shows until something sets a flag
        // again.
        if (lastVersion < versionCode) {
            editor.putInt("lastVersion", versionCode);
            this.ivDian.setVisibility(View.GONE);
            editor.putBoolean("isAbout", false);
            editor.putBoolean("isCar", false);
            editor.putBoolean("isComplaint", false);
            editor.putBoolean("isHelp", false);
            editor.putBoolean("isHistory", false);

            editor.putBoolean("isCoupon", false);
            editor.putBoolean("isBalance", false);
            editor.putBoolean("isClassiFied", false);
            editor.putBoolean("isClassiFiedRented", false);
            editor.putBoolean("isPreference", false);
            editor.putBoolean("isCash", false);
            editor.commit();

        }

        tvTitle.setText("我的车位");
        updateUserName("");

        lineRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(carPortMode ? R.drawable.add_carport : R.drawable.adv);
        lineRight.setPadding(DensityUtil.dip2px(activity, 12), 0, DensityUtil.dip2px(activity, 12), 0);
        ivLeft.setImageResource(R.drawable.head);
        lineLeft.setPadding(DensityUtil.dip2px(activity, 12), 0, DensityUtil.dip2px(activity, 12), 0);


        // Press and hold. ACTION_DOWN starts the MSG_PROGRESS loop; lifting or cancelling stops it
        // and resets the step to 0. touchPressed ignores a repeated DOWN, and returning true keeps
        // the rest of the gesture here. A full hold takes about 100 ticks of 30 ms, that is 3 s.
        ivCancel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (touchPressed) {
                            return true;
                        }
                        touchPressed = true;
                        progressValue = 0;
                        uiHandler.removeMessages(MSG_PROGRESS);
                        uiHandler.sendEmptyMessage(MSG_PROGRESS);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        touchPressed = false;
                        progressValue = 0;
                        uiHandler.removeMessages(MSG_PROGRESS);
                        break;
                }
                return true;
            }
        });
        setClicked(tvNoCarPort, true);

        panel.setOnPanelListener(this);
        // The panel starts closed. Opening and closing it later call back onPanelOpened and
        // onPanelClosed.
        panel.setOpen(false, true);

        lineMapParking.setVisibility(View.GONE);


        // Image loading pauses while the list scrolls and flings.
        list.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        // BOTH allows a pull-down refresh and pull-up paging. onPullUpToRefresh narrows the mode
        // during a load, and loadStallList restores it afterwards.
        list.setMode(PullToRefreshBase.Mode.BOTH);
        list.setShowIndicator(false);
        list.setOnRefreshListener(this);
        list.getHeaderLayout().setPullLabel("8大措施 巩固小区安全");
        list.getmHeaderLoadingView().setRefreshingLabel("8大措施 巩固小区安全");
        list.getHeaderLayout().setReleaseLabel("8大措施 巩固小区安全");
        list.getFooterLayout().setPullLabel("上拉以刷新");

        carPortAdapter = new CarPortAdapter(activity);
        // When the adapter runs out of stalls, the empty view replaces the list.
        carPortAdapter.setEmptyListener(new CarPortAdapter.EmptyListener() {
            @Override
            public void onEmpty() {
                updateListState(false, true, false, true);
            }
        });
        list.setAdapter(carPortAdapter);
        // Also adds the list header and creates marqueeCarView.
        setupSwipeList();
    }

    /**
     * Maps each stored flag to its menu dot. The main ivDian dot is the OR of all of them plus
     * hasClassifieds; for example, if only isCash is true, the coupon dot and the main dot show.
     */
    private void refreshRedDots() {
        boolean isAbout = sharedPreferences.getBoolean("isAbout", false);
        ivDianAbout.setVisibility(isAbout ? View.VISIBLE : View.GONE);
        boolean isCar = sharedPreferences.getBoolean("isCar", false);
        ivDianCar.setVisibility(isCar ? View.VISIBLE : View.GONE);

        boolean isComplaint = sharedPreferences.getBoolean("isComplaint", false);
        ivDianComplaint.setVisibility(isComplaint ? View.VISIBLE : View.GONE);

        boolean isHelp = sharedPreferences.getBoolean("isHelp", false);
        ivDianHelp.setVisibility(isHelp ? View.VISIBLE : View.GONE);

        boolean isClassiFiedRented = sharedPreferences.getBoolean("isClassiFiedRented", false);
        ivDianLou.setVisibility(isClassiFiedRented ? View.VISIBLE : View.GONE);

        boolean isHistory = sharedPreferences.getBoolean("isHistory", false);
        ivDianHistory.setVisibility(isHistory ? View.VISIBLE : View.GONE);


        boolean isPreference = sharedPreferences.getBoolean("isPreference", false);
        // The user dot also shows when loadClassifiedsCount has set hasClassifieds.
        iv_dian_user.setVisibility(hasClassifieds || isPreference ? View.VISIBLE : View.GONE);

        boolean isCoupon = sharedPreferences.getBoolean("isCoupon", false);
        boolean isBalance = sharedPreferences.getBoolean("isBalance", false);
        boolean isCash = sharedPreferences.getBoolean("isCash", false);
        // Coupon, balance and cash share one dot.
        ivDianCoupon.setVisibility(isCoupon || isBalance || isCash ? View.VISIBLE : View.GONE);

        ivDian.setVisibility(isAbout || isCar || isComplaint || isHelp || isClassiFiedRented || isHistory
                || isCoupon || isBalance || hasClassifieds || isPreference || isCash ? View.VISIBLE : View.GONE);

    }

    /**
     * An empty name shows a 登录 (login) button and hides the user dot row. Any other name shows
     * 我的信息 and the dot row; the name itself is not displayed.
     */
    private void updateUserName(String username) {
        if (StringUtils.isEmpty(username)) {
            tvUser.setText("登录");
            tvUser.setTextColor(getResources().getColor(R.color.black_title));
            tvUser.setBackgroundResource(R.drawable.connor_white);
            tvUser.setPadding(DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 5), DensityUtil.dip2px(activity, 10), DensityUtil.dip2px(activity, 5));
            lineAccount.setBackgroundResource(R.drawable.rect_black);

            lineDianUser.setVisibility(View.GONE);

        } else {
            tvUser.setText("我的信息");
            tvUser.setTextColor(getResources().getColor(R.color.white));
            tvUser.setBackgroundDrawable(null);
            tvUser.setPadding(0, 0, 0, 0);
            lineAccount.setBackgroundResource(R.drawable.selector_black_left);

            lineDianUser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reapplies the current mode without toggling it.
     */
    public void refreshHome() {
        updateModeUi(carPortMode);
    }

    /**
     * Fetches one stall and replaces the row at position. With navigate set, it moves on by the
     * stall's display status: 7 asks whether to withdraw the stall, and any other status goes to
     * CarPortDispatcher. A newer call cancels an older one.
     */
    private void loadStallDetail(final Stall stall, final int position, final boolean navigate) {
        spd();
        if (stallDetailHandler != null) {
            stallDetailHandler.cancel();
        }
        stallDetailHandler = AsyncUtil.goAsync(new Callable<Result<Stall>>() {
            @Override
            public Result<Stall> call() throws Exception {
                return CarPortHttp.getStallDetail("" + stall.getId());
            }
        }, new CustomCallback<Result<Stall>>() {
            @Override
            protected void handleError(Result<Stall> result) {
                dpd();
                String msg = "";
                // -1 shows the callback's own error text. Known server codes get fixed texts, and
                // any other code is shown with its number.
                int status = result.headers.status;
                switch (status) {
                    case -1:
                        msg = result.errorMsg;
                        break;
                    case 2003:
                        msg = "用户没有查询车位信息的权限";
                        break;
                    case 2000:
                        msg = "参数不能为空";
                        break;
                    case 2008:
                        msg = "车位信息不存在";
                        break;
                    default:
                        msg = "系统错误，错误代码（" + result.headers.status + "）";
                        break;
                }
                if (!StringUtils.isEmpty(msg)) {
                    showToastDialog(msg);
                }
            }

            @Override
            protected void handleOk(Result<Stall> result) {
                dpd();
                Stall loadStall = result.body;
                // The fetched stall takes the list item's depot-online flag and depot detail
                // before it replaces the row.
                loadStall.setDepotOnline(stall.isDepotOnline());
                loadStall.setDepotDetail(stall.getDepotDetail());
                MainActivity.this.carPortAdapter.updateStall(loadStall, position);
                if (navigate) {
                    int type = CarPortDispatcher.getDisplayStatus(loadStall);
                    if (type == 7) {
                        confirmWithdrawStall(loadStall, position);
                    } else {
                        CarPortDispatcher.navigateByType(activity, type, loadStall);
                    }
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
        asyncHandlers.add(stallDetailHandler);
    }

    //收回车位
    public void confirmWithdrawStall(final Stall stall, final int position) {
        final HintDialog dialog = new HintDialog(activity);
        // Withdraws only on 确定 (confirm); either button closes the dialog.
        dialog.showDialog("提示", "您确定要收回车位吗", true, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawStall(stall, position);
                dialog.dismiss();
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Asks the server to take the stall back. On success it reloads the row without navigating.
     */
    private void withdrawStall(final Stall stall, final int position) {
        activity.spd();
        AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return CarPortHttp.withdrawStall("" + stall.getId());
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            protected void handleError(Result<Common> result) {
                // 2012 means the stall changed while the page was open. After the notice closes,
                // the detail is reloaded with navigate set, so the user lands on the screen for
                // the new status. The generic error handling below is skipped.
                if (result.headers.status == 2012) {
                    showToastDialog("页面停留期间状态已变更，请刷新重试", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            spd();
                            MainActivity.this.loadStallDetail(stall, position, true);
                        }
                    });
                    return;
                }
                dpd();
                String msg = "";
                if (result.headers.status == -1) {
                    msg = result.errorMsg;
                } else {
                    int status = result.headers.status;
                    msg = "系统错误，错误代码（" + status + "）";
                }

                if (!StringUtils.isEmpty(msg)) {
                    showToastDialog(msg);
                }
            }

            @Override
            protected void handleOk(Result<Common> result) {
                dpd();
                // Only a body that reports success refreshes the row; a false result shows
                // nothing.
                if (result.body.isSuccess()) {
                    loadStallDetail(stall, position, false);
                    spd();
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    //检测是否登录
    public boolean checkLoggedIn() {
        if (AppStore.currentUser != null && AppStore.getUser() != null) {
            return true;
        }

        final HintDialog dialog = new HintDialog(activity);
        dialog.showDialog("温馨提示", "您还没有登录，是否跳转到登录页面？", true, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.start(activity, true);
                dialog.dismiss();
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return false;
    }

    /**
     * Flips the mode, redraws the screen, saves the mode under "isCarPort" and closes the drawer.
     */
    public void toggleCarPortMode() {
        carPortMode = !carPortMode;
        updateModeUi(carPortMode);
        BaseApplication.getInstance().getSettingPreferences().edit().putBoolean("isCarPort", carPortMode).commit();
        layout.closeDrawer(lineLeftHand);
    }

    /**
     * Applies every mode-dependent view and starts location. It then either loads the mode's data
     * (logged in) or shows the logged-out state.
     */
    private void updateModeUi(boolean carPortMode) {

        // Each mode has its own show-once flag. The switch tip appears the first time each mode is
        // entered, and that mode's flag is then set to false.
        boolean isCarPortShow = sharedPreferences.getBoolean("carPortTipHomeShow", true);
        boolean isCarParkingShow = sharedPreferences.getBoolean("carParkingTipHomeShow", true);
        if(isCarPortShow||isCarParkingShow) {
            String hintInfo = carPortMode ? "点击切换到停车模式" : "点击切换到共享车位模式";
            CommonPara commonPara = AppStore.getCommonPara();
            // A server prompt of the form "A;B" replaces the built-in text: A shows in parking
            // mode and B in shared-stall mode.
            if(commonPara!=null&&!StringUtils.isEmpty(commonPara.AppHomeParkSwitchPrompt)&&commonPara.AppHomeParkSwitchPrompt.contains(";")){
                String []arr = commonPara.AppHomeParkSwitchPrompt.split(";");
                hintInfo = carPortMode ? arr[1] : arr[0];
            }
            tvChangeTipHome.setText(hintInfo);
            if(carPortMode&&isCarPortShow){
                sharedPreferences.edit().putBoolean("carPortTipHomeShow", false).commit();
                tvChangeTipHome.setVisibility(View.VISIBLE);
            }else if(!carPortMode&&isCarParkingShow){
                sharedPreferences.edit().putBoolean("carParkingTipHomeShow", false).commit();
                tvChangeTipHome.setVisibility(View.VISIBLE);
            }else{
                tvChangeTipHome.setVisibility(View.GONE);
            }
        }else{
            tvChangeTipHome.setVisibility(View.GONE);
        }


        ivChangeHome.setImageResource(carPortMode ? R.drawable.change_parking : R.drawable.change_rent);
        //停车模式下有订单时不展示切换图标
        if (carPortMode || currentOrder == null) {
            ivChangeHome.setVisibility(View.VISIBLE);
        } else {
            ivChangeHome.setVisibility(View.GONE);
        }

        // The title shows in shared-stall mode; parking mode shows the city picker in its place.
        tvTitle.setVisibility(carPortMode ? View.VISIBLE : View.GONE);
        tvTitle.setText(carPortMode ? "我的车位" : "我要停车");
        tvCity.setVisibility(carPortMode ? View.GONE : View.VISIBLE);

        ivRight.setImageResource(carPortMode ? R.drawable.add_carport : R.drawable.adv);
        ivCars.setImageResource(carPortMode ? R.drawable.left_alipay : R.drawable.left_car);
        relaCars.setVisibility(carPortMode ? View.GONE : View.VISIBLE);
        tvCars.setText(carPortMode ? "支付宝" : "车辆信息");
        ivHistory.setImageResource(carPortMode ? R.drawable.left_bill_info : R.drawable.left_lsjl);
        tvHistory.setText(carPortMode ? "收益" : "订单信息");
        tvChange.setText(carPortMode ? "去错时停车" : "去共享车位");

        relaMap.setVisibility(carPortMode ? View.GONE : View.VISIBLE);

        lineCarport.setVisibility(carPortMode ? View.VISIBLE : View.GONE);

        // Location restarts on every mode change, whether or not a user is logged in.
        startLocation();
        // Logged in: loads the mode's data, shows the cached or freshly loaded banner for this
        // mode, and refreshes the account and the income account.
        if (AppStore.currentUser != null) {
            loadModeData();
            if (!carPortMode) {
                showBanner(carBanner, BannerTypeEnum.CarBanner);
            } else {
                showBanner(stallBanner, BannerTypeEnum.StallBanner);
            }
            loadAccount();
            loadIncomeAccount();
        } else {
            //未登录
            updateUserName("");
            tvMarquee.setVisibility(View.GONE);
            marqueeCarView.setVisibility(View.GONE);
            // Logged out: in parking mode the map returns to its idle state; in shared-stall mode
            // the empty view shows.
            if (!carPortMode) {
                resetHome();
            } else {
                //否则显示空界面
                updateListState(false, true, false, true);
            }
        }

    }

    /***
     * 展示banner，未加载过则先请求
     */
    private void showBanner(CommonBanner bannerInfo, BannerTypeEnum bannerType) {
        if (bannerInfo == null) {
            loadBanner(bannerType);
        } else {
            if (bannerInfo.getBannerType() == BannerTypeEnum.NullBanner) {//说明消息为空
                tvMarquee.setVisibility(View.GONE);
                marqueeCarView.setVisibility(View.GONE);

            } else {
                // A cached CarBanner goes to tvMarquee; any other type goes to marqueeCarView.
                if (bannerInfo.getBannerType() == BannerTypeEnum.CarBanner) {
                    tvMarquee.setVisibility(View.VISIBLE);
                    tvMarquee.setText(bannerInfo.getBannerMsg());
                } else {
                    marqueeCarView.setVisibility(View.VISIBLE);
                    marqueeCarView.setText(bannerInfo.getBannerMsg());
                }

            }
        }
    }

    /**
     * Requests the banner for one mode and caches it in carBanner or stallBanner, according to the
     * type that was requested. A body without a type or a message is cached as a NullBanner, so
     * showBanner does not ask again.
     */
    public void loadBanner(final BannerTypeEnum bannerType) {
        AsyncUtil.goAsync(new Callable<Result<CommonBanner>>() {
            @Override
            public Result<CommonBanner> call() throws Exception {
                return UserHttp.getCommonBanner("" + bannerType.getType());
            }
        }, new CustomCallback<Result<CommonBanner>>() {
            @Override
            protected void handleError(Result<CommonBanner> result) {
                // Nothing is cached on failure, so the next mode switch asks again.
                tvMarquee.setVisibility(View.GONE);
            }

            @Override
            protected void handleOk(Result<CommonBanner> result) {
                CommonBanner info = result.body;
                if (info != null) {
                    if (bannerType == BannerTypeEnum.CarBanner) {
                        if (info.getBannerType() != null && !TextUtils.isEmpty(info.getBannerMsg())) {
                            carBanner = info;
                        } else {
                            carBanner = new CommonBanner(BannerTypeEnum.NullBanner);//说明没有消息

                        }
                    } else {
                        if (info.getBannerType() != null && !TextUtils.isEmpty(info.getBannerMsg())) {
                            stallBanner = info;
                        } else {
                            stallBanner = new CommonBanner(BannerTypeEnum.NullBanner);//说明没有消息

                        }
                    }
                    // What is displayed follows the type the server returned, not the type that
                    // was requested.
                    if (info.getBannerType() != null && !TextUtils.isEmpty(info.getBannerMsg())) {
                        if (info.getBannerType() == BannerTypeEnum.CarBanner) {
                            tvMarquee.setVisibility(View.VISIBLE);
                            tvMarquee.setText(info.getBannerMsg());
                            tvMarquee.setBackgroundColor(getResources().getColor(R.color.color_f05b48));
                        } else {
                            marqueeCarView.setVisibility(View.VISIBLE);
                            marqueeCarView.setBackgroundColor(getResources().getColor(R.color.color_f05b48));
                            marqueeCarView.setText(info.getBannerMsg());
                        }
                    } else {
                        tvMarquee.setVisibility(View.GONE);
                        marqueeCarView.setVisibility(View.GONE);

                    }
                } else {
                    tvMarquee.setVisibility(View.GONE);
                    marqueeCarView.setVisibility(View.GONE);

                }

            }

            @Override
            public Context getContext() {
                return activity;
            }

        });
    }

    /**
     * containsList shows the list, plus the invite icon if a share link is loaded. showEmpty shows
     * the empty view and the certification button. The right-hand icon shows when addCarPort or
     * showTvAdd is true; for example, (true, false, true, false) shows the list and the icon and
     * hides the empty view.
     */
    public void updateListState(boolean containsList, boolean showEmpty, boolean addCarPort, boolean showTvAdd) {
        list.setVisibility(containsList ? View.VISIBLE : View.GONE);
        inviteVisible = containsList && shareBean != null;
        ivCarportInvite.setVisibility(inviteVisible ? View.VISIBLE : View.GONE);

        relaEmpty.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        tvRenzheng.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        ivRight.setVisibility((addCarPort || showTvAdd) ? View.VISIBLE : View.GONE);

    }

    /**
     * Parking mode loads cars and the unfinished order. Shared-stall mode first chooses between
     * the list and the empty view from the stall cached in AppStore, then puts the list into
     * refreshing and marks carPortRefreshed.
     */
    private void loadModeData() {
        if (!carPortMode) {
            loadCars();
            loadUnfinishedOrder();
        } else {
            if (AppStore.getStall() != null) {
                updateListState(true, false, true, false);
            } else {
                updateListState(false, true, false, true);
            }
            list.setRefreshing();
            carPortRefreshed = true;
        }
    }


    /**
     * Fetches the income accounts and stores the first one in AppStore, where onCarsClick and
     * netChangeReceiver check for it. A newer call cancels an older one.
     */
    private void loadIncomeAccount() {
        if (incomeHandler != null) {
            incomeHandler.cancel();
        }
        incomeHandler = AsyncUtil.goAsync(new Callable<Result<List<AccountPay>>>() {
            @Override
            public Result<List<AccountPay>> call() throws Exception {
                return UserHttp.getIncomeAccount();
            }
        }, new CustomCallback<Result<List<AccountPay>>>() {
            // alipayLoaded is set on success and on failure alike, so a failed request still
            // counts as loaded for the splash wait.
            @Override
            public void onHandle(Result<List<AccountPay>> result) {
                super.onHandle(result);
                AppLogger.logInfo("----------------------------isAlipayAccountLoad");
                alipayLoaded = true;
            }

            @Override
            protected void handleError(Result<List<AccountPay>> result) {
                dpd();
                String msg = "";
                if (result.headers.status == -1) {
                    msg = result.errorMsg;
                } else {
                    int status = result.headers.status;
                    msg = "系统错误，错误代码（" + status + "）";
                }
                if (!StringUtils.isEmpty(msg)) {
                    showToastDialog(msg);
                }

            }

            @Override
            protected void handleOk(Result<List<AccountPay>> result) {
                dpd();
                List<AccountPay> accountPays = result.body;
                if (accountPays != null && accountPays.size() > 0) {
                    AppStore.saveAccountPay(accountPays.get(0));
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
        asyncHandlers.add(incomeHandler);
    }

    /**
     * Loads page stallPage of the user's stalls, and refreshes the share link at the same time.
     */
    private void loadStallList() {
        if (stallListHandler != null) {
            stallListHandler.cancel();
        }
        loadShareLink();
        stallListHandler = AsyncUtil.goAsync(new Callable<Result<List<Stall>>>() {
            @Override
            public Result<List<Stall>> call() throws Exception {

                // Dereferences AppStore.currentUser and the login token, so callers must only run this
                // while logged in.
                return CarPortHttp.stallUser("" + stallPage, "" + pageSize,
                        "" + AppStore.currentUser.getUserid(), AppStore.getUser().getAccesstoken());
            }
        }, new CustomCallback<Result<List<Stall>>>() {
            @Override
            public void onHandle(Result<List<Stall>> result) {
                // Whatever the result, this ends the pull animation, restores both pull directions
                // and marks stalls as loaded for the splash. refreshing and loadingMore are
                // cleared only after super.onHandle returns.
                list.onRefreshComplete();
                super.onHandle(result);
                refreshing = false;
                loadingMore = false;
                list.setMode(PullToRefreshBase.Mode.BOTH);
                AppLogger.logInfo("-----------------isCarPortLoad");
                stallsLoaded = true;
            }

            @Override
            protected void handleError(Result<List<Stall>> result) {
                String msg = "";
                if (result.headers.status == -1) {
                    msg = result.errorMsg;
                } else {
                    int status = result.headers.status;
                    msg = "系统错误，错误代码（" + status + "）";
                }
                if (!StringUtils.isEmpty(msg)) {
                    showToastDialog(msg);
                }
            }

            @Override
            protected void handleOk(Result<List<Stall>> result) {
                List<Stall> stalls = result.body;
                if (stalls != null && stalls.size() > 0) {
                    // A refresh clears the old rows before page 1 is added. Example: page 1
                    // returns 10 stalls, so the next pull-up asks for page 2.
                    if (refreshing) {
                        carPortAdapter.clear();
                    }
                    stallPage++;
                    carPortAdapter.addItems(stalls);
                    updateListState(true, false, true, false);
                    // The first stall is cached, and loadModeData uses it to choose between the
                    // list and the empty view before the network answers.
                    AppStore.saveStall(stalls.get(0));
                } else {
                    // No stalls returned: if none are shown yet, the empty view appears; otherwise
                    // the user is told there are no more and the list stays.
                    if (carPortAdapter.getCount() == 0) {
                        updateListState(false, true, false, true);
                    } else {
                        ToastHelper.show(activity, "没有更多车位信息了", Toast.LENGTH_SHORT);
                        updateListState(true, false, true, false);
                    }
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
        asyncHandlers.add(stallListHandler);
    }


    /**
     * Keeps shareBean only when the returned link is non-empty, and clears it otherwise. Errors
     * are only logged, never shown.
     */
    public void loadShareLink() {
        if (shareHandler != null) {
            shareHandler.cancel();
        }
        shareHandler = AsyncUtil.goAsync(new Callable<Result<ShareBean>>() {
            @Override
            public Result<ShareBean> call() throws Exception {
                return UserHttp.getShareLink(AppShareTag.CashActFlag,null);
            }
        }, new CustomCallback<Result<ShareBean>>() {
            @Override
            protected void handleError(Result<ShareBean> result) {

                String msg = "";
                if(result.headers.status==-1){
                    msg = result.errorMsg;
                }else{
                    int status = result.headers.status;
                    msg = "系统错误，错误代码（"+status+"）";
                }
                AppLogger.logInfo(msg);
            }

            @Override
            protected void handleOk(Result<ShareBean> result) {
                if (result.body != null && !StringUtils.isEmpty(result.body.getShareLink())) {
                    shareBean = result.body;
                } else {
                    shareBean = null;
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    /**
     * Opens the pre-parking screen with type 0.
     */
    public void distributeDefault() {
        navigateToParking(0);
    }

    /**
     * Prefers the stored default car and falls back to cars.get(0), so callers must make sure one
     * of them exists; goParking and the depot panel check this. The answer comes back in the 37
     * branch of onActivityResult.
     */
    public void navigateToParking(int type) {
        Car car = AppStore.getCar() != null ? AppStore.getCar() : cars.get(0);
        ParkingBeforeActivity.start(activity, type, car, selectedDepot, 37);
    }

    /**
     * Polled every 400 ms while the splash shows. Offline, it hides the splash at once and stops
     * polling. Otherwise, once the data this mode needs is loaded, it hides the splash and shows
     * adverts. Before 13200 ms it keeps waiting; between 13200 and 20000 ms it also shows the
     * apology dialog; after that it gives up and shows adverts anyway.
     */
    private void updateSplash() {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            relaSplash.setVisibility(View.GONE);
            return;
        }

        boolean loaded = true;
        if (AppStore.getUser() == null) {
            if (firstLaunch) {//未登录时不等待接口数据
                splashElapsed = 13200;
            }
            // Logged out, parking mode counts as loaded at once, while shared-stall mode waits for
            // location, map and depots.
            loaded = !carPortMode || (mapController != null && mapController.hasLocation && mapController.mapLoaded && mapController.depotsLoaded);
        } else {
            //停车
            if (!carPortMode) {
                loaded = carsLoaded && unfinishedOrderLoaded;
                // Past 13200 ms, parking mode also needs location, map and depots.
                if (splashElapsed >= 13200) {
                    loaded = loaded && mapController != null && mapController.hasLocation && mapController.mapLoaded && mapController.depotsLoaded;
                }
            } else {//共享车位
                loaded = stallsLoaded && alipayLoaded;
            }
        }

        if (!loaded) {
            splashElapsed += 400;
            if (splashElapsed < 13200) {
                uiHandler.sendEmptyMessageDelayed(MSG_SPLASH, 400);
            } else if (splashElapsed >= 13200 && splashElapsed < 20000) {
                // Location restarts once, on the first tick past 13200 ms; clearing firstLaunch
                // keeps it to that single restart.
                if (firstLaunch) {
                    startLocation();
                }
                firstLaunch = false;
                uiHandler.sendEmptyMessageDelayed(MSG_SPLASH, 400);
                if (hintDialog == null) {
                    hintDialog = new HintSuccessDialog(activity);
                    hintDialog.setIconVisible(false);
                    hintDialog.setMessage("耽误您的时间，我们深感抱歉\n连接出现问题，请稍等片刻");
                    hintDialog.setCanceledOnTouchOutside(false);
                    hintDialog.setCancelable(false);
                }
                if (!hintDialog.isShowing())
                    hintDialog.show();
                // The splash is hidden behind the dialog while polling goes on.
                relaSplash.setVisibility(View.GONE);

            } else {
                relaSplash.setVisibility(View.GONE);
                if (hintDialog != null && hintDialog.isShowing())
                    hintDialog.dismiss();
                showAdvertisement();
            }

            //加载进度动画
            {
                pbLoad.setVisibility(View.VISIBLE);
                // Progress counts from 3200 ms: 8200 gives 50 and 13200 gives 100. The car icon's
                // x is 130 dp times progress/100, minus 27 dp; at 50 that is 65 dp − 27 dp = 38
                // dp. The bar and the car show only while that x is positive and progress is at
                // most 100, which means from about progress 21.
                int progress = (splashElapsed - 3200) / 100;
                if (DensityUtil.dip2px(activity, 130) * progress / 100 > DensityUtil.dip2px(activity, 27) && progress <= 100) {
                    ivLoadingCar.setVisibility(View.VISIBLE);
                    ObjectAnimator.ofFloat(ivLoadingCar, "x", DensityUtil.dip2px(activity, 130) * progress / 100 - DensityUtil.dip2px(activity, 27)).setDuration(0).start();
                    pbLoad.setProgress(progress);
                    AppLogger.logInfo("---------------progress = " + progress + " --------- (DensityUtil.dip2px(activity,130))/progress = "
                            + (DensityUtil.dip2px(activity, 130) * progress / 100 - DensityUtil.dip2px(activity, 27)));
                } else {
                    ivLoadingCar.setVisibility(View.GONE);
                    pbLoad.setVisibility(View.GONE);
                }
            }

        } else {
            relaSplash.setVisibility(View.GONE);
            if (hintDialog != null && hintDialog.isShowing()) {
                hintDialog.dismiss();
            }
            showAdvertisement();
        }
    }

    /**
     * Created on the main thread, so its messages run there. onDestroy removes all of them.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    // Each tick draws the current step, schedules the next tick in 30 ms, then
                    // advances. At 100 the loop stops, the progress area hides, the parking button
                    // returns and progressDone is set.
                    wv.setProgress(progressValue);
                    uiHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 30);
                    progressValue += 1;
                    if (progressValue == 100) {
                        uiHandler.removeMessages(MSG_PROGRESS);
                        relaPb.setVisibility(View.GONE);
                        linePortCar.setVisibility(View.VISIBLE);
                        progressDone = true;
                        progressValue = 0;
                    }
                    break;
                case MSG_SHOW_MAP:
                    lineMapParking.setVisibility(View.VISIBLE);
                    break;
                // These two messages only set flags; other code reads those flags later.
                case MSG_PENDING_ORDER:
                    pendingOrderReady = true;
                    break;
                case MSG_BILLING:
                    AppLogger.logInfo("订单切换为收费模式");
                    billingStarted = true;
                    break;
                case MSG_SPLASH:
                    AppLogger.logInfo("-------.....Splash + " + splashElapsed);
                    updateSplash();
                    break;

                default:
                    break;
            }
        }
    };

    public void openLeftDrawer() {
        AppLogger.logInfo("line_left clicked");
        layout.openDrawer(lineLeftHand);
    }

    /**
     * In shared-stall mode this opens income-account setup, or the account page if one exists. In
     * parking mode it opens car creation, or the car list if a car exists. The isCar dot flag is
     * cleared in both modes.
     */
    public void onCarsClick() {
        if (carPortMode) {
            //没有收益账号，跳到添加支付宝
            if (AppStore.getAccountPay() == null) {
                AlipayAddActivity.start(activity, 1, null, null, 20);
            } else {
                AlipayAccountActivity.launch(activity);
            }
        } else {
            if (AppStore.getCar() == null) {
                CarManageActivity.start(activity, null, 3);
            } else {
                CarsActivity.start(activity, 4);
            }
        }
        sharedPreferences.edit().putBoolean("isCar", false).commit();
    }

    /**
     * Opens income statistics in shared-stall mode and order history in parking mode, then clears
     * the history dot flag.
     */
    public void onHistoryClick() {
        if (carPortMode) {
            BillStatisticsActivity.start(activity);
        } else {
            CarConsumeHistoryActivity.start(activity);
        }

        sharedPreferences.edit().putBoolean("isHistory", false).commit();
    }

    /**
     * Shared-stall mode opens the other-reason complaint form; parking mode opens the complaint
     * list.
     */
    public void onComplaintClick() {
        if (carPortMode) {
            ComplaintOtherReasonActivity.start(activity, 2, -1);
        } else {
            ComplaintListActivity.start(activity);
        }

        sharedPreferences.edit().putBoolean("isComplaint", false).commit();
    }

    /**
     * ACTION_DIAL only fills in the dialer with the owner's number, which bindOrderDetail set; an
     * empty number does nothing.
     */
    public void dialPhone() {
        if (!StringUtils.isEmpty(ownerPhone)) {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ownerPhone));
            startActivity(dialIntent);
        }
    }

    /**
     * Gives the permit screen the distribution, the order and the billing state; its result code
     * 18 resets the home.
     */
    public void openExitPermit() {
        ExitPermitActivity.launch(activity, stallDistribute, currentOrder, billingStarted, 18);
    }

    /**
     * Its result code 8 shows the list and refreshes it.
     */
    public void openCarPortAdd() {
        CarPortAddActivity.start(activity, null, -1, 8);
    }

    /**
     * Needs AppStore.currentLocation. The route is drawn through mapController as the listener.
     */
    private void showRoute(LatLng awaitPosition) {
        RouteSearchHelper routeSearchHelper = new RouteSearchHelper(this);
        routeSearchHelper.setListener(mapController);
        routeSearchHelper.searchDrivingRoute(new LatLng(AppStore.currentLocation.latitude, AppStore.currentLocation.longitude), awaitPosition);
    }

    /**
     * Created in onCreate before the first startLocation call, which comes from updateModeUi.
     */
    private LocationHelper locationHelper;

    /**
     * Starts location with the option built in onCreate; results reach mapController.
     */
    private void startLocation() {
        AppLogger.logInfo("location.....");
        locationHelper.start(locationOption);
    }

    public void openWallet() {
        WalletActivity.start(activity, 27);
    }

    /**
     * Opens the help page and clears the help dot flag.
     */
    public void openHelp() {
        WebViewActivity.launch(activity, 1, "http://carspot.example/help/index.html");
        sharedPreferences.edit().putBoolean("isHelp", false).commit();
    }

    public void openAbout() {
        AboutActivity.start(activity);
    }

    /**
     * Removes every pending uiHandler message first, so the splash, press-and-hold and billing
     * timers cannot fire on a destroyed screen. It then stops the map and location and unregisters
     * both receivers registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        mapController.mapView.onDestroy();
        mapController.locationHelper.destroy();
        unregisterReceiver(netChangeReceiver);
        unregisterReceiver(logoutReceiver);
        if (guidePopup != null) {
            guidePopup.unregisterShareReceiver();
        }
        super.onDestroy();
    }

    /**
     * On a network change with a user stored, reloads only the data that is still missing.
     */
    private BroadcastReceiver netChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppStore.getUser() != null) {
                // For example, an account that never loaded triggers loadAccount, and a missing
                // income account triggers loadIncomeAccount.
                if (account == null) {
                    loadAccount();
                }
                if (AppStore.getAccountPay() == null) {
                    loadIncomeAccount();
                }

                if (carPortMode) {
                    // In shared-stall mode the list reloads only when the adapter is empty.
                    if (carPortAdapter != null && carPortAdapter.getCount() <= 0) {
                        loadStallList();
                    }
                } else {
                    // In parking mode: the order reloads only when neither a distribution nor an
                    // order is shown. Depots reload only when there are no markers and a location
                    // is known. Cars reload only when a default car is stored but the list is
                    // empty.
                    if (stallDistribute == null && currentOrder == null) {
                        loadUnfinishedOrder();
                    }

                    if (mapController.depotMarkers == null || mapController.depotMarkers.size() <= 0) {
                        if (AppStore.currentLocation != null) {
                            mapController.refreshCity(false);
                        }
                    }
                    if (AppStore.getCar() != null && (cars == null || cars.size() <= 0)) {
                        loadCars();
                    }
                }

                // Pending complaint uploads are retried on each network change.
                uploadComplaints();
            }
        }
    };

    /**
     * 尚未定位成功时重新刷新当前模式
     */
    public void refreshOnMapIdle() {
        // Redraws the current mode only while no location fix exists.
        if (mapController != null && !mapController.hasLocation) {
            updateModeUi(carPortMode);
        }

    }

    /**
     * Stops map rendering and location while the screen is hidden; onResume restarts both.
     */
    @Override
    protected void onPause() {
        mapController.mapView.onPause();
        locationHelper.stop();
        dpd();
        super.onPause();
    }

    /**
     * Restarts the map and location, and reloads the order in parking mode once a first load has
     * happened. It also shows adverts unless the splash will, refreshes the dots, the classifieds
     * count and the share link for a logged-in user, and registers push on every resume.
     */
    @Override
    protected void onResume() {
        mapController.mapView.onResume();
        // When permission is granted, the callback starts location.
        requestLocationPermission();
        // Location is restarted directly only after updateSplash has cleared firstLaunch.
        if (!firstLaunch) {
            startLocation();
        }

        if (!carPortMode && carPortRefreshed && AppStore.currentUser != null) {
            loadUnfinishedOrder();
        }
        // With the splash showing, adverts wait until updateSplash finishes.
        if (fromType != -1) {
            showAdvertisement();
        }
        refreshRedDots();
        if (AppStore.currentUser != null || AppStore.getUser() != null) {
            loadClassifiedsCount();
            if (shareBean == null) {
                loadShareLink();
            }
        }

        // The drawer stays locked while the frequent-depot popup is open.
        if (popupView != null && popupView.getVisibility() != View.VISIBLE) {
            layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        registerPush();
        super.onResume();

    }

    /**
     * Asks for fine and coarse location. Granting starts location, denial only shows a warning,
     * and an existing grant triggers nothing more.
     */
    public void requestLocationPermission() {
        PermissionUtil.requestPermission(activity, new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                startLocation();
            }

            @Override
            public void onDenied(List<String> permissions) {
                ToastHelper.show(activity, "你拒绝了定位权限，将影响你的正常使用");
            }

            @Override
            public void onHasPermission() {
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Logged in, push is bound to the user id, with "test" added in front in debug builds (user 42
     * registers as "test42"); otherwise push registers without an account. Both callbacks only
     * log.
     */
    private void registerPush() {
        if (AppStore.getUser() != null && AppStore.currentUser != null) {
            String accountId = "" + AppStore.currentUser.getUserid();

            if (AppStore.isDebug) {
                accountId = "test" + accountId;
            }
            XGPushManager.registerPush(getApplicationContext(), accountId, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    AppLogger.logInfo("+++ register push sucess. token:" + data);
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    AppLogger.logInfo("+++ register push fail. token:" + data
                            + ", errCode:" + errCode + ",msg:" + msg);
                }
            });
        } else {
            XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    AppLogger.logInfo("+++ register push sucess. token:" + data);
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    AppLogger.logInfo("+++ register push fail. token:" + data
                            + ", errCode:" + errCode + ",msg:" + msg);
                }
            });
        }

    }

    /**
     * 尚未获取广告时请求广告，首次展示时弹出提示
     */
    private void showAdvertisement() {
        // A non-empty cached list means there is nothing to do. Before the first successful load
        // (isAdvFirstShow false), it loads with showToast, which shows errors and opens the popup.
        // After that it loads quietly, and the popup opens only when the daily rule allows it.
        if (advList != null && advList.size() > 0) {
        } else {
            boolean firstShow = sharedPreferences.getBoolean("isAdvFirstShow", false);
            if (!firstShow) {
                loadAdv(true, 1);
            } else {
                loadAdv(false, 1);
            }
        }
    }

    /**
     * Type 5 keeps the cached launch image up to date. Type 1 loads notices into advList and may
     * open the popup. Both types share one handler field.
     */
    private void loadAdv(final boolean showToast, final int type) {
        advHandler = AsyncUtil.goAsync(new Callable<Result<List<Adv>>>() {
            @Override
            public Result<List<Adv>> call() throws Exception {
                return UserHttp.getAdv(type);
            }
        }, new CustomCallback<Result<List<Adv>>>() {
            @Override
            protected void handleError(Result<List<Adv>> result) {
                dpd();
                if (showToast) {
                    String msg = "";
                    if (result.headers.status == -1) {
                        msg = result.errorMsg;
                    } else {
                        int status = result.headers.status;
                        msg = "系统错误，错误代码（" + status + "）";
                    }
                    if (!StringUtils.isEmpty(msg)) {
                        showToastDialog(msg);
                    }

                }
            }

            @Override
            protected void handleOk(Result<List<Adv>> result) {
                dpd();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Launch image: the URL under the key "Android" is hashed with MD5, and the hash
                // is used as a file name in the HTTP cache directory. A download is queued when
                // the stored "launchImg" hash differs or the file is missing; a matching hash with
                // an existing file does nothing.
                if (type == 5) {
                    List<Adv> advs = result.body;
                    // When the server offers no launch image, "launchImg" is cleared and the
                    // method stops here.
                    if (StringUtils.isEmpty(advs) || StringUtils.isEmpty(advs.get(0).getData()) || StringUtils.isEmpty(advs.get(0).getData().get("Android"))) {
                        //没有启动图，清空缓存记录
                        editor.putString("launchImg", "").commit();
                        return;
                    }
                    Adv adv = advs.get(0);

                    String url = adv.getData().get("Android");
                    String urlMd5 = Md5Util.md5(url);
                    String launchImg = sharedPreferences.getString("launchImg", "");
                    File imageFile = new File(CacheFiles.getHttpCacheDir(activity), urlMd5);
                    if (StringUtils.isEmpty(launchImg) || !launchImg.equals(urlMd5) || !imageFile.exists()) {
                        ImgDownloadBean imgBean = new ImgDownloadBean(url, imageFile, urlMd5, adv.getLink());
                        UploadImgService.download(activity, imgBean);
                    }

                    return;
                }

                if (type == 1) {
                    if (result.body != null) {
                        // advList is kept even when empty; showAdvPopup then reports that there
                        // are no notices.
                        advList = result.body;

                        boolean hasDate = false;
                        Adv showAdv = null;
                        if (advList.size() > 0) {
                            showAdv = advList.get(0);
                        }
                        if (showAdv != null) {
                            // The popup opens on its own at most once a day: only when the first
                            // notice is marked as a tip and the stored "date" is not today's
                            // yyyy-MM-dd. Today's date is written on every load that has a first
                            // notice, so a second load on the same day stays quiet.
                            hasDate = showAdv.isTip();
                            //每天只自动弹出一次
                            Calendar calendar = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String date = sdf.format(calendar.getTime());
                            String advDate = sharedPreferences.getString("date", "");

                            boolean isFirst = hasDate;
                            if (hasDate) {
                                if (!StringUtils.isEmpty(advDate) && advDate.equals(date)) {
                                    isFirst = hasDate = false;
                                }
                            }
                            hasDate = isFirst;
                            editor.putString("date", date);
                            //广告缓存
                            editor.putInt("advVersion" + type, showAdv.getVersion());
                        }
                        // An explicit request (showToast) opens the popup regardless of the daily
                        // rule.
                        if (showToast || (!showToast && hasDate)) {
                            showAdvPopup();
                        }

                        // After the first success, showAdvertisement loads quietly.
                        boolean firstShow = sharedPreferences.getBoolean("isAdvFirstShow", false);
                        if (!firstShow) {
                            editor.putBoolean("isAdvFirstShow", true);
                        }


                        // One commit saves the date, the version and the first-show flag together.
                        editor.commit();

                    }
                }

            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    /**
     * 获取引导页图片，与本地不同时重新标记为首次进入
     */
    private void loadLaunchImages() {
        GetLaunchImagesTask getLaunchImagesTask = new GetLaunchImagesTask();
        getLaunchImagesTask.go(new CustomCallback<Result<Common>>(activity) {
            @Override
            protected void handleOk(Result<Common> result) {
                // Expects a body. An empty server list changes nothing.
                List<String> serverImageUrls = result.getBody().getImages();
                List<String> localImageUrls = AppStore.getGuidImages();
                //服务器有图片
                if (!StringUtils.isEmpty(serverImageUrls)) {
                    //本地有图片
                    if (!StringUtils.isEmpty(localImageUrls)) {
                        // The lists are compared in order: any different URL, or a different
                        // count, sets isFirstIn to true; otherwise the stored value stays (true if
                        // it was never stored). Example: local [a, b] and server [a, c] give true.
                        // The server list is saved in every non-empty case.
                        boolean isFirstIn = sharedPreferences.getBoolean("isFirstIn", true);

                        if (serverImageUrls.size() == localImageUrls.size()) {
                            try {
                                //只要一个有不同就可以退出
                                for (int i = 0; i < serverImageUrls.size(); i++) {
                                    if (!serverImageUrls.get(i).equals(localImageUrls.get(i))) {
                                        isFirstIn = true;
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                AppLogger.logThrowable(e);
                            }
                        } else {//本地和服务器数量不同
                            isFirstIn = true;
                        }
                        sharedPreferences.edit().putBoolean("isFirstIn", isFirstIn).commit();
                        AppStore.saveGuidImages(serverImageUrls);
                    } else {
                        //本地无图片
                        sharedPreferences.edit().putBoolean("isFirstIn", true).commit();
                        AppStore.saveGuidImages(serverImageUrls);
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    /**
     * True while a press on the cancel image is held; it stops a repeated ACTION_DOWN from
     * restarting the animation.
     */
    private boolean touchPressed;

    /**
     * The last guide window built by showGuide; its ok button dismisses it.
     */
    private LeftGuideWindow leftGuideWindow;

    /**
     * Back first closes the frequent-depot popup, clears the chosen depot and unlocks the drawer.
     * Only when the popup is not showing does the double-press exit apply.
     */
    @Override
    public void onBackPressed() {
        if (popupView.getVisibility() == View.VISIBLE && depotCommonHelper != null) {
            depotCommonHelper.setPopupVisible(false);
            selectedDepot = null;
            if (popupView != null) {
                layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

        } else {
            handleBackExit();
        }
    }

    /**
     * Example: presses at 0 s and 1.5 s exit the app; presses at 0 s and 2.5 s only show the hint
     * twice.
     */
    private void handleBackExit() {
        if (exitPending) {
            ToastHelper.cancelToast();
            BaseApplication.getInstance().exitApp();
        } else {
            exitPending = true;
            ToastHelper.show(this, "再按一次退出程序", Toast.LENGTH_SHORT);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }


    /**
     * Opens the drawer and shows a guide window over it. Type 1 guides the user to add a car, but
     * when a car is already stored it only reloads cars and leaves the guide text unset. Any other
     * type guides the user to add an income account and passes the stall and rent time on; the 20
     * branch of onActivityResult continues renting when the returned from extra is 0.
     */
    public void showGuide(final int type, final Stall s, final RentTime rentTime) {
        layout.openDrawer(lineLeftHand);
        leftGuideWindow = new LeftGuideWindow(this);
        if (type == 1) {
            if (AppStore.getCar() == null) {
                leftGuideWindow.setGuide(R.drawable.guide_car, "车辆", "您还没有车辆，\n请添加车辆。");
            } else {
                loadCars();
            }
        } else {
            leftGuideWindow.setGuide(R.drawable.guide_car, "支付宝", "您还没有收款账号，\n请添加支付宝账号。");
        }
        leftGuideWindow.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    AppLogger.logInfo("car click");
                    layout.closeDrawer(lineLeftHand);
                    leftGuideWindow.dismiss();
                    CarManageActivity.start(activity, null, 3);
                } else {
                    AlipayAddActivity.start(activity, 0, s, rentTime, 20);
                    layout.closeDrawer(lineLeftHand);
                    leftGuideWindow.dismiss();
                }
            }
        });
        leftGuideWindow.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Opening or closing the panel reloads the unfinished order in parking mode, which refreshes
     * its fee and status.
     */
    @Override
    public void onPanelOpened(Panel panel) {
        if (!carPortMode) {
            loadUnfinishedOrder();
        }
    }

    @Override
    public void onPanelClosed(Panel panel) {
        if (!carPortMode) {
            loadUnfinishedOrder();
        }
    }

    /**
     * Switches on the result code set by the child screen, not on the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            // 3: a car was added or edited, so the cars reload, and a pending step can resume.
            case 3:
                loadCars();
                break;
            // 4: the car list came back empty, so the local copy is cleared.
            case 4:
                if (data != null && data.getBooleanExtra("isCarNull", false) && cars != null) {
                    cars.clear();
                }
                break;
            // 8: a stall was added, so the list shows and refreshes.
            case 8:
                updateListState(true, false, true, false);
                list.setRefreshing();
                break;
            // 13: the profile screen. A logout returns the current mode to its logged-out view and
            // drops the share link; an edit reloads the account name.
            case 13:
                if (data != null) {
                    if (data.getBooleanExtra("logout", false)) {
                        layout.closeDrawer(lineLeftHand);
                        shareBean = null;
                        if (!carPortMode) {
                            resetHome();
                        } else {
                            updateListState(false, true, false, true);
                        }
                    }
                    //刷新用户名称
                    if (data.getBooleanExtra("isEdit", false)) {
                        loadAccount();
                    }
                }
                break;
            // 14, 18 and 19 come from payment, the exit permit and payment success, and all of
            // them end at the idle home.
            case 14:
            case 18:
            case 19:
                resetHome();
                break;
            // 17: the rent screen needs an income account first, so the guide opens with the
            // returned stall and rent time.
            case 17:
                if (data != null) {
                    showGuide(0, (Stall) data.getSerializableExtra("stall"), (RentTime) data.getSerializableExtra("rentTime"));
                }
                break;
            // 20: the income-account screen. A from value of 0 reopens renting for the returned
            // stall at its display status; the income account reloads in every case.
            case 20:
                if (data != null && data.getIntExtra("from", -1) == 0) {
                    Stall stall = (Stall) data.getSerializableExtra("stall");
                    RentTime rentTime = (RentTime) data.getSerializableExtra("rentTime");
                    int status = CarPortDispatcher.getDisplayStatus(stall);
                    CarPortRentActivity.launch(activity, stall, status, 1, rentTime, 17);
                    layout.closeDrawer(lineLeftHand);
                }
                loadIncomeAccount();
                break;
            // 21: a full refresh of the list from page 1.
            case 21:
                onPullDownToRefresh(list);
                break;
            // 24: the depot list and stall list screens. Status 0 resets the home; 1 shows the
            // created order, stamped with the current time, plus its tip; 2 reloads the order. The
            // branch then continues into 28.
            case 24:
                if (data != null) {
                    int status = data.getIntExtra("status", 0);
                    switch (status) {
                        case 0:
                            resetHome();
                            break;
                        case 1:
                            Order order = (Order) data.getSerializableExtra("order");
                            Car car = (Car) data.getSerializableExtra("car");
                            order.setTimestamp(System.currentTimeMillis());
                            showOrder(order);
                            if (!StringUtils.isEmpty(order.getTip())) {
                                showToastDialog(order.getTip());
                            }
                            break;
                        case 2:
                            loadUnfinishedOrder();
                            break;
                    }
                }
                //24 与 28 都在这里清空已选车场
            case 28:
                // Whatever was returned, selectedDepot ends up null.
                if (data != null) {
                    selectedDepot = (Depot) data.getSerializableExtra("depot");
                    selectedDepot = null;
                }
                break;
            // 30: the city picker. The area becomes current and counts as local when its name
            // contains the map's city; it is saved and the home resets. Any exception, such as a
            // missing area, is only logged.
            case 30:
                if (data != null) {
                    try {
                        Area mArea = (Area) data.getSerializableExtra("cityS");
                        mapController.currentArea = mArea;
                        AppStore.isLocalCity = mArea.getName().contains(mapController.city);
                        tvCity.setText(mArea.getName());
                        AppStore.saveArea(mArea);
                        resetHome();
                        if (mapController.cityDialog != null) {
                            mapController.cityDialog.dismiss();
                        }
                    } catch (Exception e) {
                        AppLogger.logThrowable(e);
                    }
                }
                break;
            // 37: the pre-parking screen returns a car, a type and a start time. If no position is
            // known yet, the map centre is used instead.
            case 37:
                if (data != null) {
                    final Car car = (Car) data.getSerializableExtra("car");
                    int type = data.getIntExtra("type", 0);
                    long startTime = data.getLongExtra("time", 0);
                    if (AppStore.currentLatLng == null) {
                        AppStore.currentLatLng = mapController.baiduMap.getMapStatus().target;
                    }
                    // With a chosen depot, type 1 distributes directly and type 2 checks that
                    // depot's stalls; the depot is then remembered as recent and the selection is
                    // cleared. Without a chosen depot, depots near the point are searched.
                    if (selectedDepot != null) {
                        if (type == 1) {
                            distributeStall(AppStore.currentLatLng.longitude, AppStore.currentLatLng.latitude, startTime, car, selectedDepot);
                        } else if (type == 2) {
                            loadStallsForDepot(car, selectedDepot, "" + startTime);
                        }

                        if (depotCommonHelper != null) {
                            depotCommonHelper.addRecentDepot(selectedDepot);
                        }
                        depotCommonHelper.setPopupVisible(false);
                        selectedDepot = null;
                    } else {
                        loadDepots(AppStore.currentLatLng, car, "" + startTime);

                    }

                    if (depotCommonHelper != null) {
                        depotCommonHelper.setPopupVisible(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns parking mode to idle: title and city picker, no order or distribution, map markers
     * cleared and refilled for the city, owner phone cleared, depot entry and mode switcher
     * visible. carPortMode is left unchanged.
     */
    private void resetHome() {
        tvTitle.setText("我要停车");
        tvTitle.setVisibility(View.GONE);
        tvCity.setVisibility(View.VISIBLE);
        lineMapParking.setVisibility(View.GONE);
        linePortCar.setVisibility(View.VISIBLE);
        relaPb.setVisibility(View.GONE);
        orderInProgress = false;
        stallDistribute = null;
        currentOrder = null;
        mapController.clearMarkers();
        // Marker clicks are registered again after the markers are cleared.
        mapController.registerMarkerClick();
        if (AppStore.currentLocation != null) {
            LatLng location = new LatLng(AppStore.currentLocation.latitude, AppStore.currentLocation.longitude);
            mapController.showLocationMarker(location);
        }
        mapController.refreshCity(true);

        ownerPhone = "";
        setDepotCommonVisible(true);
        ivChangeHome.setVisibility(View.VISIBLE);
    }

    /**
     * Only works with a current order, because the complaint is tied to that order's number.
     */
    public void openComplaintReason() {
        if (currentOrder != null) {
            ComplaintReasonActivity.start(activity, currentOrder.getOrderNo());
        }

    }

    /**
     * Offline, it returns without marking cars as loaded. A newer call cancels an older one.
     */
    public void loadCars() {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            return;
        }
        if (carsHandler != null) {
            carsHandler.cancel();
        }
        carsHandler = AsyncUtil.goAsync(new Callable<Result<List<Car>>>() {
            @Override
            public Result<List<Car>> call() throws Exception {
                return CarHttp.getCars("" + AppStore.currentUser.getUserid(),
                        AppStore.currentUser.getAccesstoken());
            }
        }, new CustomCallback<Result<List<Car>>>() {
            @Override
            public void onHandle(Result<List<Car>> result) {
                // carsLoaded is set on any result, for the splash wait.
                super.onHandle(result);
                AppLogger.logInfo("----------------isLoadCar");
                carsLoaded = true;
            }

            @Override
            protected void handleError(Result<List<Car>> result) {
                dpd();
                String msg = "";
                int status = result.headers.status;
                switch (status) {
                    case -1:
                        msg = result.errorMsg;
                        break;
                    case 2006:
                        msg = "用户没有查询车辆信息的权限";
                        break;
                    case 2000:
                        msg = "参数错误";
                        break;
                    default:
                        msg = "系统错误，错误代码（" + result.headers.status + "）";
                        break;
                }
                showToastDialog(msg);
            }

            @Override
            protected void handleOk(Result<List<Car>> result) {
                dpd();
                List<Car> temp = result.body;
                // A null body changes nothing, including pendingAction.
                if (temp != null) {
                    // A non-empty list replaces cars, and sets the default car only if none is
                    // stored. An empty list clears the stored default car and leaves cars as it
                    // was.
                    if (temp.size() > 0) {
                        cars = temp;
                        if (AppStore.getCar() == null) {
                            AppStore.saveCar(temp.get(0));
                        }

                    } else {
                        AppStore.saveCar((Car) null);
                    }

                    //继续添加车辆前的操作
                    if (pendingAction == 1) {
                        // Step 1 resumes parking by cancelling any order query and starting
                        // distribution; step 2 opens the depot panel.
                        if (unfinishedOrderHandler != null) {
                            unfinishedOrderHandler.cancel();
                        }
                        distributeDefault();
                    } else if (pendingAction == 2) {
                        showDepotCommonPanel();
                    }
                    pendingAction = 0;
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
        asyncHandlers.add(carsHandler);
    }

    /**
     * 派发车位
     */
    private void distributeStall(final double lng, final double lat, final long time, final Car car, final Depot depot) {
        spd();
        if (distributeHandler != null) {
            distributeHandler.cancel();
        }
        distributeHandler = AsyncUtil.goAsync(new Callable<Result<Order>>() {
            @Override
            public Result<Order> call() throws Exception {
                return CarPortHttp.distribute("" + lng, "" + lat, "" + time, "" + car.getId(), "" + depot.getId());
            }
        }, new CustomCallback<Result<Order>>() {
            // The wait indicator is closed before either the error or the success branch runs.
            @Override
            public void handle(Result<Order> result) {
                dpd();
                super.handle(result);
            }

            @Override
            protected void handleError(Result<Order> result) {
                // A failure cancels the pending-order message and brings the parking button back.
                uiHandler.removeMessages(MSG_PENDING_ORDER);
                relaPb.setVisibility(View.GONE);
                linePortCar.setVisibility(View.VISIBLE);
                // 2015 means another order is running. Confirming reloads that order, but only
                // when online.
                if (result.headers.status == 2015) {
                    final HintDialog dialog = new HintDialog(activity);
                    dialog.showDialog("提示", "您有其他进行的订单，请先结束再操作", true, "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetworkUtil.isNetworkConnected(activity)) {
                                showToastDialog("网络不给力，请检查网络");
                                return;
                            }
                            spd(false, false);
                            loadUnfinishedOrder();
                            dialog.dismiss();

                        }
                    }, null, null);

                    setDepotCommonVisible(true);

                } else if (result.headers.status == 3000) {
                    // 3000 is a parking ban. The message is the server's prompt when CommonPara
                    // has one, otherwise the built-in text.
                    CommonPara forbiddenPara = AppStore.getCommonPara();
                    String forbiddenMsg = forbiddenPara != null && !StringUtils.isEmpty(forbiddenPara.NoParkingPrompt) ? forbiddenPara.NoParkingPrompt : "按照停车规则，您已被禁停3天甚至永久。若有疑问请联系客服!";
                    showToastDialog(forbiddenMsg);
                } else {
                    AppLogger.logInfo(result.errorMsg);
                    showToastDialog("抱歉，您预计的停放时间暂时没有合适车位");
                    setDepotCommonVisible(true);
                }
            }

            @Override
            protected void handleOk(Result<Order> result) {
                Order returnOrder = result.body;

                // An empty body means this depot has no free stall for that time.
                if (returnOrder == null) {
                    showToastDialog("该时间内此车场暂无可用车位");
                    setDepotCommonVisible(true);
                    uiHandler.removeMessages(MSG_PENDING_ORDER);
                    relaPb.setVisibility(View.GONE);
                    linePortCar.setVisibility(View.VISIBLE);
                } else {
                    // The order is stamped with local time, then shown.
                    returnOrder.setTimestamp(System.currentTimeMillis());
                    showOrder(returnOrder);
                    if (!StringUtils.isEmpty(returnOrder.getTip())) {
                        showToastDialog(returnOrder.getTip());
                    }
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    //设置常去车场入口是否可见
    private void setDepotCommonVisible(boolean visible) {

        // Showing the entry also drops any chosen depot.
        if (visible) {
            selectedDepot = null;
            tvDepotCommon.setVisibility(View.VISIBLE);
        } else {
            tvDepotCommon.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when the map has depots to zoom to; confirming moves the map to the nearest one.
     */
    public void showNoDepotDialog() {
        if(mapController==null||mapController.depots==null||mapController.depots.size()<=0){
            return;
        }
        final HintDialog dialog = new HintDialog(activity);
        dialog.showDialog("提示", "您选择的位置附近1公里内没有车场，点击确定为您展示最近的车场", false, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapController.zoomToNearestDepot();
                dialog.dismiss();
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Uses the server text from CommonPara when it is set, otherwise the built-in warning about 8x
     * billing.
     */
    private String getTimeoutWarning() {
        CommonPara commonPara = AppStore.getCommonPara();
        return commonPara != null && !StringUtils.isEmpty(commonPara.ParkingTimeoutWarning) ? commonPara.ParkingTimeoutWarning : "将8倍计费";
    }

    /**
     * Switches the title and hides the mode switcher in both modes. Only in parking mode does it
     * show the order and route by the order's status.
     */
    private void showOrder(final Order order) {

        ivChangeHome.setVisibility(View.GONE);
        tvTitle.setText("订单创建成功");
        tvTitle.setVisibility(View.VISIBLE);
        tvCity.setVisibility(View.GONE);

        if (!carPortMode) {//停车模式才需要显示停车相关的页面
            // On the first display, the progress area and the parking button hide and the
            // distribution is cleared.
            if (currentOrder == null) {
                relaPb.setVisibility(View.GONE);
                linePortCar.setVisibility(View.GONE);
                stallDistribute = null;
            }
            setDepotCommonVisible(false);
            switch (order.getStatus()) {
                // A running order stops any depot request and shows the location. On the first
                // display it also clears the markers and draws the route to the stall's
                // coordinates. It then fills the panel and sets the billing timer.
                case BEGIN:
                    orderInProgress = true;
                    linePortCar.setVisibility(View.GONE);
                    if (mapController.depotRequest != null) {
                        mapController.depotRequest.cancel();
                    }
                    // Shown only once AppStore.currentLocation is set.
                    if (AppStore.currentLocation != null) {
                        mapController.showLocationMarker(new LatLng(AppStore.currentLocation.latitude, AppStore.currentLocation.longitude));
                    }
                    if (currentOrder == null) {//首次展示订单时，清理地图并显示路线
                        mapController.clearMarkers();
                        if (AppStore.currentLocation != null) {
                            showRoute(new LatLng(order.getLat().doubleValue(), order.getLng().doubleValue()));
                        }
                    }
                    bindOrderDetail(order);
                    // The value is taken as seconds: 90 sends MSG_BILLING after 90 000 ms. Zero or
                    // less means billing has already started.
                    long billing = order.getStartBillingTimes();
                    if (billing <= 0) {
                        billingStarted = true;
                    } else {
                        uiHandler.removeMessages(MSG_BILLING);
                        uiHandler.sendEmptyMessageDelayed(MSG_BILLING, billing * 1000);
                    }
                    break;
                // Settlement opens payment (result 14), paid completes the order, and ended sends
                // an empty evaluation. Other statuses do nothing here.
                case SETTLEMENT:
                    PayActivity.start(activity, order, 14);
                    break;
                case PAID:
                    completeOrder(order);
                    break;
                case END:
                    evaluateOrder(order);
                    break;
            }
            // Any pending no-depot dialog is cancelled once an order is shown.
            mapController.cancelNoDepotDialog();
        }

    }

    /**
     * Sends an evaluation with empty fields for the order. Success and failure both reset the
     * home.
     */
    public void evaluateOrder(final Order order) {
        spd();
        AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return CarHttp.evaluation(order.getOrderNo(), "", "");
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            protected void handleError(Result<Common> result) {
                dpd();
                resetHome();
            }

            @Override
            protected void handleOk(Result<Common> result) {
                resetHome();
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    /**
     * Completes a paid order. A body that reports the order closed opens payment success (result
     * 19). A newer call cancels an older one.
     */
    private void completeOrder(final Order order) {
        spd();
        if (completeOrderHandler != null) {
            completeOrderHandler.cancel();
        }
        completeOrderHandler = AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return CarHttp.completeOrder(order.getOrderNo(), "" + AppStore.currentUser.getUserid(), AppStore.currentUser.getAccesstoken());
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            protected void handleError(Result<Common> result) {
                dpd();
                String msg = "";
                int status = result.headers.status;
                switch (status) {
                    case -1:
                        msg = result.errorMsg;
                        break;
                    case 2000:
                        msg = "订单号不能为空";
                        break;
                    case 2001:
                        msg = "订单号不存在";
                        break;
                    case 2003:
                        msg = "不能结算别人的订单";
                        break;
                    default:
                        msg = "系统错误，错误代码（" + result.headers.status + "）";
                }
                if (!StringUtils.isEmpty(msg)) {
                    showToastDialog(msg);
                }
            }

            @Override
            protected void handleOk(Result<Common> result) {
                dpd();
                if (result.body.isClose()) {
                    PaySuccessActivity.start(activity, order, 19);
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
        asyncHandlers.add(completeOrderHandler);
    }

    /**
     * Fills the order panel. currentOrder is assigned last, so the first-display check in this
     * method still sees null.
     */
    private void bindOrderDetail(final Order order) {
        lineMapParking.setVisibility(View.VISIBLE);

        // The navigation image is loaded at up to 400x800 and centred inside, with a placeholder;
        // without an image, the guide area hides.
        relaGuide.setVisibility(StringUtils.isEmpty(order.getDepotNavImg()) ? View.GONE : View.VISIBLE);
        if (!StringUtils.isEmpty(order.getDepotNavImg())) {
            com.bumptech.glide.request.RequestOptions exceptOption = new com.bumptech.glide.request.RequestOptions()
                    .override(400, 800)
                    .placeholder(R.drawable.picloading)
                    .dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
            glideManager.asBitmap().load(order.getDepotNavImg()).apply(exceptOption.centerInside()).into(ivCarPort);
        }
        // The panel opens only on the first display, so a refresh does not reopen a panel the user
        // closed.
        if (currentOrder == null) {
            panel.setOpen(true, true);
        }

        tvCarportNum.setText(order.getStallNo());
        String carNo = order.getStallCarNo();
        if (StringUtils.isEmpty(carNo)) {
            tvCarportNo.setVisibility(View.GONE);
        } else {
            tvCarportNo.setVisibility(View.GONE);
            tvCarportNo.setText("(" + carNo + ")");
        }
        String desc = order.getDescription();
        if (StringUtils.isEmpty(desc)) {
            tvAddr.setText(order.getDepotAddress());
        } else {
            tvAddr.setText(desc);
        }
        String []noticeArr = order.getNotice();
        // Notices are joined with <br> and rendered as HTML: ["a", "b"] becomes "a<br>b".
        if(noticeArr!=null&&noticeArr.length!=0){
            relaNotice.setVisibility(View.VISIBLE);
            StringBuffer noticeForHTML = new StringBuffer();
            for(int i=0;i<noticeArr.length;i++){
                noticeForHTML.append(noticeArr[i]);
                if(i!=noticeArr.length-1) noticeForHTML.append("<br>");
            }
            String noticeBackString = noticeForHTML.toString();
            AppLogger.logInfo(noticeBackString);
            tvNotice.setText(Html.fromHtml(noticeBackString));
        }else{
            relaNotice.setVisibility(View.GONE);
        }
        tvCarportAddr1.setText("匹配的车位：" + order.getDepotName()+"，"+order.getStallNo());
        tvCarNo1.setText(order.getStallNo() + "   " + (StringUtils.isEmpty(carNo) ? "" : carNo));
        tvCarportEvaluate.setText(DoubleUtil.formatNumber(order.getStallEvaluation(), "##0.#"));

        String[] img = order.getDepotPhotos();
        if (img != null && img.length > 0) {
            com.bumptech.glide.request.RequestOptions exceptOption = new com.bumptech.glide.request.RequestOptions()
                    .override(400, 800)
                    .placeholder(R.drawable.user_logo)
                    .dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
            glideManager.asBitmap().load(img[0]).apply(exceptOption.centerInside()).into(ivPort);
        }

        ivPort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(order.getDepotLink())) {
                    WebViewActivity.launch(activity,5, order.getDepotLink());
                }
            }
        });

        tvPortName.setText(order.getDepotName());
        tvPortEvaluate.setText(DoubleUtil.formatNumber(order.getDepotEvaluation(), "##0.#"));
        ownerPhone = order.getStallOwnerPhone();

        // A positive accumulated amount is shown as the current cost; otherwise the expected cost
        // is shown as an estimate.
        if (order.getAccumulatedMoney() > 0) {
            tvPrice.setText(DoubleUtil.formatPriceNo$(order.getAccumulatedMoney()));
            tvPriceTitle.setText("当前费用");
        } else {
            tvPrice.setText(DoubleUtil.formatPriceNo$(order.getExpectedCost().longValue()));
            tvPriceTitle.setText("预估费用");
        }
        tvRentEndTime.setText("你预计停到:" + DateUtils.formatChineseDateTime(order.getExpectedEndTime()));
        tvTime.setText(DateUtils.formatChineseDateTimeSame(order.getStallEndRentalTime()));

        tvParkingTimeoutWarning.setText(getTimeoutWarning());

        // The weight sum is 3 with the guide button and 2 without it, so the remaining buttons
        // share the row.
        lineButton.setWeightSum(StringUtils.isEmpty(order.getDepotNavImg()) ? 2 : 3);
        lineCarPortGuide.setVisibility(StringUtils.isEmpty(order.getDepotNavImg()) ? View.GONE : View.VISIBLE);
        currentOrder = order;
    }

    /**
     * One handler for all bound clicks; most account-related actions first pass checkLoggedIn.
     */
    @OnClick({R.id.ivChangeHome, R.id.line_change, R.id.iv_carport_invite, R.id.iv_location, R.id.lineCarPortGuide,
            R.id.lineChargeDetail, R.id.line_account, R.id.line_call, R.id.line_gy, R.id.line_invite, R.id.line_left,
            R.id.line_permit, R.id.line_port_car, R.id.line_right, R.id.line_share, R.id.rela_cars, R.id.rela_comolaint,
            R.id.rela_coupon, R.id.rela_help, R.id.rela_history, R.id.rela_loupan, R.id.rela_ower, R.id.tvCity,
            R.id.tv_add_car_port, R.id.tv_no_car_port, R.id.tv_renzheng, R.id.tv_cancel_carport, R.id.tv_carport_used,
            R.id.tv_depot_common})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivChangeHome:
            case R.id.line_change:
                toggleCarPortMode();
                break;
            case R.id.iv_location:
                // Without a location fix, it only shows a "locating" message.
                LatLng currentLocation = AppStore.currentLocation == null ? null : AppStore.currentLocation.getLatlng();
                if (currentLocation == null) {
                    ToastHelper.show(activity,"正在定位中..." , Toast.LENGTH_SHORT);
                } else {
                    mapController.moveToCurrentLocation();
                }
                break;
            case R.id.lineCarPortGuide:
                // The guide button shows only when there is a navigation image, so currentOrder is
                // set when this runs.
                if (StringUtils.isEmpty(currentOrder.getDepotNavImg())) {
                    return;
                }
                Intent intent = new Intent(activity, ViewPagerActivity.class);
                ArrayList<String> thumbnails = new ArrayList<String>();
                thumbnails.add(currentOrder.getDepotNavImg());

                intent.putExtra("photos", thumbnails);
                intent.putExtra("postion", 0);
                intent.putExtra("source", 2);
                intent.putExtra("title", currentOrder.getStallNo());
                startActivity(intent);
                break;
            case R.id.lineChargeDetail:
                if (currentOrder != null) {
                    WebViewActivity.launch(activity,4, currentOrder.getDepotLink());
                }
                break;
            case R.id.iv_carport_invite:
                if (checkLoggedIn()) {
                    if (shareBean != null) {//有活动时才打开活动页
                        // The page address carries the user id, the access token and the cash
                        // activity tag.
                        String url = "https://api.carspot.example/act_page?useragent=android" + "&userid=" + AppStore.currentUser.getUserid()
                                + "&accesstoken=" + AppStore.currentUser.getAccesstoken() + "&appTag=" + AppShareTag.CashActFlag;
                        WebViewActivity.launch(activity,5, url);
                    }else{
                        showToastDialog("该活动暂未开通");
                    }
                }
                break;
            case R.id.line_invite://邀请好友
                if (checkLoggedIn()) {
                    // Any open guide popup drops its share receiver before the invite page opens.
                    if(guidePopup!=null) {
                        guidePopup.unregisterShareReceiver();
                        guidePopup = null;
                    }
                    String url = "https://api.carspot.example/act_page?useragent=android" + "&userid=" + AppStore.currentUser.getUserid()
                            + "&accesstoken=" + AppStore.currentUser.getAccesstoken() + "&appTag=" + AppShareTag.CouponActFlag;
                    WebViewActivity.launch(activity,5, url);
                }

                break;
            case R.id.line_right:
                // The right-hand icon adds a stall in shared-stall mode and opens the notices in
                // parking mode.
                if (this.carPortMode) {
                    if (checkLoggedIn()) {
                        openCarPortAdd();
                    }
                } else {
                    showAdvPopup();
                }
                break;
            case R.id.line_left:
                openLeftDrawer();
                break;
            case R.id.line_port_car:
                if (checkLoggedIn()) {
                    startParking();
                }
                break;
            case R.id.line_account:
                if (AppStore.currentUser != null && AppStore.getUser() != null) {
                    MyActivity.start(activity,13);
                } else {
                    LoginActivity.start(activity,true);
                }
                break;
            case R.id.tv_cancel_carport:
                openExitPermit();
                break;
            case R.id.tv_carport_used:
                openComplaintReason();
                break;
            case R.id.rela_cars:
                if (checkLoggedIn()) {
                    onCarsClick();
                }
                break;
            case R.id.tvCity:
                CityChoosedActivity.start(this, 1, 30);
                break;
            case R.id.rela_history:
                if (checkLoggedIn()) {
                    onHistoryClick();
                }
                break;
            case R.id.rela_comolaint:
                if (checkLoggedIn()) {
                    onComplaintClick();
                }
                break;
            case R.id.line_call:
                dialPhone();
                break;
            case R.id.rela_coupon:
                if (checkLoggedIn())
                    openWallet();
                break;
            case R.id.rela_ower:
                OwerActivity.start(activity, 1);
                break;
            case R.id.rela_loupan:
                ClassifiedsActivity.start(this);
                sharedPreferences.edit().putBoolean("isClassiFiedRented", false).commit();
                break;
            case R.id.rela_help:
                openHelp();
                break;
            case R.id.tv_add_car_port:
            case R.id.tv_no_car_port:
            case R.id.tv_renzheng:
                if (checkLoggedIn()) {
                    openCarPortAdd();
                }
                break;
            case R.id.line_permit:
                openEntryPermit();
                break;
            case R.id.line_share:

                WebViewActivity.launch(activity,"帮助", "https://api.carspot.example/common/guide");
                break;
            case R.id.line_gy:
                openAbout();
                break;
            case R.id.tv_depot_common:
                if (checkLoggedIn()) {
                    // Without any car, pendingAction 2 opens the panel once loadCars sees the new
                    // car.
                    if (AppStore.getCar() != null || (cars != null && cars.size() > 0)) {
                        showDepotCommonPanel();
                    } else {
                        pendingAction = 2;
                        CarManageActivity.start(activity, null, 3);
                    }
                }
                break;
            default:
                break;

        }
    }

    //展示常去车场
    private void showDepotCommonPanel() {
        // Needs loaded depots. It fills the popup with them, clears and focuses the search, and
        // locks the drawer closed until the popup goes away.
        if (mapController != null && mapController.depots != null && depotCommonHelper != null) {
            depotCommonHelper.setDepots(mapController.depots);
            depotCommonHelper.clearSearchText();
            depotCommonHelper.setPopupVisible(true);
            depotCommonHelper.focusSearch();
            layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * If the notices are not loaded yet, it loads them with showToast, so the popup opens when the
     * data arrives. If the list is empty, it says there are none.
     */
    private void showAdvPopup() {
        if (advList == null) {
            ToastHelper.show(activity, "正在获取数据，请稍后", Toast.LENGTH_SHORT);
            loadAdv(true, 1);
        } else {
            if (advList.isEmpty()) {
                ToastHelper.show(activity, "暂无公告", Toast.LENGTH_SHORT);
                return;
            }
            new AdvPopWindow(activity, glideManager, advList).showAtLocation(layout, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Prefers the distribution data, then the current order; with neither, nothing opens.
     */
    public void openEntryPermit() {

        if (stallDistribute != null) {
            EntryPermitActivity.launch(activity, this.stallDistribute, null);
        } else if (currentOrder != null) {
            EntryPermitActivity.launch(activity, null, currentOrder);
        }
    }

    /**
     * Checks in order: network, GPS, the open-city rule on mapController.city, then the distance
     * to the chosen point. A far point needs confirmation before goParking runs.
     */
    public void startParking() {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            showToastDialog("网络不给力，请检查网络");
        } else if (!isGpsEnabled()) {
            showGpsDialog("请打开GPS开关，才能给您匹配到车位");
        } else if (StringUtils.isEmpty(mapController.city) && !"成都市".equals(mapController.city)) {
            showToastDialog("目前开通城市仅成都，如需停车请将地图移至成都使用。");
        } else if (mapController.isFarFromTarget()) {
            final HintDialog dialog = new HintDialog(activity);
            dialog.showDialog("温馨提示", "所选位置距离离您较远，是否确认在这里停车？", true, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    goParking();
                }
            }, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            goParking();
        }
    }

    /**
     * Without any car, it sets pendingAction to 1 and opens car creation, and loadCars later
     * resumes distribution. Otherwise it cancels the in-flight order query and opens the
     * pre-parking screen.
     */
    private void goParking() {
        if (AppStore.getCar() == null && (cars == null || cars.size() <= 0)) {
            pendingAction = 1;
            CarManageActivity.start(activity, null, 3);
        } else {
            if (unfinishedOrderHandler != null) {
                unfinishedOrderHandler.cancel();
            }
            distributeDefault();
        }
    }

    /**
     * The 去设置 (go to settings) button opens the location settings.
     */
    private void showGpsDialog(String msg) {
        final HintDialog dialog = new HintDialog(activity);
        dialog.showDialog("提示", msg, true, "去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLocationSettings();
                dialog.dismiss();
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Errors are ignored, and every text then falls back to its built-in default.
     */
    public void loadCommonPara() {
        AsyncUtil.goAsync(new Callable<Result<CommonPara>>() {
            @Override
            public Result<CommonPara> call() throws Exception {
                return UserHttp.getCommentPara();
            }
        }, new CustomCallback<Result<CommonPara>>() {
            @Override
            protected void handleError(Result<CommonPara> result) {

            }

            @Override
            protected void handleOk(Result<CommonPara> result) {
                if (result != null && result.body != null) {
                    AppStore.saveCommonPara(result.body);
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    /**
     * Offline, it returns at once. Otherwise it shows the logged-in state, stores the account in
     * AppStore, and passes surname plus name to updateUserName. A newer call cancels an older one.
     */
    public void loadAccount() {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            return;
        }
        if (accountHandler != null) {
            accountHandler.cancel();
        }
        accountHandler = AsyncUtil.goAsync(new Callable<Result<Account>>() {
            @Override
            public Result<Account> call() throws Exception {
                return UserHttp.getAccount("" + AppStore.currentUser.getUserid(), "" + AppStore.currentUser.getUserid(),
                        AppStore.currentUser.getAccesstoken());
            }
        }, new CustomCallback<Result<Account>>() {
            @Override
            protected void handleError(Result<Account> result) {
                dpd();
                String msg = "";
                int status = result.headers.status;
                switch (status) {
                    case -1:
                        msg = result.errorMsg;
                        break;
                    case 2000:
                        msg = "参数不能为空";
                        break;
                    case 2001:
                        msg = "用户不存在";
                        break;
                    case 2002:
                        msg = "没有操作当前用户资料的权限";
                        break;
                    default:
                        msg = "系统错误，错误代码（" + result.headers.status + "）";
                        break;
                }
                if (!StringUtils.isEmpty(msg)) {
                    showToastDialog(msg);
                }
            }

            @Override
            protected void handleOk(Result<Account> result) {
                dpd();
                account = result.body;
                AppStore.currentAccount = account;
                updateUserName(account.getSurname() + account.getName());
                //账号没有城市时，用当前定位城市作为所在城市
                if (StringUtils.isEmpty(account.getCityName()) && !StringUtils.isEmpty(mapController.city)) {
                    // If the account has no city but the map knows one, the city row is looked up
                    // by name in the cache database and saved as the area with the current
                    // coordinates. This needs AppStore.currentLocation.
                    try {
                        CityS mCity = BaseApplication.getInstance().getCacheDatabase()
                                .findFirst(Selector.from(CityS.class).where("ciCityName", "=", mapController.city));
                        Area mArea = new Area();
                        mArea.AreaFromCity(mCity);
                        mArea.setLat(AppStore.currentLocation.latitude);
                        mArea.setLng(AppStore.currentLocation.longitude);
                        AppStore.saveArea(mArea);
                    } catch (DbException dbException) {
                        dbException.printStackTrace();
                    }
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
        asyncHandlers.add(accountHandler);
    }

    /**
     * Fetches the running order, if there is one, and passes it to showOrder; a null body leaves
     * the screen as it is. Offline, it returns at once.
     */
    private void loadUnfinishedOrder() {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            return;
        }
        if (unfinishedOrderHandler != null) {
            unfinishedOrderHandler.cancel();
        }
        unfinishedOrderHandler = AsyncUtil.goAsync(new Callable<Result<Order>>() {
            @Override
            public Result<Order> call() throws Exception {
                return CarHttp.getUnfinishedOrder("" + AppStore.currentUser.getUserid(),
                        AppStore.currentUser.getAccesstoken());
            }
        }, new CustomCallback<Result<Order>>() {
            @Override
            protected void handleError(Result<Order> result) {
                dpd();
                String msg = "";
                if (result.headers.status == -1) {
                    msg = result.errorMsg;
                } else {
                    int status = result.headers.status;
                    msg = "系统错误，错误代码（" + status + "）";
                }
                // 3000 shows the parking-ban prompt instead of the generic message.
                if (result.headers.status == 3000) {
                    CommonPara forbiddenPara = AppStore.getCommonPara();
                    String forbiddenMsg = forbiddenPara != null && !StringUtils.isEmpty(forbiddenPara.NoParkingPrompt) ? forbiddenPara.NoParkingPrompt : "按照停车规则，您已被禁停3天甚至永久。若有疑问请联系客服!";
                    showToastDialog(forbiddenMsg);
                } else {
                    if (!StringUtils.isEmpty(msg)) {
                        showToastDialog(msg);
                    }
                }

            }

            @Override
            public void onHandle(Result<Order> result) {
                // unfinishedOrderLoaded is set on any result, for the splash wait.
                super.onHandle(result);
                AppLogger.logInfo("-------------isUnFinishOrderLoad");
                unfinishedOrderLoaded = true;
            }

            @Override
            public void handle(Result<Order> result) {
                // carPortRefreshed is set after handling, so onResume starts reloading the order.
                super.handle(result);
                carPortRefreshed = true;
            }


            @Override
            protected void handleOk(Result<Order> result) {
                dpd();
                Order order = result.body;
                if (order != null) {
                    order.setTimestamp(System.currentTimeMillis());
                    showOrder(order);
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
        asyncHandlers.add(unfinishedOrderHandler);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
        this.refreshing = true;
        onPullUpToRefresh(this.list);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
        // A refresh restarts at page 1 and allows only pull-from-start while loading; loading more
        // allows only pull-from-end. loadStallList restores both directions when it finishes.
        if (this.refreshing) {
            this.loadingMore = false;
            this.stallPage = 1;
            this.list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            this.loadingMore = true;
            this.list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        loadStallList();
    }

    /**
     * 检测GPS是否打开
     */
    public boolean isGpsEnabled() {
        // Checks only the GPS provider, so network-based location alone counts as off.
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 跳转GPS设置，失败时打开系统设置
     */
    public void openLocationSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);

        } catch (ActivityNotFoundException ex) {
            // Falls back to the general settings screen; if that also fails, the error is dropped.
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    //重新上传未完成的投诉
    private void uploadComplaints() {
        // Complaints of the current user with upload status 1 or 3 are passed to UploadImgService
        // one by one. Any exception, including a missing current user, is printed and ignored.
        try {
            List<Complaint> failedImages = BaseApplication.getInstance().getConfigDatabase()
                    .findAll(Selector.from(Complaint.class).where("userId", "=", AppStore.currentUser.getUserid())
                    .and("uploadStatus", "in", new int[]{1, 3}));
            for (Complaint complaint : failedImages) {
                UploadImgService.upload(activity, complaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a grey 删除 (delete) swipe item 75 dp wide, checks status before any delete, adds the
     * header that holds marqueeCarView, and opens stall detail with navigation when an item is
     * clicked.
     */
    private void setupSwipeList() {
        SwipeMenuListView mListView = list.getRefreshableView();
        com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuCreator menuCreator = new com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuCreator() {
            @Override
            public void create(com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenu menu) {
                // create "delete" item
                com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuItem deleteItem = new com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(R.color.color_8e8888);
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(MainActivity.this.getResources().getColor(R.color.white));
                deleteItem.setTitleSize(15);
                deleteItem.setWidth(DensityUtil.dip2px(MainActivity.this.activity, 75.0f));
                menu.addMenuItem(deleteItem);
            }
        };
        mListView.setMenuCreator(menuCreator);

        //列表有两个头部，位置需减2；只有状态为1、2、5、6的车位可以滑动删除
        mListView.setOnScrollListener(new SwipeMenuListView.OnSwipeCheckListener() {
            @Override
            public boolean isSwipeBlocked(int position) {
                int pos_delete = position - 2;
                if (pos_delete < 0) {
                    return true;
                }
                Stall stall = carPortAdapter.getItem(pos_delete);
                int type = CarPortDispatcher.getDisplayStatus(stall);
                return !(type == 1 || type == 2 || type == 5 || type == 6);
            }
        });
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenu menu, int index) {
                // The status is checked again before confirming, and the deletion goes through the
                // adapter.
                switch (index) {
                    case 0:
                        final Stall stall = carPortAdapter.getItem(position);
                        int type = CarPortDispatcher.getDisplayStatus(stall);
                        final boolean blocked = !(type == 1 || type == 2 || type == 5 || type == 6);
                        if (!blocked) {
                            final HintDialog dialog = new HintDialog(activity);
                            dialog.showDialog("提示", "您确定要删除车位吗？", true, "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!blocked) {
                                        carPortAdapter.deleteStall(stall, position);
                                    }
                                    dialog.dismiss();
                                }
                            }, "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                        }

                        break;
                }

                return false;
            }
        });
        // The header's line_content is hidden, so only its banner line shows.
        headerView = View.inflate(activity, R.layout.header_depot_list, null);
        headerView.findViewById(R.id.line_content).setVisibility(View.GONE);
        marqueeCarView = (TextView) headerView.findViewById(R.id.tv_marquee_car);
        marqueeCarView.setVisibility(View.VISIBLE);
        list.getmListView().addHeaderView(headerView);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int pos = position - 2;
                if (pos < 0) {
                    return;
                }
                Stall item = carPortAdapter.getItem(pos);
                loadStallDetail(item, pos, true);
            }
        });
    }

    /**
     * 查询目标位置附近的车场
     */
    public void loadDepots(final LatLng target, final Car car, final String time) {
        if (depotsHandler != null) {
            depotsHandler.cancel();
        }
        spd();
        depotsHandler = AsyncUtil.goAsync(new Callable<Result<Depots>>() {
            @Override
            public Result<Depots> call() throws Exception {
                // Needs AppStore.currentLocation to be set.
                return CarPortHttp.depot(target.latitude, target.longitude, AppStore.currentLocation.latitude, AppStore.currentLocation.longitude, "",
                        "" + car.getId(), time);
            }
        }, new CustomCallback<Result<Depots>>() {
            @Override
            public void onHandle(Result<Depots> result) {
                // Ends any pull animation before handling the result. A newer call cancels an
                // older one.
                list.onRefreshComplete();
                super.onHandle(result);
            }

            @Override
            protected void handleError(Result<Depots> result) {
                dpd();
                String msg = "";
                int status = result.headers.status;
                switch (status) {
                    case -1:
                        msg = result.errorMsg;
                        break;
                    case 2006:
                        msg = "用户没有查询车辆信息的权限";
                        break;
                    case 2000:
                        msg = "参数错误";
                        break;
                    default:
                        msg = "系统错误，错误代码（" + result.headers.status + "）";
                        break;
                }
                showToastDialog(msg);

            }

            @Override
            protected void handleOk(Result<Depots> result) {
                dpd();
                // If any depot is found, the depot list opens (result 24); if none is found, the
                // nearest-depot dialog is offered.
                if (result.body.getTotoal() > 0) {
                    DepotListActivity.launch(activity, car, "" + time, 24);
                } else {
                    showNoDepotDialog();
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    //查询指定车场下可用的车位，只取一条判断是否有车位
    public void loadStallsForDepot(final Car car, final Depot depot, final String time) {
        if (stallsForDepotHandler != null) {
            stallsForDepotHandler.cancel();
        }
        spd();
        stallsForDepotHandler = AsyncUtil.goAsync(new Callable<Result<Body<Stall>>>() {
            @Override
            public Result<Body<Stall>> call() throws Exception {
                return CarPortHttp.getStallList("" + car.getId(), "" + depot.getId(), time, "1");
            }
        }, new CustomCallback<Result<Body<Stall>>>() {
            @Override
            public void onHandle(Result<Body<Stall>> result) {
                list.onRefreshComplete();
                super.onHandle(result);
            }

            @Override
            protected void handleError(Result<Body<Stall>> result) {
                dpd();
                String msg = "";
                int status = result.headers.status;
                switch (status) {
                    case -1:
                        msg = result.errorMsg;
                        break;
                    case 2006:
                        msg = "用户没有查询车辆信息的权限";
                        break;
                    case 2000:
                        msg = "参数错误";
                        break;
                    default:
                        msg = "系统错误，错误代码（" + result.headers.status + "）";
                        break;
                }
                // 3000 shows the parking-ban prompt instead of the generic message.
                if (result.headers.status == 3000) {
                    CommonPara forbiddenPara = AppStore.getCommonPara();
                    String forbiddenMsg = forbiddenPara != null && !StringUtils.isEmpty(forbiddenPara.NoParkingPrompt) ? forbiddenPara.NoParkingPrompt : "按照停车规则，您已被禁停3天甚至永久。若有疑问请联系客服!";
                    showToastDialog(forbiddenMsg);
                } else {
                    showToastDialog(msg);
                }

            }

            @Override
            protected void handleOk(Result<Body<Stall>> result) {
                dpd();
                // At least one stall opens that depot's stall list (result 24). With none, a
                // notice shows, and dismissing it brings the depot entry back.
                if (result.body.getTotal() > 0) {
                    CarPortWithDepotListActivity.start(activity, car, time, depot, 24);
                } else {
                    showToastDialog("抱歉，您预计的停放时间暂时没有适合车位。", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            setDepotCommonVisible(true);

                        }
                    });
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    /**
     * Sets hasClassifieds when the stored per-user flag ("isClassiFiedMy" plus the user id) is
     * true or the server reports replies, for example a count of 3, then redraws the dots. A null
     * count counts as 0.
     */
    public void loadClassifiedsCount() {
        AsyncUtil.goAsync(new Callable<Result<Integer>>() {
            @Override
            public Result<Integer> call() throws Exception {
                return CarPortHttp.countNewClassifiedsReply();
            }
        }, new CustomCallback<Result<Integer>>() {
            @Override
            public void onHandle(Result<Integer> result) {
                super.onHandle(result);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            protected void handleError(Result<Integer> result) {
                dpd();
                String msg = "";
                if (result.headers.status == -1) {
                    msg = result.errorMsg;
                } else {
                    int status = result.headers.status;
                    msg = "系统错误，错误代码（" + status + "）";
                }
                if (!StringUtils.isEmpty(msg)) {
                    showToastDialog(msg);
                }


            }

            @Override
            protected void handleOk(Result<Integer> result) {
                dpd();
                Integer replyCount = result.body;
                if (replyCount == null) {
                    replyCount = 0;
                }
                hasClassifieds = sharedPreferences.getBoolean("isClassiFiedMy" + AppStore.currentUser.getUserid(), false) || replyCount > 0;
                refreshRedDots();
            }
        });
    }
}
