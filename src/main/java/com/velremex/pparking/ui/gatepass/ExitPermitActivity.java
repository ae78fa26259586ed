/*
 * Shows an exit permit for a parking order taken from the launching intent, and lets the user
 * confirm leaving. The order can come as a stall-distribution record, an existing order, or both.
 * A billing deadline, beginTime plus billingSeconds, decides what confirming does: once billing
 * has started the order is settled and payment opens, and before that the order is cancelled.
 * updateEndState and billingHandler keep the ended flag in step with that deadline. Server replies
 * reporting a changed order state call fetchUnfinishedOrder, which reloads the order and routes to
 * payment, evaluation or back to the permit. For "MJ" gate orders the page also loads the order's
 * Bluetooth beacons and hands them to BlueActivity, and result code 18 is passed back to the
 * caller whenever the order leaves this page.
 */
package com.velremex.pparking.ui.gatepass;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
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
import com.nineoldandroids.animation.ValueAnimator;
import com.velremex.pparking.R;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.bean.BlueDevice;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.Order;
import com.velremex.pparking.bean.StallDstribute;
import com.velremex.pparking.bean.Status;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.task.carport.GetDepotGateBeaconListTask;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.carport.BlueActivity;
import com.velremex.pparking.ui.evaluate.EvaluateActivity;
import com.velremex.pparking.ui.pay.PayActivity;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.NetworkUtil;
import com.velremex.pparking.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 出场页面
 */
