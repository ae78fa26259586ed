/*
 * Collects a parking-stall listing (sell, buy, rent or wanted), publishes it, and then opens a
 * payment popup for the chosen duration. The listing types and their day/price options load
 * asynchronously and are stored as tags on the four type tabs. selectType reads those tags to set
 * the current type, its price list and the selected price. Text watchers, the region popup and the
 * garden screen result each update one boolean flag and call refreshPublishButton. A successful
 * publish sets rechargePending and reloads the types with the new listing id, and that reload
 * shows the payment popup.
 */
package com.velremex.pparking.ui.depotrented;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.CityS;
import com.velremex.pparking.bean.ClassiFiedsType;
import com.velremex.pparking.bean.ClassiFiedsTypesPrice;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.Garden;
import com.velremex.pparking.bean.Privacy;
import com.velremex.pparking.bean.Sex;
import com.velremex.pparking.bean.TypeEnumTag;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.ui.view.popupwindow.ClassiTypePricePopupWindow;
import com.velremex.pparking.ui.view.popupwindow.ProvinceSelectPopupWindow;
import com.velremex.pparking.ui.view.popupwindow.RechagePopupWindow;
import com.velremex.pparking.ui.view.popupwindow.SexPopupWindow;
import com.velremex.pparking.util.DoubleUtil;
import com.velremex.pparking.util.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Fields marked BindView refer to views in the activity_depot_rented_publish layout that loadView
 * inflates.
 */
public class DepotRentedPublishActivity extends BaseActivity {

