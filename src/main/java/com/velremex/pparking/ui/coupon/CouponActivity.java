/*
 * Shows the user's coupons in a pull-to-refresh list. It works either as a paged list loaded from
 * the server or, when opened for selection with an order, as that order's own coupons to pick
 * from. In browse mode, loadFirstPage first requests page 1 only to set footerState, then starts
 * the list refresh that reaches loadCoupons through the refresh listener callbacks. The page
 * counter and the refreshing, loadingMore and manualLoad flags are shared between the pull
 * callbacks and the request callback. After the first page loads, fillsScreen decides whether the
 * "load more" prompt is the fixed bottom bar or a footer row inside the list.
 */
package com.velremex.pparking.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.Coupon;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.Body;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.ui.adapter.CouponAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Item clicks are registered only in selection mode, while the two-way refresh listener serves
 * browse mode.
 */
public class CouponActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.list)
    PullToRefreshListView list;
    @BindView(R.id.line_empty)
    LinearLayout lineEmpty;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.line_left)
    LinearLayout lineLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line_right)
    LinearLayout lineRight;
    @BindView(R.id.iv_dian)
    ImageView ivDian;
    @BindView(R.id.rela_title)
    RelativeLayout relaTitle;
    @BindView(R.id.line_bottom)
    LinearLayout lineBottom;

    private CouponAdapter adapter;

    /**
     * Next page to request: reset to 1 on pull-down and advanced only after a non-empty page
     * arrives.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * refreshing marks a pull-down load, which makes handleOk clear the old rows; loadingMore
     * marks a pull-up load, which handleError uses to restore both pull directions. onHandle
     * clears both flags.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private boolean canSelect;
    private Order order;
    /**
     * Set by tapping the bottom bar and cleared by the next back press; passed to
     * UserHttp.getCoupon as the manual flag, and it suppresses showFooter.
     */
    private boolean manualLoad;

    // 0：列表尚未查询完毕
    // 1：列表查询完毕，并且有优惠券
    // -1：列表查询完毕，并且该用户没有优惠券
    private int footerState = 0;

    // 第一屏是否填满屏幕
    private boolean fillsScreen = false;
    private AsyncHandler listRequest; // 列表消息
    private AsyncHandler firstPageRequest; // 查询第一屏的消息
    /**
     * Footer row added by showFooter when the first screen is full; null when none has been added.
     */
    private View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        // Both extras are written by start(); if they are missing, the values are false and null,
        // which leaves the screen in browse mode.
        canSelect = getIntent().getBooleanExtra("canSelect", false);
        order = (Order) getIntent().getSerializableExtra("order");
        stateList.add(canSelect);
        stateList.add(order);

        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }
        // Binding must come before initViews, which reads the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText("优惠券");
        lineRight.setVisibility(View.GONE);

        // Pauses image loading while the list scrolls or flings.
        list.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        list.setMode(PullToRefreshBase.Mode.BOTH);
        list.setShowIndicator(false);
        list.setOnRefreshListener(this);
        list.getHeaderLayout().setPullLabel("下拉以刷新");
        list.getmHeaderLoadingView().setRefreshingLabel("下拉以刷新");
        list.getHeaderLayout().setReleaseLabel("下拉以刷新");
        list.getFooterLayout().setPullLabel("上拉以刷新");

        adapter = new CouponAdapter(activity);
        adapter.setSelectable(canSelect);
        list.setAdapter(adapter);

        // Selection mode needs both canSelect and a non-null order. It shows the order's coupons
        // with the current one preselected, makes no request and disables pulling.
        if (canSelect && order != null) {
            adapter.addItems(order.getCoupons());
            adapter.setSelectedId(order.getCurrentCoupon());
            list.setOnItemClickListener(this);
            list.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            loadFirstPage();
            spd();
        }
    }

    @OnClick({R.id.line_bottom})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_bottom:
                // Set before setRefreshing so the load this starts passes manual=true and does not
                // show the footer again.
                manualLoad = true;
                list.setRefreshing();
                // Removes the footer and hides the empty view and the bottom bar, so only the list
                // is visible while it reloads.
                if (footerView != null) {
                    list.getmListView().removeFooterView(footerView);
                    footerView = null;
                }
                lineEmpty.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
                lineBottom.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is not a coupon row here. Shifting by one maps the first coupon (position 1)
        // to adapter index 0, and a tap at position 0 is ignored.
        position -= 1;
        if (position < 0) return;
        Coupon coupon = adapter.getItem(position);
        // Tapping the coupon that is already selected clears the selection, so the caller receives
        // -1 as couponId.
        if (adapter.getSelectedId() == coupon.getId()) {
            adapter.setSelectedId(-1);
        } else {
            adapter.setSelectedId(coupon.getId());
        }
        Intent intent = new Intent();
        intent.putExtra("couponId", adapter.getSelectedId());
        // Result code 26 is returned for both selecting and clearing. A back press also returns
        // 26, but without couponId.
        setResult(26, intent);
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Set before delegating so onPullUpToRefresh takes the reload-from-page-1 branch.
        refreshing = true;
        onPullUpToRefresh(list);
        if (footerView != null) {
            list.getmListView().removeFooterView(footerView);
        }
    }

    // refreshing 为 true 时从第一页重新加载，否则加载下一页
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // While a request is in flight, the mode allows only the direction that started it, so the
        // opposite pull cannot start a second load. handleOk then sets the mode from the result.
        if (refreshing) {
            loadingMore = false;
            page = 1;
            list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            loadingMore = true;
            list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        loadCoupons(manualLoad, page);
    }

    private void loadCoupons(final boolean manual, final int pageIndex) {
        // Cancels any earlier list request so only the latest request's result updates the list.
        if (listRequest != null) {
            listRequest.cancel();
        }
        listRequest = AsyncUtil.goAsync(new Callable<Result<Body<Coupon>>>() {
            @Override
            public Result<Body<Coupon>> call() throws Exception {
                return UserHttp.getCoupon(manual, "" + pageIndex, "" + pageSize);
            }
        }, new CustomCallback<Result<Body<Coupon>>>() {
            @Override
            protected void handleOk(Result<Body<Coupon>> result) {
                // On a pull-down the old rows are cleared only when a successful response arrives,
                // so they stay visible while loading and after an error.
                if (refreshing) {
                    adapter.clear();
                }

                Body<Coupon> body = result.body;
                // For an empty page, an adapter that still holds rows means the end of the data
                // was reached. An empty adapter shows the empty view; after a refresh the adapter
                // was just cleared, so that case always lands there.
                if (body == null || body.getRows() == null || body.getRows().size() <= 0) {
                    list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    if (adapter.getCount() > 0) {
                        CouponActivity.this.showToastDialog("没有更多数据了");
                    } else {
                        lineEmpty.setVisibility(View.VISIBLE);
                        list.setVisibility(View.GONE);
                        CouponActivity.this.showToastDialog("您还没有优惠券");
                    }
                    // The footer is shown only when neither the activity flag nor this request's
                    // manual flag is set.
                    if (!manualLoad && !manual) {
                        showFooter();
                    }
                } else {
                    lineEmpty.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                    List<Coupon> rows = body.rows;
                    adapter.addItems(rows);

                    // Measured only for page 1, using one row's natural height (spec 0, 0) to
                    // estimate how many rows fit on screen.
                    if (pageIndex == 1) {
                        View view = adapter.getView(-1, null, list);
                        view.measure(0, 0);
                        int rowHeight = view.getMeasuredHeight();
                        AppLogger.logInfo("measuredHeight = " + rowHeight);

                        lineBottom.measure(0, 0);
                        int bottomBarHeight = lineBottom.getMeasuredHeight();
                        AppLogger.logInfo("measuredHeight1 = " + bottomBarHeight);
                        int screenHeight = BaseApplication.getInstance().getScreenHeight();
                        // Example: screen 1920, bottom bar 120, row 200 gives 1800 / 200 = 9, then
                        // 8 after the next line. With a total of 10, 8 < 10, so fillsScreen
                        // becomes true.
                        int visibleRows = (screenHeight - bottomBarHeight) / rowHeight;
                        visibleRows -= 1;
                        if (visibleRows < body.total) {
                            fillsScreen = true;
                        } else {
                            fillsScreen = false;
                        }
                    }

                    // The page advances only here, so an empty pull-up asks for the same page
                    // again next time.
                    page += 1;
                    // Example: with a total of 12 and pageSize 10, page 1 leaves 10 < 12, so both
                    // directions stay enabled. After page 2 there are 12 rows, so only pull-down
                    // remains and the footer may be shown.
                    if (adapter.getCount() >= body.total) {
                        list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        if (!manualLoad) showFooter();
                    } else {
                        list.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
            }

            @Override
            protected void handleError(Result<Body<Coupon>> errResult) {
                // A failed pull-up restores both directions so the user can retry. A failed
                // pull-down leaves the mode at pull-from-start.
                if (loadingMore) {
                    list.setMode(PullToRefreshBase.Mode.BOTH);
                }
                String msg;
                // A status other than -1 is shown with its code; otherwise errorMsg is used, and
                // nothing is shown if it is empty.
                if (errResult.headers.status != -1) {
                    msg = "系统错误，错误代码（" + errResult.headers.status + "）";
                } else {
                    msg = errResult.errorMsg;
                }
                if (!StringUtils.isEmpty(msg)) {
                    CouponActivity.this.showToastDialog(msg);
                }
            }

            @Override
            public void onHandle(Result<Body<Coupon>> result) {
                // The flags are cleared only after super.onHandle returns, so they still describe
                // this request while it is handled.
                list.onRefreshComplete();
                super.onHandle(result);
                refreshing = false;
                loadingMore = false;
                CouponActivity.this.dpd();
            }

            @Override
            public Context getContext() {
                return CouponActivity.this.activity;
            }
        });
        asyncHandlers.add(listRequest);
    }

    /**
     * Does nothing unless footerState is 1. If the first page fits on screen, the fixed bottom bar
     * is shown. Otherwise a footer row replaces any earlier one at the end of the list, and
     * tapping it acts like tapping the bottom bar.
     */
    private void showFooter() {
        if (footerState != 1) return;
        if (!fillsScreen) {
            lineBottom.setVisibility(View.VISIBLE);
        } else {
            lineBottom.setVisibility(View.GONE);
            if (footerView != null) {
                list.getmListView().removeFooterView(footerView);
            }
            footerView = View.inflate(activity, R.layout.footheader_coupon, null);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CouponActivity.this.onClick(lineBottom);
                }
            });
            list.getmListView().addFooterView(footerView);
        }
    }

    /**
     * Requests page 1 with manual=true only to set footerState. It starts the list refresh on both
     * success and error, so loadCoupons runs after the probe in either case.
     */
    private void loadFirstPage() {
        if (firstPageRequest != null) {
            firstPageRequest.cancel();
        }
        firstPageRequest = AsyncUtil.goAsync(new Callable<Result<Body<Coupon>>>() {
            @Override
            public Result<Body<Coupon>> call() throws Exception {
                return UserHttp.getCoupon(true, "1", "" + pageSize);
            }
        }, new CustomCallback<Result<Body<Coupon>>>() {
            @Override
            protected void handleOk(Result<Body<Coupon>> result) {
                Body<Coupon> body = result.body;
                if (body != null && body.rows != null && body.rows.size() > 0) {
                    footerState = 1;
                } else {
                    footerState = -1;
                }
                // Started after footerState is set, so showFooter in the list load sees the probe
                // result.
                list.setRefreshing();
            }

            @Override
            public void onHandle(Result<Body<Coupon>> result) {
                super.onHandle(result);
            }

            // On failure footerState stays 0 and the list refresh is still started.
            @Override
            protected void handleError(Result<Body<Coupon>> errResult) {
                list.setRefreshing();
            }

            @Override
            public Context getContext() {
                return CouponActivity.this.activity;
            }
        });
        asyncHandlers.add(firstPageRequest);
    }

    /**
     * A reqCode of -1 starts the screen without expecting a result. Any other value uses
     * startActivityForResult, so result 26 and couponId reach the caller.
     */
    public static void start(BaseActivity activity, boolean canSelect, Order order, int reqCode) {
        Intent intent = new Intent(activity, CouponActivity.class);
        intent.putExtra("canSelect", canSelect);
        intent.putExtra("order", order);
        if (reqCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, reqCode);
        }
    }

    @OnClick({R.id.line_left})
    @Override
    public void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // While manualLoad is set, the first back press clears it and reloads the list instead of
        // leaving. The next back press closes the screen with result 26.
        if (manualLoad) {
            manualLoad = !manualLoad;
            list.setRefreshing();
            return;
        }
        setResult(26);
        super.onBackPressed();
    }
}
