/*
 * Shows the authorisation (white) list of one community and lets the owner add entries, read a
 * usage hint, call the service line or swipe an entry left to delete it. The screen is opened for
 * a result with a CommunityInfo extra. onCreate fills the header text from the community's status
 * code and then sets up the pull-to-refresh swipe list, whose first setRefreshing() call goes
 * through the refresh listener into loadWhiteList. loadWhiteList fetches one page in the
 * background, and its callback appends rows, advances pageIndex and switches the list between
 * pull-down-only and both directions. A confirmed delete and a returned result code of 43 both
 * reload through mList.setRefreshing() instead of editing the adapter directly.
 */
package com.velremex.pparking.ui.invite;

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
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuView;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenu;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuCreator;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.CommunityInfo;
import com.velremex.pparking.bean.WhiteInfo;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.InviteHttp;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.ui.adapter.WhiteInfoAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.util.DensityUtil;
import com.velremex.pparking.util.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 授权管理界面：查看当前小区的授权名单，
 * 可以添加授权，也可以左滑删除授权
 */

public class InviteAuthManageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>{

    /**
     * Handle of the list request still running; loadWhiteList cancels it before starting a new
     * one, so a newer request replaces an older one.
     */
    private AsyncHandler loadTask;
    /**
     * 小区信息
     */
    private CommunityInfo communityInfo;

