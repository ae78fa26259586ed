/*
 * Fills the rows of a parking order history list from CarConsume items. getView reuses a recycled
 * row's ViewHolder when one exists, then writes the car number, the depot and stall, and the
 * parking time range. It then switches on the order status to pick the status label and to decide
 * whether a paid price appears. Every status branch sets visibility and price text itself, since a
 * recycled row still shows whatever its previous item left there.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.CarConsume;
import com.velremex.pparking.util.DateUtils;
import com.velremex.pparking.util.DoubleUtil;

public class CarOrderHistoryAdapter extends SimpleListAdapter<CarConsume> {
    public CarOrderHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a newly inflated row builds a ViewHolder; ButterKnife.bind in its constructor fills
        // the fields, and the holder travels with the row as its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_history, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarConsume consume = items.get(i);
        holder.tvCarNo.setText(consume.getCarNo());
        holder.tvAddr.setText(consume.getDepotName() + " " + consume.getStallNo());
        holder.tvDate.setText(DateUtils.formatDateRange(consume.getParkBeginTime(), consume.getParkEndTime()));
        consume.getEvaluateScore();
        // The status is an enum, so a null status would throw a NullPointerException at this
        // switch.
        switch (consume.getOrderStatus()) {
            case END:
                // An ended order splits on isEvaluate. When false, the status label stays visible
                // and the price is empty. When true, the label is hidden and the paid amount is
                // shown instead.
                if(!consume.isEvaluate()) {//待评价
                    holder.tvEvaluate.setVisibility(View.GONE);
                    holder.lineEvaluate.setVisibility(View.GONE);
                    holder.tvCancel.setVisibility(View.VISIBLE);
                    holder.tvCancel.setText("已完成");
                    // The price is cleared rather than left alone, because the recycled row may
                    // still show an earlier item's amount.
                    holder.tvPrice.setText("");
                }else {
                    holder.tvEvaluate.setVisibility(View.GONE);
                    holder.lineEvaluate.setVisibility(View.GONE);
                    holder.tvCancel.setVisibility(View.GONE);
                    holder.tvPrice.setText(DoubleUtil.formatPrice(consume.getPaidMoney()));
                }
                break;
            case BEGIN:
                // The evaluation text and container are hidden in every branch, so no status
                // handled here ever shows them.
                holder.tvEvaluate.setVisibility(View.GONE);
                holder.lineEvaluate.setVisibility(View.GONE);
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvCancel.setText("订单进行中...");
                holder.tvPrice.setText("");
                break;
            case CANCLED:
                holder.tvEvaluate.setVisibility(View.GONE);
                holder.lineEvaluate.setVisibility(View.GONE);
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvCancel.setText("已取消");
                holder.tvPrice.setText("");
                break;
            case DISCARD:
                holder.tvEvaluate.setVisibility(View.GONE);
                holder.lineEvaluate.setVisibility(View.GONE);
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvCancel.setText("已作废");
                holder.tvPrice.setText("");
                break;
            // Paid and settled orders keep the status label visible and also show the paid amount,
            // formatted by DoubleUtil.formatPrice.
            case PAID:
                holder.tvEvaluate.setVisibility(View.GONE);
                holder.lineEvaluate.setVisibility(View.GONE);
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvCancel.setText("已支付");
                holder.tvPrice.setText(DoubleUtil.formatPrice(consume.getPaidMoney()));
                break;
            case SETTLEMENT:
                holder.tvEvaluate.setVisibility(View.GONE);
                holder.lineEvaluate.setVisibility(View.GONE);
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvCancel.setText("已结算");
                holder.tvPrice.setText(DoubleUtil.formatPrice(consume.getPaidMoney()));
                break;
        }
        return convertView;
    }

    /**
     * Holds the row's views for reuse; ButterKnife.bind finds the binding class for this nested
     * class and assigns each annotated field.
     */
    static class ViewHolder {
        @BindView(R.id.tv_car_no)
        TextView tvCarNo;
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
        @BindView(R.id.rela_top)
        RelativeLayout relaTop;
        @BindView(R.id.tv_evaluate)
        TextView tvEvaluate;
        @BindView(R.id.tv_addr)
        TextView tvAddr;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.rela_bottom)
        RelativeLayout relaBottom;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
