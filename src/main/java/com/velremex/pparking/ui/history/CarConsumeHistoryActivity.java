/*
 * Shows the current user's parking orders as a paged list: pulling down reloads from page 1, and
 * pulling up appends the next page. Both gestures go through onPullUpToRefresh(), which picks
 * reset or append from the refreshing flag. loadData() then cancels any pending request and sends
 * a new one through AsyncUtil. Its handler fills the adapter, advances page and sets which pull
 * directions stay enabled. Tapping a row that is not cancelled opens CarConsumeDetailActivity for
 * that order.
 */
package com.velremex.pparking.ui.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.velremex.pparking.R;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.bean.CarConsume;
import com.velremex.pparking.bean.Status;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.Body;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.ui.adapter.CarOrderHistoryAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.util.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;

public class CarConsumeHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener,
    PullToRefreshBase.OnRefreshListener2<ListView> {
  @BindView(R.id.list)
  PullToRefreshListView list;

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

  // Local member
  private AsyncHandler request;
  /**
   * Holds every row loaded since the last reset; its count is compared with the server's total to
   * decide whether more pages exist.
   */
  private CarOrderHistoryAdapter adapter;
  /**
   * Next page to request, starting at 1. It is reset to 1 on pull-down and advanced only after a
   * successful non-empty response, so a failed load retries the same page.
   */
  private int page = 1;
  /**
   * Sent as a string with every request, next to page.
   */
  private int pageSize = 10;
  private boolean loadingMore;

  /**
   * This is set only by onPullDownToRefresh() and read by onPullUpToRefresh() and by the response handler to choose between reset
   * and append. It is cleared after every response, whatever the outcome.
   */
  private boolean refreshing;

  /**
   * 启动本Activity
   */
  public static void start(BaseActivity activity) {
    // Needs no extras, since the list starts its own first load in onCreate.
    activity.startActivity(new Intent(activity, CarConsumeHistoryActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_carorder_history);
    ButterKnife.bind(this);
    initViews();
  }


  private void initViews() {
    tvTitle.setText("停车记录");
    lineRight.setVisibility(View.GONE);

    // Pauses image loading while the list is scrolled or flung, and resumes it when scrolling
    // stops.
    list.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
    list.setMode(PullToRefreshBase.Mode.BOTH);
    list.setShowIndicator(false);
    list.setOnRefreshListener(this);

    list.getHeaderLayout().setPullLabel("预先充值 省上再省");
    list.getmHeaderLoadingView().setRefreshingLabel("预先充值 省上再省");
    list.getHeaderLayout().setReleaseLabel("预先充值 省上再省");
    list.getFooterLayout().setPullLabel("上拉以刷新");

    list.setOnItemClickListener(this);
    adapter = new CarOrderHistoryAdapter(this);
    list.setAdapter(adapter);
    // Starts the first load through the refresh listener registered above, so the listener and
    // adapter must be set before this call.
    list.setRefreshing();
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    // Pull-down reuses the pull-up path with the flag set, so reset and append share one request
    // routine.
    refreshing = true;
    onPullUpToRefresh(list);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    // While a load runs, the mode is narrowed to the gesture in progress, so the opposite gesture
    // cannot start a second request until the handler sets the mode again.
    if (refreshing) {
      loadingMore = false;
      page = 1;
      list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    } else {
      loadingMore = true;
      list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }
    loadData();
  }

  private void loadData() {
    if (request != null) {
      request.cancel();
    }
    // page, pageSize and the user fields are read when call() runs, not when loadData() is called,
    // so AppStore.currentUser must be set by then.
    request = AsyncUtil.goAsync(new Callable<Result<Body<CarConsume>>>() {
      @Override
      public Result<Body<CarConsume>> call() throws Exception {
        return CarHttp.getCarConsumes(true, page + "", pageSize + "",
            AppStore.currentUser.getUserid() + "", AppStore.currentUser.getAccesstoken());
      }
    }, new CustomCallback<Result<Body<CarConsume>>>() {
      @Override
      public Context getContext() {
        return activity;
      }

      @Override
      protected void handleOk(Result<Body<CarConsume>> result) {
      }

      @Override
      protected void handleError(Result<Body<CarConsume>> result) {
      }

      @Override
      public void handle(Result<Body<CarConsume>> result) {
        // Stops the refresh indicator before anything else, so the list leaves its refreshing
        // state on every response.
        list.onRefreshComplete();
        if (refreshing) {
          // On a reset the old rows are dropped before the status is checked, so a failed reload
          // shows the error over an empty list.
          adapter.clear();
        }
        if (result.headers.status == 200) {
          Body<CarConsume> body = result.body;
          if (!body.empty) {
            List<CarConsume> carOrders = body.rows;
            adapter.addItems(carOrders);

            page++;
            // This compares all rows loaded so far with total. With total 8 and 8 rows,
            // pull-up is disabled; with total 25 and 10 rows, both directions stay enabled.
            if (adapter.getCount() >= body.total) {
              list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
              list.setMode(PullToRefreshBase.Mode.BOTH);
            }
          } else {
            // An empty page closes pull-up. The message depends on whether earlier pages already
            // filled the list: an empty page 3 after 20 rows says there is no more data.
            list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (adapter.getCount() > 0) {
              showToastDialog("没有更多数据了");
            } else {
              showToastDialog("您还没有下过任何订单");
            }
          }

        } else {
          // After an error, both directions are enabled again so the user can retry with either
          // gesture.
          list.setMode(PullToRefreshBase.Mode.BOTH);
          String errorMsg;
          // A status of -1 brings its own text in errorMsg. Any other non-200 status is shown with
          // its code, so 500 gives the system error text ending in 500.
          if (result.headers.status != -1) {
            errorMsg = "系统错误，错误代码（" + result.headers.status + "）";
          } else {
            errorMsg = result.errorMsg;
          }
          if (!StringUtils.isEmpty(errorMsg)) {
            showToastDialog(errorMsg);
          }
        }
        refreshing = false;
        loadingMore = false;
      }
    });
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // the list's first row is the pull-to-refresh header
    position--;
    if (position < 0) {
      return;
    }
    // After the shift, tapping the first data row, list position 1, reads adapter item 0.
    final CarConsume carOrder = adapter.getItem(position);
    // Taps on cancelled orders are ignored and open nothing.
    if (carOrder.getOrderStatus() == Status.CANCLED) {
      return;
    }
    CarConsumeDetailActivity.start(activity, carOrder.getOrderNo(), -1);
  }


  /**
   * Bound to the header's back row, which the binding class wires to this method.
   */
  @OnClick({ R.id.line_left })
  @Override
  public void back() {
    onBackPressed();
  }
}
