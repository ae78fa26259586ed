/*
 * Shows a paged list of stall earnings under a header that displays the total amount. Both pull
 * gestures end up in onPullUpToRefresh. It uses isRefreshing to choose between reloading page 1
 * and fetching the next page, then calls loadData. The response handler appends rows, advances
 * page, and sets the list's pull mode from the loaded count against the server total. It then
 * clears both flags.
 */
package com.velremex.pparking.ui.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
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
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.bean.StallBill;
import com.velremex.pparking.bean.StallBillBody;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.ui.adapter.BillStatisticsAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.login.ProtocolActivity;
import com.velremex.pparking.util.DoubleUtil;
import com.velremex.pparking.util.DateUtils;
import com.velremex.pparking.util.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Earnings list that pages its data through pull-to-refresh. onPullDownToRefresh() and onPullUpToRefresh() are the refresh callbacks
 * of PullToRefreshBase.OnRefreshListener2.
 */
public class BillStatisticsActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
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
    /**
     * These are header views kept as fields because the response handler writes the total into
     * totalPriceText.
     */
    TextView dateText, totalPriceText;
    /**
     * page is the next 1-based page to request. It resets to 1 on reload and grows by one only
     * after a non-empty page. Each request asks for pageSize (10) rows.
     */
    private int page = 1, pageSize = 10;
    /**
     * isRefreshing marks a pending reload and isLoadingMore a pending next-page fetch. Both are
     * cleared after any response is handled.
     */
    private boolean isLoadingMore, isRefreshing;
    private BillStatisticsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_statistics);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText("收益");
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.bill_tip);

        list.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        list.setMode(PullToRefreshBase.Mode.BOTH);
        list.setShowIndicator(false);
        list.setOnRefreshListener(this);
        list.getHeaderLayout().setPullLabel("收益可在“钱包”中提现");
        list.getmHeaderLoadingView().setRefreshingLabel("收益可在“钱包”中提现");
        list.getHeaderLayout().setReleaseLabel("收益可在“钱包”中提现");
        list.getFooterLayout().setPullLabel("上拉以刷新");
        list.setOnItemClickListener(this);
        adapter = new BillStatisticsAdapter(this);
        View view = View.inflate(activity, R.layout.header_bill_list, null);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        ImageView iv_img = view.findViewById(R.id.iv_img);
        iv_img.setVisibility(View.GONE);
        lineRight.setOnClickListener(v -> ProtocolActivity.start(activity, 3));
        TextView tv_hint = view.findViewById(R.id.tv_hint);
        LinearLayout line_top = view.findViewById(R.id.line_top);
        line_top.setBackgroundColor(getResources().getColor(R.color.color_f05b48));
        dateText = view.findViewById(R.id.tv_date);
        dateText.setVisibility(View.GONE);
        totalPriceText = view.findViewById(R.id.tv_total_price);
        iv_icon.setImageResource(R.drawable.datan);
        tv_hint.setText("收益可在“钱包”提现");
        tv_hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        tv_hint.setTextColor(getResources().getColor(R.color.color_f4f5f9));
        // The header goes onto the inner ListView before setAdapter, which older platform versions
        // require.
        list.getmListView().addHeaderView(view);
        list.setAdapter(adapter);
        list.setRefreshing();
        dateText.setText(DateUtils.formatChineseDate(System.currentTimeMillis()));
    }

    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, BillStatisticsActivity.class));
    }

    private void loadData() {
        spd();
        // The request sends the current page, pageSize and the logged-in user's id as strings,
        // along with the access token. Its Result reaches the callback's handle method.
        AsyncUtil.goAsync(new Callable<Result<StallBillBody>>() {
            @Override
            public Result<com.velremex.pparking.bean.StallBillBody> call() throws Exception {
                return CarPortHttp.getStallProfits(page + "", pageSize + "", AppStore.currentUser.getUserid() + "", AppStore.currentUser.getAccesstoken());
            }
        }, new CustomCallback<Result<StallBillBody>>() {
            // All response work happens in processResult through handle; these two overrides do
            // nothing.
            @Override
            protected void handleError(Result<StallBillBody> result) {
            }

            @Override
            protected void handleOk(Result<StallBillBody> result) {
            }

            @Override
            public void handle(Result<com.velremex.pparking.bean.StallBillBody> result) {
                processResult(result);
            }

            public void processResult(Result<com.velremex.pparking.bean.StallBillBody> result) {
                dpd();
                list.onRefreshComplete();
                // Old rows are dropped only when the reload response arrives, even if it failed.
                if (isRefreshing)
                    adapter.clear();
                // For status -1 the message comes from errorMsg. Any other non-200 status shows a
                // system-error text with the code, for example 500. An empty message shows no
                // dialog.
                if (result.headers.status != 200) {
                    String msg = "";
                    if (result.headers.status != -1)
                        msg = "系统错误，错误代码（" + result.headers.status + "）";
                    else
                        msg = result.errorMsg;
                    if (!StringUtils.isEmpty(msg))
                        showToastDialog(msg);
                    // After a failed load-more, both pull directions are re-enabled so the user
                    // can retry.
                    if (isLoadingMore)
                        list.setMode(PullToRefreshBase.Mode.BOTH);

                } else {
                    StallBillBody stallBillBody = result.body;
                    totalPriceText.setText(DoubleUtil.formatPriceNo$(stallBillBody.totalMoney));
                    if (!stallBillBody.empty) {
                        List<StallBill> rows = stallBillBody.rows;
                        adapter.addItems(rows);
                        // page advances only when rows arrived, so an empty response retries the
                        // same page.
                        page++;
                        // Example with a total of 23: after pages 1 and 2 the adapter holds 20
                        // rows and BOTH stays. After page 3 it holds 23, which is at least 23, so
                        // pull-up is switched off.
                        if (adapter.getCount() >= stallBillBody.total) {
                            list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else
                            list.setMode(PullToRefreshBase.Mode.BOTH);
                    } else if (adapter.getCount() > 0)
                        showToastDialog("没有更多数据了");
                    else
                        showToastDialog("您还未接收到任何订单");
                    // An empty load-more response switches off pull-up.
                    if (stallBillBody.empty && isLoadingMore)
                        list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // Both flags are cleared on the success and error paths alike, so the next pull
                // decides afresh.
                isRefreshing = false;
                isLoadingMore = false;
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }


    // Reloads the list from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Setting the flag before delegating makes onPullUpToRefresh take its reload branch.
        isRefreshing = true;
        // Passes list, not refreshView; onPullUpToRefresh does not read its argument.
        onPullUpToRefresh(list);
    }

    // Fetches the next page, or the first page when a reload is pending
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // While a reload runs, only pull-from-start is allowed, and only pull-from-end during
        // load-more. The mode is set again when the response arrives.
        if (isRefreshing) {
            isLoadingMore = false;
            // A reload restarts at page 1. Clearing isLoadingMore keeps the response handler from
            // treating it as a load-more.
            page = 1;
            list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            isLoadingMore = true;
            list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        loadData();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @OnClick(R.id.line_left)
    @Override
    public void back() {
        onBackPressed();
    }

}
