/*
 * Shows a finished parking order for rating: the user ticks deduction items, each of which lowers
 * the star display by one, types an optional note, and submits. The same screen checks whether the
 * order's stall is already a preferred stall, lets the user add it, and offers a share popup.
 * onCreate reads the Order extra first, because every request and view binding depends on it.
 * initViews must run before loadEvaluations, since the adapter that receives the loaded items is
 * created there. Each request runs a Callable through AsyncUtil.goAsync and handles the outcome in
 * a CustomCallback's handleOk or handleError, with spd/dpd showing and hiding the progress
 * indicator around the work.
 */
package com.velremex.pparking.ui.evaluate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velremex.pparking.R;
import com.velremex.pparking.alipay.Base64Util;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.Evaluate;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.bean.ShareBean;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.ui.adapter.EvaluateAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.carport.PreferenceCarPortActivity;
import com.velremex.pparking.ui.history.CarConsumeDetailActivity;
import com.velremex.pparking.ui.view.MaterialImageView;
import com.velremex.pparking.ui.view.NoScrollGridView;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.ui.view.popupwindow.SharePopupWindow;
import com.velremex.pparking.util.DoubleUtil;
import com.velremex.pparking.util.NetworkUtil;
import com.velremex.pparking.util.RatingStars;
import com.velremex.pparking.util.StringUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class EvaluateActivity extends BaseActivity implements EvaluateAdapter.EvaluateListener{

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.line_left)
    LinearLayout lineLeft;
    @BindView(R.id.line_right)
    LinearLayout lineRight;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.line_evaluate)
    LinearLayout lineEvaluate;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_type_choose)
    TextView tvTypeChoose;
    @BindView(R.id.gv)
    NoScrollGridView gv;
    @BindView(R.id.rela_title)
    RelativeLayout relaTitle;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.rela_evaluate)
    RelativeLayout relaEvaluate;
    @BindView(R.id.iv_dian)
    ImageView ivDian;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_carport_num)
    TextView tvCarportNum;
    @BindView(R.id.tv_carport_no)
    TextView tvCarportNo;
    @BindView(R.id.tv_port_addr)
    TextView tvPortAddr;
    @BindView(R.id.tv_evaluate_title)
    TextView tvEvaluateTitle;
    @BindView(R.id.tv_order_detail)
    TextView tvOrderDetail;
    @BindView(R.id.line_carport_num)
    LinearLayout lineCarportNum;
    @BindView(R.id.iv_port)
    MaterialImageView ivPort;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.iv_port_preference)
    ImageView ivPortPreference;
    @BindView(R.id.tvPortPreference)
    TextView tvPortPreference;
    @BindView(R.id.line_port_preference)
    LinearLayout linePortPreference;
    @BindView(R.id.iv_youhui)
    ImageView ivYouhui;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    /**
     * Ids of the ticked deduction items, in the order they were ticked. complete() joins them into
     * the request, and the list's size sets the star count.
     */
    private List<Long> selectedEvaluateIds = new ArrayList<>();
    private EvaluateAdapter adapter;
    /**
     * Created on the first tap of iv_youhui and reused afterwards; onDestroy dismisses it and
     * unregisters its receiver.
     */
    private SharePopupWindow popup;
    private Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        ButterKnife.bind(this);
        // The "order" extra is the key that start() writes, so this screen must be opened through
        // start() or with an intent carrying the same extra.
        order = (Order) getIntent().getSerializableExtra("order");
        stateList.add(order);
        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }
        // Order matters here: initViews creates the adapter that loadEvaluations' handleResult
        // fills. The two loads then run side by side, and their callbacks may arrive in either
        // order.
        initViews();
        loadEvaluations();
        loadPreference();
    }
    /**
     * Asks the server whether the order's stall is already a preferred stall and sets the
     * preference row to match. No progress indicator is started here, although showError still
     * calls dpd.
     */
    private void loadPreference() {
        AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return request();
            }
            public Result<Common> request() throws Exception {
                return CarPortHttp.checkPreferenceCarPort(order.getStall());
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            public Context getContext() { return activity; }
            @Override
            protected void handleOk(Result<Common> result) { handleResult(result); }
            @Override
            protected void handleError(Result<Common> result) { showError(result); }
            protected void showError(Result<Common> ret) {
                dpd();
                String error;
                // Any status other than -1 falls through to the generic message with the status
                // code. For example, status 2021 gives "系统错误，错误代码（2021）". Status -1 shows the
                // Result's own errorMsg instead.
                if (ret.headers.status != -1)
                    error = "系统错误，错误代码（" + ret.headers.status + "）";
                else
                    error = ret.errorMsg;
                if (!StringUtils.isEmpty(error))
                    showToastDialog(error);
            }
            protected void handleResult(Result<Common> result) {
                // isResult() true means the stall is already preferred, so the row shows the
                // checked icon and stops taking clicks. Otherwise the row stays clickable, and
                // tapping it reaches addPreference through onClick.
                if (result.body.isResult()){
                    ivPortPreference.setImageResource(R.drawable.port_preference_checked);
                    tvPortPreference.setText("设置成功，将优先匹配");
                    linePortPreference.setClickable(false);
                } else {
                    ivPortPreference.setImageResource(R.drawable.port_preference);
                    tvPortPreference.setText("点击设置，优先匹配");
                    linePortPreference.setClickable(true);
                }
            }
        });
    }
    /**
     * Asks the server to add the order's stall as a preferred stall. The spd here is closed by dpd
     * in both handleResult and showError.
     */
    private void addPreference() {
        spd();
        AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return request();
            }
            public Result<Common> request() throws Exception {
                return CarPortHttp.addPreferenceCarPort(order.getStall());
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            public Context getContext() { return activity; }
            @Override
            protected void handleOk(Result<Common> result) { handleResult(result); }
            @Override
            protected void handleError(Result<Common> result) { showError(result); }
            protected void showError(Result<Common> ret) {
                dpd();
                String error;
                switch (ret.headers.status) {
                    case -1:
                        error = ret.errorMsg;
                        break;
                    case 2021:// 该车位不能设置为喜好车位
                        error = "该车位不能添加为喜好车位";
                        break;
                    case 2019:// 该车位已经被用户添加为常用车位
                        error = "该车位已经被用户添加为常用车位，本次添加请求失败。";
                        break;
                    // The depot's preferred-stall limit is reached, so instead of a dialog this
                    // branch shows a toast and opens PreferenceCarPortActivity for the order's
                    // depot with 36. The row is made clickable again, and the early return skips
                    // the dialog below.
                    case 2018:// 该停车场添加的常用车位数量已经达到最大值
                        ToastHelper.show(activity, "该停车场添加的常用车位数量已经达到最大值，本次添加请求失败。", Toast.LENGTH_SHORT);
                        PreferenceCarPortActivity.start(activity, order.getDepot(), 36);
                        linePortPreference.setClickable(true);
                        return;
                    default:
                        error = "系统错误，错误代码（" + ret.headers.status + "）";
                }
                if (!StringUtils.isEmpty(error))
                    showToastDialog(error);
            }
            // Only a successful body changes the row. A body that is not a success leaves the icon
            // and text unchanged and the row still clickable, so the user can tap again.
            protected void handleResult(Result<Common> result) {
                dpd();
                if(result.body.isSuccess()){
                    ivPortPreference.setImageResource(R.drawable.port_preference_checked);
                    tvPortPreference.setText("设置成功，将优先匹配");
                    linePortPreference.setClickable(false);
                }
            }
        });
    }
    /**
     * Loads the list of deduction options that fill the grid; the user ticks these to lower the
     * rating.
     */
    private void loadEvaluations() {
        spd();
        AsyncUtil.goAsync(new Callable<Result<List<Evaluate>>>() {
            @Override
            public Result<List<Evaluate>> call() throws Exception {
                return request();
            }
            public Result<List<Evaluate>> request() throws Exception {
                return CarHttp.getEvaluations();
            }
        }, new CustomCallback<Result<List<Evaluate>>>() {
            @Override
            public Context getContext() { return activity; }

            @Override
            protected void handleOk(Result<List<Evaluate>> result) {
                handleResult(result);
            }

            @Override
            protected void handleError(Result<List<Evaluate>> result) {
                showError(result);

            }

            protected void showError(Result<List<Evaluate>> ret) {
                dpd();
                String error;
                switch (ret.headers.status) {
                    case -1:
                        error = ret.errorMsg;
                        break;
                    case 2000:
                        error = "参数不能为空";
                        break;
                    case 2001:
                        error = "用户不存在";
                        break;
                    case 2002:
                        error = "没有操作当前用户资料的权限";
                        break;
                    default:
                        error = "系统错误，错误代码（" + ret.headers.status + "）";
                }
                if (!StringUtils.isEmpty(error))
                    showToastDialog(error);
            }

            protected void handleResult(Result<List<Evaluate>> result) {
                dpd();
                List<Evaluate> body = result.body;
                // Items are appended to whatever the adapter already holds, so each call adds to
                // the grid rather than replacing it.
                adapter.addItems(body);
            }
        });
        spd();
    }
    /**
     * Wires the note counter and the grid's tick handling, starts the stars at five, and fills in
     * the order details. Callers rely on the adapter existing once this returns.
     */
    private void initViews() {
        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length of the note. For example, typing "abc" sets the counter
                // to "3".
                tvNum.setText(s.length() + "");
            }
        });
        tvTitle.setText("评价");
        lineLeft.setVisibility(View.GONE);
        lineRight.setVisibility(View.GONE);
        adapter = new EvaluateAdapter(activity);
        adapter.setListener(this);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selected state of the cell's tv_check view is the only record of the tick on
                // screen, and the id list is kept in step with it on every toggle.
                TextView checkBox = (TextView) view.findViewById(R.id.tv_check);
                checkBox.setSelected(!checkBox.isSelected());
                if (checkBox.isSelected())
                    selectedEvaluateIds.add(adapter.getItem(position).getId());
                else
                    selectedEvaluateIds.remove(adapter.getItem(position).getId());

                // each selected deduction removes one star
                RatingStars.setRatingStars(lineEvaluate, 5 - selectedEvaluateIds.size());
            }
        });
        // Starts at a full five-star rating before any deduction is ticked.
        RatingStars.setRatingStars(lineEvaluate, 5.0F);
        setClicked(tvComplete, true);
        bindOrderInfo();
    }
    /**
     * Copies the order's end time, amount, stall and depot details into the header views.
     */
    private void bindOrderInfo() {
        // The pattern gives year, month and day with Chinese unit characters, followed by a
        // 24-hour time. DateFormat.format accepts the boxed long as epoch milliseconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        long parkEndTime = order.getParkEndTime();
        String parkEndTimeString = dateFormat.format(parkEndTime);
        tvDate.setText(parkEndTimeString);
        tvPrice.setText(DoubleUtil.formatPrice(order.getAccumulatedMoney()));
        tvCarportNum.setText(order.getStallNo());
        // A stall car number, when present, is wrapped in full-width parentheses; otherwise the
        // view is set to an empty string.
        tvCarportNo.setText(StringUtils.isEmpty(order.getStallCarNo()) ? "": "（" +  order.getStallCarNo() + "）");
        tvPortAddr.setText(order.getDepotName());
        String[] photos = order.getDepotPhotos();
        // Only the first depot photo is loaded. When the array is null or empty, ivPort keeps
        // whatever the layout gives it.
        if (photos != null && photos.length > 0) {
            ImageLoader.getInstance().displayImage(photos[0], ivPort);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // returned from PreferenceCarPortActivity: retry adding the preference
        if (resultCode == 36) {
            addPreference();
        }
    }

    /**
     * Submits the rating: the order number, the ticked deduction ids and the note text.
     */
    @OnClick(R.id.tv_complete)
    public void complete() {
        spd();
        AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return request();
            }

            public Result<Common> request() throws Exception {
                // Joins the ids with commas and no trailing separator. For example, ticked ids 4,
                // 7 and 9 give "4,7,9", while no ticks give an empty string, meaning a full rating
                // with no deductions.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < selectedEvaluateIds.size(); i++) {
                    sb.append(selectedEvaluateIds.get(i));
                    if (i != selectedEvaluateIds.size() - 1) {
                        sb.append(",");
                    }
                }
                return CarHttp.evaluation(order.getOrderNo(), sb.toString(), etReason.getText().toString());
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            protected void handleOk(Result<Common> result) {
                handleResult(result);
            }

            @Override
            protected void handleError(Result<Common> result) {

                showError(result);
            }

            protected void showError(Result<Common> ret) {
                dpd();
                String error;
                switch (ret.headers.status) {
                    case -1:
                        error = ret.errorMsg;
                        break;
                    case 2000:
                        error = "参数不能为空";
                        break;
                    case 2001:
                        error = "参数格式不正确";
                        break;
                    case 2002:
                        error = "参数长度不符合要求";
                        break;
                    case 2004:
                        error = "评价的订单不存在";
                        break;
                    case 2005:
                        error = "评价人用户不存在";
                        break;
                    case 2006:
                        error = "扣分选项不存在";
                        break;
                    default:
                        error = "系统错误，错误代码（" + ret.headers.status + "）";
                }
                if (!StringUtils.isEmpty(error))
                    showToastDialog(error);
            }

            protected void handleResult(Result<Common> result) {
                dpd();
                // Only a successful body shows the success dialog. Closing that dialog sets result
                // 19 and finishes, which is the one path in this class that closes the screen.
                if (result.body.isSuccess()) {
                    showSuccessDialog("评价成功", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The caller receives 19 only when the screen was opened with
                            // startActivityForResult, meaning start() was given a requestCode
                            // other than -1.
                            setResult(19);
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Hides any progress indicator still showing when the screen loses the foreground.
        dpd();
        super.onPause();
    }

    @Override
    @OnClick(R.id.line_left)
    public void back() {
            onBackPressed();
    }
    /**
     * The empty body means both the system back key and back() leave the screen open.
     */
    @Override
    public void onBackPressed() {
    }
    /**
     * Checks connectivity first, so the order-detail screen is opened only when a network is
     * available.
     */
    @OnClick(R.id.tv_order_detail)
    public void orderDetail() {
        if(!NetworkUtil.isNetworkConnected(activity)){
            showToastDialog("网络不给力，请检查网络");
            return;
        }
        CarConsumeDetailActivity.start(activity, order.getOrderNo(), 0);
    }
    /**
     * Opens this screen with the order attached as the "order" extra. A requestCode of -1 starts
     * it without expecting a result; any other value starts it for a result, so the caller can
     * receive 19.
     */
    public static void start(BaseActivity activity, Order order, int requestCode) {
        Intent i = new Intent(activity, EvaluateActivity.class);
        i.putExtra("order", order);
        if (requestCode == -1)
            activity.startActivity(i);
        else
            activity.startActivityForResult(i, requestCode);
    }
    @OnClick({R.id.iv_youhui, R.id.line_port_preference})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_youhui:
                // A tap while the popup is already showing is ignored, which prevents it from
                // being shown twice.
                if (popup != null && popup.isShowing())
                    return;
                if (popup == null) {
                    popup = new SharePopupWindow(activity, this.getClass().getSimpleName());
                    ShareBean shareBean = new ShareBean();
                    shareBean.setTitle("停车还是私家车位APP省钱省心，车位闲时还赚钱~优惠券领起！");
                    shareBean.setContent("优惠券和充值可叠加使用，用私家车位APP停车一年省出一趟三亚游");
                    // The share link carries the order number as a small JSON object. The JSON is
                    // Base64-encoded and then URL-encoded so it can travel safely as one query
                    // parameter.
                    shareBean.setUrl("http://www.carshare.example/activity/index.html?id=2&param=" + URLEncoder.encode(Base64Util.encode(("{\"orderNo\":\"" + order.getOrderNo() + "\"}").getBytes())));
                    popup.setShareBean(shareBean);
                }
                // The popup is anchored at the bottom center of the root layout; this runs on
                // every tap, including when the popup was created earlier.
                popup.showAtLocation((View) activity.findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.line_port_preference:
                // Reached only while the row is clickable, which after loadPreference means the
                // stall is not yet preferred.
                addPreference();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before its share receiver is unregistered, so no popup window
        // outlives the activity.
        if(popup!=null) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
            popup.unregisterShareReceiver();
        }
        super.onDestroy();
    }
}
