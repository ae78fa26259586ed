/*
 * Shows a pull-to-refresh list of preferred parking stalls. With no depotId it pages through all
 * stalls; with a depotId it fetches one depot's stalls in a single request. A refresh goes through
 * onPullUpToRefresh, which sets the flags and picks a loader. The loader's callback clears or
 * appends adapter rows, advances page, sets which pulls are allowed, and fetches the maximum count
 * until one fetch succeeds. In depot mode that count decides whether the screen closes with result
 * 36 or stays to show an over-limit note.
 */
package com.velremex.pparking.ui.carport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.PreferenceCarPort;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.Body;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.ui.adapter.PreferenceCarportAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.util.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;

/**
 *  开启两种页面 -> 停喜欢停车位页 ， 添加更多喜欢停车位页
 */
public class PreferenceCarPortActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private PreferenceCarportAdapter adapter;
    /**
     * Null or empty means all-stalls mode; otherwise the screen lists and limits stalls for this
     * depot.
     */
    private String depotId;
    /**
     * True after a max-count fetch succeeds and false after one fails, so each successful list
     * load retries the fetch until it works.
     */
    private boolean maxLoaded;
    private int maxCount;  // 最多可以设置的喜欢车位个数
    private boolean loadingMore;  // 是否正在加载更多
    private boolean refreshing;
    /**
     * Starts at 1 and goes back to 1 on a reload. It grows by one after each non-empty response,
     * but only the all-stalls request sends it.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        tvTitle.setText("喜好车位");
        lineRight.setVisibility(View.GONE);


        // Read from the extra that start() puts; it is null when start() was given null.
        depotId = getIntent().getStringExtra("depotId");


        // The two true flags pause image loading both while scrolling and while flinging.
        final PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(),
                true, true);
        list.setOnScrollListener(listener);


        // Only all-stalls mode offers pull-up, because the depot request has no paging.
        if (StringUtils.isEmpty(depotId)) {
            list.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        list.setShowIndicator(false);
        list.setOnRefreshListener(this);
        list.getHeaderLayout().setPullLabel("下拉以刷新");
        list.getmHeaderLoadingView().setRefreshingLabel("下拉以刷新");
        list.getHeaderLayout().setReleaseLabel("下拉以刷新");
        list.getFooterLayout().setPullLabel("上拉以刷新");

        adapter = new PreferenceCarportAdapter(this);
        // Removing a stall triggers a refresh, so the list reloads from page 1 and the depot limit
        // check runs again.
        adapter.setListener(new PreferenceCarportAdapter.RemoveListener() {
            @Override
            public void onRemoved() {
                list.setRefreshing();
            }
        });

        list.setAdapter(adapter);
        // Starts the first load through the refresh listener.
        list.setRefreshing();
    }

    /**
     * Fetches the per-depot maximum, stores it in maxCount, and in depot mode either finishes the
     * screen or shows the over-limit note.
     */
    private void fetchMaxCount() {
        final Callable<Result<Common>> callable = new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return CarPortHttp.getPreferenceCarPortMax();
            }
        };
        final CustomCallback callback = new CustomCallback(){

            @Override
            protected void handleError(Object o) {
                onError((Result) o);
            }

            @Override
            protected void handleOk(Object o) {
                onSuccess((Result) o);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            protected void onSuccess(Result<Common> result) {
                dpd();
                maxLoaded = true;
                String max = result.body.getMaxCount();
                try {
                    // Example: "5" gives 5. A value that is not a number, or a null value, throws
                    // NumberFormatException and leaves 0.
                    maxCount = Integer.parseInt(max);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    maxCount = 0;
                }

                if (StringUtils.isEmpty(depotId)) {
                    tvNote.setText("每个停车场的喜好车位上限为" + maxCount + "个，设置喜好车位请停喜欢的车位后在评价界面或订单详情中添加");
                } else {
                    // 添加某个停车场的车位
                    final int currentCount = adapter.getCount();
                    // Example: max 3 with 2 stalls listed gives 3 > 2, so the screen closes with
                    // result 36. With 3 or more stalls listed it stays and shows the note, so an
                    // equal count counts as over the limit.
                    if (maxCount > currentCount) {
                        setResult(36);
                        finish();
                    } else {
                        tvNote.setText("该停车场最多添加" + maxCount + "个常用车位，现您已超过上限，请删除多余的车位");
                    }
                }

            }

            protected void onError(Result<Common> result) {
                dpd();
                String message;
                // A status other than -1 is shown as an error code. At -1 the result's errorMsg is
                // shown, and an empty message shows nothing.
                if (result.headers.status != -1) {
                    message = "系统错误，错误代码（" + result.headers.status + "）";
                } else {
                    message = result.errorMsg;
                }
                if (!StringUtils.isEmpty(message)) {
                    showToastDialog(message);
                }
                // Leaves the flag false so the next successful list load calls this again.
                maxLoaded = false;
            }
        };

        AsyncUtil.goAsync(callable, callback);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Marks this as a reload, then reuses the pull-up path so both kinds of pull share the
        // flag handling and the choice of loader.
        refreshing = true;
        onPullUpToRefresh(list);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // During a reload only pull-down stays allowed; during load-more only pull-up stays
        // allowed. A successful all-stalls load sets the mode again.
        if (refreshing) {
            loadingMore = false;
            // 重置page
            page = 1;
            list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            loadingMore = true;
            list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }

        if (StringUtils.isEmpty(depotId)) {
            loadAllPreferenceCarPorts();
        } else {
            loadDepotPreferenceCarPorts();
        }
    }

    // 加载所有停车位
    private void loadAllPreferenceCarPorts() {
        final Callable<Result<Body<PreferenceCarPort>>> callable = new Callable<Result<Body<PreferenceCarPort>>>() {
            @Override
            public Result<Body<PreferenceCarPort>> call() throws Exception {
                return CarPortHttp.getAllPreferenceCarPort(page + "", pageSize + "");
            }
        };
        final CustomCallback callback = new CustomCallback() {
            @Override
            protected void handleError(Object o) {
                onError((Result) o);
            }

            @Override
            protected void handleOk(Object o) {
                onSuccess((Result) o);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            protected void onSuccess(Result<Body<PreferenceCarPort>> result) {
                list.onRefreshComplete();
                // Rows are cleared only on a reload, so load-more appends to the rows already
                // shown.
                if (refreshing) {
                    adapter.clear();
                }

                Body<PreferenceCarPort> body = result.getBody();
                List<PreferenceCarPort> ports = body.getRows();
                if (ports != null && ports.size() > 0) {
                    lineEmpty.setVisibility(View.GONE);

                    adapter.addItems(ports);

                    // The page advances only when rows came back, so an empty reply is asked again
                    // later with the same page number.
                    page++;

                    // 最后一页
                    if (adapter.getCount() >= body.total) {
                        list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        list.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                } else {
                    // Nothing came back: pull-up is removed. A toast appears if rows are already
                    // listed; otherwise the empty view shows.
                    list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    if (adapter.getCount() > 0) {
                        showToastDialog("没有更多数据了");
                    } else {
                        lineEmpty.setVisibility(View.VISIBLE);
                    }
                }

                // Runs after the rows are added, so the depot check in fetchMaxCount compares
                // against the loaded count.
                if (!maxLoaded) {
                    fetchMaxCount();
                }

                // The flags are cleared only after the response is handled, so the checks above
                // still see whether this was a reload.
                loadingMore = false;
                refreshing = false;
            }

            protected void onError(Result<Body<PreferenceCarPort>> result) {
                list.onRefreshComplete();
                // A failed load-more gives back pull-down; a failed reload keeps the mode it set.
                if (loadingMore) {
                    list.setMode(PullToRefreshBase.Mode.BOTH);
                }
                loadingMore = false;
                refreshing = false;
                String message;
                if (result.headers.status != -1) {
                    message = "系统错误，错误代码（" + result.headers.status + "）";
                } else {
                    message = result.errorMsg;
                }
                if (!StringUtils.isEmpty(message)) {
                    showToastDialog(message);
                }
            }
        };

        AsyncUtil.goAsync(callable, callback);
    }

    /**
     * Loads the whole stall list for depotId in one request. The list mode stays as the refresh
     * set it, so only pull-down stays possible.
     */
    private void loadDepotPreferenceCarPorts() {
        final Callable<Result<List<PreferenceCarPort>>> callable = new Callable<Result<List<PreferenceCarPort>>>() {
            @Override
            public Result<List<PreferenceCarPort>> call() throws Exception {
                return CarPortHttp.getDepotPreferenceCarPort(depotId);
            }
        };
        final CustomCallback callback = new CustomCallback() {
            @Override
            protected void handleError(Object o) {
                onError((Result) o);
            }

            @Override
            protected void handleOk(Object o) {
                onSuccess((Result) o);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            protected void onSuccess(Result<List<PreferenceCarPort>> result) {
                list.onRefreshComplete();
                if (refreshing) {
                    adapter.clear();
                }

                List<PreferenceCarPort> ports = result.getBody();
                if (ports != null && ports.size() > 0) {
                    lineEmpty.setVisibility(View.GONE);

                    adapter.addItems(ports);
                    // Counts responses, but the page number is not part of this request.
                    page++;
                } else {
                    // After a reload the adapter was just cleared, so an empty reply shows the
                    // empty view rather than the toast.
                    if (adapter.getCount() > 0) {
                        showToastDialog("没有更多数据了");
                    } else {
                        lineEmpty.setVisibility(View.VISIBLE);
                    }
                }


                if (!maxLoaded) {
                    fetchMaxCount();
                }

                loadingMore = false;
                refreshing = false;
            }

            protected void onError(Result<List<PreferenceCarPort>> result) {
                // Unlike the all-stalls error path, the list mode is left unchanged here.
                list.onRefreshComplete();
                loadingMore = false;
                refreshing = false;
                String message;
                if (result.headers.status != -1) {
                    message = "系统错误，错误代码（" + result.headers.status + "）";
                } else {
                    message = result.errorMsg;
                }
                if (!StringUtils.isEmpty(message)) {
                    showToastDialog(message);
                }
            }
        };

        AsyncUtil.goAsync(callable, callback);
    }

    @Override
    public View loadView() {
        return View.inflate(this, R.layout.activity_preference_car_port, null);
    }

    /**
     * @param depotId 如果不空, 表示是给此停车场添加车位
     */
    public static void start(BaseActivity activity, String depotId, int requestCode) {
        Intent intent = new Intent(activity, PreferenceCarPortActivity.class);
        intent.putExtra("depotId", depotId);
        if (requestCode == -1) {
            activity.startActivity(intent);
        }else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * These fields are package-private so PreferenceCarPortActivity_ViewBinding, in the same
     * package, can assign and clear them directly.
     */
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.list)
    PullToRefreshListView list;
    @BindView(R.id.lineList)
    LinearLayout lineList;
    @BindView(R.id.tvEmptyShow)
    TextView tvEmptyShow;
    @BindView(R.id.lineEmpty)
    LinearLayout lineEmpty;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.line_left)
    LinearLayout lineLeft;
    @BindView(R.id.iv_dian)
    ImageView ivDian;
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
}
