/*
 * Renders parking orders as list rows. Each row shows the depot and stall, the car number, the
 * order time and a status label chosen from the order status.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.CarConsume;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ComplaintAdapter extends SimpleListAdapter<CarConsume> {

    public ComplaintAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_complaint, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Recycled views are reused through the tag set at inflation, so each row inflates
        // item_complaint only once.
        CarConsume item = items.get(position);
        holder.tvCarportAddr.setText(item.getDepotName() + " " + item.getStallNo());
        holder.tvCarNo.setText(item.getCarNo());
        // The pattern is a two-digit year, month, day, then 24-hour hour and minute. The formatter
        // is rebuilt for every row.
        SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd HH:mm", Locale.CHINA);
        String beginTime = format.format(item.getParkBeginTime());
        // The end time is formatted for every row, but only END rows display it.
        String endTime = format.format(item.getParkEndTime());
        // Only END shows a begin-end range; every other status shows just the begin time. There is
        // no default branch, so a status not listed keeps the text of the recycled view.
        switch (item.getOrderStatus()){
            case BEGIN:
                holder.tvStatus.setText("订单进行中...");
                holder.tvTime.setText(beginTime);
                break;
            case CANCLED:
                holder.tvStatus.setText("已取消");
                holder.tvTime.setText(beginTime);
                break;
            case SETTLEMENT:
                holder.tvStatus.setText("已结算");
                holder.tvTime.setText(beginTime);
                break;
            case PAID:
                holder.tvStatus.setText("已支付");
                holder.tvTime.setText(beginTime);
                break;
            case END:
                holder.tvStatus.setText("已完成");
                holder.tvTime.setText(beginTime + "-" + endTime);
                break;
            case DISCARD:
                holder.tvStatus.setText("已作废");
                holder.tvTime.setText(beginTime);
                break;
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_carport_addr)
        TextView tvCarportAddr;
        @BindView(R.id.tv_car_no)
        TextView tvCarNo;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
