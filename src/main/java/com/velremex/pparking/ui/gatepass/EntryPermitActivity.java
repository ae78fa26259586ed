/*
 * Shows an entry pass for a parked car and, when the order's gate type is "MJ", lets the user open
 * the gate over Bluetooth. A tap on tv_open calls openBluetooth. If the adapter is off, it asks
 * the system to enable it with request code 46. connectBlue then either uses the cached beacon
 * list or fetches it through GetDepotGateBeaconListTask. With beacons available, startBlueActivity
 * launches BlueActivity with request code 47. The isOpening flag guards this asynchronous chain
 * against repeat taps: failure branches clear it, and so does onResume. The car and wheel
 * animations are rebuilt in onResume and cancelled in onPause.
 */
package com.velremex.pparking.ui.gatepass;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.BlueDevice;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.bean.StallDstribute;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.task.carport.GetDepotGateBeaconListTask;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.carport.BlueActivity;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class EntryPermitActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.line_left)
    LinearLayout lineLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.line_right)
    LinearLayout lineRight;
    @BindView(R.id.rela_title)
    RelativeLayout relaTitle;
    @BindView(R.id.tv_stall_no)
    TextView tvStallNo;
    @BindView(R.id.tv_stall_car_no)
    TextView tvStallCarNo;
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rela_stall)
    RelativeLayout relaStall;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.iv_permit_car)
    ImageView ivPermitCar;
    @BindView(R.id.iv_permit_hou)
    ImageView ivPermitHou;
    @BindView(R.id.iv_permit_qian)
    ImageView ivPermitQian;
    @BindView(R.id.iv_wheel1)
    ImageView ivWheel1;
    @BindView(R.id.iv_wheel2)
    ImageView ivWheel2;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.rela_car)
    RelativeLayout relaCar;
    @BindView(R.id.line_open)
    LinearLayout mLineOpen;
    /**
     * Animators for the two sliding images and the two wheels; null until startAnimations first
     * runs, which is why stopAnimations checks each one.
     */
    private AnimatorSet permitHouAnimators;
    private AnimatorSet permitQianAnimators;
    private ObjectAnimator wheel1Animator;
    private ObjectAnimator wheel2Animator;
    private Order order;
    private StallDstribute stallDistribute;
    //蓝牙相关
    boolean isOpening = false;
    /**
     * Set only when a beacon response contained at least one device. An empty response leaves it
     * false, so the next connectBlue fetches again.
     */
    private boolean beaconsLoaded;//Beacon列表是否已加载
    /**
     * Beacons accumulated from each successful non-empty load; passed to BlueActivity as they
     * stand.
     */
    private ArrayList<BlueDevice> blueDevices = new ArrayList<>();
    int pendingCount = 0;
    /**
     * Counts 200 ms retries in bluetoothHandler while waiting for the adapter to turn on.
     */
    private int openBlueStep = 0;// 记录打开蓝牙次数
    //获得一个Handler
    @SuppressLint("HandlerLeak")
    public Handler bluetoothHandler = new Handler() {
        // On message 0, polls the adapter. If it is enabled, it calls dpd() and proceeds to
        // connectBlue. Otherwise it re-posts itself 200 ms later, until openBlueStep reaches 75.
        // That allows 75 × 200 ms = 15 s before it shows a failure toast and clears isOpening.
        public void handleMessage(Message msg) {
            if (msg.what == 0) {

                BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBtAdapter != null) {
                    if (mBtAdapter.isEnabled()) {
                        dpd();
                        connectBlue();
                    } else {
                        AppLogger.logInfo("mStepWithOpenBlue = " + openBlueStep);
                        if (openBlueStep >= 75) {
                            ToastHelper.show(activity, "打开蓝牙失败");
                            dpd();
                            isOpening = false;
                        } else {
                            bluetoothHandler.sendEmptyMessageDelayed(0, 200);
                            openBlueStep++;
                        }
                    }
                } else {
                    ToastHelper.show(activity, "该设备不支持蓝牙或没有蓝牙模块");
                    dpd();
                    isOpening = false;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_permit);
        ButterKnife.bind(this);
        // Both extras may be absent. Every later use of stallDistribute and order checks for null,
        // except stateList.add.
        stallDistribute = (StallDstribute) getIntent().getSerializableExtra("stallDstribute");
        order = (Order) getIntent().getSerializableExtra("order");
        stateList.add(stallDistribute);

        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }

        initViews();
        //放行按钮显示隐藏
        if (order != null && "MJ".equals(order.getGateType())) {
            mLineOpen.setVisibility(View.VISIBLE);
            mLineOpen.setSelected(true);
            //加载信标列表
            loadBeaconList(false);
        } else {
            mLineOpen.setVisibility(View.GONE);
        }
    }

    /**
     * Starts this screen with the stall and order as serializable extras, under the same keys
     * onCreate reads.
     */
    public static void launch(BaseActivity activity, StallDstribute stallDstribute, Order order) {
        Intent intent = new Intent(activity, EntryPermitActivity.class);
        intent.putExtra("stallDstribute", stallDstribute);
        intent.putExtra("order", order);
        activity.startActivity(intent);
    }

    @OnClick({R.id.line_right, R.id.tv_open})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.line_right:
                closeActivity();
                break;
            case R.id.tv_open: // 打开闸门
                // Re-entry guard: a second tap while the enable request, beacon load or
                // BlueActivity is pending does nothing.
                if (isOpening) {
                    return;
                }
                isOpening = true;
                openBluetooth();
                break;
            default:
                break;

        }
    }

    /**
     * 打开蓝牙
     */
    public void openBluetooth() {
        // A null default adapter means the device has no Bluetooth hardware. The attempt ends here
        // and isOpening is cleared.
        BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBtAdapter != null) {
            if (mBtAdapter.isEnabled()) {
                connectBlue();
            } else {
                // Intent to enable Bluetooth
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Request code 46 is matched in onActivityResult, which continues to connectBlue
                // only if the user accepted.
                startActivityForResult(enableBtIntent, 46);
            }
        } else {
            ToastHelper.show(activity, "该设备不支持蓝牙或没有蓝牙模块");
            isOpening = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 46:
                if (resultCode == RESULT_OK) {
                    connectBlue();
                } else {
                    ToastHelper.show(activity, "拒绝打开蓝牙无法使用蓝牙开闸功能");
                    isOpening = false;
                }
                break;
            // Result from BlueActivity (request 47). An open_error extra set to true means the
            // gate refused because the car already entered. An absent extra defaults to false.
            case 47:
                if (data != null) {
                    boolean openError = data.getBooleanExtra("open_error", false);
                    if (openError) {
                        ToastHelper.show(activity, "车辆已入场");
                    }
                }
                break;
        }
    }

    public void connectBlue() {
        // Uses the cached list when one was loaded; otherwise it fetches with openAfterLoad true,
        // so BlueActivity starts as soon as the list arrives.
        if (beaconsLoaded) {
            if (!StringUtils.isEmpty(blueDevices)) {
                startBlueActivity();
            } else {
                ToastHelper.show(activity, "该停车场没有可以使用的蓝牙设备，请使用凭证入场");
                isOpening = false;
            }
        } else {
            loadBeaconList(true);
        }
    }

    public void startBlueActivity() {
        // Passes 47 as the request code, matching the case handled in onActivityResult.
        BlueActivity.start(activity, order, blueDevices, 1, 47);
    }

    public void closeActivity() {
        finish();
    }

    private void initViews() {
        tvTitle.setText("进场凭证");
        lineLeft.setVisibility(View.GONE);
        tvRight.setText("关闭");
        // When both extras are present, order is bound second, so its values overwrite those from
        // stallDistribute.
        if (stallDistribute != null) {
            bindStallInfo(stallDistribute.getStallNo(), stallDistribute.getStallCarNo(), stallDistribute.getCarNo(),
                    stallDistribute.getDepotName(), stallDistribute.getParkBeginTime());
        }
        if (order != null) {
            bindStallInfo(order.getStallNo(), order.getStallCarNo(), order.getCarNo(), order.getDepotName(), order.getParkBeginTime());
        }
        // Keeps the car strip at a 121:720 ratio of screen width, multiplying before dividing to
        // limit truncation. For example, 1080 px wide gives 1080 × 121 / 720 = 181 px high (181.5
        // truncated).
        int carHeight = BaseApplication.getInstance().getScreenWidth() * 121 / 720;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, carHeight);
        relaCar.setLayoutParams(params);
    }

    /**
     * 获取车位场蓝牙列表
     *
     * @param openAfterLoad openAfterLoad：获取成功后是否顺便打开蓝牙，为false时表示只是为了获取蓝牙列表
     */
    public void loadBeaconList(final boolean openAfterLoad) {
        // Without an order there is no order number to query, so nothing is loaded.
        if (order == null) return;
        spd();
        new GetDepotGateBeaconListTask(order.getOrderNo(), 1).go(new CustomCallback<Result<List<BlueDevice>>>(activity) {
            @Override
            public void handle(Result<List<BlueDevice>> t) {
                // Calls dpd() on every response, success or error, before handing the result to
                // the superclass handler.
                EntryPermitActivity.this.dpd();
                super.handle(t);
            }

            @Override
            protected void handleError(Result<List<BlueDevice>> t) {
                super.handleError(t);
                // A failed load ends the attempt, so the open button works again.
                isOpening = false;
            }

            @Override
            protected void handleOk(Result<List<BlueDevice>> t) {
                List<BlueDevice> beacons = t.getBody();
                if (!StringUtils.isEmpty(beacons)) {
                    // Appends rather than replaces. An empty or null body leaves both the list and
                    // beaconsLoaded unchanged.
                    blueDevices.addAll(beacons);
                    beaconsLoaded = true;
                }

                // The prefetch from onCreate passes false and stops here. Only a user-triggered
                // load goes on to start BlueActivity or report that there are no devices.
                if (openAfterLoad) {
                    if (StringUtils.isEmpty(blueDevices)) {
                        ToastHelper.show(activity, "该停车场没有可以使用的蓝牙设备，请使用凭证入场");
                        isOpening = false;
                    } else {
                        startBlueActivity();
                    }
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears the guard whenever the screen returns, including after BlueActivity finishes, so
        // the user can try again.
        isOpening = false;
        startAnimations();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here stops the infinite animators while the screen is not visible; onResume
        // builds fresh ones.
        stopAnimations();
    }


    private void stopAnimations() {
        if (permitHouAnimators != null) {
            permitHouAnimators.cancel();
        }
        if (permitQianAnimators != null) {
            permitQianAnimators.cancel();
        }
        if (wheel1Animator != null) {
            wheel1Animator.cancel();
        }
        if (wheel2Animator != null) {
            wheel2Animator.cancel();
        }
    }

    public void startAnimations() {
        int screenWidth = BaseApplication.getInstance().getScreenWidth();
        // Each image first jumps to x = screenWidth with a zero-length step, then slides to x =
        // −width over 2 s. The slide repeats forever at constant speed, restarting from the right
        // edge.
        ObjectAnimator houPre = ObjectAnimator.ofFloat(ivPermitHou, "x", screenWidth).setDuration(0);
        ObjectAnimator hou = ObjectAnimator.ofFloat(ivPermitHou, "x", -ivPermitHou.getWidth()).setDuration(2000);
        hou.setRepeatCount(Animation.INFINITE);
        hou.setRepeatMode(Animation.RESTART);
        hou.setInterpolator(new LinearInterpolator());
        permitHouAnimators = new AnimatorSet();
        permitHouAnimators.playSequentially(houPre, hou);
        permitHouAnimators.start();
        ObjectAnimator qianPre = ObjectAnimator.ofFloat(ivPermitQian, "x", screenWidth).setDuration(0);
        // A 1 s hold at the right edge delays the second image, so the two slides stay 1 s apart.
        ObjectAnimator qianWait = ObjectAnimator.ofFloat(ivPermitQian, "x", screenWidth).setDuration(1000);
        ObjectAnimator qian = ObjectAnimator.ofFloat(ivPermitQian, "x", -ivPermitQian.getWidth()).setDuration(2000);
        qian.setRepeatCount(Animation.INFINITE);
        qian.setRepeatMode(Animation.RESTART);
        qian.setInterpolator(new LinearInterpolator());
        permitQianAnimators = new AnimatorSet();
        permitQianAnimators.playSequentially(qianPre, qianWait, qian);
        permitQianAnimators.start();


        // 轮子动画
        wheel1Animator = ObjectAnimator.ofFloat(ivWheel1, "rotation", 0, 360);
        wheel1Animator.setDuration(1000);
        wheel1Animator.setRepeatMode(Animation.RESTART);
        wheel1Animator.setRepeatCount(Animation.INFINITE);
        wheel1Animator.setInterpolator(new LinearInterpolator());
        wheel1Animator.start();

        wheel2Animator = ObjectAnimator.ofFloat(ivWheel2, "rotation", 0, 360);
        wheel2Animator.setDuration(1000);
        wheel2Animator.setRepeatMode(Animation.RESTART);
        wheel2Animator.setRepeatCount(Animation.INFINITE);
        wheel2Animator.setInterpolator(new LinearInterpolator());
        wheel2Animator.start();

    }

    private void bindStallInfo(String stallNo, String stallcarNo, String carNo, String addr, long createTime) {
        tvStallNo.setText(stallNo);
        // An empty stall car number hides its row instead of showing a blank line.
        if (StringUtils.isEmpty(stallcarNo)) {
            tvStallCarNo.setVisibility(View.GONE);
        } else {
            tvStallCarNo.setVisibility(View.VISIBLE);
            tvStallCarNo.setText(stallcarNo);
        }
        tvCarNo.setText(carNo);
        tvAddr.setText(addr);

        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy年MM月dd日");
        tvTime.setText("下单时间：");
        // createTime is epoch milliseconds. It is shown as the date, two spaces, then the 24-hour
        // time, both in the device's default time zone.
        tvDate.setText(sdfDate.format(createTime) + "  " + sdfTime.format(createTime));
    }

    @Override
    @OnClick(R.id.line_left)
    public void back() {
        // Hooked to line_left, which initViews hides, and delegates to the normal back handling.
        onBackPressed();
    }

}
