/*
 * Renders a bill statistics list in which consecutive items with the same week form a group, and
 * the first row of each group opens a header with the week's settlement total and status. Header
 * and divider visibility come from comparing a row's week with its neighbours, so the list order
 * decides the grouping. The bill type chooses the row body: "O" rows show a car, a time range, a
 * stall and the payment state, while other types show a stall and a note with a red or green
 * marker. Unpaid "O" rows show call controls that dial the consumer's phone.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.StallBill;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.util.DateUtils;
import com.velremex.pparking.util.DoubleUtil;
import com.velremex.pparking.util.StringUtils;

public class BillStatisticsAdapter extends SimpleListAdapter<StallBill> {

    public BillStatisticsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_bill, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Declared final so the click listeners below can capture this row's bill.
        final StallBill bill = items.get(i);

        // The call controls start hidden on every bind, and only the unpaid "O" branch shows them,
        // so a recycled row never keeps them.
        holder.ivBillCall.setVisibility(View.GONE);
        holder.tvBillCall.setVisibility(View.GONE);

        // The week header shows on the first row and on any row whose week differs from the
        // previous item; weeks A, A, B give visible, hidden, visible. getWeek must not return null
        // here, because equals is called on it.
        if (i - 1 > -1) {
            StallBill month = items.get(i - 1);
            if (bill.getWeek().equals(month.getWeek())) {
                holder.relaTitle.setVisibility(View.GONE);
            } else {
                holder.relaTitle.setVisibility(View.VISIBLE);
            }
        } else {
            holder.relaTitle.setVisibility(View.VISIBLE);
        }
        // The divider is hidden only on a row whose next row has a different week. The last row always
        // shows it. Example: weeks A, A, B give visible, hidden, visible.
        if (i + 1 < items.size()) {
            StallBill month = items.get(i + 1);
            if (bill.getWeek().equals(month.getWeek())) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.tvWeek.setText(bill.getWeek());
        holder.tvWeekPrice.setText(DoubleUtil.formatPrice(bill.getSettleTotalMoney()));

        // A week that is settled and given is labelled "已打款", settled only is "已结算", and unsettled
        // is "未结算". The status background is grey for any settled week and red otherwise.
        if (bill.isSettle()) {
            if (bill.isGive()) {
                holder.tvWeekStatus.setText("已打款");
            } else {
                holder.tvWeekStatus.setText("已结算");
            }
        } else {
            holder.tvWeekStatus.setText("未结算");
        }
        holder.relaBillStatus.setBackgroundColor(bill.isSettle() ? context.getResources().getColor(R.color.black_999) : context.getResources().getColor(R.color.red_accessory));

        String type = bill.getType();

        // The paid-flag label and the 19dip price size are reset before branching, because only
        // some branches change them and the row view may be reused.
        holder.tvPaa.setVisibility(View.GONE);
        holder.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        // The comparison ignores case, so "o" also takes this branch. A null type skips both
        // checks, because equalsIgnoreCase returns false for null.
        if ("O".equalsIgnoreCase(type)) {
            holder.tvName.setText(bill.getCarNo());
            holder.tvTime.setText(DateUtils.formatDateRange(bill.getParkBeginTime(), bill.getParkEndTime()));
            holder.tvNum.setText(bill.getStallNo());
            // isPay is checked before isPaa, so a bill with both flags shows the profit without
            // the label. A bill with neither shows "等待支付" in red at 17dip, along with the call
            // controls.
            if (bill.isPay()) {
                holder.tvPrice.setText(DoubleUtil.formatPrice(bill.getProfitMoney()));
                holder.tvPrice.setTextColor(context.getResources().getColor(R.color.black_title));
            } else if (bill.isPaa()) {
                holder.tvPaa.setVisibility(View.VISIBLE);
                holder.tvPrice.setText(DoubleUtil.formatPrice(bill.getProfitMoney()));
                holder.tvPrice.setTextColor(context.getResources().getColor(R.color.black_title));
            } else {
                holder.tvPaa.setVisibility(View.GONE);
                holder.tvPrice.setText("等待支付");
                holder.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                holder.tvPrice.setTextColor(context.getResources().getColor(R.color.red_accessory));
                holder.ivBillCall.setVisibility(View.VISIBLE);
                holder.tvBillCall.setVisibility(View.VISIBLE);
            }
            holder.ivType.setVisibility(View.GONE);
            holder.viewleft.setVisibility(View.GONE);
            holder.tvNum.setVisibility(View.VISIBLE);
        } else if ("R".equalsIgnoreCase(type)) {
            holder.ivType.setVisibility(View.VISIBLE);
            holder.viewleft.setVisibility(View.VISIBLE);
            holder.tvNum.setVisibility(View.GONE);
            holder.viewleft.setBackgroundColor(context.getResources().getColor(R.color.red_accessory));
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.red_accessory));
            holder.ivType.setImageResource(R.drawable.jiang);
            holder.tvName.setText(bill.getStallNo());
            holder.tvTime.setText(bill.getNote());
            holder.tvPrice.setText(DoubleUtil.formatPrice(bill.getProfitMoney()));
        } else {
            holder.ivType.setVisibility(View.VISIBLE);
            holder.viewleft.setVisibility(View.VISIBLE);
            holder.tvNum.setVisibility(View.GONE);
            holder.viewleft.setBackgroundColor(context.getResources().getColor(R.color.green));
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.green));
            holder.ivType.setImageResource(R.drawable.bu);
            holder.tvName.setText(bill.getStallNo());
            holder.tvTime.setText(bill.getNote());
            holder.tvPrice.setText(DoubleUtil.formatPrice(bill.getProfitMoney()));
        }

        // Both the icon and the text dial the same number. The listeners are set on each bind so
        // they capture the current bill, even while the controls are hidden.
        holder.ivBillCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(bill.getConsumerPhone());
            }
        });
        holder.tvBillCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(bill.getConsumerPhone());
            }
        });
        return view;
    }

    /**
     * Returns without dialing when StringUtils.isEmpty reports the number as empty; otherwise the
     * application singleton dials it.
     */
    public void callPhone(String phoneNo) {
        if (StringUtils.isEmpty(phoneNo)) {
            return;
        }
        BaseApplication.getInstance().dialPhone(phoneNo);
    }

    /**
     * Views of one bill row, bound by ButterKnife in the constructor and cached in the row view's
     * tag.
     */
    static class ViewHolder {
        @BindView(R.id.tv_week)
        TextView tvWeek;
        @BindView(R.id.tv_week_price)
        TextView tvWeekPrice;
        @BindView(R.id.tv_week_status)
        TextView tvWeekStatus;
        @BindView(R.id.rela_bill_status)
        RelativeLayout relaBillStatus;
        @BindView(R.id.rela_title)
        RelativeLayout relaTitle;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.view0)
        View divider;
        @BindView(R.id.viewleft)
        View viewleft;
        @BindView(R.id.iv_type)
        ImageView ivType;
        @BindView(R.id.tvPaa)
        TextView tvPaa;
        @BindView(R.id.iv_bill_call)
        ImageView ivBillCall;
        @BindView(R.id.tv_bill_call)
        TextView tvBillCall;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
