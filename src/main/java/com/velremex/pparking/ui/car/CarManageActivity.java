/*
 * Lets the user add a car, or edit one handed in by the caller, by collecting a brand, a series
 * and a plate number and sending them to the server. The brand and series come back from picker
 * screens through onActivityResult. The plate's leading part sits in tvCarNoSelect, set by a
 * popup, and the rest is typed into etNo. The flags noValid, brandChosen and serieChosen are
 * updated by the text watcher and the result handler, and refreshCompleteState enables the
 * complete button only when all three hold. complete then picks submitEdit when a car was passed
 * in and submitAdd otherwise; on success both set result code 3 and finish.
 */
package com.velremex.pparking.ui.car;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Brand;
import com.velremex.pparking.bean.Car;
import com.velremex.pparking.bean.Serie;
import com.velremex.pparking.db.DbException;
import com.velremex.pparking.db.DbManager;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.view.popupwindow.CarNoProvincePopupWindow;
import com.velremex.pparking.util.StringUtils;
import com.velremex.pparking.util.filter.AlphanumericChineseFilter;

import java.util.concurrent.Callable;

public class CarManageActivity extends BaseActivity {

    @BindView(R.id.layout)
    View layout;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.line_left)
    LinearLayout lineLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line_right)
    LinearLayout lineRight;
    @BindView(R.id.tv_brand_title)
    TextView tvBrandTitle;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_brand_error)
    TextView tvBrandError;
    @BindView(R.id.iv_brand)
    ImageView ivBrand;
    @BindView(R.id.rela_brand)
    RelativeLayout relaBrand;
    @BindView(R.id.tv_serie_title)
    TextView tvSerieTitle;
    @BindView(R.id.tv_serie)
    TextView tvSerie;
    @BindView(R.id.iv_serie)
    ImageView ivSerie;
    @BindView(R.id.rela_serie)
    RelativeLayout relaSerie;
    @BindView(R.id.tv_no_title)
    TextView tvNoTitle;
    @BindView(R.id.et_no)
    EditText etNo;
    @BindView(R.id.rela_no)
    RelativeLayout relaNo;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_serie_error)
    TextView tvSerieError;
    @BindView(R.id.tv_no_error)
    TextView tvNoError;
    @BindView(R.id.tv_car_no_select)
    TextView tvCarNoSelect;

    /**
     * Set from the typed plate text on each edit; together with brandChosen and serieChosen it
     * decides whether the complete button is enabled.
     */
    private boolean noValid;
    private boolean serieChosen;
    private boolean brandChosen;
    /**
     * These are the brand and series sent on submit. When editing, they are looked up in the local
     * car database by the ids stored on the car, and picking a new brand sets serie back to null.
     */
    private Brand brand;
    private Serie serie;
    /**
     * Read from the "car" extra. When null the screen is in add mode: no existing values are
     * loaded, and complete calls submitAdd instead of submitEdit.
     */
    private Car car;

    /**
     * Shown by complete when the typed part of the plate is empty.
     */
    private String emptyNoPrompt = "请输入车牌号";
    private String invalidNoPrompt = "请输入车牌号";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carmanage);
        ButterKnife.bind(this);

        car= (Car) getIntent().getSerializableExtra("car");
        stateList.add(car);

        if (savedInstanceState != null)
            getInstanceState(savedInstanceState);
        initViews();

    }

    /**
     * Pass null as car to add a new one. A requestCode of -1 starts the screen with no result
     * expected; any other value uses startActivityForResult, so the caller receives result code 3
     * on success.
     */
    public static void start(BaseActivity activity, Car car, int requestCode) {
        Intent intent = new Intent(activity, CarManageActivity.class);
        intent.putExtra("car", car);
        if (requestCode == -1)
            activity.startActivity(intent);
        else
            activity.startActivityForResult(intent, requestCode);
    }

    private void initViews() {
        // The button starts disabled, and refreshCompleteState enables it once plate, brand and
        // series all check out.
        setClicked(tvComplete, false);
        tvTitle.setText("添加车辆");
        tvRight.setVisibility(View.GONE);
        // Focus is moved to the container so the plate field does not start out focused.
        relaNo.requestFocus();
        etNo.clearFocus();

        tvCarNoSelect.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs when the field loses focus. An empty field sets no error, and any length
                // other than 5 or 6 sets the error text: "12345" (length 5) passes this check,
                // while "123" (length 3) does not.
                if (!hasFocus) {
                    int carnoLenth = etNo.getText().length();
                    if (carnoLenth < 1) {
                        return;
                    }
                    if (carnoLenth != 5 && carnoLenth != 6) {
                        tvNoError.setText("车牌号输入不正确");
                    }
                }
            }
        });
        // The filters run in order: AlphanumericChineseFilter first, then AllCaps upper-cases
        // whatever it lets through.
        etNo.setFilters(new InputFilter[]{new AlphanumericChineseFilter(), new InputFilter.AllCaps()});
        etNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the typed part is checked here, not the prefix in tvCarNoSelect; complete
                // checks the full plate again.
                noValid = StringUtils.isPlateNumber(s.toString());
                if (noValid) {
                    tvNoError.setText("");
                } else {
                    tvNoError.setText("车牌号输入不正确");
                }
                refreshCompleteState();
            }
        });

        if (car != null) {

            DbManager dbManager = BaseApplication.getInstance().getCarDatabase();
            try {
                // The ids stored on the car are parsed with Long.valueOf. If a lookup fails, the
                // field stays null, so its flag ends up false and the button stays disabled until
                // the user picks a value. When the error text mentions a missing table, the app's
                // car-data version check is asked to run for AppStore.carDbName.
                brand = dbManager.findById(Brand.class, Long.valueOf(car.getBrand()));
            } catch (DbException e) {
                e.printStackTrace();
                if (e.toString().contains("no such table"))
                    BaseApplication.getInstance().checkCarDataVersions(AppStore.carDbName);
            }
            try {
                serie = dbManager.findById(Serie.class, Long.valueOf(car.getSeries()));
            } catch (DbException e) {
                e.printStackTrace();
                if (e.toString().contains("no such table"))
                    BaseApplication.getInstance().checkCarDataVersions(AppStore.carDbName);
            }
            // These flags depend on whether the database rows were found, not on the names shown
            // below, which are taken straight from the car.
            brandChosen = brand != null;
            serieChosen = serie != null;

            tvBrand.setText(car.getBrandName());

            tvSerieTitle.setTextColor(getResources().getColor(R.color.black_title));
            tvSerie.setText(car.getSeriesName());
            // plate number is split into province character, region letter and the rest
            String no = car.getNo();
            no = no.replace(" ", "");
            // For example, a stored plate "A B12345" loses its spaces to become "AB12345", then
            // splits into "A", "B" and "12345". tvCarNoSelect shows "A B" and etNo shows "12345".
            // Setting etNo's text also fires its watcher, which sets noValid and refreshes the
            // button.
            String prov = no.substring(0, 1);
            String provID = no.substring(1, 2);
            String num = no.substring(2, no.length());
            tvCarNoSelect.setText(prov + " " + provID);
            etNo.setText(num);
        }
    }

    /**
     * The complete button is enabled only when the number is valid and both a brand and a series
     * are set (picked, or loaded for the car being edited).
     */
    private void refreshCompleteState() {
        if (!noValid) {
            tvNoError.setText("车牌号输入不正确");
            tvNoError.setVisibility(View.VISIBLE);
        } else {
            tvNoError.setVisibility(View.GONE);
        }
        setClicked(tvComplete, noValid && brandChosen && serieChosen);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode. A result of 1 carries a "serie" extra and 2
        // carries a "brand" extra; getSerie and getBrand start their pickers with those same
        // numbers as request codes.
        switch (resultCode) {
            case 1:
                if (data != null) {
                    serie = (Serie) data.getSerializableExtra("serie");
                    tvSerie.setText(serie.getName());
                    tvSerieError.setText("");
                    serieChosen = true;
                    refreshCompleteState();
                }
                break;
            case 2:
                if (data != null) {
                    brand = (Brand) data.getSerializableExtra("brand");
                    tvBrand.setText(brand.getName());
                    tvBrandError.setText("");
                    tvSerie.setText("");
                    // A newly picked brand cancels any earlier series, so the series is cleared
                    // and serieChosen is reset. The button stays disabled until a series for this
                    // brand is picked.
                    serie = null;
                    tvSerieTitle.setTextColor(getResources().getColor(R.color.black_title));
                    brandChosen = true;
                    serieChosen = false;
                    refreshCompleteState();
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.rela_brand)
    public void getBrand() {
        // Clearing focus fires etNo's focus listener, so its length check runs before the picker
        // opens.
        if (etNo.isFocused())
            etNo.clearFocus();

        // Hands over the current brand, which may be null, and request code 2, which
        // onActivityResult treats as a brand result.
        CarBrandActivity.start(CarManageActivity.this, brand, 2);
    }

    @OnClick(R.id.tv_car_no_select)
    public void showCarNoProvinceWindow() {
        AppStore.hideKeyboard(activity);
        // The popup receives tvCarNoSelect as the view whose text holds the plate prefix.
        CarNoProvincePopupWindow provincePopup = new CarNoProvincePopupWindow(activity, tvCarNoSelect);
        provincePopup.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @OnClick(R.id.rela_serie)
    public void getSerie() {
        if (etNo.isFocused())
            etNo.clearFocus();

        // A series can only be chosen for a brand, so without one an error is shown and no picker
        // starts.
        if (brand == null) {
            tvBrandError.setText("请先选择车辆品牌");
            return;
        }
        CarSerieActivity.start(CarManageActivity.this, brand, serie, 1);
    }

    @OnClick(R.id.tv_complete)
    public void complete() {
        // These checks run even though the button is already gated. An empty typed part brings up
        // a prompt. Otherwise the prefix, with its spaces removed, is joined to the typed part,
        // e.g. "A B" + "12345" gives "AB12345", and the result must pass isPlateNumber.
        String carNoNum = etNo.getText().toString();
        if (StringUtils.isEmpty(carNoNum)) {
            showToastDialog(emptyNoPrompt);
            return;
        }
        String carno = tvCarNoSelect.getText().toString().replace(" ", "").concat(carNoNum);
        if (!StringUtils.isPlateNumber(carno)) {
            showToastDialog("请输入正确的车牌号");
            tvNoError.setText("车牌号输入不正确");
            return;
        }
        if (car != null) {
            submitEdit();
        } else {
            submitAdd();
        }
    }

    private void submitEdit() {
        spd();
        // AsyncUtil runs the request through a Callable. The plate is rebuilt from the views when
        // the call runs and upper-cased, ids are sent as strings, and the user id and token come
        // from AppStore.currentUser.
        AsyncUtil.goAsync(new Callable<Result<Car>>() {
                    @Override
                    public Result<Car> call() throws Exception {
                        return CarHttp.editCar(car.getId() + "",
                                brand.getId() + "", serie.getId() + "",
                                tvCarNoSelect.getText().toString().replace(" ", "")+(etNo.getText().toString().toUpperCase()),
                                AppStore.currentUser.getUserid() + "", AppStore.currentUser.getAccesstoken());
                    }
                },
                new CustomCallback<Result<Car>>() {
                    @Override
                    protected void handleError(Result<Car> result) {
                        showError(result);
                    }

                    @Override
                    protected void handleOk(Result<Car> result) {
                        showSuccess(result);
                    }

                    @Override
                    public Context getContext() {
                        return activity;
                    }

                    protected void showError(Result<Car> errorResult) {
                        dpd();
                        String errorMsg = null;
                        // Turns server status codes into messages: 2007 means editing is refused
                        // while the car is parked, 2005 and 2004 have their own texts, -1 uses the
                        // message carried in the result, and any other status is shown with its
                        // code. If the message is empty, no dialog is shown.
                        if(errorResult.headers.status == 2007)
                                errorMsg = "车辆处于停车状态，不允许修改车辆信息";
                        else if (errorResult.headers.status == 2005)
                            errorMsg = "用户已经注册了该车牌号";
                        else if (errorResult.headers.status == 2004)
                            errorMsg = "用户拥有的车辆数已经达到最大值";
                        else if (errorResult.headers.status == -1)
                            errorMsg = errorResult.errorMsg;
                        else
                            errorMsg = "未知错误，错误代码为（" + errorResult.headers.status + "）";
                        if (!StringUtils.isEmpty(errorMsg))
                            showToastDialog(errorMsg);
                    }

                    protected void showSuccess(Result<Car> result) {
                        dpd();
                        // After the success dialog is dismissed, result code 3 is set, the screen
                        // finishes and CarsActivity is started with 3.
                        showSuccessDialog("车辆信息修改成功", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Intent intent = new Intent();
                                setResult(3, intent);
                                finish();
                                if (car != null)
                                    CarsActivity.start(activity, 3);
                            }
                        });
                    }
                });
    }

    private void submitAdd() {
        spd();
        AsyncUtil.goAsync(new Callable<Result<Car>>() {
                    @Override
                    public Result<Car> call() throws Exception {
                        return CarHttp.addCar(brand.getId() + "", serie.getId() + "",
                                tvCarNoSelect.getText().toString().replace(" ", "")+(etNo.getText().toString().toUpperCase()),
                                AppStore.currentUser.getUserid() + "", AppStore.currentUser.getAccesstoken());
                    }
                },
                new CustomCallback<Result<Car>>() {
                    @Override
                    protected void handleError(Result<Car> result) {
                        showError(result);
                    }

                    @Override
                    protected void handleOk(Result<Car> result) {
                        showSuccess(result);
                    }

                    @Override
                    public Context getContext() {
                        return activity;
                    }

                    protected void showError(Result<Car> errorResult) {
                        dpd();
                        String errorMsg = null;
                        // Same mapping as for edits, without the 2007 case.
                        if (errorResult.headers.status == 2005)
                            errorMsg = "用户已经注册了该车牌号";
                        else if (errorResult.headers.status == 2004)
                            errorMsg = "用户拥有的车辆数已经达到最大值";
                        else if (errorResult.headers.status == -1)
                            errorMsg = errorResult.errorMsg;
                        else
                            errorMsg = "未知错误，错误代码为（" + errorResult.headers.status + "）";
                        if (!StringUtils.isEmpty(errorMsg))
                            showToastDialog(errorMsg);
                    }

                    protected void showSuccess(Result<Car> result) {
                        // The car returned in the response body is passed back under "car" with
                        // code 3, so the caller can use the newly added entry.
                        final Car car = result.body;
                        dpd();
                        showSuccessDialog("车辆添加成功", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Intent intent = new Intent();
                                intent.putExtra("car", car);
                                setResult(3, intent);
                                finish();
                            }
                        });
                    }
                });
    }
    /**
     * Bound to the line_left click and handed on to onBackPressed.
     */
    @OnClick(R.id.line_left)
    @Override
    public void back() {
        onBackPressed();
    }
}
