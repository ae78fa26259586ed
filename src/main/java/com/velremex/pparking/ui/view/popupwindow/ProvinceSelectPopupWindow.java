/*
 * Shows a three-wheel picker of province, city and region, with rows read from the CityS table in
 * the application's cache database. The queries tell a row's kind by which of its prCityID,
 * ciCityID and coCityId columns must be null. setupWheels must run after the wheel fields are
 * bound, and before any wheel moves or setSelection is called, because it creates the database
 * handle, the adapters and the lists they use. A choice cascades downward: a province change
 * reloads the cities and moves to the first one, a city change reloads the regions and moves to
 * the first one, and each step reports to the SelectListener. Set the listener before setupWheels
 * to receive the initial selection as well.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.CityS;
import com.velremex.pparking.db.DbException;
import com.velremex.pparking.db.DbManager;
import com.velremex.pparking.db.sqlite.Selector;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.adapter.CityWheelAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.view.wheel.OnWheelChangedListener;
import com.velremex.pparking.ui.view.wheel.WheelView;
import com.velremex.pparking.util.AppLogger;

import java.util.List;

/**
 * 省市选择面板
 */
public class ProvinceSelectPopupWindow extends BasePopupWindow implements OnWheelChangedListener {

    @BindView(R.id.wv_province)
    WheelView         wvProvince;
    @BindView(R.id.wv_city)
    WheelView         wvCity;
    @BindView(R.id.wv_region)
    WheelView         wvRegion;
    /**
     * The current choices; selectedRegion is null when the chosen city has no regions.
     */
    private CityS     selectedProvince;
    private CityS     selectedCity;
    private CityS     selectedRegion;
    /**
     * Assigned in setupWheels; every query in this class goes through it.
     */
    private DbManager dbManager;

    /**
     * setupWheels creates these, and the cascade replaces cityAdapter and regionAdapter with new
     * instances, so each field holds the adapter its wheel currently shows.
     */
    private CityWheelAdapter   provinceAdapter;
    private CityWheelAdapter   cityAdapter;
    private CityWheelAdapter   regionAdapter;
    private SelectListener     listener;
    /**
     * The latest query results; loadCities and loadRegions overwrite cities and regions as the
     * selection moves.
     */
    private List<CityS>        provinces;
    private List<CityS>        cities;
    private List<CityS>        regions;

    /**
     * 构造一个省市选择面板 <br>
     */
    public ProvinceSelectPopupWindow(BaseActivity activity) {
        super(activity);
    }

