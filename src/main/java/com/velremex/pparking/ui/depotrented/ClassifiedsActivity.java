/*
 * Shows a paged, pull-to-refresh list of parking-space listings, filtered by category tab, city
 * and residential area, with an optional ad carousel above it. On creation it looks up the cached
 * city that matches the current location and fetches the category list. Choosing a tab, or a city
 * or area returned through onActivityResult, calls list.setRefreshing(), which calls back into
 * this activity's refresh listener and from there into loadClassifieds. The pull callbacks and the
 * async result handlers share the page, refreshing, loadingMore and loadSeq fields, and loadSeq
 * makes sure only the newest request's result is applied.
 */
package com.velremex.pparking.ui.depotrented;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.AdvDepotRented;
import com.velremex.pparking.bean.CityS;
import com.velremex.pparking.bean.ClassiFiedsType;
import com.velremex.pparking.bean.DepotRented;
import com.velremex.pparking.bean.DepotRentedBody;
import com.velremex.pparking.bean.Garden;
import com.velremex.pparking.db.DbException;
import com.velremex.pparking.db.DbManager;
import com.velremex.pparking.db.sqlite.Selector;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.adapter.AdvDepotPagerAdapter;
import com.velremex.pparking.ui.adapter.ClassiFiedsAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.login.LoginActivity;
import com.velremex.pparking.ui.main.WebViewActivity;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.ui.view.autosrollviewpager.AutoScrollViewPager;
import com.velremex.pparking.util.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 车位分类详情界面,车位分类的首页
 */
