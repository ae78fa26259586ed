/*
 * Drives the main map screen: it centres the map on the stored area, or on a saved or fixed
 * coordinate, then reacts to location fixes and reverse-geocode results by confirming the city,
 * possibly asking the user to switch, and calling refreshCity, which requests depots and draws
 * them as markers. Each time the map stops moving, a ScreenPointTask hands the screen centre to
 * checkDepotAtPoint on the main thread, which opens the info window of a depot marker within about
 * 40dp of it. Marker taps and map clicks then toggle the selection using the state that centre
 * check leaves behind. A Handler retries failed depot loads after five seconds and shows the
 * no-depot dialog.
 */
package com.velremex.pparking.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.Area;
import com.velremex.pparking.bean.CityS;
import com.velremex.pparking.bean.Depot;
import com.velremex.pparking.bean.Openness;
import com.velremex.pparking.bean.Summary;
import com.velremex.pparking.bmaphelp.GeoCodeCallback;
import com.velremex.pparking.bmaphelp.GeoCodeHelper;
import com.velremex.pparking.bmaphelp.Location;
import com.velremex.pparking.bmaphelp.LocationCallback;
import com.velremex.pparking.bmaphelp.RouteCallback;
import com.velremex.pparking.db.DbException;
import com.velremex.pparking.db.DbManager;
import com.velremex.pparking.db.sqlite.Selector;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.depotrented.CityChoosedActivity;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.DensityUtil;
import com.velremex.pparking.util.NetworkUtil;
import com.velremex.pparking.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * One instance is the map, location, geocode and route listener at once, so every callback reads
 * and writes the same fields below.
 */
