/*
 * Runs the screen that opens a parking gate over Bluetooth. It reads an order, a device list and a
 * direction from the launching Intent, connects to the listed devices, and asks the server to open
 * the passage; for direction 2 it then reloads the user's unfinished order. While this runs, a
 * Handler-driven loop moves a progress bar and a car icon. Three flags (bluetoothConnected,
 * passageOpened, orderReady) record which steps have finished and decide whether the loop
 * completes, holds or times out. showState switches between the loading (1), success (2) and
 * failure (3) panels and stops the loop for 2 and 3.
 */
package com.velremex.pparking.ui.carport;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bluetooth.gate.BluetoothGateClient;
import com.bluetooth.gate.callback.ConnectCallback;
import com.nineoldandroids.animation.ObjectAnimator;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.BlueDevice;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.bean.Status;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.task.carport.GetOpenPassagesTask;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.pay.PayActivity;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.DensityUtil;
import com.velremex.pparking.util.ScreenUtil;
import com.velremex.pparking.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Receives connection outcomes from BluetoothGateClient through ConnectCallback; onConnectResult
 * or onConnectError decides the next step.
 */
public class BlueActivity extends BaseActivity implements ConnectCallback {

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
    @BindView(R.id.iv_loading_car)
    ImageView mIvLoadingCar;
    @BindView(R.id.pb_load)
    ProgressBar mPbLoad;
    @BindView(R.id.line_loading)
    LinearLayout mLineLoading;
    @BindView(R.id.line_success)
    LinearLayout mLineSuccess;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.line_faild)
    LinearLayout mLineFaild;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.tv_success_hit)
    TextView mTvSuccessHit;

    /**
     * Obtained in initView with this activity registered as its connect callback, and closed in
     * onDestroy.
     */
    private BluetoothGateClient bluetooth;

    /**
     * Raw tick counter; updateProgress shows progress / 300 as the percentage, so it keeps growing
     * even while the shown value is held at 80.
     */
    private int progress = 0;
    /**
     * Added to progress on each tick and also used as the tick delay in milliseconds while steps
     * are pending. Because updateProgress divides by a fixed 300, changing it alters both the
     * per-tick increment and the timeout, which is about 100 ticks × 300 ms = 30 s.
     */
    private int progressStep = 300;
    /**
     * Pixel span the car icon travels: screen width minus 100 dp.
     */
    private int loadingTrackWidth;
    /**
     * Pixel shift (27 dp) subtracted from the car's x, and also the track position the icon must
     * pass before it is shown.
     */
    private int carOffset;
    private Order order;
    private ArrayList<BlueDevice> devices;
    /**
     * Read from the Intent with 1 as the default; 1 counts the order as ready once the passage
     * opens, while 2 reloads the order and may offer payment.
     */
    private int direction;

    /**
     * updateProgress lets the bar pass 80% only after all three flags are true.
     */
    private boolean bluetoothConnected;
    private boolean passageOpened;
    private boolean orderReady;

    @Override
    public int getLayoutId() {
        return R.layout.activity_blue;
    }

    @Override
    protected void initView() {
        mLineLeft.setVisibility(View.GONE);
        mLineRight.setVisibility(View.GONE);
        mTvTitle.setText("正在加载");
        mTvBack.setSelected(true);

        bluetooth = BluetoothGateClient.getInstance(activity);
        bluetooth.setConnectCallback(this);

        // For instance, a 1080 px screen at 3 px per dp gives 1080 - 300 = 780 px.
        loadingTrackWidth = ScreenUtil.getScreenWidth(activity) - DensityUtil.dip2px(activity, 100.0F);
        carOffset = DensityUtil.dip2px(activity, 27.0F);
        mTvPay.setSelected(true);
        if (direction == 1) {
            mTvPay.setText("返回");
            mTvSuccessHit.setText("道闸如未打开\n请向保安出示进场凭证");
        } else {
            mTvSuccessHit.setText("道闸如未打开\n请向保安出示出场凭证");
        }
        // Without an order, tv_hint is left as it is.
        if (order != null) {
            mTvHint.setText("1、" + "请检查当前停车场是否为" + order.getDepotName() + "\n2、" + "请检查您的网络是否正常" + "\n3、" + "道闸未打开，" + "请在道闸5米范围内重新开闸；");
        }
        showState(1);
        updateProgress();
        connectBluetooth();
    }

    @OnClick({R.id.tv_back, R.id.tv_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_pay:
                if(direction == 2 && order != null) {
                    if (order.getStatus() == Status.SETTLEMENT){
                        PayActivity.start(activity, order, 14);
                    }
                    setResult(18);
                }
                finish();
                break;
        }
    }

    /**
     * One tick of the progress loop. It runs again through progressHandler until showState moves to 2 or
     * 3.
     */
    public void updateProgress() {
        // Checked on every tick, so turning Bluetooth off midway fails the screen at the next
        // tick; returning here schedules no further tick.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            ToastHelper.show(activity,"蓝牙未开启，开闸失败");
            showState(3);
            return;
        }

        progress += progressStep;
        int p = progress / 300;

        // Hold at 80% until connected, opened and the order is ready; give up once 100% would be reached
        if (p >= 80) {
            if (!bluetoothConnected || !passageOpened || !orderReady) {
                // Example: if a flag is still false at tick 85, the bar shows 80, and at tick 100
                // the screen fails. If all three become true after tick 91, tick 92 shows 92, and
                // the remaining ticks run 10 ms apart.
                if (p == 100) {
                    showState(3);
                    return;
                } else {
                    p = 80;
                }
            }
        }
        // Integer math. With a 780 px track and an 81 px offset, p = 10 gives 78, so the icon
        // stays hidden; p = 50 gives 390, placing the icon at x = 309.
        if ((loadingTrackWidth * p / 100) > carOffset && p <= 100) {
            mIvLoadingCar.setVisibility(View.VISIBLE);
            // A zero-duration animator sets x at once.
            ObjectAnimator.ofFloat(mIvLoadingCar, "x", loadingTrackWidth * p / 100 - carOffset).setDuration(0).start();
            AppLogger.logInfo("---------------progress = " + p + " --------- (DensityUtil.dip2px(activity,130))/progress = " + (loadingTrackWidth * p / 100 - carOffset));
        }
        mPbLoad.setProgress(p);
        mTvProgress.setText(p + "%");
        // p reaches 100 here only when all flags are true, since otherwise the hold above has
        // already returned at 100.
        if (p >= 100) {
            showState(2);
        } else if (bluetoothConnected && passageOpened && orderReady) {
            progressHandler.sendEmptyMessageDelayed(1, 10);
        } else {
            progressHandler.sendEmptyMessageDelayed(1, progressStep);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                updateProgress();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back is disabled while the gate is being opened
    }

    /**
     * Joins every device MAC into one comma-separated string, so devices A and B give "A,B" and a
     * null list gives an empty string. A thrown exception fails the screen; otherwise the outcome
     * arrives through onConnectResult or onConnectError.
     */
    public void connectBluetooth() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; devices != null && i < devices.size(); i++) {
            sb.append(devices.get(i).getMac());
            if (i != devices.size() - 1) {
                sb.append(",");
            }
        }
        try {
            bluetooth.connect(sb.toString());
        } catch (Exception e) {
            ToastHelper.show(activity,"连接蓝牙设备失败，请重试");
            showState(3);
        }
    }

    /**
     * The extra keys must match those read in handleIntent; the device list travels under
     * deviceNames.
     */
    public static void start(BaseActivity act, Order order, ArrayList<BlueDevice> devices, int direction, int requestCode) {
        Intent intent = new Intent(act, BlueActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("deviceNames", devices);
        intent.putExtra("direction", direction);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void handleIntent(Intent intent, Bundle savedInstanceState, List<Serializable> cacheList) {
        order = ((Order) intent.getSerializableExtra("order"));
        devices = ((ArrayList<BlueDevice>) intent.getSerializableExtra("deviceNames"));
        direction = intent.getIntExtra("direction", 1);
        cacheList.add(order);
        cacheList.add(devices);
        cacheList.add(direction);
        super.handleIntent(intent, savedInstanceState, cacheList);
    }

    @Override
    public void onConnectResult(boolean b, String deviceName) {
        if (b) {
            bluetoothConnected = true;
            openPassage();
        } else {
            bluetoothConnected = false;
            ToastHelper.show(activity,"蓝牙连接失败");
            showState(3);
            ToastHelper.show(activity, "距离闸机过远");
        }
    }

    @Override
    public void onConnectError(int i, String s) {
        bluetoothConnected = false;
        ToastHelper.show(activity,"蓝牙连接失败");
        showState(3);
        // Shows the client's own error text after the generic message.
        ToastHelper.show(activity, s);
    }

    public void openPassage() {
        // Without an order there is no order number to send, so the screen fails at once.
        if (order == null) {
            showState(3);
            return;
        }
        GetOpenPassagesTask getOpenPassagesTask = new GetOpenPassagesTask(order.getOrderNo(), direction);
        getOpenPassagesTask.go(new CustomCallback() {
            protected void onPassageOpened(Result<Common> result) {
                if (result.getBody().isSuccess()) {
                    passageOpened = true;
                    // Entry needs nothing further, so orderReady is set here; exit waits for
                    // loadUnfinishedOrder to set it.
                    if (direction == 1) {
                        orderReady = true;
                        ToastHelper.show(BlueActivity.this.activity,"进场开闸成功");
                    } else {
                        ToastHelper.show(BlueActivity.this.activity,"出场开闸成功" + "，正在获取订单信息");
                        loadUnfinishedOrder();
                    }
                } else {
                    // A refused opening freezes the bar where it is without switching panels.
                    // Dismissing the dialog returns result 47 with open_error set.
                    progressHandler.removeMessages(1);
                    String msg = (direction == 1 ? "车辆已入场，如果道闸已落下，请向保安出示进场凭证" : "车辆未入场，如果道闸已落下，请向保安出示出场凭证");
                    showToastDialog(msg, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("open_error", true);
                            setResult(47, resultIntent);
                            finish();
                        }
                    });
                }
            }

            protected void onPassageFailed(Result<Common> result) {
                // The base callback's error handling runs first, then the failure panel is shown.
                super.handleError(result);
                showState(3);
            }

            // Both overrides cast the untyped result back to Result<Common> and route it to the
            // matching handler.
            @Override
            protected void handleError(Object o) {
                onPassageFailed((Result<Common>) o);
            }

            @Override
            protected void handleOk(Object o) {
                onPassageOpened((Result<Common>) o);
            }
        });
    }

    /**
     * Only status 1 keeps the loop alive. Any other value removes pending ticks, so updateProgress
     * stops rescheduling itself.
     */
    public void showState(int status) {
        mLineLoading.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        mLineSuccess.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
        mLineFaild.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        if (status != 1) {
            mTvTitle.setText("蓝牙开闸");
            progressHandler.removeMessages(1);
        }
    }

    private void loadUnfinishedOrder() {
        // Fetches the current user's unfinished order through AsyncUtil, using
        // AppStore.currentUser's id and access token.
        AsyncUtil.goAsync(new Callable<Result<Order>>() {
            @Override
            public Result<Order> call() throws Exception {
                return fetchOrder();
            }

            public Result<Order> fetchOrder() throws Exception {
                return CarHttp.getUnfinishedOrder(AppStore.currentUser.getUserid() + "", AppStore.currentUser.getAccesstoken());
            }
        }, new CustomCallback() {
            @Override
            public Context getContext() {
                return activity;
            }

            protected void onOrderLoaded(Result<Order> result) {
                orderReady = true;
                // order is replaced by the server's copy, which onClick later checks for payment;
                // the pay label changes only for SETTLEMENT or CANCLED.
                order = result.body;
                if (order.getStatus() == Status.SETTLEMENT) {
                    mTvPay.setText("去支付");
                } else if (order.getStatus() == Status.CANCLED) {
                    mTvPay.setText("返回");
                }
            }

            protected void onOrderFailed(Result<Order> result) {
                String msg = "";
                // A status other than -1 builds a message with that code, and -1 uses errorMsg. An
                // empty message skips the dialog, but the screen still fails.
                if (result.headers.status != -1) {
                    msg = "系统错误，错误代码（" + result.headers.status + "）";
                } else {
                    msg = result.errorMsg;
                }
                if (!StringUtils.isEmpty(msg)) {
                    showToastDialog(msg);
                }
                showState(3);
            }

            @Override
            protected void handleError(Object o) {
                onOrderFailed((Result<Order>) o);
            }

            @Override
            protected void handleOk(Object o) {
                onOrderLoaded((Result<Order>) o);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message, so no tick runs after the activity is gone.
        progressHandler.removeCallbacksAndMessages(null);
        if (bluetooth != null) {
            try {
                // A failure while closing is only logged, so destruction continues.
                bluetooth.close();
            } catch (Exception e) {
                AppLogger.logThrowable(e);
            }
        }
        super.onDestroy();
    }
}
