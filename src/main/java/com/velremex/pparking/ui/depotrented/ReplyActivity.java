/*
 * Shows the replies left on one DepotRented item in a paged pull-to-refresh list. The item arrives
 * as an Intent extra written by start(), and setupList() configures the list and triggers the
 * first load. Pull-down and pull-up both go through onPullUpToRefresh(), which uses the refreshing
 * and loadingMore flags to decide whether to reset page or continue. loadReplies() then sends the
 * request and routes the result to handleSuccess() or handleFailure(). Those handlers clear both
 * flags and decide which pull directions stay enabled, comparing the row count against the
 * reported total.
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
import com.velremex.pparking.bean.ReplyBean;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.Body;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.ui.adapter.ReplyAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.util.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;

public class ReplyActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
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
    private ReplyAdapter adapter;
    private DepotRented depotRented;
    /**
     * True from a pull-down until its request finishes; while set, handleSuccess() clears the
     * adapter before adding rows.
     */
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Next 1-based page to request. handleSuccess() increments it only when rows arrive, so an
     * empty or failed load-more asks for the same page again.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request needs this item's id, and start() puts it under this same key.
        depotRented = (DepotRented) getIntent().getSerializableExtra("depotRented");
        stateList.add(depotRented);
        // Saved state, when present, is applied before setupList(), which starts the first
        // request.
        if (savedInstanceState != null)
            getInstanceState(savedInstanceState);
        setupList();
    }

    private void setupList() {
        tvTitle.setText("留言板");
        lineRight.setVisibility(View.GONE);
        adapter = new ReplyAdapter(activity);
        list.setAdapter(adapter);
        list.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        // BOTH enables pull-down reload and pull-up load-more until a response narrows it.
        list.setMode(PullToRefreshBase.Mode.BOTH);
        list.setShowIndicator(false);
        list.setOnRefreshListener(this);
        // All three header states show the same pull-down text, and the footer gets a pull-up
        // text.
        list.getHeaderLayout().setPullLabel("下拉以刷新");
        list.getmHeaderLoadingView().setRefreshingLabel("下拉以刷新");
        list.getHeaderLayout().setReleaseLabel("下拉以刷新");
        list.getFooterLayout().setPullLabel("上拉以刷新");
        // Starts the first load through the refresh listener set above, so setOnRefreshListener
        // must run before this call.
        list.setRefreshing();
    }

    // Pull from the start: reload from the first page.
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Marking the call as a reload before delegating is what makes onPullUpToRefresh() reset
        // page to 1.
        refreshing = true;
        onPullUpToRefresh(list);
    }

    // Pull from the end loads the next page; also used for a full reload.
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // refreshing is set only by onPullDownToRefresh(); otherwise this call is a load-more. The mode is narrowed
        // to the current direction while the request runs.
        if (refreshing) {
            loadingMore = false;
            page = 1;
            list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            loadingMore = true;
            list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        loadReplies();
    }

    private void loadReplies() {
        // The Callable builds the request from page, pageSize and the item's id. The callback's
        // handleOk and handleError forward to handleSuccess() and handleFailure(), and
        // getContext() supplies this activity.
        AsyncUtil.goAsync(new Callable<Result<Body<ReplyBean>>>() {
            @Override
            public Result<Body<ReplyBean>> call() throws Exception {
                // page is read when the task runs, after onPullUpToRefresh() may have reset it to 1.
                return CarPortHttp.replyList(page + "", pageSize + "", depotRented.getId());
            }
        }, new CustomCallback<Result<Body<ReplyBean>>>() {
            @Override
            protected void handleOk(Result<Body<ReplyBean>> result) {
                handleSuccess(result);
            }

            @Override
            protected void handleError(Result<Body<ReplyBean>> result) {
                handleFailure(result);
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    protected void handleFailure(Result<Body<ReplyBean>> result) {
        list.onRefreshComplete();
        // A failed load-more gives back pull-down; a failed reload keeps the mode it set.
        if (loadingMore) {
            list.setMode(PullToRefreshBase.Mode.BOTH);
        }
        loadingMore = false;
        refreshing = false;
        String message = result.errorMsg;

        // A status of -1 keeps the server's errorMsg; any other status replaces it with a
        // system-error text carrying that code.
        if (result.headers.status != -1) {
            message = "系统错误，错误代码（" + result.headers.status + "）";
        }
        // The dialog appears only when StringUtils.isEmpty reports the message as non-empty.
        if (!StringUtils.isEmpty(message)) {
            showToastDialog(message);
        }
    }

    protected void handleSuccess(Result<Body<ReplyBean>> result) {
        list.onRefreshComplete();
        // A reload drops the old rows before adding, so the list shows only the new first page.
        if (refreshing) adapter.clear();
        Body<ReplyBean> body = result.body;
        List<ReplyBean> rows = body != null ? body.getRows() : null;
        if (body != null && rows != null && rows.size() > 0) {
            adapter.addItems(rows);
            page++;
            // Example with total 25 and pageSize 10: after the first two pages the count is 10,
            // then 20, the mode stays BOTH, and page rises to 2, then 3. After the third page 25
            // >= 25 leaves only pull-down. With a total of 20, the second page already stops
            // load-more.
            if (adapter.getCount() >= body.total)
                list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            else
                list.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            // No rows disables load-more. The toast says there is no more data when rows are
            // already shown, or that no messages have arrived when the list is empty, as after a
            // reload that returns nothing.
            list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (adapter.getCount() > 0)
                showToastDialog("没有更多数据了");
            else
                showToastDialog("您还未接收到任何留言");
        }
        refreshing = false;
        loadingMore = false;
    }

    @Override
    public View loadView() {
        // Inflated with no parent view.
        return View.inflate(activity, R.layout.activity_reply, null);
    }

    public static void start(BaseActivity activity, DepotRented depotRented, int requestCode) {
        Intent intent = new Intent(activity, ReplyActivity.class);
        intent.putExtra("depotRented", depotRented);
        // A requestCode of -1 opens the screen without expecting a result. Any other value lets
        // the caller receive the code set in onBackPressed().
        if (requestCode == -1)
            activity.startActivity(intent);
        else
            activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // Result code 32 is set before super.onBackPressed() finishes the activity, because a
        // result set after finishing does not reach the caller.
        setResult(32);
        super.onBackPressed();
    }
}
