/*
 * Lists the user's parking spots (Stall items) and lets a caller replace or delete one. getView
 * maps each stall to a row: an open/shared badge, a rule button, and a status block chosen by
 * CarPortDispatcher.getDisplayStatus. The rule button's click opens either the billing rules or an
 * opening guide in WebViewActivity. updateStall swaps one item in place. deleteStall sends the
 * delete request through AsyncUtil.goAsync and shows the outcome; only after the success dialog
 * closes does it remove the row and, if the list is now empty, notify the EmptyListener.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.Stall;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.carport.CarPortDispatcher;
import com.velremex.pparking.ui.main.WebViewActivity;
import com.velremex.pparking.util.DateUtils;
import com.velremex.pparking.util.DensityUtil;
import com.velremex.pparking.util.StringUtils;

import java.util.concurrent.Callable;

/**
 * 我的车位列表Adapter
 */
public class CarPortAdapter extends SimpleListAdapter<Stall> {
    /**
     * Optional callback for a delete that leaves the list empty; while it is null, that case also
     * skips clearing the saved stall.
     */
    private EmptyListener emptyListener;
    public CarPortAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_my_carport, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Stall stall = items.get(position);

        // The badge text depends on isDepotOnline and, when the depot is online, on whether
        // getOpeness equals "ExternalPublic"; any other openness value, including null, takes the
        // second text.
        if (stall.isDepotOnline()) {//已开通
            if ("ExternalPublic".equals(stall.getOpeness())) {
                holder.tvLine.setText("全民共享");
            } else {
                holder.tvLine.setText("仅对业主及亲朋共享");
            }
            holder.tvLine.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvLine.setBackgroundResource(R.drawable.depot_online);
            // Padding is set after the background because applying a background resource can
            // replace the view's padding with the drawable's own padding.
            holder.tvLine.setPadding(DensityUtil.dip2px(context, 10.0F), 0, DensityUtil.dip2px(context, 5.0F), 0);
        } else {//待开通
            holder.tvLine.setText("暂未开通");
            holder.tvLine.setTextColor(context.getResources().getColor(R.color.black_title));
            holder.tvLine.setBackgroundResource(R.drawable.depot_offline);
            holder.tvLine.setPadding(DensityUtil.dip2px(context, 10.0F), 0, DensityUtil.dip2px(context, 5.0F), 0);
        }
        // The rule button's look follows isDepotRegist, but its click below also needs non-empty
        // depot detail text before it opens the billing page.
        if (stall.isDepotRegist()) {//是已注册小区车位
            holder.tvRule.setText("计费规则");
            holder.tvRule.setTextColor(context.getResources().getColor(R.color.color_888888));
            holder.tvRule.setBackgroundResource(R.drawable.stall_role);
        } else {
            holder.tvRule.setText("如何开通");
            holder.tvRule.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvRule.setBackgroundResource(R.drawable.connor_color_f8c301_radius_3);
        }
        holder.tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is cast to BaseActivity here, so this adapter must be built with a
                // BaseActivity. A registered depot without detail text falls through to the
                // opening-guide branch.
                if(stall.isDepotRegist() && !StringUtils.isEmpty(stall.getDepotDetail())){//已注册小区计费规则
                    WebViewActivity.launch((BaseActivity) context, 4, stall.getDepotDetail());
                }else {//未注册小区开通规则
                    String url = stall.getHowOpenURL();
                    if(!StringUtils.isEmpty(url)){
                        // Credentials are appended only when the URL has no query yet: a URL
                        // ending in /open becomes /open?userid=<id>&accesstoken=<token>, while a
                        // URL that already contains ? opens unchanged. AppStore.currentUser must
                        // be set when this runs.
                        if (!url.contains("?")) {
                            url += "?userid=" + AppStore.currentUser.getUserid() + "&accesstoken=" + AppStore.currentUser.getAccesstoken();
                        }
                        WebViewActivity.launch((BaseActivity) context, 5, url);
                    }
                }
            }
        });
        holder.tvCarportNum.setText(stall.getStallNo());
        holder.tvCarportAddr.setText(stall.getDepotName());
        holder.tvHours.setText("当前周期共享时长累计" + DateUtils.formatHours(stall.getTotalTime()));

        Long openTime = stall.getOpenTime();
        Long colseTime = stall.getColseTime();
        // Both colors are reset each time because the not-shared branch greys tvCarNo, and the row
        // may be reused for a stall in another state.
        holder.tvCarportStatus.setTextColor(context.getResources().getColor(R.color.color_f05b48));
        holder.tvCarNo.setTextColor(context.getResources().getColor(R.color.black_title));
        // The handled display codes are 0 to 9. Codes 2, 5 and 6 share the not-shared branch, and
        // 3 and 4 share the occupied branch. Each branch also sets the visibility of tvHours and
        // the action label in tvDoStatus.
        switch (CarPortDispatcher.getDisplayStatus(stall)) {
            case 0://0：待审核
                holder.tvCarportStatus.setText("认证审核中");
                holder.tvCarNo.setText("1个工作日内完成");
                holder.tvHours.setVisibility(View.GONE);
                holder.tvDoStatus.setText("查看车位信息");
                break;
            case 1://1：被驳回
                holder.tvCarportStatus.setText("被驳回");
                holder.tvCarNo.setText(stall.getAuthReason());
                holder.tvHours.setVisibility(View.GONE);
                holder.tvDoStatus.setText("修改车位信息");
                break;
            case 2:
            case 5:
            case 6:
                holder.tvCarportStatus.setText("未共享");
                holder.tvCarNo.setText("定个小目标，先赚他1个亿");
                holder.tvCarNo.setTextColor(context.getResources().getColor(R.color.color_888888));
                holder.tvHours.setVisibility(View.VISIBLE);
                holder.tvDoStatus.setText("共享车位");
                break;
            case 3:
            case 4:
                holder.tvCarportStatus.setText("有车停");
                holder.tvCarNo.setText("车牌号：" + stall.getParkerCarNo());
                holder.tvHours.setVisibility(View.VISIBLE);
                holder.tvDoStatus.setText("停车详情");
                break;
            case 7://7：已共享
                holder.tvCarportStatus.setText("无车停");
                // Code 7 shows the sharing window as two formatted times, joined by a hyphen, on a
                // new line after the label.
                holder.tvCarNo.setText("共享时段：\n" + DateUtils.formatDateTime(openTime) + "-" + DateUtils.formatDateTime(colseTime));
                holder.tvHours.setVisibility(View.VISIBLE);
                holder.tvDoStatus.setText("停止共享");
                break;
            case 8://8：已停用
                holder.tvCarportStatus.setText("已停用");
                holder.tvCarNo.setText(stall.getStopReason());
                holder.tvHours.setVisibility(View.GONE);
                holder.tvDoStatus.setText("查看车位信息");
                break;
            case 9:
                holder.tvCarportStatus.setText("已禁用");
                holder.tvCarNo.setText(stall.getAuthReason());
                holder.tvHours.setVisibility(View.GONE);
                holder.tvDoStatus.setText("查看车位信息");
                break;
        }
        return convertView;
    }


    public void updateStall(Stall stall, int position) {
        try {
            // An out-of-range position returns without change. Otherwise the stall is removed and
            // the new one is inserted at the same index, so the list keeps its size and order.
            if (position < 0 || position >= items.size()) return;
            items.remove(position);
            items.add(position, stall);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteStall(final Stall stall, final int position) {
        ((BaseActivity) context).spd();
        AsyncUtil.goAsync(new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return requestDelete();
            }

            public Result<Common> requestDelete() throws Exception {
                return CarPortHttp.deteleStall("" + stall.getId());
            }
        }, new CustomCallback<Result<Common>>() {
            @Override
            protected void handleError(Result<Common> result) {
                showDeleteError(result);
            }

            @Override
            protected void handleOk(Result<Common> result) {
                showDeleteResult(result);
            }

            @Override
            public Context getContext() {
                return context;
            }

            protected void showDeleteError(Result<Common> result) {
                ((BaseActivity) context).dpd();
                String msg;
                // A status other than -1 yields a generic message containing the code; status 500,
                // for example, gives the system-error text ending in (500). Status -1 uses
                // result.errorMsg, and an empty message shows no dialog.
                if (result.headers.status != -1) {
                    msg = "系统错误，错误代码（" + result.headers.status + "）";
                } else {
                    msg = result.errorMsg;
                }
                if (!StringUtils.isEmpty(msg)) ((BaseActivity) context).showToastDialog(msg);
            }

            protected void showDeleteResult(Result<Common> result) {
                ((BaseActivity) context).dpd();
                Common common = result.body;
                // When the body reports no success, only dpd() runs and the list is left as it is;
                // result.body must be non-null here.
                if (common.isSuccess()) {
                    ((BaseActivity) context).showSuccessDialog("删除成功", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Removal waits until the success dialog is dismissed, so position
                            // must still point at the deleted stall at that moment.
                            items.remove(position);
                            notifyDataSetChanged();
                            // AppStore.saveStall(null) runs only when a listener is set, right
                            // after onEmpty is called.
                            if (items.size() < 1) {//删除了最后一个车位
                                if (emptyListener != null) {
                                    emptyListener.onEmpty();
                                    AppStore.saveStall(null);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    public void setEmptyListener(EmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public interface EmptyListener {
        void onEmpty();
    }

    /**
     * Holds the row's views; ButterKnife.bind resolves the CarPortAdapter$ViewHolder_ViewBinding
     * class for it, which fills every annotated field.
     */
    static class ViewHolder {
        @BindView(R.id.tv_carport_num)
        TextView tvCarportNum;
        @BindView(R.id.tv_line)
        TextView tvLine;
        @BindView(R.id.rela_carport_num)
        RelativeLayout relaCarportNum;
        @BindView(R.id.tv_carport_addr)
        TextView tvCarportAddr;
        @BindView(R.id.tv_rule)
        TextView tvRule;
        @BindView(R.id.tv_hours)
        TextView tvHours;
        @BindView(R.id.tv_carport_status)
        TextView tvCarportStatus;
        @BindView(R.id.tv_car_no)
        TextView tvCarNo;
        @BindView(R.id.tv_do_status)
        TextView tvDoStatus;
        @BindView(R.id.view0)
        View divider;
        @BindView(R.id.line_layout)
        LinearLayout lineLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
