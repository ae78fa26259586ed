/*
 * Lets the user pick a parking stall in one depot for a given car and parking time, then asks the
 * server to create an order for it and hands the outcome back to the caller. Callers launch it
 * with start(), whose extras onCreate reads back before initViews starts the first load. Stalls
 * load page by page through the pull-to-refresh list: pulling down resets pageIndex to 1, pulling
 * up fetches the next page, and both paths end in loadStalls. Every exit that reports an outcome
 * uses result code 24 with an int "status" extra of 0, 1, 2 or 4, plus "order" and "car" on
 * success.
 */
package com.velremex.pparking.ui.main;

import android.content.Context;
import android.content.DialogInterface;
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
import com.velremex.pparking.bean.Car;
import com.velremex.pparking.bean.CommonPara;
import com.velremex.pparking.bean.Depot;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.bean.Stall;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.Body;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.adapter.StallForDepotAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.NetworkUtil;
import com.velremex.pparking.util.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 泊车流程的选车位
 */
public class CarPortWithDepotListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Everything except the views comes from the launching Intent via start(). car, depot and
     * parkingTime must be non-null, because initViews and onPullUpToRefresh dereference car and
     * depot directly.
     */
    private Car car;
    private Depot depot;
    private String parkingTime;
    /**
     * Holds the loaded stalls and the selected row; onClick reads the selection from it, and
     * handleSuccess compares its count with the server total to decide whether more pages remain.
     */
    private StallForDepotAdapter adapter;
    /**
     * Handle of the latest stall request; loadStalls cancels the previous one before replacing it.
     */
    private AsyncHandler stallHandler;
    /**
     * Handle of the latest order request, cancelled and replaced the same way by createOrder.
     */
    private AsyncHandler orderHandler;
    /**
     * True only while onPullDownToRefresh is calling onPullUpToRefresh, which is how that shared
     * method tells a reset from a next-page load.
     */
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Page sent with the next stall request: set to 1 by a pull-down and advanced by handleSuccess
     * while the server total exceeds the rows held. It is read inside the background call when the
     * request runs, not when it is queued.
     */
    private int pageIndex;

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
    @BindView(R.id.rela_title)
    RelativeLayout relaTitle;
    @BindView(R.id.list)
    PullToRefreshListView list;
    @BindView(R.id.tvCarPort)
    TextView tvCarPort;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carport_with_depot_list);
        ButterKnife.bind(this);
        // These extra keys must match the ones start() writes; a value of another type under the
        // same key fails the cast here.
        car = (Car) getIntent().getSerializableExtra("car");
        depot = (Depot) getIntent().getSerializableExtra("depot");
        parkingTime = getIntent().getStringExtra("time");

        //The data needed by this page.
        stateList.add(car);
        stateList.add(parkingTime);
        stateList.add(depot);

        // The three entries are added before getInstanceState is given a saved bundle, in the
        // fixed order car, time, depot.
        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }

        // initViews needs depot already set, since it puts the depot name in the title and then
        // triggers the first load.
        initViews();
    }

    /**
     * The extra keys "car", "time" and "depot" are exactly the ones onCreate reads back, and the
     * result comes back to the caller under requestCode.
     */
    public static void start(BaseActivity activity, Car car, String parkingTime, Depot depot, int requestCode) {
        Intent intent = new Intent(activity, CarPortWithDepotListActivity.class);
        intent.putExtra("car", car);
        intent.putExtra("time", parkingTime);
        intent.putExtra("depot", depot);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The back area is bound to both this method and onClick; the binding calls onClick first,
     * whose default branch ignores this id, and then this method.
     */
    @Override
    @OnClick(R.id.line_left)
    public void back() {
        onBackPressed();
    }

    @OnClick({R.id.line_left, R.id.tvCarPort})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCarPort:
                // The selection lives in the adapter and is set by the item click listener in
                // initViews; null means no row has been picked, so the button is reset and the
                // user is asked to choose first instead of sending a request.
                Stall stall = adapter.getSelectedStall();
                if (stall == null) {
                    setClicked(tvCarPort, false);
                    showToastDialog("请先选择一个车位");
                    return;
                }
                // Uses the values captured at launch, so the order is made for the same car, time
                // and depot the list was loaded with.
                createOrder(stall, parkingTime, car, depot);
                break;
            default:
                break;
        }
    }


    private void initViews() {
        tvTitle.setText(depot.getName());
        lineRight.setVisibility(View.GONE);
        adapter = new StallForDepotAdapter(activity);
        // Pauses image loading while the list is scrolled or flung.
        list.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        // Starts with pull-down only; handleSuccess switches to BOTH once the server reports more
        // stalls than are shown.
        list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        list.setShowIndicator(false);
        list.setOnRefreshListener(this);
        list.getHeaderLayout().setPullLabel("下拉刷新");
        list.getmHeaderLoadingView().setRefreshingLabel("下拉刷新");
        list.getHeaderLayout().setReleaseLabel("下拉刷新");
        list.getFooterLayout().setPullLabel("上拉以刷新");
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one, so position 1 maps to adapter row 0 and
                // position 0 is ignored.
                int i = position - 1;
                if (i < 0) {
                    return;
                }
                adapter.setSelectedStallPosition(i);
                // A valid pick passes true here, while the empty-selection branch in onClick
                // passes false for the same button.
                setClicked(tvCarPort, true);
            }
        });
        // Shows the header refresh, which calls onPullDownToRefresh through the listener set above
        // and so loads page 1.
        list.setRefreshing();
    }

    /**
     * Cancels any earlier order request, then sends string forms of the stall, time, car and depot
     * ids and routes the reply through the callback's handleOk or handleError.
     */
    private void createOrder(final Stall stall, final String parkingTime, final Car car, final Depot depot) {
        if (orderHandler != null) {
            orderHandler.cancel();
        }
        orderHandler = AsyncUtil.goAsync(new Callable<Result<Order>>() {
                                             @Override
                                             public Result<Order> call() throws Exception {
                                                 return createOrderResult();
                                             }

                                             public Result<Order> createOrderResult() throws Exception {
                                                 return CarPortHttp.createOrderByStall("" + stall.getId(), "" + parkingTime, "" + car.getId(), "" + depot.getId());
                                             }
                                         }, new CustomCallback() {
                                             @Override
                                             public void handle(Object result) {
                                                 handleResult((Result<Order>) result);
                                             }

                                             @Override
                                             protected void handleError(Object result) {
                                                 Result<Order> r = (Result<Order>) result;
                                                 handleFailure(r);
                                             }

                                             @Override
                                             protected void handleOk(Object result) {
                                                 Result<Order> r = (Result<Order>) result;
                                                 handleSuccess(r);
                                             }

                                             @Override
                                             public Context getContext() {
                                                 return activity;
                                             }

                                             public void handleResult(Result<Order> result) {
                                                 // dpd() runs before the base handle dispatches the
                                                 // reply, so it happens for both success and failure.
                                                 dpd();
                                                 super.handle(result);
                                             }

                                             protected void handleFailure(Result<Order> result) {
                                                 // Status 2015 means another order is still in
                                                 // progress; the dialog button closes the screen with
                                                 // status 2 only when the network is connected, and
                                                 // otherwise shows a network message and stays open.
                                                 if (result.headers.status == 2015) {
                                                     //您有其他进行的订单，请先结束再操作
                                                     final HintDialog hint = new HintDialog(activity);
                                                     hint.showDialog("提示", "您有其他进行的订单，请先结束再操作", true, "确定", new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View v) {
                                                             if (!NetworkUtil.isNetworkConnected(activity)) {
                                                                 showToastDialog("网络不给力，请检查网络");
                                                                 return;
                                                             }
                                                         Intent intent = new Intent();
                                                         intent.putExtra("status", 2);
                                                         setResult(24, intent);
                                                         finish();
                                                         hint.dismiss();
                                                         }
                                                     }, null, null);

                                                 } else if (result.headers.status == 2017) {
                                                     // Status 2017 ends here without any message to the
                                                     // user.
                                                     return;
                                                 } else if (result.headers.status == 2202) {
                                                     // Status 2202 means the chosen stall was taken;
                                                     // closing the message reloads the list from page 1.
                                                     showToastDialog("抱歉，该车位已被人抢走了，请重新选择车位", new DialogInterface.OnDismissListener() {
                                                         @Override
                                                         public void onDismiss(DialogInterface dialog) {
                                                             list.setRefreshing();
                                                         }
                                                     });

                                                 } else if (result.headers.status == 3000) {
                                                     // Status 3000 shows the no-parking prompt from
                                                     // AppStore when it holds a non-empty one, else the
                                                     // built-in text.
                                                     CommonPara commonPara = AppStore.getCommonPara();
                                                     String noParkingPrompt = "按照停车规则，您已被禁停3天甚至永久。若有疑问请联系客服!";
                                                     if (commonPara != null) {
                                                         if (!StringUtils.isEmpty(commonPara.NoParkingPrompt)) {
                                                             noParkingPrompt = commonPara.NoParkingPrompt;
                                                         }
                                                     }
                                                     showToastDialog(noParkingPrompt);
                                                 } else {
                                                     // Any other status is logged and reported with a
                                                     // generic failure message.
                                                     AppLogger.logInfo(result.errorMsg);
                                                     showToastDialog("分配车位失败");
                                                 }
                                             }

                                             protected void handleSuccess(Result<Order> result) {
                                                 Order order = result.body;
                                                 // A success reply without an order body means no
                                                 // matching stall was left.
                                                 if (order == null) {
                                                     showSuccessDialog("该停车场中符合要求的车位刚刚被别人抢走了，请重新选择其他停车场", new DialogInterface.OnDismissListener() {
                                                         @Override
                                                         public void onDismiss(DialogInterface dialogInterface) {
                                                             // With exactly one stall listed the screen closes
                                                             // with status 0; with more, the list reloads from
                                                             // page 1 so another can be chosen.
                                                             if (adapter.getCount() == 1) {
                                                                 Intent data = new Intent();
                                                                 data.putExtra("status", 0);
                                                                 setResult(24, data);
                                                                 finish();
                                                             } else {
                                                                 list.setRefreshing();
                                                             }
                                                         }
                                                     });

                                                 } else {
                                                     // Status 1 returns the created order together with
                                                     // the car it was made for.
                                                     Intent data = new Intent();
                                                     data.putExtra("status", 1);
                                                     data.putExtra("order", order);
                                                     data.putExtra("car", car);
                                                     setResult(24, data);
                                                     finish();
                                                 }

                                             }
                                         }
        );
    }


    /**
     * Cancels any earlier stall request and fetches the page given by pageIndex; unlike the order
     * callback, the reply enters through onHandle.
     */
    public void loadStalls(final String carId, final String depotId, final String parkingTime) {
        if (stallHandler != null) {
            stallHandler.cancel();
        }

        stallHandler = AsyncUtil.goAsync(new Callable<Result<Body<Stall>>>() {

            @Override
            public Result<Body<Stall>> call() throws Exception {
                return fetchStalls();
            }

            public Result<Body<Stall>> fetchStalls() throws Exception {
                return CarPortHttp.getStallList(carId, depotId, parkingTime, "" + pageIndex);
            }
        }, new CustomCallback() {
            @Override
            protected void handleError(Object result) {
                handleFailure((Result<Body<Stall>>) result);
            }

            @Override
            protected void handleOk(Object result) {
                handleSuccess((Result<Body<Stall>>) result);
            }

            @Override
            public void onHandle(Object result) {
                handleResult((Result<Body<Stall>>) result);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            public void handleResult(Result<Body<Stall>> result) {
                // list.onRefreshComplete() runs before the base onHandle dispatches to handleOk or handleError.
                list.onRefreshComplete();
                super.onHandle(result);
            }

            protected void handleFailure(Result<Body<Stall>> result) {
                // dpd() is called first on both outcomes, matching the order callback.
                dpd();

                //通用异常处理，提示相应的错误信息
                String errorMsg = "";
                // Status -1 shows the request's own error text, 2000 and 2006 map to fixed
                // messages, and any other code is shown in the text, e.g. status 2500 appears as
                // 2500 inside the system-error message.
                if (result.headers.status == -1) {
                    errorMsg = result.errorMsg;
                } else {
                    switch (result.headers.status) {
                        case 2000: {
                            errorMsg = "参数错误";
                            break;
                        }
                        case 2006:
                            errorMsg = "用户没有查询车辆信息的权限";
                            break;
                        //其他的错误
                        default:
                            errorMsg = "系统错误，错误代码（" + result.headers.status + "）";
                            break;
                    }
                }
                // Status 3000 replaces whatever the switch produced with the no-parking prompt,
                // taken from AppStore when set.
                if (result.headers.status == 3000) {
                    CommonPara commonPara = AppStore.getCommonPara();
                    String noParkingPrompt = "按照停车规则，您已被禁停3天甚至永久。若有疑问请联系客服!";
                    if (commonPara != null) {
                        if (!StringUtils.isEmpty(commonPara.NoParkingPrompt)) {
                            noParkingPrompt = commonPara.NoParkingPrompt;
                        }
                    }
                    showToastDialog(noParkingPrompt);
                } else {
                    showToastDialog(errorMsg);
                }
            }

            protected void handleSuccess(Result<Body<Stall>> result) {
                dpd();
                Body<Stall> body = result.body;
                // A total of zero means no stall suits the requested time, handled in the else
                // branch by closing with status 4.
                if (body.getTotal() > 0) {
                    List<Stall> stalls = body.rows;
                    // Page 1 replaces the rows; later pages append to them.
                    if (pageIndex == 1) {
                        adapter.clear();
                    }
                    adapter.addItems(stalls);
                    // Example: with a total of 25 and 10 rows per page, page 1 leaves 10 held, so
                    // mode becomes BOTH and pageIndex 2; page 2 leaves 20 and pageIndex 3; page 3
                    // brings 25, mode returns to pull-down only, and the no-more toast shows
                    // because pageIndex is 3.
                    if (body.getTotal() > adapter.getCount()) {
                        list.setMode(PullToRefreshBase.Mode.BOTH);
                        pageIndex++;
                    } else {
                        list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        if (pageIndex > 1) {
                            ToastHelper.show(activity, "没有更多的车位了");
                        }
                    }
                } else {
                    //无适合车位
                    showToastDialog("抱歉，您预计的停放时间暂时没有适合车位。",
                            new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Status 4 tells the caller no stall fits the requested
                                    // parking time.
                                    Intent data = new Intent();
                                    data.putExtra("status", 4);
                                    setResult(24, data);
                                    finish();
                                }
                            });
                }
            }
        });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // refreshing is true only for the synchronous call below, which is enough because
        // onPullUpToRefresh reads it before loadStalls returns.
        refreshing = true;
        pageIndex = 1;
        onPullUpToRefresh(list);
        refreshing = false;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A reset keeps pull-down only, while a next-page load switches to pull-from-end for the
        // duration of the request.
        if (refreshing) {
            loadingMore = false;
            list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            loadingMore = true;
            list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        loadStalls("" + car.getId(), "" + depot.getId(), "" + parkingTime);
    }
}