public class ExitPermitActivity extends BaseActivity {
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
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.rela_car)
    RelativeLayout relaCar;
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.iv_permit_hou)
    ImageView ivPermitHou;
    @BindView(R.id.iv_permit_qian)
    ImageView ivPermitQian;
    @BindView(R.id.rela_bottom)
    RelativeLayout relaBottom;
    @BindView(R.id.iv_permit_car)
    ImageView ivPermitCar;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_begin_date)
    TextView tvBeginDate;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.line_exit_content)
    LinearLayout lineExitContent;

    @BindView(R.id.rela_exit)
    RelativeLayout relaExit;
    @BindView(R.id.tv_blue)
    TextView mTvBlue;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.iv_wheel1)
    ImageView ivWheel1;
    @BindView(R.id.iv_wheel2)
    ImageView ivWheel2;
    @BindView(R.id.tv_change)
    TextView mTvChange;
    @BindView(R.id.line_btn)
    LinearLayout mLineBtn;
    @BindView(R.id.cl_btn)
    ConstraintLayout mClBtn;
    @BindView(R.id.tv_exit_permit_hint)
    TextView tvExitPermitHint;


    /**
     * Wheel rotation animators; startAnimations creates new ones on every resume and onPause
     * cancels them.
     */
    private ObjectAnimator wheel1Animator, wheel2Animator;
    /**
     * Loops for the background (hou) and foreground (qian) images; like the wheels, rebuilt in
     * startAnimations and cancelled in cancelAnimations.
     */
    private AnimatorSet houAnimatorSet, qianAnimatorSet;
    /**
     * True once billing has started; showExitConfirm reads it to choose between settling and
     * cancelling, and it is also written into the closing result intents.
     */
    private boolean ended;
    private StallDstribute stallDistribute;
    private Order lastOrder;
    /**
     * Order number sent by settleOrder and cancelOrder; taken from lastOrder when both launch
     * objects are present, because that assignment runs second.
     */
    private String orderNo;
    /**
     * Set while a Bluetooth gate-open attempt is in progress so repeated taps on tv_blue are
     * ignored; cleared on resume and on every failure path.
     */
    private boolean openingBlue;
    /**
     * Becomes true only after a beacon load returns a non-empty list; until then
     * openBluetoothDevice requests the list again.
     */
    private boolean hasBlueDevices;

    /**
     * beginTime is compared with System.currentTimeMillis, so it is epoch milliseconds;
     * billingSeconds is in seconds and is multiplied by 1000 wherever it is used.
     */
    private long beginTime, billingSeconds;

    /**
     * Compares the time elapsed since beginTime with the billing window and either marks the order
     * ended or arms billingHandler for the remainder. Example: billingSeconds 300 and 120000 ms
     * elapsed gives a 180000 ms delay before message 0 sets ended. With billingSeconds 0, any
     * non-negative elapsed time ends the order at once.
     */
    public void updateEndState() {
        long consume = System.currentTimeMillis() - beginTime;
        AppLogger.logInfo("consume = " + consume + " startBillingTimes = " + billingSeconds * 1000 + "  delay = " + (billingSeconds * 1000 - consume));
        if (consume >= billingSeconds * 1000) {
            ended = true;
        } else {
            ended = false;
            // Dropping any pending message first keeps only one timer outstanding, since
            // showExitConfirm calls this method twice per confirmation.
            billingHandler.removeMessages(0);
            billingHandler.sendEmptyMessageDelayed(0, billingSeconds * 1000 - consume);
        }

    }

    private final int initialFlag = 0;
    private ArrayList<BlueDevice> blueDevices = new ArrayList<>();
    private int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_permit);
        ButterKnife.bind(this);
        // Either extra may be absent; the null checks below decide which one feeds the order
        // fields.
        stallDistribute = (StallDstribute) getIntent().getSerializableExtra("stallDstribute");
        lastOrder = (Order) getIntent().getSerializableExtra("lastOrder");
        // This launch flag is what goes into stateList, but ended itself is recomputed by
        // updateEndState before the page uses it.
        ended = getIntent().getBooleanExtra("isEnd", false);
        stateList.add(stallDistribute);
        stateList.add(lastOrder);
        stateList.add(ended);
        // Puts the exit button in its selected state so its selected-state appearance shows.
        relaExit.setSelected(true);

        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }
        if (stallDistribute != null) {
            orderNo = stallDistribute.getOrderNo();
            beginTime = stallDistribute.getTimestamp();
            billingSeconds = stallDistribute.getStartBillingTimes();
        }
        // Runs after the stall-distribution block, so when both objects are present the order's
        // number and timing win.
        if (lastOrder != null) {
            orderNo = lastOrder.getOrderNo();
            beginTime = lastOrder.getTimestamp();
            billingSeconds = lastOrder.getStartBillingTimes();
        }
        // Must follow the assignments above. If neither object was supplied, beginTime and
        // billingSeconds stay 0, the elapsed time is never below 0 ms, and ended becomes true.
        updateEndState();
        initViews();
        // "MJ" gate orders preload beacons silently (open = false) and show the constraint-layout
        // button bar with the change button; every other order shows the plain button row.
        if (lastOrder != null && "MJ".equals(lastOrder.getGateType())) {
            loadBeacons(false);
            mClBtn.setVisibility(View.VISIBLE);
            mLineBtn.setVisibility(View.GONE);
            setClicked(mTvChange, true);
        } else {
            mClBtn.setVisibility(View.GONE);
            mLineBtn.setVisibility(View.VISIBLE);
        }
    }

    // 计费开始时标记订单为已结束
    private Handler billingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ended = true;

                    break;
            }
        }
    };

    /**
     * 获取未完成订单
     */
    private void fetchUnfinishedOrder() {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            return;
        }
        spd(false, false);
        AsyncUtil.goAsync(new Callable() {
            @Override
            public Object call() throws Exception {
                return queryUnfinishedOrder();
            }

            public Result<Order> queryUnfinishedOrder() throws Exception {
                return CarHttp.getUnfinishedOrder("" + AppStore.currentUser.getUserid(), AppStore.currentUser.getAccesstoken());
            }
        }, new CustomCallback<Result<Order>>() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            protected void handleError(Result<Order> result) {
                dpd();
                // Status -1 carries its own error text, which may be empty and then shows nothing;
                // any other status is shown as a generic system error with its code.
                String message = result.headers.status == -1 ? result.errorMsg : "系统错误，错误代码（" + result.headers.status + "）";
                if (!StringUtils.isEmpty(message)) {
                    showToastDialog(message);
                }
            }

            @Override
            protected void handleOk(Result<Order> result) {
                dpd();
                // Replaces the launch order with the server's copy, so later beacon loads and
                // BlueActivity use the fresh order.
                lastOrder = result.body;
                long startBillingTimes = lastOrder.getStartBillingTimes();

                // SETTLEMENT goes to payment and END goes to evaluation, each closing this page;
                // any other status keeps the permit open and restarts the billing timer.
                if (lastOrder.getStatus() == Status.SETTLEMENT) {
                    showToastDialog("订单已自动结算", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Intent mIntent = new Intent();
                            mIntent.putExtra("isEnd", ended);
                            setResult(18);
                            PayActivity.start(activity, lastOrder, 14);
                            // This page closes 300 ms after the next page is started rather than
                            // in the same step.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 300);
                        }
                    });
                } else if (lastOrder.getStatus() == Status.END) {
                    showToastDialog("订单已完成", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Intent mIntent = new Intent();
                            mIntent.putExtra("isEnd", ended);
                            setResult(18);
                            EvaluateActivity.start(activity, lastOrder, 19);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 300);
                        }
                    });
                } else {
                    // Here the value is used as seconds remaining from now, not measured from
                    // beginTime. For example, 60 arms the timer for 60000 ms, and 0 or less means
                    // billing has already started.
                    if (startBillingTimes <= 0) {
                        ended = true;
                    } else {
                        ended = false;
                        billingHandler.removeMessages(0);
                        billingHandler.sendEmptyMessageDelayed(0, startBillingTimes * 1000);
                    }
                    showPermitDetails(lastOrder.getCarNo(), lastOrder.getStallNo(), lastOrder.getStallCarNo(), lastOrder.getDepotName(), lastOrder.getParkBeginTime(), lastOrder.getExpectedEndTime());
                }
            }
        });
    }

    /**
     * Opens the permit page for a stall record and/or an order. Passing requestCode -1 starts it
     * without expecting a result; any other code starts it for a result, which arrives as 18 when
     * the order leaves the page.
     */
    public static void launch(BaseActivity activity, StallDstribute stallDstribute, Order order, boolean isEnd, int requestCode) {
        final Intent intent = new Intent(activity, ExitPermitActivity.class);
        intent.putExtra("stallDstribute", stallDstribute);
        intent.putExtra("lastOrder", order);
        intent.putExtra("isEnd", isEnd);
        if (requestCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Sets the fixed titles, hides the left title action and fills the permit from the launch
     * data.
     */
    private void initViews() {
        tvTitle.setText("离场凭证");
        lineLeft.setVisibility(View.GONE);
        tvRight.setText("关闭");
        tvExit.setText("确认离场");

        if (stallDistribute != null) {
            showPermitDetails(stallDistribute.getCarNo(), stallDistribute.getStallNo(), stallDistribute.getStallCarNo(), stallDistribute.getDepotName(), stallDistribute.getParkBeginTime(), stallDistribute.getExpectedEndTime());
        }
        // Filled after the stall record, so lastOrder's details are the ones left on screen when
        // both exist.
        if (lastOrder != null) {
            showPermitDetails(lastOrder.getCarNo(), lastOrder.getStallNo(), lastOrder.getStallCarNo(), lastOrder.getDepotName(), lastOrder.getParkBeginTime(), lastOrder.getExpectedEndTime());
        }
        // Banner height keeps a 121:720 ratio to screen width; for a 1080 px wide screen, 1080 *
        // 121 / 720 = 181 px after integer division.
        int carHeight = BaseApplication.getInstance().getScreenWidth() * 121 / 720;
        LinearLayout.LayoutParams carParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, carHeight);
        relaCar.setLayoutParams(carParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the guard here lets the Bluetooth button work again after returning from
        // BlueActivity or the system Bluetooth prompt.
        openingBlue = false;
        startAnimations();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelAnimations();
    }

    private void cancelAnimations() {
        if (houAnimatorSet != null) {
            houAnimatorSet.cancel();
        }
        if (qianAnimatorSet != null) {
            qianAnimatorSet.cancel();
        }
        if (wheel1Animator != null) {
            wheel1Animator.cancel();
        }
        if (wheel2Animator != null) {
            wheel2Animator.cancel();
        }
    }

    /**
     * Each image snaps to the right screen edge with a zero-length step and then slides left until
     * fully off-screen every 2 s, repeating forever. The foreground also waits 1 s at the edge
     * first, so the two layers move out of phase. The wheels spin one full turn per second. All
     * animators are rebuilt on each call, and onPause cancels them.
     */
    public void startAnimations() {
        int screenWidth = BaseApplication.getInstance().getScreenWidth();
        ObjectAnimator housePrepareAnimator = ObjectAnimator.ofFloat(ivPermitHou, "x", screenWidth).setDuration(0);
        // The end position uses the view's current width, so the image ends just past the left
        // edge.
        ObjectAnimator houLoopAnimator = ObjectAnimator.ofFloat(ivPermitHou, "x", -ivPermitHou.getWidth()).setDuration(2000);
        houLoopAnimator.setRepeatCount(ValueAnimator.INFINITE);
        houLoopAnimator.setRepeatMode(ValueAnimator.RESTART);
        houLoopAnimator.setInterpolator(new LinearInterpolator());

        houAnimatorSet = new AnimatorSet();
        houAnimatorSet.playSequentially(housePrepareAnimator, houLoopAnimator);
        houAnimatorSet.start();
        ObjectAnimator carPrepareAnimator = ObjectAnimator.ofFloat(ivPermitQian, "x", screenWidth)
                .setDuration(0);
        ObjectAnimator carWaitAnimator = ObjectAnimator.ofFloat(ivPermitQian, "x", screenWidth)
                .setDuration(1000);
        ObjectAnimator carRollAnimator = ObjectAnimator.ofFloat(ivPermitQian, "x", -ivPermitQian.getWidth())
                .setDuration(2000);
        carRollAnimator.setRepeatCount(ValueAnimator.INFINITE);
        carRollAnimator.setRepeatMode(ValueAnimator.RESTART);
        carRollAnimator.setInterpolator(new LinearInterpolator());
        qianAnimatorSet = new AnimatorSet();
        qianAnimatorSet.playSequentially(carPrepareAnimator, carWaitAnimator, carRollAnimator);
        qianAnimatorSet.start();
        // 车轮
        wheel1Animator = ObjectAnimator.ofFloat(ivWheel1, "rotation", 0f, 360f);
        wheel1Animator.setDuration(1000);
        wheel1Animator.setRepeatMode(ValueAnimator.RESTART);
        wheel1Animator.setRepeatCount(ValueAnimator.INFINITE);
        wheel1Animator.setInterpolator(new LinearInterpolator());
        wheel1Animator.start();

        wheel2Animator = ObjectAnimator.ofFloat(ivWheel2, "rotation", 0f, 360f);
        wheel2Animator.setDuration(1000);
        wheel2Animator.setRepeatMode(ValueAnimator.RESTART);
        wheel2Animator.setRepeatCount(ValueAnimator.INFINITE);
        wheel2Animator.setInterpolator(new LinearInterpolator());
        wheel2Animator.start();
    }

    /**
     * Fills the permit text. The stall line is the stall number, four spaces, then the stall car
     * number or nothing when it is empty. tvDate shows today's date, and the begin date and time
     * come from parkBeginTime in milliseconds.
     */
    private void showPermitDetails(String no, String stallNo, String stallCarNo, String name, long parkBeginTime, long expectedEndTime) {
        tvCarNo.setText(no);
        tvNo.setText(stallNo + "    " + (StringUtils.isEmpty(stallCarNo) ? "" : stallCarNo));
        tvAddr.setText(name);
        // New formatters are made per call using the default locale; the patterns give a date with
        // year, month and day markers and a 24-hour time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        tvDate.setText(dateFormat.format(System.currentTimeMillis()));
        tvBeginDate.setText(dateFormat.format(parkBeginTime));
        tvBeginTime.setText(timeFormat.format(parkBeginTime));
    }

    @OnClick({R.id.rela_exit, R.id.tv_blue, R.id.line_right, R.id.tv_change})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_right:
                closePage();
                break;
            case R.id.tv_blue:
                // Stops a second tap from starting another beacon load or another BlueActivity
                // while the first attempt is still running.
                if (openingBlue) {
                    return;
                }
                openingBlue = true;
                checkBluetooth();
                break;
            case R.id.rela_exit:
            // The exit area and the change button both lead to the same confirmation.
            case R.id.tv_change:
                showExitConfirm();
                break;
            default:
                break;
        }
    }

    /**
     * A device with no adapter only gets a toast. A disabled adapter triggers the system enable
     * request with code 46, which onActivityResult handles by retrying openBluetoothDevice.
     */
    public void checkBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            if (adapter.isEnabled()) {
                openBluetoothDevice();
            } else {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 46);
            }
        } else {
            ToastHelper.show(activity, "该设备不支持蓝牙或没有蓝牙模块");
        }
    }

    /**
     * Uses the beacon list cached by an earlier load when there is one; otherwise loads the
     * beacons with open = true so BlueActivity starts once they arrive.
     */
    public void openBluetoothDevice() {
        if (hasBlueDevices) {
            if (!StringUtils.isEmptyList(blueDevices)) {
                openBlueActivity();
            } else {
                ToastHelper.show(activity, "该停车场没有可以使用的蓝牙设备，请使用凭证入场");
                openingBlue = false;
            }
        } else {
            loadBeacons(true);
        }
    }

    /**
     * Refreshes ended and snapshots it so the dialog text matches the state when it is shown, then
     * checks the state again when the user confirms. Ended at both times settles the order. Not
     * ended at show but ended at confirm means the cancel window has closed: the user is told so
     * and the dialog reopens, now in leave/settle form. Not ended at confirm cancels the order.
     */
    public void showExitConfirm() {
        final HintDialog dialog = new HintDialog(activity);
        updateEndState();
        final boolean endedAtStart = ended;
        dialog.showDialog("提示", ended ? "确认后离场凭证将失效！请确认您是否离开停车场，避免物业重复收费！" : "是否取消订单？", !ended, ended ? "确认离开" : "确定"
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateEndState();
                        if (ended) {
                            if (endedAtStart) {
                                AppLogger.logInfo("settleOrder");
                                settleOrder();
                            } else {
                                showToastDialogDis("您已经超过了取消订单的时间，不能取消订单", new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // Reopening after the message lets the user continue with
                                        // the settle form of the dialog.
                                        showExitConfirm();
                                    }
                                });
                                AppLogger.logInfo("show settleOrer");
                            }
                        } else {
                            AppLogger.logInfo("cancelOrder");
                            cancelOrder();
                        }
                        dialog.dismiss();
                    }
                }, ended ? "还未离开" : "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 结算订单
     */
    private void settleOrder() {
        spd(false, false);
        AsyncUtil.goAsync(new Callable() {
            @Override
            public Object call() throws Exception {
                return requestSettlement();
            }

            public Result<Order> requestSettlement() throws Exception {
                return CarHttp.settlementOrder(orderNo, "", "" + AppStore.currentUser.getUserid(),
                        AppStore.currentUser.getAccesstoken());
            }
        }, new CustomCallback<Result<Order>>() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            protected void handleError(Result<Order> result) {
                dpd();
                // Only status -1 starts with text. Every other status starts empty and the switch
                // either fills in the text or handles the case itself. For example, 1402 leaves it
                // empty, so the only effect is the order reload.
                String message = result.headers.status == -1 ? result.errorMsg : "";
                final int status = result.headers.status;
                switch (status) {
                    case -1:
                        break;
                    // The order was cancelled or voided on the server: after the dialog the page
                    // closes with result 18.
                    case 1401:
                    case 1404:
                        showToastDialog(status == 1401 ? "订单已自动取消" : "订单已作废", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                final Intent mIntent = new Intent();
                                mIntent.putExtra("isEnd", ended);
                                setResult(18);
                                finish();
                            }
                        });
                        break;
                    case 1402:
                    // These statuses mean the order moved to a state this page does not know, so
                    // the current order is fetched again and redirected from there.
                    case 1403:
                        fetchUnfinishedOrder();
                        break;
                    case 2000:
                        message = "订单号不能为空";
                        break;
                    case 2001:
                        message = "订单号不存在";
                        break;
                    case 2003:
                        message = "不能结算别人的订单";
                        break;
                    default:
                        message = "系统错误，错误代码（" + result.headers.status + "）";
                }
                if (!StringUtils.isEmpty(message)) {
                    showToastDialog(message);
                }
            }

            @Override
            protected void handleOk(Result<Order> result) {
                Order order = result.body;
                final Intent mIntent = new Intent();
                mIntent.putExtra("isEnd", ended);
                setResult(18);
                // Request code 14 is passed to PayActivity, and this page closes 300 ms later.
                PayActivity.start(activity, order, 14);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);
            }
        });
    }

    /**
     * 关闭页面
     */
    public void closePage() {
        finish();
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        spd(false, false);
        AsyncUtil.goAsync(new Callable() {
            @Override
            public Object call() throws Exception {
                return requestCancel();
            }

            public Result<Common> requestCancel() throws Exception {
                return CarHttp.cancelOrder(orderNo, "" + AppStore.currentUser.getUserid(),
                        AppStore.currentUser.getAccesstoken());
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            protected void handleError(Result<Common> result) {
                dpd();
                String message = result.headers.status == -1 ? result.errorMsg : "";
                final int status = result.headers.status;
                switch (status) {
                    case -1:
                        break;
                    case 1402:
                    case 1403:
                        fetchUnfinishedOrder();
                        break;
                    case 1401:
                    case 1404:
                        showToastDialog(status == 1401 ? "订单已自动取消" : "订单已作废", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                final Intent mIntent = new Intent();
                                mIntent.putExtra("isEnd", ended);
                                setResult(18);
                                finish();
                            }
                        });
                        break;
                    case 2000:
                        message = "订单号不能为空";
                        break;
                    case 2001:
                        message = "订单号不存在";
                        break;
                    case 2003:
                        message = "不能取消别人的订单";
                        break;
                    default:
                        message = "系统错误，错误代码（" + result.headers.status + "）";
                }
                if (!StringUtils.isEmpty(message)) {
                    showToastDialog(message);
                }
            }

            @Override
            protected void handleOk(Result<Common> result) {
                dpd();
                Common common = result.body;
                // Only a body flagged as cancelled closes the page; any other successful body just
                // removes the progress dialog.
                if (common.isCancel()) {
                    showSuccessDialog("订单取消成功", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            final Intent mIntent = new Intent();
                            mIntent.putExtra("isEnd", ended);
                            setResult(18);
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * 加载 停车场设备
     */
    public void loadBeacons(final boolean open) {
        if (lastOrder == null) {
            return;
        }
        spd();
        new GetDepotGateBeaconListTask(lastOrder.getOrderNo(), 2).go(new CustomCallback<Result<List<BlueDevice>>>(activity) {

            @Override
            public void handle(Result<List<BlueDevice>> result) {
                // Overriding handle dismisses the progress dialog before the base class dispatches
                // to handleOk or handleError, so it closes on both outcomes.
                dpd();
                super.handle(result);
            }

            @Override
            protected void handleError(Result<List<BlueDevice>> result) {
                super.handleError(result);
                // Only a load started by the user holds the guard, so only that kind of load
                // clears it on failure.
                if (open) {
                    openingBlue = false;
                }
            }

            @Override
            protected void handleOk(Result<List<BlueDevice>> result) {
                List<BlueDevice> body = result.getBody();
                if (!StringUtils.isEmptyList(body)) {
                    // New results are appended to the cached list, and hasBlueDevices changes only
                    // when this reply is non-empty.
                    blueDevices.addAll(body);
                    hasBlueDevices = true;
                }
                if (open) {
                    if (StringUtils.isEmptyList(blueDevices)) {
                        ToastHelper.show(activity, "该停车场没有可以使用的蓝牙设备，请使用凭证入场");
                        openingBlue = false;
                    } else {
                        openBlueActivity();
                    }
                }
            }
        });
    }

    /**
     * Passes the order, the cached beacons and type 2, with request code 18, whose matching result
     * code makes this page close too.
     */
    public void openBlueActivity() {
        BlueActivity.start(activity, lastOrder, blueDevices, 2, 18);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch runs on the result code first. 18 from a child page is passed on to this
        // page's caller before closing, and 47 reports a failed gate opening when the child sets
        // open_error.
        switch (resultCode) {
            case 18:
                setResult(18);
                finish();
                break;
            case 47:
                if (data != null) {
                    boolean openError = data.getBooleanExtra("open_error", false);
                    if (openError) {
                        ToastHelper.show(activity, "车辆未入场");
                    }
                }
                break;
            default:
                break;
        }
        switch (requestCode) {
            // Reply to the Bluetooth enable request from checkBluetooth: on acceptance the beacon
            // flow continues, and a refusal releases the guard.
            case 46:
                if (resultCode == Activity.RESULT_OK) {
                    openBluetoothDevice();
                } else {
                    ToastHelper.show(activity, "拒绝打开蓝牙无法使用蓝牙开闸功能");
                    openingBlue = false;
                }
                break;

        }
    }

    /**
     * Routes taps on the left title area to normal back handling, although initViews hides that
     * area.
     */
    @OnClick(R.id.line_left)
    @Override
    public void back() {
        onBackPressed();
    }
}
