/*
 * Lets the user pick a city or, when started with type 1, an area, and hands the pick back to the
 * caller with result code 30 under the "cityS" extra. onCreate reads the type, and initViews wires
 * up the list, the side bar and the location row. Cities come from the local cache database after
 * a 100 ms delay, while areas come from an asynchronous HTTP request and are sorted before
 * binding. Until AppStore.currentLocation is set, locateHandler polls every 300 ms and then fills
 * the location row through refreshLocationCity. The resulting locationCity is what a click on the
 * location row returns, and onDestroy clears every pending handler message and runnable.
 */
package com.velremex.pparking.ui.depotrented;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Area;
import com.velremex.pparking.bean.CityS;
import com.velremex.pparking.db.DbException;
import com.velremex.pparking.db.DbManager;
import com.velremex.pparking.db.sqlite.Selector;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.adapter.CityChooseAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.view.PinnedSectionListView;
import com.velremex.pparking.ui.view.SideBar;
import com.velremex.pparking.util.StringUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class CityChoosedActivity extends BaseActivity implements AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener {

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
    @BindView(R.id.lv_list)
    PinnedSectionListView lvList;
    @BindView(R.id.tv_dialog)
    TextView tvDialog;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    private CityChooseAdapter adapter;
    private AsyncHandler areaTask;
    private DbManager db;
    private CityS selectedCity;
    /**
     * Stays null until a cached city matches the located city name; while it is null, a click on
     * the location row only shows the locating toast.
     */
    private CityS locationCity;
    @BindView(R.id.tvLoactionCityName)
    TextView tvLoactionCityName;
    /**
     * Any value other than 0 or 1 loads no list, and a location-row click then returns an intent
     * with no extra.
     */
    int chooseType;  //type=0表示选择城市，type=1表示选择区域

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to 0, the city mode.
        chooseType=getIntent().getIntExtra("type",0);
       initViews();
    }

    public void initViews() {
        tvTitle.setText("选择城市");
        lineRight.setVisibility(View.GONE);
        // This must be assigned before the location check below, because refreshLocationCity
        // queries db immediately when a location already exists.
        db = BaseApplication.getInstance().getCacheDatabase();
        if (null == AppStore.currentLocation) {//尚未获取到定位，则发送延时消息稍后再检查
            showToastDialog("正在定位中，请稍后再试");
            locateHandler.sendEmptyMessageDelayed(locateMessage, 300);
        } else {//定位成功，定位城市展示到UI上
            refreshLocationCity();
        }
        adapter = new CityChooseAdapter(activity);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(this);
        lvList.setShadowVisible(false);
        lvList.setSideBar(sidebar);
        this.sidebar.setTextView(tvDialog);//字母显示框
        this.sidebar.setOnTouchingLetterChangedListener(this);
        if (chooseType == 0) {//选择城市
            // Posted on locateHandler so that onDestroy's removeCallbacksAndMessages also cancels
            // it if the screen closes within the 100 ms.
            locateHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 从数据库读取城市数据并绑定
                    try {
                        // Only rows with a ciCityID and no coCityId are taken, ordered by
                        // cityInitial so letters stay grouped for the pinned sections and the side
                        // bar; a DbException is only logged and leaves the list empty.
                        List<CityS> data = db.findAll(Selector.from(CityS.class)
                                .where("ciCityID", "!=", null).and("coCityId", "==", null)
                                .orderBy("cityInitial"));
                        if (null != data) {
                            adapter.addItems(data);
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
        } else if (chooseType == 1) {//选择区域
            loadAreas();
        }
    }

    /**
     * Tags the polling message so that removeMessages cancels only polling messages.
     */
    private final int  locateMessage=10000;
    /**
     * 每隔300毫秒检查一次是否已获取到定位
     */
    public Handler locateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == locateMessage) {
                if (null != AppStore.currentLocation) {
                    refreshLocationCity();
                    // Clears any queued poll, so polling stops once the location is known.
                    locateHandler.removeMessages(locateMessage);
                } else {
                    locateHandler.sendEmptyMessageDelayed(locateMessage, 300);
                }
            }
        };
    };
    /**
     * 刷新定位城市的UI展示
     */
    private void refreshLocationCity() {
        try {
            // Matches on the exact city name from the location; when the query yields null, the
            // row text is left as it was.
            locationCity = db.findFirst(Selector.from(CityS.class).where("ciCityName", "=", AppStore.currentLocation.city));
            if (null != locationCity) {
                tvLoactionCityName.setText(locationCity.getCiCityName());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取区域列表
     */
    public void loadAreas() {
        // spd() here is paired with dpd() on the error path, on an empty body, and after a
        // non-empty list has been bound.
        spd();
        areaTask = AsyncUtil.goAsync(new Callable<Result<List<Area>>>() {
            @Override
            public Result<List<Area>> call() throws Exception {
                return UserHttp.getArea(true,"");
            }
        }, new CustomCallback<Result<List<Area>>>() {

            @Override
            protected void handleError(Result<List<Area>> result) {
                dpd();
                String errorMsg = null;
                // A status other than -1 is reported by its code, e.g. status 500 gives a message
                // containing 500; a status of -1 shows the result's own errorMsg.
                if (result.headers.status != -1) {
                    errorMsg = "系统错误，错误代码（" + result.headers.status
                            + "）";

                } else {
                    errorMsg = result.errorMsg;
                }
                showToastDialog(errorMsg);
            }

            @Override
            protected void handleOk(final Result<List<Area>> result) {
                final List<Area> areas = result.getBody();
                // A null or empty body only calls dpd() and binds nothing.
                if(areas!=null&&areas.size()>0) {
                    // 按首字母排序后绑定，"#"排在最后
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // "#" sorts after every letter and ties with another "#"; other
                            // initials compare by first character, e.g. "B" against "A" gives 66 -
                            // 65 = 1, so A comes first. Each initial must be non-null and
                            // non-empty, or equals/charAt throws inside the sort.
                            Collections.sort(areas, new Comparator<Area>() {
                                @Override
                                public int compare(Area first, Area second) {
                                    if (first.getCityInitial().equals("#")) {
                                        return second.getCityInitial().equals("#") ? 0 : 1;
                                    } else if (second.getCityInitial().equals("#")) {
                                        return -1;
                                    } else {
                                        return (first.getCityInitial().charAt(0) - second.getCityInitial().charAt(0));
                                    }
                                }
                            });
                            adapter.addItems(areas);
                            dpd();
                        }
                    });
                } else {
                    dpd();
                }
            }

            @Override
            public Context getContext() {
                return activity;
            }
        });
        asyncHandlers.add(areaTask);
    }

    @Override
    public View loadView() {
        return View.inflate(activity, R.layout.activity_city_choosed, null);
    }

    @Override
    protected void onDestroy() {
        // Removes the polling message and the delayed city-loading runnable so that neither runs
        // against the finished activity.
        locateHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick(R.id.lineLocationCity)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lineLocationCity:
                if (null != locationCity) {
                    Intent intent = new Intent();
                    if(chooseType==0) {
                        intent.putExtra("cityS", locationCity);
                    }else if(chooseType==1){
                        // An empty city name returns before setResult, so the screen stays open.
                        if(StringUtils.isEmpty(locationCity.getCiCityName())){
                            showToastDialog("正在定位中，请稍后再试");
                            return;

                        }
                    // Only the name is set on the Area, which the caller receives under the same
                    // "cityS" key used for cities.
                    Area area=new Area();
                        area.setName(locationCity.getCiCityName());
                        intent.putExtra("cityS", area);
                    }
                    // Code 30 is shared with onItemClick, so a caller can tell the modes apart
                    // only by the type it started with.
                    setResult(30, intent);
                    finish();
                } else {
                    showToastDialog("正在定位中，请稍后再试");
                }
                break;
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // 该字母首次出现的位置
        int position = adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            lvList.setSelection(position);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row is returned at once with code 30, under the same key as the location row.
        selectedCity = adapter.getItem(position);
        adapter.setSelectedPosition(position);
        Intent intent = new Intent();
        intent.putExtra("cityS", selectedCity);
        setResult(30, intent);
        finish();
    }

    /**
     * 获取显示的区域或者城市
     * @param activity：记录上一界面对象
     * @param type：搜索展示的行为类型
     * @param requestCode：请求码
     */
    public static void start(BaseActivity activity,int type, int requestCode) {
        Intent intent = new Intent(activity, CityChoosedActivity.class);
        intent.putExtra("type", type);
        // A requestCode of -1 starts the screen without expecting a result, so the picked item
        // never reaches the caller.
        if (requestCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