    /**
     * 设置滑轮样式等
     */
    public void setupWheels() {
        dbManager = BaseApplication.getInstance().getCacheDatabase();
        provinceAdapter = new CityWheelAdapter(activity, 1);
        cityAdapter = new CityWheelAdapter(activity, 2);
        regionAdapter = new CityWheelAdapter(activity, 3);

        try {
            // Province rows are those with prCityID set and with both ciCityID and coCityId empty.
            provinces = dbManager.findAll(Selector.from(CityS.class).where("prCityID", "!=", null).and("ciCityID", "==", null)
                    .and("coCityId", "==", null));
        } catch (DbException e) {
            e.printStackTrace();
        }
        try {
            // The starting city is the row named AppStore.currentLocation.city, and its province is the row
            // whose lnkCityID equals that city's prCityID. The region starts at the first entry.
            String locationCity = AppStore.currentLocation == null ? null : AppStore.currentLocation.city;
            selectedCity = locationCity == null ? null : dbManager.findFirst(
                    Selector.from(CityS.class).where("ciCityName", "=", locationCity));
            if (selectedCity == null) {
                // a location not known yet, or a city the table lacks, starts at the first province's first city
                loadCities(provinces.get(0));
                selectedCity = cities.get(0);
            }
            selectedProvince = dbManager.findFirst(
                    Selector.from(CityS.class).where(
                    "lnkCityID", "=", selectedCity.getPrCityID()));
            // Reloads the cities of the province just found, replacing the list that the fallback
            // branch may have loaded.
            loadCities(selectedProvince);
            loadRegions(selectedCity);
            // An empty region list leaves no region selected, so regions.indexOf(null) gives -1
            // further down.
            selectedRegion = regions.isEmpty() ? null : regions.get(0);
            selectedCity.getPrCityID();
        } catch (DbException e) {
            e.printStackTrace();
        }

        // The three wheels are set up the same way: fill the adapter, show five rows, move to the
        // selected index, mark it in the adapter, listen, disable wrap-around, then report the
        // starting value.
        provinceAdapter.addCities(provinces);
        wvProvince.setViewAdapter(provinceAdapter);
        wvProvince.setWheelBackground(R.drawable.wheel_white_bg);
        wvProvince.setVisibleItems(5);
        // indexOf compares with CityS.equals and yields -1 if the selected province is not among
        // the loaded ones.
        int position = provinces.indexOf(selectedProvince);
        wvProvince.setCurrentItem(position);
        provinceAdapter.setSelected(position);
        // The wheel is positioned before this listener is attached, so the initial setCurrentItem
        // happens before onChanged is registered for this wheel.
        wvProvince.addChangingListener(this);
        wvProvince.setCyclic(false);
        if (listener != null) listener.onProvinceSelected(selectedProvince);

        cityAdapter.addCities(cities);
        wvCity.setViewAdapter(cityAdapter);
        wvCity.setWheelBackground(R.drawable.wheel_white_bg);
        wvCity.setVisibleItems(5);
        position = cities.indexOf(selectedCity);
        wvCity.setCurrentItem(position);
        cityAdapter.setSelected(position);
        wvCity.addChangingListener(this);
        wvCity.setCyclic(false);
        if (listener != null) listener.onCitySelected(selectedCity);

        regionAdapter.addCities(regions);
        wvRegion.setViewAdapter(regionAdapter);
        wvRegion.setWheelBackground(R.drawable.wheel_white_bg);
        wvRegion.setVisibleItems(5);
        position = regions.indexOf(selectedRegion);
        wvRegion.setCurrentItem(position);
        regionAdapter.setSelected(position);
        wvRegion.addChangingListener(this);
        wvRegion.setCyclic(false);
        if (listener != null) listener.onRegionSelected(selectedRegion);
    }

    @Override
    public View createContentView() {
        return View.inflate(activity, R.layout.popwindow_province_select, null);
    }

