/*
 * Lists depots near the user for the car and start time passed in the launch intent, loads them
 * through pull-to-refresh, and lets the user either reserve a stall or have one assigned. Either
 * row icon first runs an invite whitelist check. When no CommunityInfo comes back, status 2 goes
 * on to the stall list and status 1 goes to distributeCar; otherwise an invite screen opens.
 * Outcomes that close the screen set result code 24 with a "status" extra, and code-24 results
 * from screens started here are passed straight back. loadDepots, loadStalls and distributeCar
 * each cancel their own pending request before starting a new one.
 */
package com.velremex.pparking.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.velremex.pparking.R;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.bean.Car;
import com.velremex.pparking.bean.CommonPara;
import com.velremex.pparking.bean.CommunityInfo;
import com.velremex.pparking.bean.Depot;
import com.velremex.pparking.bean.Depots;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.bean.Stall;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.Body;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.InviteHttp;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.ui.adapter.DepotAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.invite.InviteAuthManageActivity;
import com.velremex.pparking.ui.invite.InviteWarningActivity;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.NetworkUtil;
import com.velremex.pparking.util.StringUtils;

import java.util.concurrent.Callable;

/**
 * 选择停车场界面
 */
public class DepotListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

  @BindView(R.id.rela_title)
  RelativeLayout relaTitle;
  @BindView(R.id.line_left)
  LinearLayout lineLeft;
  @BindView(R.id.line_right)
  LinearLayout lineRight;
  @BindView(R.id.tv_left)
  TextView tvLeft;
  @BindView(R.id.iv_left)
  ImageView ivLeft;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.iv_right)
  ImageView ivRight;
  @BindView(R.id.list)
  PullToRefreshListView list;

  /**
   * Set by a pull-down; onPullUpToRefresh reads it to choose the pull mode.
   */
  private boolean isRefreshing;
  private boolean isLoadingMore;
  /**
   * Each handler holds the pending request of its kind so that the next call of the same kind can
   * cancel it.
   */
  private AsyncHandler depotHandler;
  private AsyncHandler distributeHandler;
  private AsyncHandler stallHandler;
  private DepotAdapter depotAdapter;
  /**
   * Car and start time come from the launch intent and are sent with every request.
   */
  private Car car;
  private String time;

  /**
   * Order matters: car and time are read and added to stateList before getInstanceState gets a
   * saved bundle, and initViews runs last because it starts the first load, which uses both.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_depot_list);
    ButterKnife.bind(this);

    car = (Car) getIntent().getSerializableExtra("car");
    time = getIntent().getStringExtra("time");

    stateList.add(car);
    stateList.add(time);

    if (savedInstanceState != null) {
      getInstanceState(savedInstanceState);
    }

    initViews();
  }

  /**
   * A request code of -1 starts the screen without waiting for a result.
   */
  public static void launch(BaseActivity act, Car car, String time, int requstCode) {
    Intent intent = new Intent(act, DepotListActivity.class);
    intent.putExtra("car", car);
    intent.putExtra("time", time);
    if (requstCode == -1) {
      act.startActivity(intent);
    } else {
      act.startActivityForResult(intent, requstCode);
    }
  }

  /**
   * Leaving by the left button still returns result code 24, with status 0.
   */
  @OnClick({R.id.line_left})
  public void onClick(View view) {
    if (view.getId() == R.id.line_left) {
      Intent intent = new Intent();
      intent.putExtra("status", 0);
      setResult(24, intent);
      onBackPressed();
    }
  }

  /**
   * The header is added before setAdapter, which ListView required on older Android versions.
   * setRefreshing at the end starts the first depot load through the refresh listener.
   */
  private void initViews() {
    tvTitle.setText("选择停车场");
    lineRight.setVisibility(View.GONE);

    depotAdapter = new DepotAdapter(activity, Glide.with(this));
    depotAdapter.setListener(new DepotAdapter.OnDepotClickListener() {
      @Override
      public void onPortCarClick(int position, Depot depot) {
        checkDepotAndProceed(2, depot);
      }

      @Override
      public void onRandomParkingClick(int position, Depot depot) {
        spd();
        checkDepotAndProceed(1, depot);
      }
    });
    // Universal Image Loader pauses loading while the list scrolls and flings.
    list.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
    list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    list.setShowIndicator(false);
    list.setOnRefreshListener(this);
    list.getHeaderLayout().setPullLabel("下拉刷新");
    list.getmHeaderLoadingView().setRefreshingLabel("下拉刷新");
    list.getHeaderLayout().setReleaseLabel("下拉刷新");
    list.getFooterLayout().setPullLabel("上拉以刷新");
    View v = View.inflate(activity, R.layout.header_depot_list, null);
    v.findViewById(R.id.line_carport_marquee).setVisibility(View.GONE);
    list.getmListView().addHeaderView(v);
    list.setAdapter(depotAdapter);

    list.setRefreshing();
  }

  /**
   * The whitelist request sends the depot id and car.getNo(). On the proceed path the progress
   * dialog is left showing, because the follow-up request dismisses it in its own handlers.
   */
  public void checkDepotAndProceed(int status, Depot depot) {
    spd();

    AsyncUtil.goAsync(new Callable<Result<CommunityInfo>>() {
      @Override
      public Result<CommunityInfo> call() throws Exception {
        return request();
      }

      public Result<CommunityInfo> request() throws Exception {
        return InviteHttp.inviteIsInWhiteList(depot.getId() + "", car.getNo());
      }
    }, new CustomCallback<Result<CommunityInfo>>() {

      @Override
      protected void handleError(Result<CommunityInfo> result) {
        handleErrorResult(result);
      }

      @Override
      protected void handleOk(Result<CommunityInfo> result) {
        handleOkResult(result);
      }

      @Override
      public Context getContext() {
        return activity;
      }

      protected void handleErrorResult(Result<CommunityInfo> body) {
        dpd();
        showToastDialog(body.getErrorMsg());
      }

      // A null body means no invite step is needed. A non-null one routes to the warning screen
      // when isHasInfo is false and to the auth screen otherwise, with request codes 39 and 42.
      protected void handleOkResult(Result<CommunityInfo> body) {
        CommunityInfo result = body.body;
        if (result == null) {
          if (status == 2) {
            loadStalls(car, depot, time);
          } else {
            // Longitude comes first here, matching distributeCar's parameter order.
            distributeCar(AppStore.currentLatLng.longitude,
                AppStore.currentLatLng.latitude, time, car, depot);
          }
        } else {
          dpd();
          if (!result.isHasInfo()) {
            InviteWarningActivity.start(activity, result, 39);
          } else {
            InviteAuthManageActivity.start(activity, result, 42);
          }
        }
      }

      @Override
      public void handle(Result<CommunityInfo> result) {
        super.handle(result);
      }
    });
  }

  /**
   * Starts with any earlier stall request cancelled. The stall count decides whether the stall
   * screen opens or this screen closes with status 4.
   */
  public void loadStalls(Car car, Depot depot, String time) {
    if (stallHandler != null) {
      stallHandler.cancel();
    }
    stallHandler = AsyncUtil.goAsync(new Callable<Result<Body<Stall>>>() {
      @Override
      public Result<Body<Stall>> call() throws Exception {
        return request();
      }

      public Result<Body<Stall>> request() throws Exception {
        return CarPortHttp.getStallList(car.getId() + "", depot.getId() + "", time, "1");
      }
    }, new CustomCallback<Result<Body<Stall>>>() {

      @Override
      protected void handleError(Result<Body<Stall>> result) {
        handleErrorResult(result);
      }

      @Override
      protected void handleOk(Result<Body<Stall>> result) {
        handleOkResult(result);
      }

      @Override
      public void onHandle(Result<Body<Stall>> result) {
        handleResult(result);
      }

      @Override
      public Context getContext() {
        return activity;
      }

      // Stops the pull-to-refresh indicator before CustomCallback's own onHandle processes the
      // result.
      public void handleResult(Result<Body<Stall>> result) {
        list.onRefreshComplete();
        super.onHandle(result);
      }

      // Status -1 shows the server's errorMsg, 2000 a parameter error, 2006 a no-permission
      // message, and any other code a system error text that includes the number; for example
      // status 5 shows code 5. Status 3000 falls into the default case and is then replaced by the
      // parking-ban text.
      protected void handleErrorResult(Result<Body<Stall>> result) {
        dpd();

        String msg = "";
        switch (result.headers.status) {
          case -1:
            msg = result.errorMsg;
            break;
          case 2000:
            msg = "参数错误";
            break;
          case 2006:
            msg = "用户没有查询车辆信息的权限";
            break;
          default:
            msg = "系统错误，错误代码（" + result.headers.status + "）";
        }

        if (result.headers.status == 3000) {
          CommonPara para = AppStore.getCommonPara();
          // The ban text comes from CommonPara.NoParkingPrompt when present, else a built-in
          // message.
          if (para == null
              || StringUtils.isEmpty(para.NoParkingPrompt)) {
            msg =
                "按照停车规则，您已被禁停3天甚至永久。若有疑问请联系客服!";
          } else {
            msg = para.NoParkingPrompt;
          }
          showToastDialog(msg);
        } else {
          showToastDialog(msg);
        }
      }

      protected void handleOkResult(Result<Body<Stall>> result) {
        dpd();
        // The stall screen is started with request code 24, so its code-24 answer comes back
        // through onActivityResult and is forwarded.
        if (result.body.getTotal() > 0) {
          CarPortWithDepotListActivity.start(activity,car, time,depot,24);
        } else {
          showToastDialog("抱歉，您预计的停放时间暂时没有适合车位。",
              new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                  Intent intent = new Intent();
                  intent.putExtra("status", 4);
                  setResult(24, intent);
                  finish();
                }
              });
        }
      }
    });
  }

  /**
   * 车位分配
   *
   * @param longitude 经度
   * @param latitude 纬度
   * @param startTime 停放时间
   * @param car 车辆
   * @param depot 停车场
   */
  private void distributeCar(double longitude, double latitude, String startTime, Car car,
      Depot depot) {
    // Starts with any earlier assignment request cancelled.
    if (distributeHandler != null) {
      // 取消正在进行中的任务
      distributeHandler.cancel();
    }

    distributeHandler = AsyncUtil.goAsync(new Callable<Result<Order>>() {
      @Override
      public Result<Order> call() throws Exception {
        return request();
      }

      public Result<Order> request() throws Exception {
        return CarPortHttp.distribute(longitude + "", latitude + "", startTime + "",
            car.getId() + "", depot.getId() + "");
      }
    }, new CustomCallback<Result<Order>>() {

      @Override
      public void handle(Result<Order> result) {
        handleResult(result);
      }

      @Override
      protected void handleError(Result<Order> result) {
        handleErrorResult(result);
      }

      @Override
      protected void handleOk(Result<Order> result) {
        handleOkResult(result);
      }

      // The progress dialog is dismissed for every outcome before CustomCallback's handle
      // dispatches it.
      public void handleResult(Result<Order> result) {
        dpd();
        super.handle(result);
      }

      // Checks run in order. 2015 shows a confirm dialog, 2017 returns with no message, 2202 shows
      // a notice and refreshes the list when it closes, and 3000 shows the ban text. Anything else
      // logs errorMsg and shows a generic failure.
      protected void handleErrorResult(Result<Order> result) {
        if (result.headers.status == 2015) {
          final HintDialog dialog = new HintDialog(activity);
          dialog.showDialog("提示", "您有其他进行的订单，请先结束再操作", true, "确定",
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Without a network the dialog stays open and only a notice appears; with one,
                  // the screen closes with status 2.
                  if (!NetworkUtil.isNetworkConnected(activity)) {
                    showToastDialog("网络不给力，请检查网络");
                  } else {
                    Intent intent = new Intent();
                    intent.putExtra("status", 2);
                    setResult(24, intent);
                    finish();
                    dialog.dismiss();
                  }
                }
              }, null, null);
          return;
        }

        if (result.headers.status == 2017) {
          return;
        }

        if (result.headers.status == 2202) {
          showToastDialog("抱歉，该车位已被人抢走了，请重新选择车位", new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
              list.setRefreshing();
            }
          });
          return;
        }

        if (result.headers.status == 3000) {
          CommonPara para = AppStore.getCommonPara();
          String msg = "";
          if (para == null || StringUtils.isEmpty(para.NoParkingPrompt)) {
            msg = "按照停车规则，您已被禁停3天甚至永久。若有疑问请联系客服!";
          } else {
            msg = para.NoParkingPrompt;
          }
          showToastDialog(msg);
        } else {
          // 分配车位失败
          AppLogger.logInfo(result.errorMsg);
          showToastDialog("分配车位失败");
        }
      }

      // A null order means the stall was taken. When the tapped depot was the only one listed, the
      // screen closes with status 0; otherwise the list reloads. A non-null order closes the
      // screen with status 1 plus the order and car.
      protected void handleOkResult(Result<Order> result) {
        Order order = result.body;
        if (order == null) {
          showSuccessDialog("该停车场中符合要求的车位刚刚被别人抢走了，请重新选择其他停车场", new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
              if (depotAdapter.getCount() == 1) {
                Intent intent = new Intent();
                intent.putExtra("status", 0);
                setResult(24, intent);
                finish();
              } else {
                list.setRefreshing();
              }
            }
          });
        } else {
          // 车位分配成功
          Intent intent = new Intent();
          intent.putExtra("status", 1);
          intent.putExtra("order", order);
          intent.putExtra("car", car);
          setResult(24, intent);
          finish();
        }
      }

      @Override
      public Context getContext() {
        return activity;
      }
    });
  }

  /**
   * Sends both the search point latLng and AppStore.currentLocation, latitude first this time.
   */
  public void loadDepots(final LatLng latLng, final String carId, final String time) {
    if (depotHandler != null) {
      depotHandler.cancel();
    }
    spd();
    depotHandler = AsyncUtil.goAsync(new Callable<Result<Depots>>() {
      @Override
      public Result<Depots> call() throws Exception {
        return request();
      }

      public Result<Depots> request() throws Exception {
        return CarPortHttp.depot(latLng.latitude, latLng.longitude,
            AppStore.currentLocation.latitude, AppStore.currentLocation.longitude,
            "", carId, time);
      }
    }, new CustomCallback<Result<Depots>>() {

      @Override
      public void onHandle(Result<Depots> result) {
        handleResult(result);
      }

      @Override
      protected void handleError(Result<Depots> result) {
        handleErrorResult(result);
      }

      @Override
      protected void handleOk(Result<Depots> result) {
        handleOkResult(result);
      }

      @Override
      public Context getContext() {
        return activity;
      }

      // Stops the refresh indicator before CustomCallback's onHandle processes the result.
      public void handleResult(Result<Depots> result) {
        list.onRefreshComplete();
        super.onHandle(result);
      }

      // Uses the same status-to-message mapping as loadStalls, but has no 3000 case.
      protected void handleErrorResult(Result<Depots> result) {
        dpd();
        String msg = "";
        switch (result.headers.status) {
          case -1:
            msg = result.errorMsg;
            break;
          case 2000:
            msg = "参数错误";
            break;
          case 2006:
            msg = "用户没有查询车辆信息的权限";
            break;
          default:
            msg = "系统错误，错误代码（" + result.headers.status + "）";
        }
        showToastDialog(msg);
      }

      protected void handleOkResult(Result<Depots> result) {
        dpd();

        Depots depots = result.body;
        // A non-empty page replaces the adapter's items. A positive total with an empty list
        // closes the screen with status 4. A total of 0 or less shows nothing and keeps the old
        // rows.
        if (depots.getTotoal() > 0) {
          if (depots.getDepots() != null && depots.getDepots().size() > 0) {
            depotAdapter.clear();
            depotAdapter.addItems(depots.getDepots());
          } else {
            showToastDialog("抱歉，您预计的停放时间暂时没有适合车位。",
                new DialogInterface.OnDismissListener() {

                  @Override
                  public void onDismiss(DialogInterface dialog) {
                    Intent intent = new Intent();
                    intent.putExtra("status", 4);
                    setResult(24, intent);
                    finish();
                  }
                });
          }
        }
      }
    });
  }

  /**
   * Sets isRefreshing and then reuses the pull-up path.
   */
  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
    isRefreshing = true;
    onPullUpToRefresh(list);
  }

  /**
   * The flags only change the pull mode; both branches request the same depot list around
   * AppStore.currentLatLng.
   */
  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
    if (isRefreshing) {
      isLoadingMore = false;
      list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    } else {
      isLoadingMore = true;
      list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    loadDepots(AppStore.currentLatLng, car.getId() + "", time + "");
  }

  @OnClick({R.id.line_left})
  @Override
  public void back() {
    onBackPressed();
  }

  /**
   * A code-24 result from a child screen is handed to this screen's caller unchanged, and this
   * screen closes. Other codes, or a null intent, are ignored.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == 24 && data != null) {
      setResult(24, data);
      finish();
    }
  }
}