public class ClassifiedsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.line_left)
    LinearLayout lineLeft;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.rela_title)
    RelativeLayout relaTitle;
    @BindView(R.id.view_pager)
    AutoScrollViewPager viewPager;
    @BindView(R.id.lineTab)
    LinearLayout lineTab;
    @BindView(R.id.list)
    PullToRefreshListView list;
    @BindView(R.id.tvEmptyShow)
    TextView tvEmptyShow;
    @BindView(R.id.line_empty)
    LinearLayout lineEmpty;
    @BindView(R.id.tvPublish)
    TextView tvPublish;
    @BindView(R.id.lineLayout)
    LinearLayout lineLayout;
    @BindView(R.id.lineRole)
    LinearLayout lineRole;
    /**
     * Holds the listing rows gathered so far: it is cleared on a refresh and each page that
     * arrives is appended to it.
     */
    private ClassiFiedsAdapter adapter;
    private DbManager db;
    private boolean loadingMore;//上拉加载更多
    /**
     * Set only by onPullDownToRefresh. Both flags are cleared after every response that is not
     * discarded.
     */
    private boolean refreshing;//下拉刷新
    /**
     * Raised by each request. A result is applied only while its captured number still equals this
     * value.
     */
    private int loadSeq;//最新列表请求序号
    /**
     * 1-based page number sent with each request. It is reset to 1 on refresh and advanced only
     * when a non-empty page arrives, so after two full pages it is 3.
     */
    private int page = 1;
    /**
     * Rows per page, sent to the server as the string "10".
     */
    private int pageSize = 10;
    /**
     * Stays null until the location lookup or the city picker fills it. Both the list request and
     * the area search need it.
     */
    private CityS selectedCity;
    /**
     * Optional area filter. When it is null, an empty id is sent.
     */
    private Garden selectedGarden;
    /**
     * Set only when a category tab is selected. While it is null, no list request is made.
     */
    private ClassiFiedsType selectedType;
    private List<ClassiFiedsType> classifiedsTypes;
    /**
     * Bound to this activity's lifecycle through Glide.with(this) and reused by every ad adapter
     * that setupAds creates.
     */
    private RequestManager glideManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glideManager = Glide.with(this);
        initViews();
    }

    private void initViews() {
        // Cache database, used here only to find the city that matches the located city name.
        db = BaseApplication.getInstance().getCacheDatabase();
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // Banner height is one fifth of the screen width, e.g. 1080 px wide gives 216 px. The
        // banner stays hidden until a response carries ads.
        params.height = BaseApplication.getInstance().getScreenWidth() * 1 / 5;
        viewPager.setLayoutParams(params);
        viewPager.setVisibility(View.GONE);
        lineRole.setVisibility(View.VISIBLE);
        adapter = new ClassiFiedsAdapter(activity);
        list.setAdapter(adapter);
        // Pauses Universal Image Loader while the list scrolls and while it flings.
        list.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        // Both pull directions start enabled. Each load then narrows the mode and the result
        // handlers widen it again.
        list.setMode(PullToRefreshBase.Mode.BOTH);
        list.setShowIndicator(false);
        list.setOnRefreshListener(this);
        list.getHeaderLayout().setPullLabel("下拉以刷新");
        list.getmHeaderLoadingView().setRefreshingLabel("下拉以刷新");
        list.getHeaderLayout().setReleaseLabel("下拉以刷新");
        list.getFooterLayout().setPullLabel("上拉以刷新");
        // Without a location fix selectedCity stays null, so no listing request can run until the
        // user picks a city.
        if (AppStore.currentLocation == null) {
            showToastDialog("正在定位中，请选择城市");
        } else {
            try {
                // Takes the first cached CityS whose ciCityName equals the located city. If none
                // matches, selectedCity stays null and the label is left as it is.
                selectedCity = db.findFirst(Selector.from(CityS.class).where("ciCityName", "=", AppStore.currentLocation.city));
                if (selectedCity != null) {
                    tvCity.setText(selectedCity.getCiCityName());
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // Types are fetched even when no city is known. The refresh that the first tab starts then
        // returns without sending a request.
        loadClassifiedsTypes();
        setClicked(tvPublish, true);
    }

    @OnClick({R.id.tvCity, R.id.tvSearch, R.id.tvPublish, R.id.tvRole, R.id.tvSellStrategy, R.id.tvRentStrategy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPublish:
                //发布出售、出租信息
                if (checkLogin()) {
                    // Publishing opens only for a logged-in user. Otherwise checkLogin shows the
                    // login prompt and nothing else happens.
                    DepotRentedPublishActivity.start(activity);
                }
                break;
            case R.id.tvCity:
                //选择城市
                CityChoosedActivity.start(this, 0, 30);
                break;
            case R.id.tvSearch:
                //选择小区
                if (selectedCity == null) {
                    showToastDialog("正在定位中，请稍后");
                    return;
                }
                // Request code 31 is matched in onActivityResult to set or clear the area filter.
                DepotRentedSearchActivity.start(this, selectedCity, 31);
                break;
            case R.id.tvRole:
                //车位转让合同范本
                Uri uri = Uri.parse("http://www.carport-app.example/download/agreement/gerencheweizhuanrang.docx");
                // Hands the document link to whatever app handles ACTION_VIEW for it.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.tvSellStrategy:
                // Opens a web page inside the app's WebViewActivity.
                WebViewActivity.launch(activity, 5, "http://mp.weixin.qq.com/s?__biz=YOUR_BIZ_ID&mid=YOUR_ARTICLE_ID&idx=1&sn=YOUR_SIGNATURE#rd");
                break;
            case R.id.tvRentStrategy:
                //车位租赁合同范本
                uri = Uri.parse("http://www.carport-app.example/download/agreement/gerencheweizulin.doc");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the request code and whether data is present are checked. resultCode is ignored.
        switch (requestCode) {
            case 30:
                // Returning with no data keeps the previous city, and no refresh starts.
                if (data != null) {
                    selectedCity = (CityS) data.getSerializableExtra("cityS");
                    tvCity.setText(selectedCity.getCiCityName());
                    // Ends any refresh that is under way before starting a new one. A result from
                    // the older request is later dropped by the loadSeq check.
                    list.onRefreshComplete();
                    list.setRefreshing();
                }
                break;
            case 31:
                if (data != null) {
                    selectedGarden = (Garden) data.getSerializableExtra("garden");
                    // The garden name is shown first. A non-empty "lou" value then replaces it,
                    // and this text is also sent as a query parameter.
                    if (selectedGarden != null) {
                        tvSearch.setText(selectedGarden.getName());
                    }
                    String lou = data.getStringExtra("lou");
                    if (!StringUtils.isEmpty(lou)) {
                        tvSearch.setText(lou);
                    }
                } else {
                    // Unlike the city case, returning with no data clears the area filter, and the
                    // list is refreshed in both cases.
                    selectedGarden = null;
                    tvSearch.setText("");
                }
                list.onRefreshComplete();
                list.setRefreshing();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Marks the load as a refresh and reuses the pull-up path, which branches on this flag.
        refreshing = true;
        onPullUpToRefresh(list);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh restarts at page 1 and allows only pulling from the start. A load-more allows
        // only pulling from the end, so the opposite gesture cannot start while a request is
        // running.
        if (refreshing) {
            loadingMore = false;
            page = 1;
            list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            loadingMore = true;
            list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        loadClassifieds();
    }

    /**
     * 按当前分类、城市和小区分页加载列表
     */
    private void loadClassifieds() {
        // No city or type means no request, and the refresh flags are left as they are.
        if (selectedCity == null || selectedType == null) {
            return;
        }
        // Example: the tab's request 2 is still pending when a city change starts request 3. When
        // request 2 returns, its seq no longer matches, so its result never touches the list.
        final int seq = ++loadSeq;
        AsyncUtil.goAsync(new Callable<Result<DepotRentedBody>>() {
            @Override
            public Result<DepotRentedBody> call() throws Exception {
                // Runs in the background and reads the fields and the search text when it
                // executes, not when it is queued. Numeric ids and paging values are sent as
                // strings.
                return CarPortHttp.classifieds(selectedType.getId() + "", selectedCity.getCiLeverCode(), selectedGarden == null ? "" : selectedGarden.getId(), tvSearch.getText().toString(), page + "", pageSize + "");
            }
        }, new CustomCallback<Result<DepotRentedBody>>() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            protected void handleError(Result<DepotRentedBody> result) {
                if (seq != loadSeq) {
                    return;
                }
                list.onRefreshComplete();
                // Pulling from both ends is restored only after a failed load-more. A failed
                // refresh keeps start-only mode.
                if (loadingMore) {
                    list.setMode(PullToRefreshBase.Mode.BOTH);
                }
                loadingMore = false;
                refreshing = false;
                String msg = "";
                // A status other than -1 is shown as a system error with its code. For -1 the
                // result's own message is used, and an empty message shows nothing.
                if (result.headers.status != -1) {
                    msg = "系统错误，错误代码（" + result.headers.status + "）";
                } else {
                    msg = result.errorMsg;
                }
                if (!StringUtils.isEmpty(msg)) {
                    showToastDialog(msg);
                }
            }

            @Override
            protected void handleOk(Result<DepotRentedBody> result) {
                if (seq != loadSeq) {
                    return;
                }
                list.onRefreshComplete();
                if (refreshing) {
                    // Old rows are cleared only once the refresh response arrives, so the list
                    // keeps its content while the request is in flight.
                    adapter.clear();
                }
                DepotRentedBody body = result.getBody();
                List<DepotRented> depotRenteds = body.getRows();
                if (depotRenteds != null && depotRenteds.size() > 0) {
                    list.setVisibility(View.VISIBLE);
                    lineEmpty.setVisibility(View.GONE);
                    adapter.addItems(depotRenteds);
                    page++;
                    // Pull-up is switched off once the adapter holds the server's total. Example:
                    // with a total of 23 and pages of 10, the third page brings the count to 23,
                    // and the mode becomes start-only.
                    if (adapter.getCount() >= body.total) {
                        list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        list.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                } else {
                    // An empty page ends paging. With existing rows the user is told there is no
                    // more; with none, the empty view is shown with the text for the current tab.
                    list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    if (adapter.getCount() > 0) {
                        showToastDialog("没有更多数据了");
                    } else {
                        list.setVisibility(View.GONE);
                        lineEmpty.setVisibility(View.VISIBLE);
                    }
                }
                // Ads are rebuilt on every applied response, load-more pages included.
                List<AdvDepotRented> advDepotRenteds = body.getAds();
                if (advDepotRenteds != null && advDepotRenteds.size() > 0) {
                    viewPager.setVisibility(View.VISIBLE);
                    setupAds(advDepotRenteds);
                } else {
                    viewPager.setVisibility(View.GONE);

                }
                // Flags are cleared last because the code above branches on refreshing.
                loadingMore = false;
                refreshing = false;
            }
        });
    }

    /**
     * Builds a new pager adapter for each call. Looping and auto-scroll are on only when there is
     * more than one ad, and slides change every 4000 ms. The caller passes only non-empty lists.
     */
    private void setupAds(List<AdvDepotRented> advList) {
        AdvDepotPagerAdapter adapter = new AdvDepotPagerAdapter(activity, glideManager);
        adapter.addAdvs(advList);
        adapter.setInfinite(advList.size() != 1);
        if (advList.size() == 1) {
            viewPager.stopAutoScroll();
        } else {
            viewPager.startAutoScroll();
        }
        viewPager.setAdapter(adapter);
        //设置图片轮播
        viewPager.setInterval(4000L);
    }

    /**
     * Loads the category list once and builds the tab bar inside lineTab. There is no sequence
     * guard here.
     */
    public void loadClassifiedsTypes() {
        AsyncUtil.goAsync(new Callable<Result<List<ClassiFiedsType>>>() {
            @Override
            public Result<List<ClassiFiedsType>> call() throws Exception {
                return CarPortHttp.getClassifiedsTypes();
            }
        }, new CustomCallback<Result<List<ClassiFiedsType>>>() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            protected void handleError(Result<List<ClassiFiedsType>> result) {
                dpd();
                String msg = "";
                if (result.headers.status != -1) {
                    msg = "系统错误，错误代码（" + result.headers.status + "）";
                } else {
                    msg = result.errorMsg;
                }
                // The message is shown even when it is empty, unlike in the list loader's error
                // handler.
                showToastDialog(msg);
            }

            @Override
            protected void handleOk(Result<List<ClassiFiedsType>> result) {
                List<ClassiFiedsType> classifiedsTypes = result.body;
                // A null or empty list creates no tabs, so selectedType stays null and the listing
                // never loads.
                if (classifiedsTypes != null && classifiedsTypes.size() > 0) {
                    ClassifiedsActivity.this.classifiedsTypes = classifiedsTypes;
                    ClassifyTabBar bar = new ClassifyTabBar(activity, lineTab);
                    bar.setTypes(classifiedsTypes);
                    bar.addTabs();
                    bar.setListener(new ClassifyTabBar.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(ClassiFiedsType type) {
                            // Stores the chosen type, sets the empty-view hint that matches its
                            // tag, and starts a fresh first-page load.
                            selectedType = type;
                            switch (type.getTypeEnumTag()) {
                                case StallSell:
                                    tvEmptyShow.setText("未找到出售信息，建议您发布求购信息");
                                    break;
                                case StallBuy:
                                    tvEmptyShow.setText("未找到求购信息，建议您发布出售信息");
                                    break;
                                case StallRent:
                                    tvEmptyShow.setText("未找到出租信息，建议您发布求租信息");
                                    break;
                                case StallWanted:
                                    tvEmptyShow.setText("未找到求租信息，建议您发布出租信息");
                                    break;
                            }
                            list.onRefreshComplete();
                            list.setRefreshing();
                        }
                    });
                    // Makes the first category the initial selection.
                    bar.selectTab(0);
                }
            }
        });
    }

    /**
     * 判断是否登录，未登录时提示跳转到登录页面
     */
    public boolean checkLogin() {
        // Counts as logged in only when both AppStore.currentUser and AppStore.getUser() are
        // non-null.
        if (AppStore.currentUser != null && AppStore.getUser() != null) {
            return true;
        }
        // Returns false right away. The dialog's confirm button opens the login screen, and both
        // buttons dismiss the dialog.
        final HintDialog hintDialog = new HintDialog(activity);
        hintDialog.showDialog(
                "温馨提示", "您还没有登录，是否跳转到登录页面？", true,
                "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginActivity.start(activity, true);
                        hintDialog.dismiss();
                    }
                },
                "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintDialog.dismiss();
                    }
                });
        return false;
    }


    /**
     * 开启车位分类详情
     */
    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, ClassifiedsActivity.class));
    }

    @Override
    public View loadView() {
        // Inflates activity_classifieds without a parent view.
        return View.inflate(activity, R.layout.activity_classifieds, null);
    }
}