    /**
     * 以底部为基准向上推出
     *
     * @param parent 父布局
     */
    @Override
    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 滑轮穿动监听
     *
     * @param oldValue 本次滑动前的位置
     * @param newValue 本次滑动后的位置
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // All three wheels share this listener, so the wheel's view ID decides which level
        // changed.
        switch (wheel.getId()) {
            case R.id.wv_province:
                selectedProvince = provinceAdapter.getCity(newValue);
                if (listener != null) listener.onProvinceSelected(selectedProvince);

                try {
                    // The same city query as loadCities: rows of the chosen province that have a
                    // ciCityID and no coCityId.
                    cities = dbManager.findAll(
                            Selector.from(CityS.class)
                                    .where("prCityID", "=", selectedProvince.getPrCityID())
                                    .and("ciCityID", "!=", null)
                                    .and("coCityId", "==", null));
                    // A new adapter replaces the old one rather than the old one being refilled.
                    cityAdapter = new CityWheelAdapter(activity, 2);
                    wvCity.setViewAdapter(cityAdapter);
                    cityAdapter.setCities(cities);
                    cityAdapter.setSelected(0);
                    if (wvCity.getCurrentItem() == 0) {// 考虑切换市的值也为0，不会回调滑动事件
                        // Every row in cities carries the province's prCityID, so loading by
                        // cities.get(0) returns the same list; this step needs at least one city.
                        loadCities(cities.get(0));// 提前切换市列表，防止无法滑动到市
                        selectFirstCity();
                    } else {
                        // Moving the city wheel off a non-zero item triggers the wv_city case
                        // below, which reloads and resets the regions.
                        wvCity.setCurrentItem(0);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                provinceAdapter.setSelected(newValue);
                AppLogger.logInfo(selectedProvince.getPrCityName());
                break;
            case R.id.wv_city:
                // newValue indexes the current adapter, which the province case may just have
                // replaced.
                selectedCity = cityAdapter.getCity(newValue);
                if (listener != null) listener.onCitySelected(selectedCity);
                cityAdapter.setSelected(newValue);
                // Each city change resets the region wheel to the first region of the new city.
                loadRegions(selectedCity);
                selectFirstRegion();
                AppLogger.logInfo(selectedCity.getCiCityName());
                break;
            case R.id.wv_region:
                selectedRegion = regionAdapter.getCity(newValue);
                if (listener != null) listener.onRegionSelected(selectedRegion);
                regionAdapter.setSelected(newValue);
                AppLogger.logInfo(selectedRegion.getCoCityName());
                break;
        }
    }

    /**
     * 查询选中省城市列表
     *
     * @param province
     */
    public void loadCities(CityS province) {
        try {
            // On a DbException the previous cities list stays in place.
            cities = dbManager.findAll(
                    Selector.from(CityS.class)
                            .where("prCityID", "=", province.getPrCityID())
                            .and("ciCityID", "!=", null)
                            .and("coCityId", "==", null));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询选中市的区域列表
     *
     * @param city
     */
    public void loadRegions(CityS city) {
        try {

            // Region rows are those that share the city's ciCityID and have a coCityId.
            regions = dbManager.findAll(Selector.from(CityS.class).where("ciCityID", "=", city.getCiCityID()).and("coCityId",
                    "!=", null));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载完城市序列，并回调初始城市。滑轮切换
     */
    private void selectFirstCity() {
        // Installs a fresh city adapter at index 0, reports that city, then cascades to the
        // regions; it is used where the wheel would not call back on its own.
        cityAdapter = new CityWheelAdapter(activity, 2);
        wvCity.setViewAdapter(cityAdapter);
        cityAdapter.setCities(cities);
        cityAdapter.setSelected(0);
        wvCity.setCurrentItem(0);
        // Read through the adapter, which holds the cities list just set, so this is
        // cities.get(0).
        selectedCity = cityAdapter.cities.get(0);
        if (listener != null) listener.onCitySelected(selectedCity);// 回调城市
        loadRegions(selectedCity);
        selectFirstRegion();
    }

    /**
     * 切换区域，回调初始区域。城市滑轮变动
     */
    private void selectFirstRegion() {
        // The same reset as for cities, one level down.
        regionAdapter = new CityWheelAdapter(activity, 3);
        wvRegion.setViewAdapter(regionAdapter);
        regionAdapter.setCities(regions);
        regionAdapter.setSelected(0);
        wvRegion.setCurrentItem(0);// 提前切换区域列表，防止无法滑动到区域
        // With no regions the listener gets null. selectedRegion is reassigned here whether or not
        // a listener is set.
        if (regionAdapter.getItemsCount() > 0) {
            selectedRegion = regionAdapter.cities.get(0);
            if (listener != null) {
                listener.onRegionSelected(selectedRegion);// 回调区域
            }
        } else {
            selectedRegion = null;
            if (listener != null) listener.onRegionSelected(null);// 回调区域
        }
    }

    /**
     * 设置选择回调
     *
     * @param cb
     */
    public void setListener(SelectListener cb) {
        listener = cb;
    }

    /**
     * 选中回调接口
     */
    public interface SelectListener {
        void onProvinceSelected(CityS selectedProvince);
        void onCitySelected(CityS selectedCity);
        /**
         * Receives null when the selected city has no regions.
         */
        void onRegionSelected(CityS selectedRegion);
    }

    /**
     * 设置当前选中省市区
     *
     * @param province
     * @param city
     * @param region
     */
    public void setSelection(CityS province, CityS city, CityS region) {
        // The province is taken as given; only the city and the region are checked against the
        // current selection.
        selectedProvince = province;
        int position = provinces.indexOf(selectedProvince);
        wvProvince.setCurrentItem(position);
        provinceAdapter.setSelected(position);
        // city must not be null. When it differs from the current city, the wheel moves to the
        // first city of the province, not to the city passed in.
        if (city.equals(selectedCity)) {
            position = cities.indexOf(selectedCity);
            wvCity.setCurrentItem(position);
            cityAdapter.setSelected(position);
        } else {
            loadCities(selectedProvince);
            selectFirstCity();
        }
        // A null or different region moves the region wheel to the first region of selectedCity.
        if (region != null && region.equals(selectedRegion)) {
            position = regions.indexOf(selectedRegion);
            wvRegion.setCurrentItem(position);
            regionAdapter.setSelected(position);
        } else {
            loadRegions(selectedCity);
            selectFirstRegion();
        }
    }

}