    /**
     * These view fields are assigned by InviteAuthManageActivity_ViewBinding's constructor and set
     * back to null by its unbind(), so they are only usable while bound.
     */
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.line_left)
    LinearLayout mLineLeft;
    @BindView(R.id.iv_dian)
    ImageView mIvDian;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.line_right)
    LinearLayout mLineRight;
    @BindView(R.id.rela_title)
    RelativeLayout mRelaTitle;
    @BindView(R.id.list)
    PullToRefreshSwipeMenuView mList;
    @BindView(R.id.line_bottom)
    LinearLayout mLineBottom;
    @BindView(R.id.tv_uncheck)
    TextView mTvUncheck;
    @BindView(R.id.tv_check)
    TextView mTvCheck;
    @BindView(R.id.line_service)
    LinearLayout mLineService;
    @BindView(R.id.tv_add_auth)
    TextView mTvAddAuth;
    @BindView(R.id.tv_cancel_auth)
    TextView mTvCancelAuth;
    @BindView(R.id.line_empty)
    LinearLayout mLineEmpty;
    @BindView(R.id.tv_service_phone)
    TextView mTvServicePhone;
    /**
     * 1-based number of the next page to request. It is reset to 1 on pull-down and incremented
     * only after a non-empty page arrives; for example, after two pages it is 3.
     */
    private int pageIndex = 1;
    /**
     * Page length sent to the server and also the test for whether more pages may exist: a reply
     * with fewer than 10 rows turns pull-up off.
     */
    private int pageSize = 10;
    private WhiteInfoAdapter adapter;
    /**
     * isRefreshing marks a reload from page one, so the next successful reply clears the adapter
     * first. isLoadingMore marks a pull-up load. The pull handlers set both flags, and
     * handleResult clears both after each reply.
     */
    private boolean isRefreshing;
    private boolean isLoadingMore;
    /**
     * Passes the community as a Serializable extra under "communityInfo", the key onCreate reads.
     * The caller gets this screen's result under requestCode.
     */
    public static void start(Activity activity, CommunityInfo communityInfo, int requestCode){
        Intent intent = new Intent(activity, InviteAuthManageActivity.class);
        intent.putExtra("communityInfo",communityInfo);
        activity.startActivityForResult(intent,requestCode);
    }
    @Override
    public View loadView() {
        return View.inflate(activity, R.layout.activity_invite_auth_manage,null);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be present: setupTitleAndStatus calls getStatusCode on it without a null check.
        communityInfo = (CommunityInfo) getIntent().getSerializableExtra("communityInfo");
        stateList.add(communityInfo);
        if (savedInstanceState != null){
            getInstanceState(savedInstanceState);
        }
        // Header text is set before initPullList, which ends by starting the first load.
        setupTitleAndStatus();
        initPullList();
    }

    /**
     * 设置标题和申请状态
     */
    private void setupTitleAndStatus(){

        mTvTitle.setText("授权管理");
        mLineRight.setVisibility(View.GONE);
        mTvServicePhone.setText("400-0000-000");
        setClicked(mTvAddAuth,true);
        // Only codes 0 to 3 change the text. For 0 to 2, mTvUncheck gets a not-verified message;
        // for 3, it is hidden and mTvCheck gets the verified message. Any other code leaves both
        // views as the layout defines them. str is declared in case 0 and reassigned in later
        // cases, which Java allows because the switch body is one block.
        switch (communityInfo.getStatusCode()){
            case 0:  // 尚未申请
                String str = "您在【" + communityInfo.getCommunityName() + "】小区的业主身份还未开始认证。";
                mTvUncheck.setText(str);
                break;
            case 1: // 申请中
                str = "您在【" + communityInfo.getCommunityName() + "】小区的业主身份还未通过审核。";
                mTvUncheck.setText(str);
                break;
            case 2: // 申请失败
                str = "您在【" + communityInfo.getCommunityName() + "】小区的业主身份审核失败。";
                mTvUncheck.setText(str);
                break;
            case 3: // 申请成功
                mTvUncheck.setVisibility(View.GONE);
                str = "您在【" + communityInfo.getCommunityName() + "】小区的业主身份已通过审核，您可授权车辆在该小区下单停车。您可在“侧边栏-我的-业主中心”管理。";
                mTvCheck.setText(str);
                break;
            default:
                break;
        }
    }
    /**
     * 初始化下拉刷新列表
     */
    public void initPullList(){
        // Pauses Universal Image Loader while the list scrolls or flings.
        mList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        // Starts pull-down-only; showList enables pull-up only after a full page arrives.
        mList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mList.setShowIndicator(false);
        mList.setOnRefreshListener(this);
        mList.getHeaderLayout().setPullLabel("下拉刷新");
        mList.getmHeaderLoadingView().setRefreshingLabel("下拉刷新");
        mList.getHeaderLayout().setReleaseLabel("下拉刷新");
        mList.getFooterLayout().setPullLabel("上拉以刷新");
        adapter = new WhiteInfoAdapter(this);
        mList.setAdapter(adapter);
        // Shows the refreshing header and fires the refresh listener (this), which performs the
        // initial page-one load.
        mList.setRefreshing();
        SwipeMenuListView swipe = mList.getRefreshableView();
        // Every row gets exactly one red, 50dp-wide delete item, so menu index 0 in the click
        // listener below is always the delete action.
        swipe.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                openItem.setBackground(R.color.red_main);
                openItem.setTitle("删除");
                openItem.setTitleColor(getResources().getColor(R.color.white));
                openItem.setTitleSize(17);
                openItem.setWidth(DensityUtil.dip2px(activity,50.0f));
                menu.addMenuItem(openItem);
            }
        });
        // 返回 true 表示该条目不可左滑
        swipe.setOnScrollListener(new SwipeMenuListView.OnSwipeCheckListener() {
            @Override
            public boolean isSwipeBlocked(int position) {
                // List positions are one ahead of adapter indexes: position 1 reads adapter item
                // 0, while position 0 becomes -1 and is blocked from swiping.
                position -=1;
                if (position < 0){
                    return true;
                }
                WhiteInfo info = adapter.getItem(position);
                // Rows whose WhiteInfo reports isDeletable() false cannot be swiped, so their
                // delete menu never opens.
                if (!info.isDeletable()){
                    return true;
                }
                return false;
            }
        });
        swipe.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The delete waits for the confirmation dialog. Returning false lets the swipe
                // menu close after the click.
                if (index == 0){
                    // 提示是否删除白名单
                    confirmDelete(position);
                }
                return false;
            }
        });
    }

    /**
     * 43 is passed to InviteAddAuthActivity as the request code; onActivityResult below compares
     * the same number against resultCode.
     */
    @OnClick({R.id.line_service, R.id.tv_add_auth, R.id.tv_cancel_auth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_service: // 拨打电话
                BaseApplication.getInstance().dialPhone("400-0000-000");
                break;
            case R.id.tv_add_auth:  // 添加授权
                InviteAddAuthActivity.start(activity,communityInfo, 43);
                break;
            case R.id.tv_cancel_auth: // 说明
                showToastDialog("选中您要取消下单资格的手机号或者车牌号，向左滑动即可取消对方在您小区下单停车的资格");
                break;
        }
    }

    /**
     * 确认删除白名单
     * @param position
     */
    public void confirmDelete(final int position){
        // The row is read from the adapter only when the user taps confirm, so the item fetched is
        // whatever sits at that index at that moment.
        HintDialog dialog = new HintDialog(activity);
        dialog.showDialog("提示", "是否删除白名单", true, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                WhiteInfo item = adapter.getItem(position);
                deleteWhiteInfo(item.getId());
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 删除白名单
     * @param id
     */
    public void deleteWhiteInfo(final String id){
        // spd() here is matched by a dpd() call in both the error and the success path below.
        spd();
        // The Callable runs through AsyncUtil.goAsync, and its Result reaches either handleError
        // or handleOk of the CustomCallback.
        AsyncUtil.goAsync(new Callable<Result<String>>() {
            @Override
            public Result<String> call() throws Exception {
                return removeWhiteInfo();
            }
            public Result<String> removeWhiteInfo() throws Exception {
                return InviteHttp.inviteRemove(id);
            }
        }, new CustomCallback() {
            @Override
            protected void handleError(Object obj) {
                showError((Result<String>)obj);
            }
            @Override
            protected void handleOk(Object obj) {
                refreshList((Result<String>)obj);
            }

            @Override
            public Context getContext() {
                return activity;
            }
            protected void showError(Result<String> result){
                dpd();
                showToastDialog(result.getErrorMsg());
            }
            protected void refreshList(Result<String> result) {
                dpd();
                // The deleted row is not removed locally. setRefreshing re-runs the pull-down
                // path, which resets to page one and clears the adapter when that reply arrives.
                mList.setRefreshing();
            }
        });
    }

    /**
     * Requests page pageIndex of size pageSize for the current community. pageIndex and both flags
     * are read when the request and callback run, so the pull handlers must set them before
     * calling here.
     */
    public void loadWhiteList(){
        // For example, a pull-down during a pull-up load cancels the page-N request and sends a
        // page-1 request in its place.
        if (loadTask != null) {
            loadTask.cancel();
        }
        loadTask = AsyncUtil.goAsync(new Callable<Result<CommunityInfo>>() {
            @Override
            public Result<CommunityInfo> call() throws Exception {
                return requestWhiteList();
            }
            public Result<CommunityInfo> requestWhiteList() throws Exception{
                return InviteHttp.inviteListWhiteInfo(communityInfo.getCommunityid(),pageIndex,pageSize);
            }
        }, new CustomCallback() {
            @Override
            public void handle(Object obj) {
                handleResult((Result<CommunityInfo>)obj);
            }
            @Override
            protected void handleError(Object obj) {
                showError((Result<CommunityInfo>)obj);
            }
            @Override
            protected void handleOk(Object obj) {
                showList((Result<CommunityInfo>)obj);
            }
            @Override
            public Context getContext() {
                return activity;
            }
            // Runs for every reply. It ends the refresh animation, restores BOTH after a pull-up
            // (showList may narrow the mode again) and passes the result to the base handle().
            // Only after that does it clear both flags, because showList still reads isRefreshing
            // to decide whether to clear the adapter.
            public void handleResult(Result<CommunityInfo> result){
                mList.onRefreshComplete();
                if (isLoadingMore) {
                    mList.setMode(PullToRefreshBase.Mode.BOTH);
                }
                super.handle(result);
                isRefreshing = false;
                isLoadingMore = false;
            }
            protected void showError(Result<CommunityInfo> result){
                dpd();
                showToastDialog(result.getErrorMsg());
            }
            protected void showList(Result<CommunityInfo> result) {
                dpd();
                // A page-one reload replaces the rows; any other load appends to them.
                if (isRefreshing){
                    adapter.clear();
                }
                List<WhiteInfo> whiteList = result.body.getWhiteList();
                if (!StringUtils.isEmpty(whiteList)) {
                    mLineEmpty.setVisibility(View.GONE);
                    mList.setVisibility(View.VISIBLE);
                    adapter.addItems(whiteList);
                    // pageIndex advances only on a non-empty page, so an empty pull-up reply
                    // leaves it unchanged and the same page is requested next time.
                    pageIndex++;
                    // 不足一页时关闭上拉加载
                    if (whiteList.size() < pageSize) {
                        mList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        mList.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }else {
                    // With no rows returned, the empty view replaces the list only when nothing is
                    // loaded at all; otherwise a toast says there are no more entries.
                    if (adapter.getCount() == 0){
                        mLineEmpty.setVisibility(View.VISIBLE);
                        mList.setVisibility(View.GONE);
                    }else {
                        ToastHelper.show(activity,"没有更多授权名单了");
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning screen that sets result code 43 triggers a reload from page one, whatever
        // the requestCode.
        if (resultCode== 43) {
            mList.setRefreshing();
        }
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
        // isRefreshing must be set before onPullUpToRefresh runs, so that it takes the reset branch.
        isRefreshing = true;
        // Both pull directions share one loader; the refreshView argument is not used there.
        onPullUpToRefresh(mList);
    }

    // 下拉时从第一页重新加载，否则加载下一页
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
        if (isRefreshing){
            isLoadingMore = false;
            pageIndex = 1;
            // Pull-up stays off until showList sees a full page again.
            mList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else {
            isLoadingMore = true;
            // While the extra page loads, only pull-from-end is allowed. handleResult switches the
            // list back to BOTH when the reply arrives.
            mList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        loadWhiteList();
    }

}
