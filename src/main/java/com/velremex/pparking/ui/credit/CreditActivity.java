/*
 * Builds the credit screen: a header showing the user's credit score and title, and two tabs that
 * switch between a refreshable list of credit records and a refreshable list of credit rules.
 * initViews wires each CommonRecyclerView to its adapter and to a refresh listener; each refresh
 * starts an asynchronous CreditHttp call whose callback fills that list. Record responses also
 * update the score and title views and get an extra entry put first in the list. The @BindView
 * fields must be assigned by the generated binding before initViews runs, and selectTab keeps
 * exactly one list container visible whenever its id matches a tab.
 */
package com.velremex.pparking.ui.credit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.EmptyRecyclerView;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.Credit;
import com.velremex.pparking.bean.CreditRep;
import com.velremex.pparking.bean.CreditRule;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CreditHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.ui.adapter.CreditRecordAdapter;
import com.velremex.pparking.ui.adapter.CreditRuleAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.view.recycler.CommonRecyclerView;
import com.velremex.pparking.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 信用页面
 */

public class CreditActivity extends BaseActivity {

    /**
     * The view fields are package-private so CreditActivity_ViewBinding, in the same package, can
     * assign them by id and set them back to null in unbind.
     */
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rela_title)
    RelativeLayout mRelaTitle;
    @BindView(R.id.tv_credit_code)
    TextView mTvCreditCode;
    @BindView(R.id.tv_credit_hint)
    TextView mTvCreditHint;
    @BindView(R.id.tv_credit)
    TextView mTvCredit;
    @BindView(R.id.tv_credit_rule)
    TextView mTvCreditRule;
    @BindView(R.id.tv_credit_title)
    TextView mTvCreditTitle;
    @BindView(R.id.credit_list)
    CommonRecyclerView mCreditList;
    @BindView(R.id.line_credit_list)
    LinearLayout mLineCreditList;
    @BindView(R.id.credit_rule_list)
    CommonRecyclerView mCreditRuleList;
    @BindView(R.id.line_credit_rule_list)
    LinearLayout mLineCreditRuleList;
    @BindView(R.id.iv_dian)
    ImageView mIvDian;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.line_left)
    LinearLayout mLineLeft;
    @BindView(R.id.line_right)
    LinearLayout mLineRight;
    /**
     * Both adapters are created in initViews and handed straight to their list; they are not read
     * again in this class.
     */
    CreditRecordAdapter creditAdapter;
    CreditRuleAdapter ruleAdapter;


    @Override
    public View loadView() {
        // Inflates activity_credit with no parent and returns the tree as this screen's content
        // view.
        return View.inflate(activity, R.layout.activity_credit, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews dereferences the bound view fields, so it must run after super.onCreate, when
        // those fields are expected to be assigned.
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        mTvTitle.setText("信用");
        // The title bar's right-hand area is hidden because this screen has no action there.
        mLineRight.setVisibility(View.GONE);
        // Each pull or load on the record list calls loadCreditRecords, passing the RefreshType so
        // setData knows how to apply the new rows.
        mCreditList.setOnRefreshListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView, CommonRecyclerView.RefreshType refreshType) {
                loadCreditRecords(refreshType);
            }
        });
        mCreditList.setHeaderPullLabel("下拉刷新");
        mCreditList.setHeaderRefreshingLabel("下拉以刷新");
        mCreditList.setHeaderReleaseLabel("下拉刷新");
        mCreditList.setFooterPullLabel("上拉以刷新");
        creditAdapter = new CreditRecordAdapter(activity);
        mCreditList.setAdapter(creditAdapter);
        mCreditList.setNoData("暂未有信用记录");
        mCreditList.notifyRefresh();
        mCreditList.setContentViewBackgroundColor(getResources().getColor(R.color.white));

        // spd() is called once here, between setting up the two lists; its matching dpd() runs in
        // every record response's handle.
        spd();


        mCreditRuleList.setOnRefreshListener(new CommonRecyclerView.RefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView, CommonRecyclerView.RefreshType refreshType) {
                loadCreditRules(refreshType);
            }
        });
        mCreditRuleList.setHeaderPullLabel("下拉刷新");
        mCreditRuleList.setHeaderRefreshingLabel("下拉以刷新");
        mCreditRuleList.setHeaderReleaseLabel("下拉刷新");
        mCreditRuleList.setFooterPullLabel("上拉以刷新");

        ruleAdapter = new CreditRuleAdapter(activity);

        mCreditRuleList.setAdapter(ruleAdapter);
        mCreditRuleList.setNoData("暂未有信用规则");
        mCreditRuleList.notifyRefresh();
        mCreditRuleList.setContentViewBackgroundColor(getResources().getColor(R.color.white));


        // The screen opens on the record tab, so the rule container starts hidden.
        selectTab(mTvCredit.getId());

    }

    @OnClick({R.id.tv_credit, R.id.tv_credit_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_credit:
            case R.id.tv_credit_rule:
                // Both tab ids go to selectTab, which decides from the id which tab becomes
                // active.
                selectTab(view.getId());
                break;
            default:
                break;
        }
    }

    /**
     * Sets each tab's selected state and its container's visibility from whether the tab's id
     * equals id. For example, selectTab(mTvCreditRule.getId()) selects the rule tab, shows
     * mLineCreditRuleList and hides mLineCreditList. An id matching neither tab deselects both and
     * hides both containers.
     */
    public void selectTab(int id) {
        mTvCredit.setSelected(mTvCredit.getId() == id);
        mTvCreditRule.setSelected(mTvCreditRule.getId() == id);

        mLineCreditList.setVisibility(mTvCredit.getId() == id ? View.VISIBLE : View.GONE);
        mLineCreditRuleList.setVisibility(mTvCreditRule.getId() == id ? View.VISIBLE : View.GONE);
    }

    private void loadCreditRecords(final CommonRecyclerView.RefreshType type) {
        // The Callable only forwards through request() to CreditHttp.creditRecord();
        // AsyncUtil.goAsync runs it and hands its Result to the callback below.
        AsyncUtil.goAsync(new Callable<Result<CreditRep>>() {
            @Override
            public Result<CreditRep> call() throws Exception {
                return request();
            }

            public Result<CreditRep> request() throws Exception {
                return CreditHttp.creditRecord();
            }
        }, new CustomCallback<Result<CreditRep>>() {

            @Override
            protected void handleOk(Result<CreditRep> result) {
                CreditRep body = result.body;
                // When the body is null, the score, title and list are all left as they were.
                if (body != null) {
                    // Appending to an empty string turns the score into text, so setText receives
                    // a CharSequence.
                    mTvCreditCode.setText(body.getScore() + "");
                    mTvCreditTitle.setText(body.getTitle());
                    List<Credit> list = body.getLogList();
                    // When StringUtils.isEmpty reports the list empty, a new ArrayList replaces it
                    // so the insertion below has a list to go into. A non-empty list is changed in
                    // place.
                    if(StringUtils.isEmpty(list) ){
                        list = new ArrayList<>();
                    }
                    // Every successful response gets a Credit built from 9527, "行为" and 0 at index
                    // 0, so the record list always has at least this one row even when the server
                    // sends none.
                    list.add(0, new Credit(9527, "行为", 0));
                    mCreditList.setData(list, type);
                }
            }

            @Override
            protected void handleError(Result<CreditRep> result) {
                showToastDialog(result.getErrorMsg());
            }

            @Override
            public void handle(Result<CreditRep> result) {
                // completeRefresh and dpd are called in this override before super.handle, not in
                // handleOk or handleError, so they run whatever the result turns out to be.
                mCreditList.completeRefresh();
                dpd();
                super.handle(result);
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    public void loadCreditRules(final CommonRecyclerView.RefreshType type) {
        AsyncUtil.goAsync(new Callable<Result<List<CreditRule>>>() {
            @Override
            public Result<List<CreditRule>> call() throws Exception {
                return request();
            }

            public Result<List<CreditRule>> request() throws Exception {
                // The rule request is built the same way as the record request, but its body is a
                // plain list of CreditRule.
                return CreditHttp.creditRule();
            }
        }, new CustomCallback<Result<List<CreditRule>>>() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            protected void handleOk(Result<List<CreditRule>> result) {
                // The body goes to setData as it is, with no header row and no replacement of an
                // empty list, unlike the record list.
                mCreditRuleList.setData(result.body, type);

            }

            @Override
            protected void handleError(Result<List<CreditRule>> result) {
                showToastDialog(result.getErrorMsg());
            }

            @Override
            public void handle(Result<List<CreditRule>> result) {
                // Only the refresh indicator is completed here; no dpd() call matches this
                // request.
                mCreditRuleList.completeRefresh();
                super.handle(result);
            }
        });
    }

    public static void start(Activity context) {
        // Launches the screen with an explicit intent that carries no extras, so it needs no
        // arguments.
        context.startActivity(new Intent(context, CreditActivity.class));
    }
}