public class MainMapController implements BaiduMap.OnMapClickListener, BaiduMap.OnMapLoadedCallback,
        BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener, GeoCodeCallback, LocationCallback,
        RouteCallback {

    public View rootView;
    private MainActivity activity;
    public MapView mapView;
    public BaiduMap baiduMap;
    public HintDialog cityDialog;
    /**
     * Set only by checkDepotAtPoint, together with markerDepot, and cleared when the centre is not
     * over a depot; onMapClick and onMarkerClick reuse it to reopen the centred depot's window.
     */
    public Marker selectedMarker;
    public Marker locationMarker;
    /**
     * The depot chosen by tapping its marker; onMarkerClick clears it on a second tap of the same
     * depot, and onMapClick clears it on any click.
     */
    public Depot selectedDepot;
    public Depot markerDepot;
    public List<Depot> depots;
    /**
     * Markers for loaded depots; each carries a Bundle with "markertype" 2 and the Depot under
     * "depot", and loadDepots diffs this list against every new result.
     */
    public List<Marker> depotMarkers;
    public Area currentArea;
    /**
     * Kept so loadDepots can cancel the previous request before starting another, leaving only the
     * latest one to be handled.
     */
    public AsyncHandler depotRequest;
    /**
     * City name from the latest location fix or reverse geocode; while it is empty,
     * onMapStatusChangeFinish asks for reverse geocoding after every finished move.
     */
    public String city;
    public boolean hasLocation;
    public boolean mapLoaded;
    public boolean depotsLoaded;

    private Projection projection;
    /**
     * True once confirmCity has run its city check; confirmCity only checks the city while this is
     * false.
     */
    private boolean isFirstLocation;
    final GeoCodeHelper locationHelper;
    private String cityLevelCode;
    private final ImageView locationButton;
    private ScreenPointTask pointTask;
    /**
     * Whether the last centre check found a depot; onMapClick and onMarkerClick use it to decide
     * whether to restore that depot's window.
     */
    private boolean depotInCircle;

    private BitmapDescriptor depotIcon;
    private boolean showNearestDepots;
    /**
     * Set true whenever showDepotInfoWindow runs and false wherever the window is hidden.
     */
    private boolean infoWindowShown; // 不使用baiduMap.infowindow.isVisible()的方式来判断Infowindow是否显示

    public HintDialog noDepotDialog;
    /**
     * Handler message code for the no-nearby-depot dialog; cancelNoDepotDialog removes any pending
     * one.
     */
    private final int noDepotMsg = 904;
    /**
     * Handler message code for the delayed depot reload after a failed request; any handled
     * response removes it.
     */
    private final int retryMsg = 905;

    public MainMapController(MainActivity activity, View rootView) {
        super();
        this.activity = activity;
        this.rootView = rootView;
        locationButton = (ImageView) rootView.findViewById(R.id.iv_location);
        BaseApplication application = BaseApplication.getInstance();
        SharedPreferences pref = application.getSettingPreferences();
        // onLocation writes these keys; -1 is the default that means no fix has been saved yet,
        // and the float storage loses some precision.
        double lastLatitude = pref.getFloat("latitude", -1);
        double lastLongitude = pref.getFloat("longitude", -1);
        // 初始化基础地图设置

        mapView = (MapView) rootView.findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        // Runs only after baiduMap is obtained, because it sets this controller as the map's
        // listeners.
        initMap();

        LatLng currentLatLng;

        currentArea = AppStore.getArea();// 得到本地已经存储的城市信息
        if (currentArea != null) {
            // 存在数据
            currentLatLng = new LatLng(currentArea.getLat(), currentArea.getLng());

            // Seeds the shared current location from the stored area, so code reading
            // AppStore.currentLocation has a value before the first fix arrives.
            AppStore.currentLocation = new Location(currentArea.getLat(), currentArea.getLng());
            AppStore.currentLocation.city = currentArea.getName();

        } else {
            // 没有本地城市信息时，取默认城市
            DbManager manager = application.getCacheDatabase();
            // Prefers the last saved fix and otherwise uses a fixed fallback coordinate; either
            // way the city name is set to a fixed value.
            if (lastLatitude != -1 && lastLongitude != -1) {
                AppStore.currentLocation = new Location(lastLatitude, lastLongitude);
            } else {
                AppStore.currentLocation = new Location(30.663608, 104.072114);
            }
            AppStore.currentLocation.city = "成都市";
            try {
                // Looks the fixed city up in the cache database and saves it as the area with the
                // chosen coordinates; a database error is only printed, and currentArea stays null
                // on this path.
                CityS city = manager.findFirst(
                        Selector.from(CityS.class).where("ciCityName", "=", AppStore.currentLocation.city));
                Area area = new Area();
                area.AreaFromCity(city);
                area.setLat(AppStore.currentLocation.latitude);
                area.setLng(AppStore.currentLocation.longitude);
                AppStore.saveArea(area);
            } catch (DbException e) {
                e.printStackTrace();
            }

            currentLatLng = new LatLng(AppStore.currentLocation.getLatitude(), AppStore.currentLocation.getLongitude());
        }

        // Zoom 16 is also the level refreshCity uses when it moves the map.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(currentLatLng, 16));
        // 定位或逆地址解析类
        locationHelper = new GeoCodeHelper(activity);
        // Location and geocode results come back to this controller through onLocation and
        // onGeoCodeResult.
        locationHelper.setListener(this);

    }

    /**
     * 请求服务器地址解析
     */
    public void reverseGeoCode() {
        // Prefers the visible map centre recorded in onMapStatusChangeFinish over the last
        // location; if neither is known, nothing is requested.
        if (AppStore.currentLatLng != null) {
            locationHelper.requestReverseGeoCode(AppStore.currentLatLng);
        } else if (AppStore.currentLocation != null) {
            locationHelper.requestReverseGeoCode(AppStore.currentLocation.getLatlng());
        }
    }

    private void initMap() {
        UiSettings settings = baiduMap.getUiSettings();
        settings.setZoomGesturesEnabled(true);
        settings.setScrollGesturesEnabled(true);
        settings.setRotateGesturesEnabled(true);
        settings.setOverlookingGesturesEnabled(true);
        settings.setCompassEnabled(true);
        // Marker clicks are not wired here; registerMarkerClick adds that listener only once the
        // city has been confirmed.
        baiduMap.setOnMapStatusChangeListener(this);
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMapLoadedCallback(this);
        // 隐藏地图比例尺和缩放控件
        hideMapControls();
    }

    public void registerMarkerClick() {
        // Removing first keeps this controller from being registered twice when confirmCity or the
        // dialog button calls this again.
        baiduMap.removeMarkerClickListener(this);
        baiduMap.setOnMarkerClickListener(this);
    }

    private void showDepotInfoWindow(Marker marker, final Depot depot) {
        // Fills the window from the depot's JSON summary; with a null depot or an empty summary
        // the layout's default texts stay as they are.
        View root = View.inflate(activity, R.layout.infowindow, null);
        TextView name = (TextView) root.findViewById(R.id.tv_name);
        TextView dayPrice = (TextView) root.findViewById(R.id.tv_day_price);
        TextView nightPrice = (TextView) root.findViewById(R.id.tv_night_price);
        TextView note = (TextView) root.findViewById(R.id.tv_note);
        if (depot != null) {
            String summary = depot.getSummary();
            if (!StringUtils.isEmpty(summary)) {
                // The summary string is parsed into Summary on each call; the note row is hidden
                // when the note is empty.
                Summary s = JSON.parseObject(summary, Summary.class);
                if (StringUtils.isEmpty(s.getNote())) {
                    note.setVisibility(View.GONE);
                } else {
                    note.setVisibility(View.VISIBLE);
                    note.setText(s.getNote());
                }
                name.setText(s.getDepotName());
                dayPrice.setText("白天单价：" + s.getDaylightPrice() + "元/小时");
                nightPrice.setText("夜晚单价：" + s.getNightPrice() + "元/小时");
            }
        }
        // Tapping the window hides it and opens the detail of the depot captured here, so each
        // window always opens its own depot.
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                baiduMap.hideInfoWindow(); // 关闭InfoWindow
                infoWindowShown = false;
                // 点击事件发生时，关闭Infowindow
                WebViewActivity.launch(activity, 4, depot.getDetail());
            }
        };
        LatLng ll = marker.getPosition();
        // 防止偏移
        int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with unspecified specs gives the view its natural size; fromView needs it laid
        // out, and its height becomes the window's vertical offset above the marker.
        root.measure(unspecifiedSpec, unspecifiedSpec);
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());

        // 测量后的高度作为偏移，使infowindow正常显示
        InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(root), ll, root.getMeasuredHeight(),
                listener);
        infoWindowShown = true;
        baiduMap.showInfoWindow(mInfoWindow);
    }

    private void hideMapControls() {
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
    }

    @Override
    public void onLocation(Location location) {
        // Saves the fix to preferences, updates AppStore and the location marker, then confirms
        // the city directly or, with no city name, falls back to reverse geocoding, which also
        // ends in confirmCity.
        LatLng latLng = new LatLng(location.latitude, location.longitude);
        BaseApplication application = BaseApplication.getInstance();
        SharedPreferences pref = application.getSettingPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat("latitude", (float) location.getLatitude());
        editor.putFloat("longitude", (float) location.getLongitude());
        AppStore.updateLocation(location);
        showLocationMarker(latLng);// 在地图上显示location图标
        if (!StringUtils.isEmpty(location.getCity())) {
            hasLocation = true;
            city = location.getCity();
            confirmCity();
        } else {
            // 城市名为空时，使用地址解析服务
            reverseGeoCode();
        }
        // commit writes the edits synchronously; without it the coordinates the constructor reads
        // back would not persist.
        editor.commit();
    }

    /**
     * 城市信息确认
     */
    public void confirmCity() {
        // The city check runs only once: both branches set isFirstLocation, after which repeat
        // calls only reach refreshOnMapIdle.
        if (!isFirstLocation) {

            AppLogger.logInfo("isFirstLocation");

            // 记录城市信息
            cityLevelCode = getCityLevelCode();
            // 已经有位置信息
            if (currentArea != null) {
                activity.tvCity.setText(currentArea.getName());
            }

            // 本地城市信息与当前城市不匹配
            if (currentArea != null && !currentArea.getName().contains(city)) {
                // 标记首次定位已处理
                isFirstLocation = true;

                // Reached when the stored area name does not contain the located city as a
                // substring; a stored name "Foo City" with a located "Foo" counts as a match and
                // takes the else branch.
                if (cityDialog == null) {
                    cityDialog = new HintDialog(activity);
                }
                cityDialog.setCancelable(false);
                cityDialog.setCanceledOnTouchOutside(false);
                // 提示用户跳转
                cityDialog.showDialog("提示", "您所选择的城市和您当前所在的城市不同，是否要切换到当前城市？",
                        true, "是", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // 跳转城市选择页
                                CityChoosedActivity.start(activity, 1, 30);
                                // 此变量用于选择城市后地图显示更新
                                AppStore.pendingFlag = false;

                            }
                        }, "否", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // With pendingFlag false, refreshCity centres on and loads depots
                                // for the stored area rather than the located position.
                                AppStore.pendingFlag = false;
                                refreshCity(true);// 刷新当前城市
                                registerMarkerClick();

                                cityDialog.dismiss();
                            }
                        });

            } else {
                // 当前城市与本地城市一致
                AppStore.pendingFlag = true;
                AppLogger.logInfo("isFirstLocation");

                // isFirstLocation is still false here, so move is true and the map animates to the
                // located city; the flag is set only afterwards.
                refreshCity(!isFirstLocation);
                isFirstLocation = true;
                registerMarkerClick();
            }
        }
        // Runs on every call, including the repeats that skip the city check.
        activity.refreshOnMapIdle();
    }

    /**
     * 获得城市的level code
     */
    public String getCityLevelCode() {
        // Looks up the city held in the field, not a parameter; any exception during the lookup
        // yields an empty string.
        DbManager manager = BaseApplication.getInstance().getCacheDatabase();
        try {
            CityS city = manager
                    .findFirst(Selector.from(CityS.class)
                            .where("ciCityName", "=", this.city));
            return city.getCiLeverCode();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Draws the route with custom start and end icons, zooms to it 300 ms later, then redraws the
     * location marker at the stored current location.
     */
    @Override
    public void onRouteFound(DrivingRouteLine line) {
        // 获得路线后，在地图上进行绘制
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(baiduMap) {
            @Override
            public BitmapDescriptor getStartMarker() {
                return BitmapDescriptorFactory.fromResource(R.drawable.start_marker);

            }

            @Override
            public BitmapDescriptor getTerminalMarker() {
                return BitmapDescriptorFactory.fromResource(R.drawable.end_marker);

            }

        };
        drivingRouteOverlay.setData(line);
        try {
            // An error while adding the overlay is only logged; the delayed zoom and the location
            // marker still run.
            drivingRouteOverlay.addToMap();
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                drivingRouteOverlay.zoomToSpan();

            }
        }, 300);
        showLocationMarker(new LatLng(AppStore.currentLocation.latitude, AppStore.currentLocation.longitude));
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {

    }

    @Override
    public void onMapStatusChange(MapStatus status) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // The visible centre recorded here is what reverseGeoCode and isFarFromTarget read.
        AppStore.currentLatLng = status.target;// 地图可见区域中心

        // 判断定位点与当前可视中心是否不重合
        if (AppStore.currentLocation != null && AppStore.currentLocation.getLatlng() != null) {
            // Uses exact LatLng equality, so the button hides only when the centre equals the
            // located point exactly; any pan away shows it.
            locationButton.setVisibility(
                    AppStore.currentLocation.getLatlng().equals(AppStore.currentLatLng) ? View.GONE : View.VISIBLE);
        }

        Point centerPoint = status.targetScreen;
        // Cancelling the pending task means that when moves finish in quick succession only the
        // latest centre gets checked.
        if (pointTask != null) {
            pointTask.cancel(true);
        }
        // 订单进行中时不需要显示和触发泊位详细信息
        if (!activity.orderInProgress) {
            pointTask = new ScreenPointTask();
            // 判断车场信息确保每次移动地图都执行
            pointTask.execute(centerPoint);
        }

        // Keeps asking for reverse geocoding after each finished move until some callback supplies
        // a city name.
        if (StringUtils.isEmpty(city)) {
            // 城市名为空时，使用地址解析服务
            reverseGeoCode();
        }
    }

    /**
     * 判断中心点与当前定位点是否超过一定阀值
     */

    public boolean isFarFromTarget() {
        // Returns the distance in metres between the centre and the located point compared with
        // 3000; false when either is unknown. For example 3500 m gives true and exactly 3000 m
        // gives false.
        if (AppStore.currentLatLng == null) {
            return false;
        }
        if (AppStore.currentLocation == null) {
            return false;
        }
        double distance = DistanceUtil.getDistance(AppStore.currentLatLng,
                new LatLng(AppStore.currentLocation.latitude, AppStore.currentLocation.longitude));

        return distance > 3000;
    }

    /**
     * 在地图上显示当前定位点
     *
     * @param latLng
     * @return
     */

    public Marker showLocationMarker(LatLng latLng) {
        // Removing the old marker first keeps a single location marker on the map; zIndex 0
        // matches the depot markers.
        if (locationMarker != null) {
            locationMarker.remove();
        }
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker)).position(latLng).anchor(0.5f, 0.5f).flat(true).perspective(true).zIndex(0);
        locationMarker = (Marker) baiduMap.addOverlay(options);
        locationMarker.setPosition(latLng);
        return locationMarker;
    }

    /**
     * 手动定位，回复到当前定位点
     */
    public void moveToCurrentLocation() {
        // Requires AppStore.currentLocation to be set.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(AppStore.currentLocation.getLatlng()));
    }

    /**
     * 清除定位marker和overlay
     */
    public void clearMarkers() {
        // locationMarker is nulled so showLocationMarker does not remove an overlay already gone,
        // and depotMarkers is emptied to match baiduMap.clear(), so the next loadDepots adds every
        // depot again.
        if (locationMarker != null) {
            locationMarker.remove();
            locationMarker = null;
        }
        baiduMap.clear();
        if (depotMarkers != null) {
            depotMarkers.clear();
        }
    }

    // 刷新城市显示并加载车场
    public void refreshCity(boolean move) {
        // When pendingFlag is true, loads for the located position and its city's level code;
        // otherwise uses the stored area's position and id, and with no area it returns without
        // loading.
        LatLng latLng;
        String levelCode;
        // 定位到当前城市
        if (AppStore.currentLocation != null && AppStore.pendingFlag) {
            latLng = new LatLng(AppStore.currentLocation.latitude, AppStore.currentLocation.longitude);
            levelCode = getCityLevelCode();
            activity.tvCity.setText(city);
        } else {
            if (currentArea == null) {
                return;
            }
            latLng = new LatLng(currentArea.getLat(), currentArea.getLng());
            levelCode = currentArea.getId();
            activity.tvCity.setText(currentArea.getName());
        }
        if (move) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 16));
        }
        // 请求车场信息
        String keywords = "";

        // The keyword argument is always empty on this path.
        loadDepots(latLng, levelCode, keywords);

    }

    // 定点移动地图后加载泊位信息
    public void checkDepotAtPoint(final Point point) {
        // Needs the projection set in onMapLoaded and at least one depot marker; otherwise it
        // returns without touching the window.
        if (projection == null) {
            return;
        }
        if (point == null) {
            return;
        }

        if (depotMarkers == null || depotMarkers.size() <= 0) {
            return;
        }
        // Converts a 40dp screen radius into metres at the current zoom by projecting a point that
        // far to the left of the centre; if 40dp is 120 px and those pixels span 80 m, radius is
        // 80.
        int screenRadius = DensityUtil.dip2px(activity, 40.0f);

        Point edgePoint = new Point(point.x - screenRadius, point.y);
        LatLng edgeLatLng = projection.fromScreenLocation(edgePoint);

        LatLng pointLatLng = projection.fromScreenLocation(point);
        int radius = (int) DistanceUtil.getDistance(edgeLatLng, pointLatLng);

        // These circle options are never added to the map; they only supply the centre used in the
        // containment test.
        CircleOptions circleoverlay = new CircleOptions().fillColor(0x000000FF).center(pointLatLng)
                .stroke(new Stroke(5, 0xAA000000)).radius(radius);
        for (int i = 0; i < depotMarkers.size(); i++) {
            Marker marker = depotMarkers.get(i);
            Bundle extraInfo = marker.getExtraInfo();
            if (extraInfo == null) {
                continue;
            }
            if (extraInfo.getInt("markertype", -1) != 2) {
                continue;
            }
            Depot depot = (Depot) extraInfo.getSerializable("depot");
            LatLng depotPoint = new LatLng(depot.getLat(), depot.getLng());

            // Tests whether the centre lies within radius of the depot, which is the same distance
            // check either way round. It stops at the first match in list order; every
            // non-matching marker before it hides the window and clears the selection fields, so
            // when nothing matches the state ends up cleared.
            if (SpatialRelationUtil.isCircleContainsPoint(depotPoint, radius, circleoverlay.getCenter())) {
                showDepotInfoWindow(marker, depot);
                depotInCircle = true;
                selectedMarker = marker;
                markerDepot = depot;
                if (selectedDepot != null) {
                    selectedDepot = null;
                }
                return;
            } else {
                baiduMap.hideInfoWindow();// 隐藏infowindow
                infoWindowShown = false;
                markerDepot = null;
                selectedMarker = null;
                depotInCircle = false;
            }
        }

    }

    /**
     * 异步定点查找泊位数据
     */
    class ScreenPointTask extends AsyncTask<Point, Void, Point> {
        /**
         * doInBackground only passes the point through, so the real check runs in onPostExecute on
         * the main thread, and a newer move can cancel it first.
         */
        @Override
        protected Point doInBackground(Point... params) {
            return params[0];
        }

        @Override
        protected void onPostExecute(Point point) {
            // 信息窗口属于界面操作，在主线程执行
            checkDepotAtPoint(point);
        }
    }

    /**
     * 地图加载完成时执行
     */

    @Override
    public void onMapLoaded() {
        // Until this projection is set, checkDepotAtPoint returns at once, so centre checks before
        // the map loads do nothing.
        mapLoaded = true;
        projection = baiduMap.getProjection();

        AppLogger.logInfo("onMapLoaded");
    }

    /**
     * 异步带参调用接口
     *
     * @param latLng
     * @param levelCode
     * @param keyWords
     */
    public void loadDepots(final LatLng latLng, final String levelCode, final String keyWords) {
        // Cancels the earlier request so a slower old response cannot overwrite the markers from a
        // newer one.
        if (depotRequest != null) {
            depotRequest.cancel();
        }
        depotRequest =AsyncUtil.goAsync(new Callable<Result<List<Depot>>>() {
            @Override
            public Result<List<Depot>> call() throws Exception {
                // The two empty string arguments are passed as they are; latLng and levelCode come
                // from refreshCity.
                return CarPortHttp.findDepot(latLng.latitude, latLng.longitude, keyWords, "", "", levelCode);
            }
        }, new CustomCallback<Result<List<Depot>>>() {
            @Override
            public Context getContext() {
                return activity;
            }
            @Override
            public void onHandle(Result<List<Depot>> r) {
                // Any handled response removes a pending retry and marks depots as loaded before
                // the base handling runs.
                handler.removeMessages(retryMsg);
                depotsLoaded = true;
                super.onHandle(r);
            }
            @Override
            protected void handleError(Result<List<Depot>> result) {
                // When connected, a failure schedules refreshCity(false) in 5 seconds through
                // retryMsg; offline, only a toast is shown and no retry is scheduled.
                if (NetworkUtil.isNetworkConnected(activity)) {
                    // 5秒后重试
                    handler.sendEmptyMessageDelayed(retryMsg, 5000);
                } else {
                    activity.showToastDialog("网络不给力，请检查网络");
                }
            }

            @Override
            protected void handleOk(Result<List<Depot>> result) {
                // depots is replaced even by an empty result, but the early return then leaves the
                // existing markers untouched.
                depots = result.body;
                if (depots == null || depots.size() <= 0) {
                    return;
                }
                if (AppStore.currentLocation == null) {
                    return;
                }
                showLocationMarker(new LatLng(AppStore.currentLocation.latitude, AppStore.currentLocation.longitude));
                if (depotMarkers == null) {
                    depotMarkers = new ArrayList<Marker>();
                }
                List<Depot> markList = new ArrayList<>();
                markList.addAll(depots);
                // Diffs existing markers against the new list with Depot.equals: markers whose
                // depot is still present stay and drop out of markList, the rest leave the map and
                // the list. With old {A,B} and new {B,C}, A's marker goes, B's stays, and only C
                // is added below.
                for (Iterator<Marker> iterator = depotMarkers.iterator(); iterator.hasNext(); ) {
                    Marker marker = iterator.next();
                    Bundle extraInfo = marker.getExtraInfo();
                    Depot depot = (Depot) extraInfo.getSerializable("depot");
                    if (markList.contains(depot)) {
                        markList.remove(depot);
                    } else {
                        marker.remove();
                        iterator.remove();
                    }

                }
                for (int i = 0; i < markList.size(); i++) {
                    Depot depot = markList.get(i);

                    MarkerOptions options = new MarkerOptions();
                    // Depots with INTERNAL_PUBLIC openness get the inner icon; any other value,
                    // including null, gets the outside icon.
                    if (depot.getOpenness() != null && depot.getOpenness() == Openness.INTERNAL_PUBLIC) {
                        depotIcon = BitmapDescriptorFactory.fromResource(R.drawable.p_inner);
                    } else {
                        depotIcon = BitmapDescriptorFactory.fromResource(R.drawable.p_outside);
                    }
                    options.position(new LatLng(depot.getLat(), depot.getLng())).icon(depotIcon).anchor(0.5f, 1f)
                            .flat(true).perspective(true).zIndex(0);
                    Bundle extra = new Bundle();
                    // onMarkerClick and checkDepotAtPoint read back "markertype" 2 and the "depot"
                    // entry to recognise depot markers.
                    extra.putInt("markertype", 2);
                    extra.putSerializable("depot", depot);
                    options.extraInfo(extra);
                    // 在地图上添加Marker，并显示
                    depotMarkers.add((Marker) baiduMap.addOverlay(options));
                }
            }

        });

    }

    /**
     * 缩放地图，同时显示当前位置与最近车位
     */
    public void zoomToNearestDepot() {
        // Assumes depots is non-empty and currentLocation is set; the list's first entry is
        // treated as the nearest.
        final Depot nearest = depots.get(0);// 默认最近车位为车位列表第一个

        final LatLng current = new LatLng(AppStore.currentLocation.latitude, AppStore.currentLocation.longitude);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Zooms in by the maximum zoom level, then 100 ms later fits bounds covering the
                // depot and the current location into the screen size minus 100 by 200 pixels.
                baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomBy(baiduMap.getMaxZoomLevel()), 1);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(
                                new LatLngBounds.Builder()
                                        .include(new LatLng(nearest.getLat(), nearest.getLng())).include(current)
                                        .build(),
                                BaseApplication.getInstance().getScreenWidth() - 100,
                                BaseApplication.getInstance().getScreenHeight() - 200),
                                100);
                    }
                }, 100);
            }
        });
    }


    /**
     * Drops a pending noDepotMsg and closes the dialog if it is showing.
     */
    public void cancelNoDepotDialog(){
        handler.removeMessages(noDepotMsg);
        if(noDepotDialog != null && noDepotDialog.isShowing()){
            noDepotDialog.dismiss();
        }
    }

    /**
     * A Handler made with no Looper argument uses the constructing thread's Looper; it dispatches
     * the two message codes above.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case noDepotMsg:
                    // A new dialog is built each time; confirming sets showNearestDepots and
                    // reloads depots without moving the map.
                    noDepotDialog = new HintDialog(activity);
                    noDepotDialog.showDialog("提示", "您的附近1公里内没有车场，点击确定为您展示最近的车场", false,
                            "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 展示最近车场
                                    showNearestDepots = true;
                                    refreshCity(false);
                                    noDepotDialog.dismiss();
                                }
                            }, "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    noDepotDialog.dismiss();

                                }
                            });
                    break;
                // Sent by handleError after 5 seconds; reloads the current city's depots without
                // moving the map.
                case retryMsg:
                    // 重新请求车场
                    refreshCity(false);
                    break;
            }
        }
    };

    /**
     * With no depot under the centre, a click clears the selection and hides the window. With one,
     * the click does nothing unless a depot was tapped, in which case that selection is dropped
     * and the centred depot's window comes back.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // 未选中情况
        if (!depotInCircle) {
            selectedDepot = null;
            baiduMap.hideInfoWindow();// 隐藏infowindow
            infoWindowShown = false;
        } else {
            // 覆盖范围中时
            if (selectedDepot == null) {
                return;
            }
            // 选中泊位，
            selectedDepot = null;
            baiduMap.hideInfoWindow();
            infoWindowShown = false;
            showDepotInfoWindow(selectedMarker, markerDepot);
        }
    }

    @Override
    public void onGeoCodeResult(ReverseGeoCodeResult result) {
        // Set even when the result carries no city name.
        hasLocation = true;
        // 周边或地址信息已获得，同步至AppStore并显示
        ReverseGeoCodeResult.AddressComponent detail = result.getAddressDetail();
        // Only a non-empty city updates AppStore and runs confirmCity; otherwise city stays empty
        // and the next finished move asks again.
        if (!StringUtils.isEmpty(detail.city)) {
            city = detail.city;
            AppStore.currentLocation.city = city;
            AppStore.updateLocation(AppStore.currentLocation);

            confirmCity();
        }

    }

    /**
     * Returning false leaves POI clicks unhandled here.
     */
    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // 点击地图POI
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers without depot extras, such as the location marker, are ignored; every path
        // through this method returns false.
        Bundle extraInfo = marker.getExtraInfo();
        if (extraInfo == null) {
            return false;
        }
        if (extraInfo.getInt("markertype", -1) != 2) {
            // 不是车位，退出，无后续操作
            return false;
        }
        /********* 对泊位类型的数据进行后续操作 *************/
        // 得到被点击的Marker对应的车位
        Depot depot = (Depot) extraInfo.getSerializable("depot");

        // 没有选择泊位或者点击了非当前泊位的marker

        if (selectedDepot == null || !selectedDepot.equals(depot)) {
            // A different depot becomes the selection and shows its window. Tapping the same depot
            // again clears it and, when a depot sits under the centre, shows that centred depot's
            // window instead.
            selectedDepot = depot;
            showDepotInfoWindow(marker, depot);

            return false;

        } else {
            // 点击原来选择泊位，取消选择

            selectedDepot = null;
            baiduMap.hideInfoWindow();// 隐藏infowindow
            infoWindowShown = false;
            // 因为两个marker处于重合状态，避免选择的是上方泊位
            // 判断是否在泊位范围范围内

            if (!depotInCircle) {
                return false;
            }
            // 得到需要展示的infowindow
            if (markerDepot == null || selectedMarker == null) {
                return false;
            }

            showDepotInfoWindow(selectedMarker, markerDepot);
        }

        return false;
    }
}
