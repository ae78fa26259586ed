/*
 * Lets a user submit a parking stall for verification, or view and resubmit an existing one, based
 * on a status code and an optional Stall passed in the launching Intent. Form fields, pickers,
 * child activities and a photo picker each set their own boolean flag, and updateCommitState turns
 * those flags into the error line and the enabled state of the commit button. On commit, the
 * document image is uploaded first unless a rejected or stopped stall still points at its remote
 * image. The resulting URL goes to saveStall, which checks the lease end date and sends either an
 * update or an add request. In edit mode, fillStallData seeds the fields and flags from the passed
 * Stall, and a successful save sets result code 8 and finishes.
 */
package com.velremex.pparking.ui.carport;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.CityS;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.Depot;
import com.velremex.pparking.bean.OwnerShip;
import com.velremex.pparking.bean.Stall;
import com.velremex.pparking.bean.StallType;
import com.velremex.pparking.db.DbException;
import com.velremex.pparking.db.DbManager;
import com.velremex.pparking.db.sqlite.Selector;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.photo.ViewPagerActivity;
import com.velremex.pparking.ui.picpick.PhotoPickDialog;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.ui.view.TypeSelectDialog;
import com.velremex.pparking.ui.view.popupwindow.CarNoProvincePopupWindow;
import com.velremex.pparking.ui.view.popupwindow.ProvinceSelectPopupWindow;
import com.velremex.pparking.util.DateUtils;
import com.velremex.pparking.util.ImageOptions;
import com.velremex.pparking.util.StringUtils;
import com.velremex.pparking.util.filter.AlphanumericChineseFilter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public class CarPortAddActivity extends BaseActivity implements ImageLoadingListener, PhotoPickDialog.PhotoPickListener
{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rela_time)
    RelativeLayout relaTime;
    @BindView(R.id.rela_car_no)
    RelativeLayout relaCarNo;
    @BindView(R.id.line_right)
    LinearLayout lineRight;
    @BindView(R.id.tv_car_no_select)
    TextView tvCarNoSelect;
    @BindView(R.id.rela_carport_type)
    RelativeLayout relaCarportType;
    @BindView(R.id.rela_carport_stall)
    RelativeLayout relaCarportStall;
    @BindView(R.id.rela_carport_region)
    RelativeLayout relaCarportRegion;
    @BindView(R.id.rela_depot_name)
    RelativeLayout relaDepotName;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.iv_stall)
    ImageView ivStall;
    @BindView(R.id.iv_depot_name)
    ImageView ivDepotName;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line_left)
    LinearLayout lineLeft;
    @BindView(R.id.tv_carport_type)
    TextView tvCarportType;
    @BindView(R.id.tv_carport_stall)
    TextView tvCarportStall;
    @BindView(R.id.tv_carport_region)
    TextView tvCarportRegion;
    @BindView(R.id.tv_depot_name)
    TextView tvDepotName;
    @BindView(R.id.et_carport_num)
    EditText etCarportNum;
    @BindView(R.id.et_carport_no)
    EditText etCarportNo;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.iv_region)
    ImageView ivRegion;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.et_carport_addr_desc)
    EditText etCarportAddrDesc;
    @BindView(R.id.tv_property)
    TextView tvProperty;
    @BindView(R.id.iv_property)
    ImageView ivProperty;
    @BindView(R.id.tv_carport_no)
    TextView tvCarportNo;
    @BindView(R.id.tv_img_hit)
    TextView tvImgHit;
    @BindView(R.id.tv_carport_num_hint)
    TextView tvCarportNumHint;
    @BindView(R.id.tv_carport_num_title)
    TextView tvCarportNumTitle;
    @BindView(R.id.tv_property_hint)
    TextView tvPropertyHint;
    @BindView(R.id.tv_depot_name_title)
    TextView tvDepotNameTitle;
    @BindView(R.id.tv_carport_no_hint)
    TextView tvCarportNoHint;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_hint_error)
    TextView tvHintError;

    /**
     * Glide manager bound to this activity, used to load the stored remote document image in
     * fillStallData.
     */
    private RequestManager imageRequests;
    /**
     * Shared Glide options: decode at most 400x800, show the loading drawable, skip animation and
     * cache the transformed resource on disk.
     */
    private RequestOptions glideOptions;

    /**
     * Status code from the Intent. It is -1 when the extra is missing (a new stall), 0 pending, 1
     * rejected, 8 stopped and 9 disabled. Codes 1 and 8 make commit send an update instead of an
     * add.
     */
    private int actionType;
    /**
     * Stall being shown, or null for a new one; editMode is derived only from whether this is
     * null.
     */
    private Stall stall;
    /**
     * Depot returned by the depot name search. It stays null when the search result carries no
     * depot, for example a custom typed name.
     */
    private Depot depot;
    /**
     * Stall type picked in the selector or the item chooser. addStall reads it directly, while
     * updateStall falls back to stall.getType() when it is null.
     */
    private StallType stallType;
    private OwnerShip ownership;
    /**
     * Region levels from the wheel popup or from looking up the stall address. Province and city
     * are required, and the county is optional in both the text and the request.
     */
    private CityS selectedProvince, selectedCity, countyCity;
    //editing state
    private boolean editMode, stallNoValid, carNoValid, carNoFilled, isLease, leaseEndSet, regionChosen, depotNameSet, stallTypeChosen, ownershipChosen, imageSet;
    /**
     * Name of the current ownership choice, written from the stall data and again by
     * applyOwnership.
     */
    private String ownershipName = "";

    /**
     * pendingCityName holds the region name from the item chooser. leaseEndDate keeps the last
     * date returned by the end-time activity, so switching ownership back to lease restores it.
     */
    private String pendingCityName, leaseEndDate;

    /**
     * Built on the first showPhotoPicker call; after that, onActivityResult forwards each result
     * to it.
     */
    private PhotoPickDialog photoPicker;
    /**
     * Built on the first region tap and reused, so later opens can restore the previous selection.
     */
    private ProvinceSelectPopupWindow provincePopup;
    /**
     * Either a local file path from the photo picker or the stored remote URL copied from the
     * stall. Commit uploads it unless it starts with "http" on a rejected or stopped stall.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_carport);
        ButterKnife.bind(this);
        // Both values come from start(). A missing type extra gives -1, which setupViews treats as
        // a new stall.
        stall = (Stall)getIntent().getSerializableExtra("stall");
        actionType = getIntent().getIntExtra("type", -1);

        // The stall and status are added to the inherited stateList before getInstanceState runs
        // on a restored instance.
        stateList.add(stall);
        stateList.add(actionType);

        if (savedInstanceState != null)
        {
            getInstanceState(savedInstanceState);
        }

        // Created before setupViews because, in edit mode, fillStallData loads the image through
        // these.
        imageRequests = Glide.with(this);
        glideOptions = new RequestOptions().override(400, 800).placeholder(R.drawable.picloading).dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);

        setupViews();
    }
    /**
     * Sets the title and hint for the status and disables input for states that cannot be edited.
     * It then wires validation listeners on the text fields and, when a stall was passed, fills
     * the form and marks the server-verified flags as set.
     */
    private void setupViews()
    {
        switch (actionType)
        {
            case -1:
                tvTitle.setText("认证车位");
                break;
            //待审核
            case 0:
                tvTitle.setText("车位正在审核");
                tvCommit.setVisibility(View.GONE);
                tvHint.setText("车位正在审核，请耐心等待...");
                tvHint.setGravity(Gravity.CENTER);
                disableEditing();
                break;
            //驳回
            case 1:
                // A rejected stall does not call disableEditing, so the user can correct and
                // resubmit it. The server reason is shown when present, otherwise a fixed text.
                tvTitle.setText("被驳回");
                if(stall != null && !StringUtils.isEmpty(stall.getAuthReason())){
                    tvHint.setText(stall.getAuthReason());
                }else{
                    tvHint.setText("信息不准确，审核未通过，请检查后重新申请，如有疑问可咨询400-0000-000");
                }
                tvHint.setGravity(Gravity.CENTER);
                break;
            //已停用
            case 8:
                // A stopped stall shows the server stop reason when there is one. Its fields are
                // locked, so the image tap opens the viewer instead of the picker.
                tvTitle.setText("车位已停用");
                if(stall != null && !StringUtils.isEmpty(stall.getStopReason())){
                    tvHint.setText(stall.getStopReason());
                }else{
                    tvHint.setText("您的车位已过有效期，如需继续出租，请修改后再提交");
                }
                tvHint.setGravity(Gravity.CENTER);
                disableEditing();
                break;
            //被禁用
            case 9:
                tvTitle.setText("车位已禁用");
                tvHint.setText("因检测到您没有遵守出租规则，车位已被禁用，如需解除禁用请在投诉中说明原因并要求解封");
                tvHint.setGravity(Gravity.CENTER);
                disableEditing();
                break;
        }
        lineRight.setVisibility(View.GONE);

        // Commit starts enabled when editing an existing stall and disabled for an empty new form;
        // later updateCommitState calls replace this state.
        editMode = stall != null;
        setClicked(tvCommit, editMode);

        etCarportNum.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // A stall number is valid only if it is non-empty and has no space. For example,
                // "B 12" is invalid and "B12" is valid. An empty field is also invalid, but
                // updateCommitState shows no error for it.
                stallNoValid = s.length() > 0 && !s.toString().contains(" ");
                updateCommitState();
            }
        });

        etCarportNo.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Validates only when focus leaves the plate field. The pickers clear this field's
                // focus before opening so that this check runs first.
                if(!hasFocus){
                    String carNo = etCarportNo.getText().toString();
                    carNoFilled = carNo != null && carNo.length() > 0;
                    carNoValid = StringUtils.isPlateNumber(carNo);
                    updateCommitState();
                }
            }
        });

        etCarportAddrDesc.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        // Input passes AlphanumericChineseFilter first and then AllCaps, so typed letters are
        // stored upper-cased.
        etCarportNo.setFilters(new InputFilter[] { new AlphanumericChineseFilter(), new InputFilter.AllCaps() });

        etCarportNo.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Runs on every edit, including setText from fillStallData, so the plate flags
                // follow the text even without a focus change.
                carNoFilled = s.length() > 0;
                carNoValid = StringUtils.isPlateNumber(s.toString());
                updateCommitState();
            }
        });

        // fillStallData must run first, because it sets isLease and carNoFilled, which the checks
        // below read.
        if(editMode)
        {
            fillStallData();
            //equals true because they were verified
            stallNoValid = true;
            imageSet = true;
            depotNameSet = true;
            stallTypeChosen = true;
            ownershipChosen = true;

            // The lease end counts as set only for lease stalls; for non-lease stalls the commit
            // rule ignores it.
            if (isLease)
            {
                leaseEndSet = true;
            }
            if (carNoFilled)
            {
                carNoValid = true;
            }
        }
    }

    @OnClick(R.id.tv_commit)
    public void commit()
    {
        // With no image path (nothing picked and nothing stored), the hint is set and no request
        // is made.
        if (StringUtils.isEmpty(imagePath))
        {
            tvPropertyHint.setText("请上传产权证");
            return;
        }
        spd(false, false);
        // A rejected or stopped stall whose image still holds the stored remote URL reuses that
        // URL. A newly picked local path fails the "http" test and is uploaded first.
        if ((actionType == 1 || actionType == 8) && imagePath.startsWith("http"))
        {
            saveStall(imagePath);
        }
        else
        {
            AsyncUtil.goAsync(new Callable<Result<Common>>()
            {
                @Override
                public Result<Common> call() throws Exception
                {
                    // Uploads the file with the current user's id and token; handleOk passes the
                    // URL from the returned Common to saveStall.
                    return UserHttp.uploadFiles(imagePath, AppStore.currentUser.getUserid() + "",
                            AppStore.currentUser.getAccesstoken());
                }
            }, new CustomCallback<Result<Common>>()
            {
                @Override
                public Context getContext()
                {
                    return activity;
                }

                @Override
                protected void handleError(Result<Common> r)
                {
                    dpd();
                    String message;
                    // Status -1 carries its own text in errorMsg. Any other status shows a generic
                    // text with the code, so status 500 ends in "（500）".
                    if (r.headers.status == -1)
                    {
                        message = r.errorMsg;
                    }
                    else
                    {
                        message = "系统错误，错误代码（" + r.headers.status + "）";
                    }
                    if (!StringUtils.isEmpty(message))
                    {
                        showToastDialog(message);
                    }
                }

                @Override
                protected void handleOk(Result<Common> result)
                {
                    Common common = result.body;

                    saveStall(common.getUrl());
                }
            });
        }
    }

    /**
     * Builds and sends the save request for the given document URL. For lease stalls it first
     * checks that the end date lies after today, and on success it closes the activity with result
     * code 8.
     */
    private void saveStall(String url)
    {
        try
        {
            Date leaseEnd = null;

            if (isLease)
            {
                // The end date is read back from the label, in the same pattern fillStallData
                // writes. Text that does not parse throws, the outer catch only logs it, and no
                // request is sent.
                String dateStr = tvEndDate.getText().toString();
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                String currentDay = format.format(System.currentTimeMillis());
                leaseEnd = format.parse(dateStr);
                int diff = DateUtils.daysBetween(currentDay, dateStr);

                // A daysBetween value below 1 rejects the date. Clearing leaseEndSet disables
                // commit until a new date is picked.
                if (diff < 1)
                {
                    showToastDialog("租赁结束日期要大于今日");
                    leaseEndSet = false;
                    updateCommitState();
                    dpd();
                    return;
                }
            }

            spd();
            final Date finalLeaseEnd = leaseEnd;
            AsyncUtil.goAsync(new Callable<Result<Stall>>()
            {
                @Override
                public Result<Stall> call() throws Exception
                {
                    // An empty plate is sent as an empty string. The same region format is used in
                    // both the update and the add branch.
                    String carNo = etCarportNo.getText().toString().toUpperCase();
                    if (actionType == 1 || actionType == 8)
                    {
                        // The depot id is sent only when a listed depot was picked and the shown
                        // name still equals its name. Otherwise the id is "" and only the name
                        // goes. The region is joined as province-city-county, the same "-" format
                        // fillStallData splits; without a county it is province-city.
                        return CarPortHttp.updateStall(stall.getId() + "", etCarportNum.getText().toString(), (stallType != null ? stallType.getId()
                                : stall.getType()) + "", StringUtils.isEmpty(carNo) ? "" : carNo, (ownership != null ? ownership.getId()
                                : stall.getOwnership()) + "", stall.getLeaseBeginTime() + "", isLease
                                && finalLeaseEnd != null ? (finalLeaseEnd.getTime() + "") : "", url, depot != null
                                && tvDepotName.getText().toString().equals(depot.getName()) ? (depot.getId() + "") : "", depot != null ? depot.getName()
                                : tvDepotName.getText()
                                        .toString(), selectedProvince.getPrCityName() + "-" + selectedCity.getCiCityName() + (countyCity == null ? "" : "-"+countyCity.getCoCityName()), AppStore.currentUser.getUserid() + "",
                                AppStore.currentUser
                                        .getUserid()
                                        + "", AppStore.currentUser.getAccesstoken(), etCarportAddrDesc.getText().toString());
                    }
                    else
                    {
                        // A new stall reads stallType and ownership directly; they are assigned at
                        // the same time as stallTypeChosen and ownershipChosen. The lease begin
                        // time is sent empty.
                        return CarPortHttp.addStall(etCarportNum.getText().toString(), stallType.getId() + "", StringUtils.isEmpty(carNo) ? "" : carNo, ownership.getId()
                                + "", "", isLease && finalLeaseEnd != null ? (finalLeaseEnd.getTime() + "") : "", url, depot != null
                                && tvDepotName.getText().toString()
                                .equals(depot.getName()) ? (depot.getId() + "") : "", depot != null ?
                                depot.getName() : tvDepotName.getText().toString(), selectedProvince.getPrCityName() + "-" + selectedCity.getCiCityName() + (countyCity == null ? "" : "-"+countyCity.getCoCityName()), AppStore.currentUser.getUserid() + "",
                                AppStore.currentUser.getUserid() + "", AppStore.currentUser.getAccesstoken(), etCarportAddrDesc.getText().toString());
                    }
                }
            }, new CustomCallback<Result<Stall>>()
            {
                @Override
                public Context getContext()
                {
                    return activity;
                }

                @Override
                protected void handleError(Result<Stall> r)
                {
                    dpd();
                    String message;
                    if (r.headers.status == -1)
                    {
                        message = r.errorMsg;
                    }
                    else if (r.headers.status == 2016)
                    {
                        message = "该车位号已被使用";
                    }
                    else
                    {
                        message = "系统错误，错误代码（" + r.headers.status + "）";
                    }
                    if (!StringUtils.isEmpty(message))
                    {
                        showToastDialog(message);
                    }
                }

                @Override
                protected void handleOk(Result<Stall> result)
                {
                    dpd();
                    // Result code 8 tells the caller the stall was saved.
                    setResult(8);
                    finish();
                }
            });
        }
        catch (Exception e)
        {
            // Only exceptions thrown before goAsync is called, such as an unparsable end date,
            // reach this catch, and they are only logged.
            e.printStackTrace();
        }

    }

    /**
     * Opens the province/city/county wheel popup. On the first open it creates the popup, attaches
     * listeners that store each level and rebuild the region text, and then sets up the wheels. On
     * later opens it restores any level already known, for example from the stall address.
     */
    public void showRegionPicker()
    {
        if (provincePopup == null)
        {
            provincePopup = new ProvinceSelectPopupWindow(activity);
            provincePopup.setListener(new ProvinceSelectPopupWindow.SelectListener()
            {
                @Override
                public void onProvinceSelected(CityS city)
                {
                    selectedProvince = city;
                    updateRegionText(city, selectedCity, countyCity);
                }

                @Override
                public void onCitySelected(CityS city)
                {
                    selectedCity = city;
                    updateRegionText(selectedProvince, city, countyCity);
                }

                @Override
                public void onRegionSelected(CityS city)
                {
                    countyCity = city;
                    updateRegionText(selectedProvince, selectedCity, city);
                }
            });
            provincePopup.setupWheels();
        }

        if (selectedProvince != null || selectedCity != null || countyCity != null)
        {
            provincePopup.setSelection(selectedProvince, selectedCity, countyCity);
        }
        provincePopup.show(layout);
    }

    /**
     * Joins the non-null levels with "-". For example, province P, city C and no county give
     * "P-C". The commit rule needs both province and city.
     */
    private void updateRegionText(CityS province, CityS city, CityS county)
    {
        StringBuilder builder = new StringBuilder();
        if (province != null)
        {
            // Reads selectedProvince rather than the parameter. The province listener assigns it
            // before calling, and the other two callers pass it, so both hold the same value.
            builder.append(selectedProvince.getPrCityName());
        }
        if (city != null)
        {
            builder.append("-");
            builder.append(city.getCiCityName());
        }
        if (county != null){
            builder.append("-");
            builder.append(county.getCoCityName());
        }
        // An empty result leaves the label unchanged, keeping for example the address shown by
        // fillStallData.
        if (!StringUtils.isEmpty(builder.toString())){
            tvCarportRegion.setText(builder.toString());
        }
        regionChosen = province != null && city != null;
        updateCommitState();
    }

    /**
     * Shows at most one input error, with the stall-number space error taking priority over a bad
     * plate. It then enables commit only when every required flag holds.
     */
    private void updateCommitState()
    {
        if (!stallNoValid && etCarportNum.getText().length() > 0)
        {
            tvHintError.setText("车位号不能输入空格");
            tvHintError.setVisibility(View.VISIBLE);
        }
        else if (carNoFilled)
        {
            if (!carNoValid)
            {
                tvHintError.setText("车牌号输入不正确");
                tvHintError.setVisibility(View.VISIBLE);
            }
            else
            {
                tvHintError.setVisibility(View.GONE);
            }
        }
        else
        {
            tvHintError.setVisibility(View.GONE);
        }


        // For a non-lease stall with an empty plate, commit needs the ownership, stall type,
        // region, depot name, image and a valid stall number. A lease stall also needs
        // leaseEndSet, and a typed plate must be valid.
        boolean pass = ownershipChosen && stallTypeChosen && regionChosen && depotNameSet && (isLease && leaseEndSet || !isLease) && imageSet && stallNoValid && (!carNoFilled || (carNoFilled && carNoValid));
        setClicked(tvCommit, pass);
    }

    /**
     * Copies an existing stall into the form and derives the region, lease and image state from
     * it. The stall address is split on "-" into names that are looked up in the cached city
     * table.
     */
    private void fillStallData()
    {
        String type = stall.getOwnershipName();
        tvCarportType.setText(type);
        String stallTypeName = stall.getTypeName();
        tvCarportStall.setText(stallTypeName);
        String carport = stall.getStallNo();
        etCarportNum.setText(carport);
        String carNo = stall.getCarNo();
        if (!StringUtils.isEmpty(carNo))
        {
            //remove spaces that come with data
            carNo = carNo.replace(" ", "");
            etCarportNo.setText(carNo);
        }
        etCarportAddrDesc.setText(stall.getDescription());
        // Computed from the space-stripped plate, so a plate made only of spaces counts as empty.
        carNoFilled = !StringUtils.isEmpty(carNo);
        String addr = stall.getDepotAddress();
        tvCarportRegion.setText(addr);
        try
        {
            // For example, "P-C-K" gives three lookups, each taking the first row whose province,
            // city or county name matches. A null address throws, and the outer catch clears
            // regionChosen.
            String[] cities = addr.split("-");

            DbManager db=BaseApplication.getInstance().getCacheDatabase();
            try
            {
                selectedProvince=db.findFirst(Selector.from(CityS.class).where("prCityName", "=", cities[0]));
            }
            catch (DbException e)
            {
                e.printStackTrace();
                regionChosen = false;
            }
            try
            {
                selectedCity=db.findFirst(Selector.from(CityS.class).where("ciCityName", "=", cities[1]));
            }
            catch (DbException e)
            {
                e.printStackTrace();
                regionChosen = false;
            }
            try
            {
                countyCity=db.findFirst(Selector.from(CityS.class).where("coCityName", "=", cities[2]));
            }
            catch (DbException e)
            {
                e.printStackTrace();
                regionChosen = false;
            }

            // The county is not needed for the region to count as chosen.
            regionChosen = selectedProvince != null && selectedCity != null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            regionChosen = false;
        }
        tvDepotName.setText(stall.getDepotName());

        // isLease is true only when the ownership name equals the lease name. It decides whether
        // the date row is shown and which document label appears.
        isLease = "租赁车位".equals(type);

        ownershipName = type;
        relaTime.setVisibility(isLease ? View.VISIBLE : View.GONE);

        tvProperty.setText(isLease ? "*租赁合同" : "*产权证");

        //租约需要显示日期
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        // Written with the same pattern that saveStall later parses, so the date can be read back.
        tvEndDate.setText(format.format(stall.getLeaseEndTime()));

        // The stored remote image becomes imagePath, so commit can reuse it; the upload hint
        // appears only when no image exists.
        imagePath = stall.getCersImg();
        tvImgHit.setVisibility(StringUtils.isEmpty(imagePath) ? View.VISIBLE : View.GONE);
        tvImgHit.setText(isLease ? getResources().getString(R.string.lease_desc) : getResources().getString(R.string.property_desc));

        // The image URL gets the user id and the URI-encoded access token appended as query
        // parameters.
        imageRequests.asBitmap().load(imagePath + "?userid=" + AppStore.currentUser.getUserid() + "&accesstoken=" + Uri.encode(AppStore.currentUser.getAccesstoken()))
                .apply(glideOptions.centerInside()).into(ivProperty);

        updateCommitState();

        // In the status views, the error line that updateCommitState may have shown from partial
        // flags is hidden again.
        if (actionType == 0 || actionType == 1 || actionType == 8 || actionType==9)
        {
            tvHintError.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the form read-only by disabling inputs and rows, hiding selector arrows and the commit
     * button. The plate row is also hidden when the stall has no plate.
     */
    public void disableEditing(){
        etCarportNo.setEnabled(false);
        etCarportNum.setEnabled(false);
        etCarportAddrDesc.setEnabled(false);
        relaCarportType.setClickable(false);
        relaCarportStall.setClickable(false);
        relaDepotName.setClickable(false);
        relaCarportRegion.setClickable(false);
        relaTime.setClickable(false);
        if(stall != null && StringUtils.isEmpty(stall.getCarNo())){
            relaCarNo.setVisibility(View.GONE);
        }
        tvCarNoSelect.setClickable(false);
        tvCommit.setVisibility(View.GONE);
        ivType.setVisibility(View.GONE);
        ivRegion.setVisibility(View.GONE);
        ivStall.setVisibility(View.GONE);
        ivDepotName.setVisibility(View.GONE);
        ivTime.setVisibility(View.GONE);
    }

    /**
     * Opens this screen for the given stall and status. A requestCode of -11 starts it without
     * expecting a result; any other code uses startActivityForResult.
     */
    public static void start(BaseActivity activity, Stall stall, int type, int requestCode)
    {
        Intent i = new Intent(activity, CarPortAddActivity.class);
        i.putExtra("stall", stall);
        i.putExtra("type", type);
        if (requestCode == -11)
        {
            activity.startActivity(i);
        }
        else
        {
            activity.startActivityForResult(i, requestCode);
        }
    }

    @OnClick({R.id.rela_carport_type, R.id.tv_car_no_select})
    public void carPortType(View view)
    {
        switch (view.getId())
        {
            case R.id.rela_carport_type:
                // Clearing focus runs the plate focus listener, which validates the plate before
                // the dialog opens.
                if (etCarportNo.isFocused())
                {
                    etCarportNo.clearFocus();
                }
                showSelector(0, tvCarportType.getText().toString());
                break;
            case R.id.tv_car_no_select:
                AppStore.hideKeyboard(activity);
                // Shows the plate prefix popup attached to tvCarNoSelect, after hiding the
                // keyboard.
                new CarNoProvincePopupWindow(activity, tvCarNoSelect).showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * Opens a TypeSelectDialog of kind 0 (ownership) or 1 (stall type), with the current label
     * text as the initial choice. The dialog closes after any selection.
     */
    public void showSelector(int selectorType, String init){
        final TypeSelectDialog dialog = new TypeSelectDialog(activity, selectorType, init);
        dialog.setListener(new TypeSelectDialog.OnCheckBeanSelectedListener()
        {
            @Override
            public void onSelected(com.velremex.pparking.bean.CheckBean bean, int type)
            {
                switch (type)
                {
                    case 0:
                        applyOwnership(bean);
                        break;
                    case 1:
                        tvCarportStall.setText(bean.getName());
                        stallType = (StallType)bean;
                        stallTypeChosen = true;
                        updateCommitState();
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Applies an ownership choice from the selector or the item chooser. Choosing lease shows the
     * date row and restores an earlier date if one exists. Any other choice clears leaseEndSet,
     * hides the row and switches the document label.
     */
    private void applyOwnership(com.velremex.pparking.bean.CheckBean bean){
        tvCarportType.setText(bean.getName());
        ownership = (OwnerShip)bean;
        ownershipChosen = true;
        if("租赁车位".equals(ownership.getName())){
            isLease = true;
            if (!StringUtils.isEmpty(leaseEndDate))
            {
                leaseEndSet = true;
                tvEndDate.setText(leaseEndDate);
            }
            relaTime.setVisibility(View.VISIBLE);
            tvProperty.setText("*租赁合同");
        }else{
            isLease = false;
            leaseEndSet = false;
            relaTime.setVisibility(View.GONE);
            tvProperty.setText("*产权证");
        }
        tvImgHit.setText(isLease ? getResources().getString(R.string.lease_desc) : getResources().getString(R.string.property_desc));
        updateCommitState();
        ownershipName = bean.getName();
    }

    @OnClick(R.id.rela_carport_stall)
    public void carPortStall()
    {
        if (etCarportNo.isFocused())
        {
            etCarportNo.clearFocus();
        }
        showSelector(1, tvCarportStall.getText().toString());
    }

    @OnClick(R.id.rela_carport_region)
    public void relaCarportRegion()
    {
        if (etCarportNo.isFocused())
        {
            etCarportNo.clearFocus();
        }
        showRegionPicker();
        // Recomputed right after the popup opens, so this reflects the selection held before the
        // user picks. The popup listeners update it through updateRegionText afterwards.
        regionChosen = selectedProvince != null && selectedCity != null;
        updateCommitState();
        AppStore.hideKeyboard(activity);
    }

    @OnClick(R.id.iv_property)
    public void property()
    {
        if (etCarportNo.isFocused())
        {
            etCarportNo.clearFocus();
        }
        // Only new (-1) and rejected (1) stalls may pick a new document image; other statuses open
        // the stored image in the viewer.
        if(actionType == 1 || actionType == -1){
            showPhotoPicker(0);
        }else{
            openPhotoViewer();
        }
    }

    /**
     * Shows the stall's stored document image as a single-photo list starting at position 0.
     */
    private void openPhotoViewer(){
        Intent intent = new Intent(activity, ViewPagerActivity.class);
        ArrayList<String> photos = new ArrayList<>();
        photos.add(stall.getCersImg());
        intent.putExtra("photos", photos);
        intent.putExtra("postion",0);
        intent.putExtra("source",1);
        startActivity(intent);
    }

    @OnClick(R.id.rela_depot_name)
    public void getDepotName()
    {
        if (etCarportNo.isFocused())
        {
            etCarportNo.clearFocus();
        }
        // The depot search needs a region. The city and county names are joined with no separator
        // (the city alone without a county), and request code 15 matches the branch in
        // onActivityResult.
        if (!regionChosen)
        {
            ToastHelper.show(activity, "请先选择停车场所在市区", Toast.LENGTH_SHORT);
            return;
        }
        CarPortNameActivity.start(activity, selectedCity.getCiCityName() + (countyCity == null ? "" : countyCity.getCoCityName()), tvDepotName.getText().toString(), 15);
    }

    @OnClick(R.id.rela_time)
    public void chooseTime()
    {
        if (etCarportNo.isFocused())
        {
            etCarportNo.clearFocus();
        }
        // Opens the end-date picker with request code 16; its date comes back in onActivityResult
        // under result code 16.
        CarPortEndTimeActivity.start(activity, 16);
    }

    @Override
    @OnClick(R.id.line_left)
    public void back(){
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The photo picker sees every result first. Dispatch below uses resultCode, not
        // requestCode: 9 is the item chooser, 16 the end date and 15 the depot search.
        if(this.photoPicker != null)
        {
            photoPicker.handleActivityResult(requestCode, resultCode, data);
        }
        switch (resultCode)
        {
            // Item chooser result: itemtype 0 applies an ownership and 1 a stall type. Itemtype 2
            // shows the region name after a fixed prefix, sets regionChosen directly and keeps the
            // name in pendingCityName.
            case 9:
                if (data != null)
                {
                    String name = data.getStringExtra("name");
                    int type = data.getIntExtra("itemtype", -1);
                    switch (type)
                    {
                        case 0:
                            applyOwnership((com.velremex.pparking.bean.CheckBean)data.getSerializableExtra("checkBean"));
                            break;
                        case 1:
                            tvCarportStall.setText(name);
                            stallType = (StallType)data.getSerializableExtra("checkBean");
                            stallTypeChosen = true;
                            updateCommitState();
                            break;
                        case 2:
                            tvCarportRegion.setText("成都市" + name);
                            regionChosen = true;
                            pendingCityName = name;
                            updateCommitState();
                            break;
                    }
                }
                break;
            case 16:
                if (data != null)
                {
                    // The date string is shown as returned and kept in leaseEndDate, so
                    // reselecting lease ownership restores it.
                    leaseEndDate = data.getStringExtra("date");
                    tvEndDate.setText(leaseEndDate);
                    leaseEndSet = true;
                    updateCommitState();
                }
                break;
            case 15:
                if (data != null)
                {
                    // The depot is absent when the user entered a custom name. The depot's own
                    // name then decides whether saveStall sends its id.
                    depot = (Depot)data.getSerializableExtra("depot");
                    String name = data.getStringExtra("name");

                    //System depot selected
                    if (depot != null)
                    {
                        depotNameSet = true;
                        tvDepotName.setText(depot.getName());
                    }
                    else if (!StringUtils.isEmpty(name))//no system depot selected, use the custom name user entered
                    {
                        depotNameSet = true;
                        tvDepotName.setText(name);
                    }
                    else//none selected, still no name
                    {
                        depotNameSet = false;
                    }
                    updateCommitState();
                }
                break;
        }
    }


    /**
     * Shows the photo picker at the bottom of the screen. It is built once as non-cancelable in
     * multiple mode, with this activity as listener, and defaultIndex sets its position each time.
     */
    private void showPhotoPicker(int defaultIndex){
        if(photoPicker == null){
           String[] options = new String[]{"拍照", "从相册选择"};
            photoPicker = new PhotoPickDialog(activity, options, null);
            photoPicker.setCancelable(false);
            photoPicker.setMode(PhotoPickDialog.MODE_MULTIPLE);
            photoPicker.setPhotoPickListener(this);
        }
        photoPicker.setPosition(defaultIndex);
        photoPicker.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onImagePicked(String imagePath, int index)
    {
        this.imagePath = imagePath;
        ImageLoader.getInstance().displayImage("file://" + imagePath, ivProperty, ImageOptions.getDisplayOptions(), this);
        tvImgHit.setVisibility(View.GONE);
        imageSet = true;
        updateCommitState();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
        // The loading drawable and failure image are shown centered without cropping; a loaded or
        // cancelled load switches to center crop.
        ivProperty.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        ivProperty.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        ivProperty.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
        ivProperty.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