    @BindView(R.id.iv_left) ImageView ivLeft;
    @BindView(R.id.tv_left) TextView tvLeft;
    @BindView(R.id.viewRight) View viewRight;
    @BindView(R.id.line_left) LinearLayout lineLeft;
    @BindView(R.id.ivCancelLou) ImageView ivCancelLou;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_right) ImageView ivRight;
    @BindView(R.id.tv_right) TextView tvRight;
    @BindView(R.id.line_right) LinearLayout lineRight;
    @BindView(R.id.rela_title) RelativeLayout relaTitle;
    @BindView(R.id.viewType) View viewType;
    @BindView(R.id.tvSell) TextView tvSell;
    @BindView(R.id.tvBuy) TextView tvBuy;
    @BindView(R.id.tvRent) TextView tvRent;
    @BindView(R.id.viewLou) View viewLou;
    @BindView(R.id.tvLou) TextView tvLou;
    @BindView(R.id.relaLou) RelativeLayout relaLou;
    @BindView(R.id.viewName) View viewName;
    @BindView(R.id.tvSex) TextView tvSex;
    @BindView(R.id.etName) EditText etName;
    @BindView(R.id.viewPhone) View viewPhone;
    @BindView(R.id.etPhone) EditText etPhone;
    @BindView(R.id.ivCancelPhone) ImageView ivCancelPhone;
    @BindView(R.id.viewDesc) View viewDesc;
    @BindView(R.id.lienDesc) LinearLayout lienDesc;
    @BindView(R.id.viewProvince) View viewProvince;
    @BindView(R.id.ivProvince) ImageView ivProvince;
    @BindView(R.id.tvProvince) TextView tvProvince;
    @BindView(R.id.relaProvice) RelativeLayout relaProvice;
    @BindView(R.id.iv_dian) ImageView ivDian;
    @BindView(R.id.tvDays) TextView tvDays;
    @BindView(R.id.tvPrice) TextView tvPrice;
    @BindView(R.id.tvPublish) TextView tvPublish;
    @BindView(R.id.tvWanted) TextView tvWanted;
    @BindView(R.id.etDesc) EditText etDesc;
    @BindView(R.id.tvSecret)
    TextView tvSecret;
    @BindView(R.id.ivSecret) ImageView ivSecret;
    @BindView(R.id.cbSecret) CheckBox cbSecret;
    @BindView(R.id.tvLouTitle) TextView tvLouTitle;
    @BindView(R.id.tvNameTitle) TextView tvNameTitle;
    @BindView(R.id.tvPhoneTitle) TextView tvPhoneTitle;
    @BindView(R.id.tvProvinceTitle) TextView tvProvinceTitle;
    @BindView(R.id.tvTimeTitle) TextView tvTimeTitle;
    @BindView(R.id.tvDescTitle) TextView tvDescTitle;
    @BindView(R.id.tvDescLength)
    TextView tvDescLength;
    @BindView(R.id.tvTypeTitle)
    TextView tvTypeTitle;
    @BindView(R.id.lineLayout)
    LinearLayout lineLayout;
    @BindView(R.id.viewIime)
    View viewIime;
    @BindView(R.id.lineType)
    LinearLayout lineType;
    @BindView(R.id.line1)
    LinearLayout line1;

    /**
     * Sent with the listing in its toString form; it moves between OPEN and SECRECY with the
     * secrecy checkbox.
     */
    private Privacy privacy;
    private Sex sex;
    private ClassiTypePricePopupWindow pricePopup;
    private SexPopupWindow sexPopup;
    private ProvinceSelectPopupWindow provincePopup;
    /**
     * Levels picked in the region popup. The city is required for the garden screen and for
     * publishing, while a null county is sent as an empty code.
     */
    private CityS provinceCity;
    private CityS cityCity;
    private CityS countyCity;
    /**
     * Garden returned by GardenActivity; when null, publish sends an empty garden id and the label
     * text as the garden name.
     */
    private Garden garden;
    /**
     * Listing type in effect; after each reload it is re-resolved by its TypeEnumTag so it points
     * at the freshly loaded object.
     */
    private ClassiFiedsType selectedType;
    private RechagePopupWindow rechargePopup;
    // Set after a successful publish so the payment popup is shown once the types are reloaded
    private boolean rechargePending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

    }

    /**
     * Last successful list of types from the server; while it is null the duration picker does not
     * open.
     */
    private List<ClassiFiedsType> classifiedsTypes;
    private List<ClassiFiedsTypesPrice> typePrices;
    /**
     * Price sent with the listing and handed to the payment popup; while it is null the publish
     * button stays disabled.
     */
    private ClassiFiedsTypesPrice selectedPrice;

    @Override
    public View loadView() {
        return View.inflate(activity, R.layout.activity_depot_rented_publish, null);
    }

    /**
     * Readiness flags, each kept by its own input handler and combined by refreshPublishButton.
     */
    private boolean provinceChosen;
    private boolean gardenChosen;
    private boolean phoneValid;
    private boolean nameFilled;
    private boolean descFilled;

    /**
     * Wires the form once from onCreate. The text watchers are attached before the account's
     * surname and phone are filled in at the end, so that prefill runs the watchers and sets
     * nameFilled and phoneValid just as typing would.
     */
    private void initViews() {
        tvTitle.setText("发布信息");
        lineRight.setVisibility(View.GONE);

        // The first load passes no listing id, and because rechargePending is still false it only
        // fills the type tabs and selects a type.
        loadClassifiedsTypes(null);

        etPhone.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ivCancelPhone.setVisibility(s.length()  > 0 ? View.VISIBLE : View.GONE);

                // The whole number is re-checked on every change, so publishing switches off as
                // soon as the text stops passing StringUtils.isPhoneNumber.
                phoneValid = StringUtils.isPhoneNumber(s.toString());

                refreshPublishButton();
            }
        });
        // Privacy starts as OPEN; the listener then sets SECRECY while the box is ticked and OPEN
        // when it is cleared.
        privacy = Privacy.OPEN;
        cbSecret.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    privacy = Privacy.SECRECY;
                } else {
                    privacy = Privacy.OPEN;
                }
            }
        });

        // Sex starts as M with its label shown at once; the sex popup later replaces both.
        sex = Sex.M;
        tvSex.setText(sex.getValue());

        // Android applies these StringUtils filters in array order to every edit, including the
        // prefilled surname below.
        etName.setFilters(new InputFilter[]{StringUtils.chineseOnlyFilter(), StringUtils.lengthFilter(2)});
        etName.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                nameFilled = s.length() > 0;
                refreshPublishButton();
            }
        });

        etDesc.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // The length label and descFilled both follow the current length, so clearing the
                // text turns publishing off again.
                tvDescLength.setText(s.length()+"");
                descFilled = s.length() > 0;
                refreshPublishButton();
            }
        });

        if (AppStore.currentAccount != null) {
            etName.setText(AppStore.currentAccount.getSurname());
            etPhone.setText(AppStore.currentAccount.getPhone());
        }

    }

    /**
     * Called after every input change, and setClicked applies the result to the publish view.
     * Example: with a valid phone but no garden, gardenChosen is false and the button is disabled.
     */
    public void refreshPublishButton() {
        boolean enabled = provinceChosen && gardenChosen && phoneValid && nameFilled && descFilled && selectedPrice != null;

        setClicked(tvPublish, enabled);
    }

    /**
     * Fetches the types off the main thread through CarPortHttp and handles them in the callback.
     * classiId is the id of a just-published listing, or null on the first load, and is used only
     * by the payment popup.
     */
    public void loadClassifiedsTypes(final String classiId) {
        AsyncUtil.goAsync(new Callable<Result<List<ClassiFiedsType>>>() {
            @Override public Result<List<ClassiFiedsType>> call() throws Exception {
                return CarPortHttp.getClassifiedsTypes();
            }
        }, new CustomCallback<Result<List<ClassiFiedsType>>>() {
            @Override protected void handleOk(Result<List<ClassiFiedsType>> result) {
                showSuccess(result);
            }

            @Override protected void handleError(Result<List<ClassiFiedsType>> value) {
               showError(value);
            }

            @Override public Context getContext() {
                return activity;
            }

            // The error path hides the progress dialog. Any header status other than -1 shows a
            // system-error message with the code, so status 500 gives a message with 500 in
            // brackets; a status of -1 shows the Result's errorMsg.
            protected void showError(Result<List<ClassiFiedsType>> value) {
                dpd();

                String msg = value.headers.status != -1 ?
                        "系统错误，错误代码（" + value.headers.status + "）" :
                        value.errorMsg;
                showToastDialog(msg);
            }

            protected void showSuccess(Result<List<ClassiFiedsType>> value) {
                List<ClassiFiedsType> list = value.body;
                // An empty or missing list leaves the earlier types, tags and selection as they
                // were and shows no payment popup.
                if (list == null || list.size()<=0) {
                    return;
                }
                classifiedsTypes = list;

                // The kind of the current selection is remembered before the tabs are re-tagged,
                // so the same kind can be picked from the new objects.
                TypeEnumTag lastSelectedType = null;
                if (selectedType != null) {
                    lastSelectedType = selectedType.getTypeEnumTag();
                }

                // Each type becomes the tag of its tab, and the tab click handlers read it back; a
                // tab keeps its old tag when the list has no type of its kind.
                for (int i=0; i<list.size(); i++) {
                    ClassiFiedsType type = list.get(i);
                    switch (type.getTypeEnumTag()) {
                        case StallBuy:
                            tvBuy.setTag(type);
                            break;
                        case StallRent:
                            tvRent.setTag(type);
                            break;
                        case StallSell:
                            tvSell.setTag(type);
                            break;
                        case StallWanted:
                            tvWanted.setTag(type);
                            break;
                    }
                }

                // Without an earlier selection, the sell tab's type is the default.
                if (lastSelectedType == null) {
                    selectedType = (ClassiFiedsType) tvSell.getTag();
                } else {
                    switch (lastSelectedType) {
                        case StallSell:
                            selectedType = (ClassiFiedsType) tvSell.getTag();
                            break;
                        case StallBuy:
                            selectedType = (ClassiFiedsType) tvBuy.getTag();
                            break;
                        case StallRent:
                            selectedType = (ClassiFiedsType) tvRent.getTag();
                            break;
                        case StallWanted:
                            selectedType = (ClassiFiedsType) tvWanted.getTag();
                            break;
                    }
                }

                // Reached only after a successful publish. If the payment popup is already
                // showing, the method returns here and skips selectType, so the form keeps its
                // type and price. Otherwise any older popup is released before a new one replaces
                // it.
                if (rechargePending) {
                    if (rechargePopup != null && rechargePopup.isShowing()) {
                        return;
                    }
                    if (rechargePopup != null) {
                        rechargePopup.release();
                    }
                    rechargePopup = new RechagePopupWindow(activity);
                    // selectedPrice here is still the price chosen before publishing, because
                    // selectType below has not run yet; classiId is the new listing's id.
                    rechargePopup.setPayItem(null, classiId, selectedPrice);
                    rechargePopup.showAtBottom(lineLayout);
                    rechargePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override public void onDismiss() {
                            // Dismissing the popup ends the pending state, so later type changes
                            // again start from the first price.
                            rechargePending = false;
                        }
                    });

                }

                // Re-applies tab highlights, hint and price from the re-resolved type.
                selectType(selectedType);
            }
        });
    }

    /**
     * Applies a type to the form: tab highlights, description hint, price list and selected price.
     * A null argument falls back to the type tagged on the sell tab. Each path that changes
     * selectedPrice ends with refreshPublishButton so the publish state follows the new price.
     */
    public void selectType(ClassiFiedsType type) {
        if (type == null) {
            type = (ClassiFiedsType) tvSell.getTag();
        }
        selectedType = type;

        typePrices = type.getPrices();

        tvSell.setSelected(type.getTypeEnumTag() == TypeEnumTag.StallSell);
        tvBuy.setSelected(type.getTypeEnumTag() == TypeEnumTag.StallBuy);
        tvRent.setSelected(type.getTypeEnumTag() == TypeEnumTag.StallRent);
        tvWanted.setSelected(type.getTypeEnumTag() == TypeEnumTag.StallWanted);

        switch (type.getTypeEnumTag()) {
            case StallSell:
                etDesc.setHint("建议输入车位大概位置、大小、预计售价等信息。");
                break;
            case StallBuy:
                etDesc.setHint("建议输入求购价位或车位位置、大小等特殊要求。");
                break;
            case StallRent:
                etDesc.setHint("建议输入车位大概位置、大小、出租价格等信息。");
                break;
            case StallWanted:
                etDesc.setHint("建议输入求租价位或车位位置、大小等特殊要求。");
                break;
        }

        // Without prices the selected price is cleared and the method returns before the day and
        // price labels change, so they still describe the previously selected type.
        if (typePrices == null || typePrices.isEmpty()) {
            ToastHelper.show(activity, "该选项没有有效时长和价格，无法发布，请重新选择", Toast.LENGTH_SHORT);
            selectedPrice = null;
            refreshPublishButton();
            return;
        }

        // While a payment is pending, the earlier duration is kept by matching days. For example,
        // with 30 days chosen and reloaded prices for 7 and 30 days, the loop picks the new 30-day
        // entry. If no entry matches, the earlier price object stays selected. In every other case
        // the first price is the default.
        if (rechargePending && selectedPrice != null) {
            // Keep the duration chosen before publishing
            for (int i=0; i<typePrices.size(); i++) {
                ClassiFiedsTypesPrice price = typePrices.get(i);
                if (selectedPrice.getDays().equals(price.getDays())) {
                    selectedPrice = price;
                    break;
                }
            }
        } else {
            selectedPrice = typePrices.get(0);
        }
        // Days get a day suffix, and the price is formatted by DoubleUtil.formatPriceNo$ with a
        // yuan suffix; the duration picker listener writes the same two labels.
        tvDays.setText(selectedPrice.getDays() + "天");
        tvPrice.setText("费用" + DoubleUtil.formatPriceNo$(selectedPrice.getPrice()) + "元");
        refreshPublishButton();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (rechargePopup != null) {
            rechargePopup.release();
        }
    }

    /**
     * One handler for all clickable views, dispatching on the view id. Each picker popup is built
     * on first use and reused later, and the keyboard is hidden whenever a picker opens.
     */
    @OnClick({R.id.tvSex, R.id.ivCancelPhone, R.id.relaProvice, R.id.tvDays, R.id.tvPublish, R.id.tvWanted, R.id.tvSell,
            R.id.ivSecret, R.id.tvBuy, R.id.tvRent, R.id.relaLou})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSex: {
                if (sexPopup == null) {
                    sexPopup = new SexPopupWindow(activity);
                    sexPopup.initWheel();
                    sexPopup.setListener(new SexPopupWindow.OnSexSelectedListener() {
                        @Override public void onSexSelected(Sex sex) {
                            DepotRentedPublishActivity.this.sex = sex;
                            tvSex.setText(sex.getValue());
                        }
                    });
                }

                AppStore.hideKeyboard(activity);
                sexPopup.showWithSelection(lineLayout, sex);

                break;
            }

            case R.id.ivCancelPhone: {
                etPhone.setText("");
                break;
            }
            case R.id.relaProvice: {

                // Region picking is refused until AppStore holds a current location, and the user
                // is asked to try again later.
                if (AppStore.currentLocation == null) {
                    showToastDialog("正在定位中，请稍后再试");
                    return;
                }

                if (provincePopup == null) {
                    provincePopup = new ProvinceSelectPopupWindow(activity);
                    // Each wheel callback stores its own level and redraws the label, passing the
                    // new value in place of its field and the stored values for the other levels.
                    provincePopup.setListener(new ProvinceSelectPopupWindow.SelectListener() {
                        @Override public void onProvinceSelected(CityS city) {
                            provinceCity = city;
                            showRegion(city, cityCity, countyCity);
                        }

                        @Override public void onCitySelected(CityS city) {
                            cityCity = city;
                            showRegion(provinceCity, city, countyCity);
                        }

                        @Override public void onRegionSelected(CityS city) {
                            countyCity = city;
                            showRegion(provinceCity, cityCity, city);
                        }
                    });
                    provincePopup.setupWheels();
                }
                // On reopening, the earlier province, city and county are restored; on the first
                // open no selection is set.
                if (provinceCity != null) {
                    provincePopup.setSelection(provinceCity, cityCity, countyCity);
                }
                provincePopup.show(lineLayout);

                AppStore.hideKeyboard(activity);

                break;
            }
            case R.id.ivSecret: {
                showToastDialogMsgGray("1、展示电话信息，意向用户会直接通过电话与你联系，但容易暴露电话信息；\n" +
                        "2、不展示电话信息，意向用户会留下他的电话，仅你通过后台能看到留言电话并与其联系。", false);
                break;
            }
            case R.id.tvDays: {
                // The duration picker opens only after the types have loaded and the current type
                // has a price; it stays closed after selectType has cleared selectedPrice.
                if (classifiedsTypes == null || typePrices == null || selectedPrice == null) {
                    return;
                }

                if (pricePopup == null) {
                    pricePopup = new ClassiTypePricePopupWindow(activity);
                    pricePopup.setupWheel();
                    // The picker opens only when selectedPrice is already set, so replacing it
                    // leaves the publish state unchanged and no refresh is made here.
                    pricePopup.setOnPriceSelectedListener(new ClassiTypePricePopupWindow.OnPriceSelectedListener(){
                        @Override
                        public void onPriceSelected(ClassiFiedsTypesPrice price) {
                            selectedPrice = price;
                            tvDays.setText(price.getDays() + "天");
                            tvPrice.setText("费用" + DoubleUtil.formatPriceNo$(price.getPrice()) + "元");
                        }
                    });
                }
                AppStore.hideKeyboard(activity);
                // Prices are passed again on every open because the selected type may have changed
                // since the popup was built.
                pricePopup.setPrices(typePrices);
                pricePopup.showAtSelection(lineLayout, selectedPrice);

                break;
            }
            case R.id.tvPublish: {
                publish();
                break;
            }
            case R.id.tvSell: {
                selectType((ClassiFiedsType) tvSell.getTag());
                break;
            }
            case R.id.tvWanted: {
                selectType((ClassiFiedsType) tvWanted.getTag());
                break;
            }
            case R.id.tvRent: {
                selectType((ClassiFiedsType) tvRent.getTag());
                break;
            }
            case R.id.tvBuy: {
                selectType((ClassiFiedsType) tvBuy.getTag());
                break;
            }
            case R.id.relaLou: {
                // The garden screen needs at least a city, so the user is prompted until one is
                // chosen. The current garden and label text go along with request code 33.
                if (cityCity == null) {
                    showToastDialog("请先选择省、市、区");
                    return;
                }
                GardenActivity.start(activity, provinceCity, cityCity, countyCity, garden, tvLou.getText().toString(), 33);
                break;
            }
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // GardenActivity answers with result code 33
        if (resultCode == 33) {

            // A result without data clears the garden and its label and disables publishing.
            if (data == null) {
                tvLou.setText("");
                garden = null;
                gardenChosen = false;
                refreshPublishButton();
                return;
            }

            // A returned Garden object sets both the field and the label. With only a name, just
            // the label changes.
            String name = data.getStringExtra("gardenName");
            Garden returnedGarden = (Garden) data.getSerializableExtra("garden");
            if (returnedGarden != null) {
                garden = returnedGarden;
                tvLou.setText(returnedGarden.getName());
            } else {
                tvLou.setText(name);
            }
            // gardenChosen follows the label, so a returned empty name leaves publishing off.
            gardenChosen = tvLou.length() > 0;
            refreshPublishButton();
        }
    }

    /**
     * Shows the progress dialog and sends the listing on a background thread. It is reached from
     * the publish view, which is enabled only while the province, city and price are set. A null
     * county or garden is sent as an empty code or id.
     */
    private void publish() {
        spd();
        AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override public Result<Common> call() throws Exception {

                // Arguments in order: type id as text, province, city and county codes, garden id
                // and name, contact name, sex, phone, privacy, description, and price id. Sex and
                // privacy are sent as their enum toString values.
                return CarPortHttp.publishClassifieds(selectedType.getId()+"", provinceCity.getPrLeverCode(), cityCity.getCiLeverCode(),
                        countyCity == null ? "" : countyCity.getCoLeverCode(),
                        garden != null ? garden.getId() : "", (garden != null ? garden.getName() : tvLou.getText().toString()),
                        etName.getText().toString(), sex.toString(),
                        etPhone.getText().toString(), privacy.toString(), etDesc.getText().toString(), selectedPrice.getId());

            }
        }, new CustomCallback<Result<Common>>() {
            @Override protected void handleOk(Result<Common> result) {
                showSuccess(result);
            }

            @Override protected void handleError(Result<Common> value) {
                showError(value);
            }

            @Override public Context getContext() {
                return activity;
            }

            protected void showError(Result<Common> value) {
                dpd();
                String msg = value.headers.status != -1 ?
                        "系统错误，错误代码（" + value.headers.status + "）" :
                        value.errorMsg;
                showToastDialog(msg);
            }

            // rechargePending is set before the reload, so the reload opens the payment popup for
            // the listing id in the response body.
            protected void showSuccess(Result<Common> value) {
                dpd();
                Common common = value.getBody();
                rechargePending = true;
                loadClassifiedsTypes(common.getId());
            }
        });

    }

    /**
     * Builds a label such as "A-B-C" from the levels present. With province A, city B and no
     * county it shows "A-B" and sets provinceChosen. When all levels are null, the old label text
     * is kept but provinceChosen is still recomputed.
     */
    private void showRegion(CityS province, CityS city, CityS county) {
        StringBuilder sb = new StringBuilder();
        if (province != null) {
            sb.append(provinceCity.getPrCityName());
        }
        if (city != null) {
            sb.append("-");
            sb.append(city.getCiCityName());
        }
        if (county != null) {
            sb.append("-");
            sb.append(county.getCoCityName());
        }
        if (!StringUtils.isEmpty(sb.toString())) {
            tvProvince.setText(sb.toString());
        }

        // The county is optional, so a province and a city are enough.
        provinceChosen = province != null && city != null;

        refreshPublishButton();
    }

    /**
     * Opens the screen from another BaseActivity without extras; the form fills itself from
     * AppStore and the server.
     */
    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, DepotRentedPublishActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Back asks for confirmation instead of leaving at once. Confirming dismisses the dialog and
     * finishes the activity, while cancelling only dismisses the dialog.
     */
    @Override public void onBackPressed() {
        final HintDialog dialog = new HintDialog(activity);
        dialog.showDialog("提示", "信息尚未发布，确认离开吗？", true, "确认", new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        }, "取消", new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
