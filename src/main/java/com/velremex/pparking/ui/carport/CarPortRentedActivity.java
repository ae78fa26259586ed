/*
 * Shows one rented parking stall to its owner and lets the owner either call the current parker or
 * withdraw the stall. The stall arrives in the launching Intent. When the resource extra is 0, or
 * when the user pulls down, its detail is fetched again through CarPortHttp.getStallDetail, and
 * CarPortDispatcher decides whether this screen or another one shows it. showStallInfo renders
 * currentStall and sets hasParker, which endRent then reads to choose between dialing the parker
 * and calling withdrawStall. Result code 21 is set whenever this screen closes after a hand-off, a
 * successful withdrawal or a child screen returning 21, and on back press when resource is 0.
 */
package com.velremex.pparking.ui.carport;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.CommonPara;
import com.velremex.pparking.bean.Stall;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.util.DoubleUtil;
import com.velremex.pparking.util.DensityUtil;
import com.velremex.pparking.util.RatingStars;
import com.velremex.pparking.util.StringUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.concurrent.Callable;

public class CarPortRentedActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>{
    private final String blankText="";
    private final String emptyText="";
    @BindView(R.id.sv)
    PullToRefreshScrollView sv;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.line_left)
    LinearLayout lineLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line_right)
    LinearLayout lineRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rela_title)
    RelativeLayout relaTitle;
    @BindView(R.id.tv_carport_no)
    TextView tvCarportNo;
    @BindView(R.id.tv_carport_addr)
    TextView tvCarportAddr;
    @BindView(R.id.tv_carport_rent_date)
    TextView tvCarportRentDate;
    @BindView(R.id.tv_carport_rent_time)
    TextView tvCarportRentTime;
    @BindView(R.id.tv_evaluate_count)
    TextView tvEvaluateCount;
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
    @BindView(R.id.line_stall_info)
    LinearLayout lineStallInfo;
    @BindView(R.id.iv_rent_status)
    ImageView ivRentStatus;
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;
    @BindView(R.id.tv_rent_time)
    TextView tvRentTime;
    @BindView(R.id.line_rent)
    LinearLayout lineRent;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.tvWarnig)
    TextView tvWarnig;
    @BindView(R.id.tv_end_rent)
    TextView tvEndRent;
    /**
     * Stall passed in the Intent; it is registered in stateList and copied into currentStall by
     * initViews.
     */
    private Stall stall;
    private int type;
    /**
     * 0 means the passed stall is reloaded from the server before display and that backing out
     * sets result 21; any other value, including the -1 default, shows the passed stall as it is.
     */
    private int resource;
    /**
     * Stall currently on screen; each successful detail load replaces it, and endRent, call and
     * withdrawStall read its id and parker phone from it.
     */
    private Stall currentStall;
    /**
     * Set by showStallInfo from the parker car number; it stays false until showStallInfo first
     * runs.
     */
    private boolean hasParker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the annotated views exist before
        // initViews uses them.
        setContentView(R.layout.activity_carport_rented);
        ButterKnife.bind(this);
        // Missing extras leave stall null and both ints at -1; with a null stall, initViews loads
        // and renders nothing.
        stall = (Stall) getIntent().getSerializableExtra("stall");
        type = getIntent().getIntExtra("type",-1);
        resource = getIntent().getIntExtra("resource",-1);

        // The three extras are appended to the stateList inherited from BaseActivity before
        // getInstanceState is given any saved bundle.
        stateList.add(stall);
        stateList.add(type);
        stateList.add(resource);
        if(savedInstanceState != null){
            getInstanceState(savedInstanceState);
        }
        initViews();

        setClicked(tvEndRent,true);
    }
    private void initViews() {
        setClicked(tvEndRent,true);
        tvTitle.setText(blankText);
        lineRight.setVisibility(View.GONE);
        CommonPara commonPara = AppStore.getCommonPara();
        // The warning is rendered as HTML from the cached common parameters; a missing parameter
        // set or an empty warning falls back to emptyText.
        if(commonPara==null || StringUtils.isEmpty(commonPara.StallRecycleWarning)){
            tvWarnig.setText(emptyText);
        }else{
            tvWarnig.setText(Html.fromHtml(commonPara.StallRecycleWarning));
        }
        sv.setOnRefreshListener(this);
        // Only pulling from the top starts a refresh, which reaches onPullDownToRefresh.
        sv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // These header labels and the drawable match the empty-stall branch of showStallInfo,
        // which sets them again on each render.
        sv.getHeaderLayout().setPullLabel("\u957f\u671f\u51fa\u79df \u53ef\u62ff\u989d\u5916\u5956\u52b1");
        sv.getHeaderLayout().setRefreshingLabel("\u957f\u671f\u51fa\u79df \u53ef\u62ff\u989d\u5916\u5956\u52b1");
        sv.getHeaderLayout().setReleaseLabel("\u957f\u671f\u51fa\u79df \u53ef\u62ff\u989d\u5916\u5956\u52b1");
        sv.getHeaderLayout().setLoadingDrawable(getResources().getDrawable(R.drawable.animgoldlist));
        // Without a stall extra, currentStall stays null and no request is made.
        if(this.stall != null){
            this.currentStall = stall;
            if(resource ==0){
                loadStallDetail();
            }else{
                showStallInfo();
            }
        }
    }
    private void loadStallDetail(){
        // spd runs here only for resource 0, so a pull-down refresh with any other resource skips
        // it; the 2012 branch in withdrawStall calls spd itself before calling this method.
        if(resource==0){
            spd();
        }
        // The request runs in the Callable given to AsyncUtil.goAsync, and its result comes back
        // to the CustomCallback below, whose handleOk and handleError forward to the stall
        // handlers.
        AsyncUtil.goAsync(new Callable<Result<Stall>>() {
            @Override
            public Result<Stall> call() throws Exception {
                return requestStallDetail();
            }
            private Result<Stall> requestStallDetail() throws Exception {
                return CarPortHttp.getStallDetail(""+currentStall.getId());
            }
        }, new CustomCallback<Result<Stall>>(){

            @Override
            protected void handleError(Result<Stall> result) {
                handleStallError(result);
            }

            @Override
            protected void handleOk(Result<Stall> result) {
                handleStallOk(result);
            }

            @Override
            public void onHandle(Result<Stall> result){
                // The refresh header is closed before the result is passed to super.onHandle, so
                // this happens for every result this method receives.
                sv.onRefreshComplete();
                super.onHandle(result);
            }

            protected void handleStallError(Result<Stall> result) {
                dpd();
                String errorMsg="";
                // Statuses 2000, 2003 and 2008 leave errorMsg empty, so no dialog appears; -1
                // shows the result's own errorMsg; any other status is shown as its number, so
                // status 500 yields "500".
                switch(result.headers.status){
                    case 2000:
                        errorMsg="";
                        break;
                    case 2003:
                        errorMsg="";
                        break;
                    case 2008:
                        errorMsg="";
                        break;
                    case -1:
                        errorMsg=result.errorMsg;
                        break;
                    default:
                        errorMsg=""+result.headers.status+"";
                        break;
                }
                if(!StringUtils.isEmpty(errorMsg)){
                    showToastDialog(errorMsg);
                }
            }

            protected void handleStallOk(Result<Stall> result) {
                dpd();
                // The server copy replaces currentStall, so later actions use the fresh data.
                currentStall = result.body;
                // This local type shadows the type field; the value from the Intent is not
                // consulted here.
                int type = CarPortDispatcher.getDisplayStatus(currentStall);
                // statuses shown by another screen close this one
                switch(type){
                    case 0:
                    case 1:
                    case 8:
                    case 9:
                        CarPortDispatcher.navigateByType(activity,type,currentStall);
                        setResult(21);
                        finish();
                        break;
                    case 2:
                    case 5:
                        CarPortDispatcher.navigateByType(activity,type,currentStall);
                        setResult(21);
                        finish();
                        break;
                    // These statuses redraw this screen with the fresh stall; any value not listed
                    // leaves the screen unchanged.
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                        showStallInfo();
                        break;
                    default:
                        break;
                }

            }
            @Override
            public Context getContext() {
                return activity;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // For resource 0 the caller receives result 21 even when the user just backs out.
        if(resource==0){
            setResult(21);
        }
        super.onBackPressed();
    }

    @OnClick(R.id.tv_end_rent)
    public void endRent(){
        String message;
        // Both the dialog text and the confirm action follow hasParker as set by the last
        // showStallInfo call.
        if(hasParker){
            final long endTime = currentStall.getParkEndTime();
            if(System.currentTimeMillis() > endTime || currentStall.isOutOfRentTime()){//出租时间到，表示超时
                message="\u8f66\u8f86\u8d85\u51fa\u505c\u8f66\u65f6\u95f4\uff0c\u7cfb\u7edf\u4f1a\u5e2e\u60a8\u8ba1\u7b97\u591a\u4f59\u65f6\u95f4\u5e76\u6536\u53d6\u989d\u5916\u7684\u8d39\u7528\uff0c\u5982\u9700\u6536\u56de\u8f66\u4f4d\uff0c\u60a8\u53ef\u4ee5\u7535\u8bdd\u8054\u7cfb\u8f66\u8f86\u4e3b\u4eba\uff0c\u5f53\u7136\u60a8\u4e5f\u53ef\u4ee5\u6295\u8bc9\u8be5\u8f66\u8f86\u4e3b\u4eba\uff0c\u6211\u4eec\u4f1a\u89e3\u9664\u60a8\u8f66\u4f4d\u7684\u79df\u7528\u72b6\u6001\uff0c\u5e76\u8865\u507f\u60a8\u4e00\u90e8\u5206\u635f\u5931\uff01";
            }else{//出租时间没到
                message="\u8f66\u4f4d\u4e2d\u6709\u8f66\u8f86\u4e0d\u80fd\u6536\u56de\uff0c\u5982\u9700\u6536\u56de\u8f66\u4f4d\uff0c\u8bf7\u7535\u8bdd\u8054\u7cfb\u8f66\u8f86\u4e3b\u4eba\uff0c\u8981\u6ce8\u610f\u8bed\u8a00\u6e29\u548c\u54e6\uff0c\u8054\u7cfb\u8fc7\u540e\u518d\u6765\u5237\u65b0\u770b\u770b\u5427";
            }
        }else{
            message=emptyText;
        }
        // The confirm button either dials the parker or withdraws the stall; the cancel button
        // only dismisses the dialog.
        final HintDialog dialog = new HintDialog(activity);
        dialog.showDialog(blankText, message,
                false, blankText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(hasParker){
                            String mobile=currentStall.getParkerPhone();
                            // With an empty phone the dialog just closes without dialing.
                            if(!StringUtils.isEmpty(mobile)){
                                BaseApplication.getInstance().dialPhone(mobile);
                            }
                        }else{
                            withdrawStall();
                        }
                        dialog.dismiss();
                    }
                }, blankText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
    }
    private void withdrawStall(){
        spd();
        // Same async pattern as loadStallDetail, with CarPortHttp.withdrawStall as the request.
        AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return requestWithdraw();
            }
            private Result<Common> requestWithdraw() throws Exception {
                return CarPortHttp.withdrawStall(""+currentStall.getId());
            }
        }, new CustomCallback<Result<Common>>(){

            @Override
            protected void handleError(Result<Common> result) {
                handleWithdrawError(result);
            }

            @Override
            protected void handleOk(Result<Common> result) {
                handleWithdrawOk(result);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            protected void handleWithdrawError(Result<Common> result) {
                // status 2012: reload the stall detail once the notice is dismissed
                if(result.headers.status==2012){
                    // This branch returns before dpd; the reload after dismissal calls spd again,
                    // and the handlers of loadStallDetail call dpd.
                    showToastDialog(blankText, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            spd();
                            loadStallDetail();
                        }
                    });
                    return;
                }

                dpd();
                String errorMsg="";
                // -1 shows the result's errorMsg; every other status is shown as its number, so
                // 2005 becomes "2005".
                switch(result.headers.status){
                    case -1:
                        errorMsg=result.errorMsg;
                        break;
                    default:
                        errorMsg=""+result.headers.status+"";
                        break;
                }
                if(!StringUtils.isEmpty(errorMsg)){
                    showToastDialog(errorMsg);
                }
            }

            protected void handleWithdrawOk(Result<Common> result) {
                dpd();
                Common common = result.body;
                // If the body does not report success, the screen stays open and shows no message.
                if(common.isSuccess()){
                    setResult(21);
                    finish();
                }
            }
        });
    }
    private void showStallInfo() {
        // A non-empty parker car number marks the stall as occupied and selects the header text,
        // images, visibility and padding below.
        if(!StringUtils.isEmpty(currentStall.getParkerCarNo())){
            tvTitle.setText(blankText);
            sv.getHeaderLayout().setPullLabel("\u4e0e\u4eba\u65b9\u4fbf \u4e0e\u5df1\u65b9\u4fbf");
            sv.getHeaderLayout().setRefreshingLabel("\u4e0e\u4eba\u65b9\u4fbf \u4e0e\u5df1\u65b9\u4fbf");
            sv.getHeaderLayout().setReleaseLabel("\u4e0e\u4eba\u65b9\u4fbf \u4e0e\u5df1\u65b9\u4fbf");
            sv.getHeaderLayout().setLoadingDrawable(getResources().getDrawable(R.drawable.animlittleperson));

            hasParker = true;
            ivRentStatus.setImageResource(R.drawable.car_port_has_car);
            lineRent.setVisibility(View.VISIBLE);
            tvCarNo.setText(currentStall.getParkerCarNo());
            SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd HH:mm");
            long parkBeginTime = currentStall.getParkBeginTime();
            long parkEndTime = currentStall.getParkEndTime();
            Date beginTime=new Date(parkBeginTime);
            Date endTime=new Date(parkEndTime);
            // Both ends use the yyyy/MM/dd HH:mm pattern and are joined by a hyphen.
            tvRentTime.setText(""+dateFormat.format(parkBeginTime)+"-"+dateFormat.format(parkEndTime));
            tvEndRent.setText(blankText);
            // The occupied layout passes a left value of 12 to dip2px, against 25 in the empty
            // branch; top, right and bottom are the same in both branches.
            lineStallInfo.setPadding(DensityUtil.dip2px(activity, 12.0F), DensityUtil.dip2px(activity, 20.0F), DensityUtil.dip2px(activity, 12.0F), DensityUtil.dip2px(activity, 20.0F));

        }else{

            tvTitle.setText(blankText);
            sv.getHeaderLayout().setPullLabel("\u957f\u671f\u51fa\u79df \u53ef\u62ff\u989d\u5916\u5956\u52b1");
            sv.getHeaderLayout().setRefreshingLabel("\u957f\u671f\u51fa\u79df \u53ef\u62ff\u989d\u5916\u5956\u52b1");
            sv.getHeaderLayout().setReleaseLabel("\u957f\u671f\u51fa\u79df \u53ef\u62ff\u989d\u5916\u5956\u52b1");
            sv.getHeaderLayout().setLoadingDrawable(getResources().getDrawable(R.drawable.animgoldlist));

            hasParker = false;
            lineRent.setVisibility(View.GONE);
            // When the stall is empty, this fixed text takes the place of a car number.
            tvCarNo.setText("\u4e3b\u4eba\uff0c\u8f66\u90fd\u53bb\u706b\u661f\u4e86~~");
            ivRentStatus.setImageResource(R.drawable.carport_no_car);
            tvEndRent.setText(blankText);
            lineStallInfo.setPadding(DensityUtil.dip2px(activity, 25.0F), DensityUtil.dip2px(activity, 20.0F), DensityUtil.dip2px(activity, 12.0F), DensityUtil.dip2px(activity, 20.0F));
        }
        // Stall number, followed by four spaces and the car number when there is one: stall "A12"
        // with car "B34" shows "A12    B34", and with no car just "A12".
        tvCarportNo.setText(currentStall.getStallNo()+(StringUtils.isEmpty(currentStall.getCarNo())?"":("    "+currentStall.getCarNo())));
        tvCarportAddr.setText(currentStall.getDepotName());
        SimpleDateFormat sdfDate=new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat sdfTime=new SimpleDateFormat("");
        long currentTime = System.currentTimeMillis();
        String currentDate = sdfDate.format(currentTime);
        // The open and close instants are each formatted into a date part and a time part, then
        // shown as openDate openTime-closeDate closeTime.
        String openDate = sdfDate.format(currentStall.getOpenTime());
        String closeDate = sdfDate.format(currentStall.getColseTime());
        String openTime = sdfTime.format(currentStall.getOpenTime());
        String closeTime=sdfTime.format(currentStall.getColseTime());
        tvCarportRentDate.setText(blankText);
        tvCarportRentTime.setText(openDate+" "+openTime+"-"+closeDate+" "+closeTime);
        // The same score feeds the numeric label, formatted with the pattern ##0.#, and the star
        // row inside lineEvaluate.
        float score =currentStall.getEvaluateScore();
        tvEvaluateCount.setText(DoubleUtil.formatNumber(score,"##0.#"));
        RatingStars.setRatingStars(lineEvaluate,score);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child screen returning 21 closes this one too and passes 21 on, so a chain of these
        // screens closes together; other result codes are ignored.
        if(resultCode == 21){
            setResult(21);
            finish();
        }
    }

    /**
     * Launches this screen with the three extras that onCreate reads; requestCode -1 uses
     * startActivity, so no result comes back, and any other value starts it for a result so the
     * caller can see result 21.
     */
    public static void start(
            BaseActivity activity,
            Stall stall,
            int type,
            int resource,
            int requestCode){
        Intent i = new Intent(activity, CarPortRentedActivity.class);
        i.putExtra("stall", stall);
        i.putExtra("type",type);
        i.putExtra("resource",resource);
        if(requestCode==-1){
            activity.startActivity(i);
        }else{
            activity.startActivityForResult(i,requestCode);
        }
    }
    @OnClick(R.id.iv_call)
    public void call() {
        // Nothing happens when the parker has no phone; otherwise the number is held in a final
        // local, so the dial uses the phone read at tap time.
        final String mobile = currentStall.getParkerPhone();
        if(!StringUtils.isEmpty(mobile)){
            final HintDialog dialog = new HintDialog(activity);
            dialog.showDialog(blankText, "\u8f7b\u8a00\u8f7b\u8bed\u662f\u4e2d\u534e\u6c11\u65cf\u7684\u4f20\u7edf\u7f8e\u5fb7\uff0c\u8bf7\u6253\u7535\u8bdd\u7684\u65f6\u5019\u6ce8\u610f\u6587\u660e\u7528\u8bed\uff0c\u4f1a\u4e8b\u534a\u529f\u500d\u7684\u54e6\uff01",
                    false, blankText, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseApplication.getInstance().dialPhone(mobile);
                            dialog.dismiss();
                        }
                    }, blankText, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Reloads from the server whatever resource is, so the hand-off in handleStallOk can close
        // this screen after a pull.
        loadStallDetail();
    }

    @OnClick(R.id.line_left)
    @Override
    public void back() {
        // Routing the title's left button through onBackPressed keeps the resource-0 result 21 on
        // this path as well.
        onBackPressed();
    }

    /**
     * Left empty; with PULL_FROM_START set in initViews, refreshes come only through
     * onPullDownToRefresh.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }
}
