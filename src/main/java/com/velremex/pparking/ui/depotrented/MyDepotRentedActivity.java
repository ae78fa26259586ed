/*
 * Shows the signed-in user's listings in a pull-to-refresh list, fetched ten at a time. A
 * pull-down reloads from page 1 and replaces the list, and a pull-up asks for the next page and
 * appends to it; the refreshing and loadingMore flags record which of the two is running. Each
 * returned row is matched against the row stored locally for the same id and user to decide its
 * canShow flag, and is then saved back. The reply's version is kept in shared preferences for each
 * user.
 */
package com.velremex.pparking.ui.depotrented;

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
import com.velremex.pparking.bean.DepotRented;
import com.velremex.pparking.bean.DepotRentedBody;
import com.velremex.pparking.bean.DepotStatus;
import com.velremex.pparking.db.DbException;
import com.velremex.pparking.db.DbManager;
import com.velremex.pparking.db.sqlite.Selector;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.adapter.DepotRentedAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.util.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;

public class MyDepotRentedActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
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
    @BindView(R.id.list)
    PullToRefreshListView list;
    @BindView(R.id.line_empty)
    LinearLayout lineEmpty;

    /**
     * Set by the gesture handlers before a request and both cleared after every reply, success or
     * error, so a later gesture starts from a clean state.
     */
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * The next page to request: it is reset to 1 on pull-down and advanced only after a reply that
     * has rows, so an empty or failed load-more asks for the same page again.
     */
    private int page = 1;
    private int pageSize = 10;

    DepotRentedAdapter adapter;

    private DbManager dbManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbManager = BaseApplication.getInstance().getConfigDatabase();

        initViews();
    }

    private void initViews() {
        tvTitle.setText("租售信息");
        lineRight.setVisibility(View.GONE);
        adapter = new DepotRentedAdapter(activity);
        list.setAdapter(adapter);
        list.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        list.setMode(PullToRefreshBase.Mode.BOTH);
        list.setShowIndicator(false);
        // The listener is registered before setRefreshing at the end, so that call reaches
        // onPullDownToRefresh and makes the first load.
        list.setOnRefreshListener(this);
        list.getHeaderLayout().setPullLabel("下拉以刷新");
        list.getmHeaderLoadingView().setRefreshingLabel("下拉以刷新");
        list.getHeaderLayout().setReleaseLabel("下拉以刷新");
        list.getFooterLayout().setPullLabel("上拉以刷新");
        list.setRefreshing();
    }

    /**
     * Ends any refresh that is showing first, so a new pull-down load from page 1 can start.
     */
    public void refresh() {
        list.onRefreshComplete();
        list.setRefreshing();
    }

    @Override
    public View loadView() {
        return View.inflate(activity, R.layout.activity_my_depot_rented, null);
    }

    public static void start(BaseActivity activity, int requestCode) {
        Intent intent = new Intent(activity, MyDepotRentedActivity.class);
        if (requestCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Sets the flag first, because onPullUpToRefresh reads it to choose between reloading and
        // loading more.
        refreshing = true;
        onPullUpToRefresh(list);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A reload drops any pending load-more state and restarts at page 1. A load-more keeps
        // page, which already points past the rows shown.
        if (refreshing) {
            loadingMore = false;
            page = 1;
            // Pull-up is disabled while reloading, and pull-down while loading more, so only one
            // gesture can be active. showRows restores BOTH on success; showError leaves the mode
            // as set here after a failed reload, and restores BOTH after a failed load-more.
            list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            loadingMore = true;
            list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }

        loadRentedPage();
    }

    private void loadRentedPage() {
        AsyncUtil.goAsync(new Callable() {
            @Override
            public Result<DepotRentedBody> call() throws Exception {
                return fetchRented();
            }

            public Result<DepotRentedBody> fetchRented() throws Exception {
                // page and pageSize are read when the background call runs, so they must not
                // change between the gesture and the request. With page 3 and pageSize 10, the
                // strings "3" and "10" are sent.
                return CarPortHttp.getMyClassiFieds(page + "", pageSize + "");
            }
        }, new CustomCallback() {
            @Override
            protected void handleOk(Object ret) {
                showRows((Result<DepotRentedBody>) ret);
            }

            @Override
            protected void handleError(Object ret) {
                showError((Result<DepotRentedBody>) ret);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            protected void showError(Result<DepotRentedBody> result) {
                list.onRefreshComplete();
                // An empty message, which can only come from the status -1 path, ends the request
                // without any dialog.
                if (loadingMore) {
                    list.setMode(PullToRefreshBase.Mode.BOTH);
                }
                loadingMore = false;
                refreshing = false;
                String errorMsg;
                if (result.headers.status != -1) {
                    errorMsg = "系统错误，错误代码（" + result.headers.status + "）";
                } else {
                    errorMsg = result.errorMsg;
                }
                if (!StringUtils.isEmpty(errorMsg)) {
                    showToastDialog(errorMsg);
                }
            }

            protected void showRows(Result<DepotRentedBody> result) {
                list.onRefreshComplete();
                // A reload clears the old rows even when the reply turns out empty, so the empty
                // view can appear further down.
                if (refreshing) {
                    adapter.clear();
                }

                DepotRentedBody body = result.body;
                if (body != null) {
                    int version = body.getVersion();
                    // The reply's version is saved under a key ending in the user id and committed
                    // at once, before the rows are checked.
                    sharedPreferences.edit().putInt("replyVersion" + AppStore.currentUser.getUserid(), version).commit();
                }

                List<DepotRented> rows = body != null ? body.getRows() : null;
                if (body != null && rows != null && rows.size() > 0) {
                    list.setVisibility(View.VISIBLE);
                    lineEmpty.setVisibility(View.GONE);

                    //显示状态需要设置
                    for (DepotRented depotRented : rows) {
                        // Each row gets the current user's id so that the lookup and the save
                        // below stay per user. Example: a stored canShow of 0 at version 3 and a
                        // reply row at version 4 gives 1, and if that row is also revoked it drops
                        // back to 0. Saving the reply row stores its version, so the same version
                        // will not flip the flag again on the next load.
                        try {
                            depotRented.setUserId(AppStore.currentUser.getUserid());

                            DepotRented rented = dbManager.findFirst(Selector.from(DepotRented.class).where("id", "=", depotRented.getId()).and("userId", "=", AppStore.currentUser.getUserid()));
                            if (rented == null) {
                                depotRented.setCanShow(0);
                            } else {
                                //本地显示状态为不显示，服务器返回的分页数据的版本号大于本地的版本号时，改成显示
                                depotRented.setCanShow(rented.getCanShow());
                                if (depotRented.getCanShow() == 0 && depotRented.getVersion() > rented.getVersion()) {
                                    depotRented.setCanShow(1);
                                }
                                //本地显示状态为显示时，服务器返回的分页数据状态为已撤回时，改成不显示
                                if (depotRented.getCanShow() == 1 && depotRented.getStatus() == DepotStatus.REVOCATION) {
                                    depotRented.setCanShow(0);
                                }
                            }
                            dbManager.saveOrUpdate(depotRented);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }

                    adapter.addItems(rows);
                    page++;

                    // Pull-up stays on until the shown count reaches the server total. With a
                    // total of 23 and ten per page, 10 and 20 rows keep BOTH, and the third page,
                    // bringing the count to 23, switches to pull-down only.
                    if (adapter.getCount() >= body.total) {
                        list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        list.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                } else {
                    // With no rows, pull-up is turned off. If rows are already shown the user is
                    // told there is no more data; otherwise the list is swapped for the empty
                    // view.
                    list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    if (adapter.getCount() > 0) {
                        showToastDialog("没有更多数据了");
                    } else {
                        list.setVisibility(View.GONE);
                        lineEmpty.setVisibility(View.VISIBLE);
                    }
                }
                refreshing = false;
                loadingMore = false;
            }
        });
    }
}
