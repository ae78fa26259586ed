/*
 * Renders coupons as list rows. Each row's colours, backgrounds and stamp image follow the
 * coupon's status, its value text follows its type, and a checkmark can show for one coupon.
 * setSelectable and setSelectedId store the selection state and ask the list to redraw, and
 * getView reads that state for each row.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Coupon;
import com.velremex.pparking.util.DoubleUtil;

public class CouponAdapter extends SimpleListAdapter<Coupon> {

    /**
     * The selected coupon's checkmark shows only while this is true.
     */
    private boolean selectable;
    /**
     * -1 means no coupon is selected.
     */
    private long selectedId = -1;

    public CouponAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_coupon, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For a negative position the view comes back without any data applied.
        if(position<0){
            return convertView;
        }
        Coupon coupon = items.get(position);
        Coupon.CouponStatus status = coupon.getStatus();
        Coupon.CouponType type = coupon.getType();
        switch (status) {
            // Available coupons are red and hide the status stamp. Their background depends on the
            // type: MANJIAN uses the *1 drawables, and every other type uses the *2 drawables.
            case AVAILABLE:
                holder.ivStatus.setVisibility(View.GONE);
                holder.tvPrice.setTextColor(context.getResources().getColor(R.color.red_accessory));
                holder.tvUnit.setTextColor(context.getResources().getColor(R.color.red_accessory));
                holder.tvType.setTextColor(context.getResources().getColor(R.color.red_accessory));
                if (type == Coupon.CouponType.MANJIAN) {
                    holder.left.setBackgroundResource(R.drawable.coupon_left1);
                    holder.right.setBackgroundResource(R.drawable.coupon_right1);
                } else {
                    holder.left.setBackgroundResource(R.drawable.coupon_left2);
                    holder.right.setBackgroundResource(R.drawable.coupon_right2);
                }
                break;
            // Used and overdue coupons share the grey styling and differ only in the stamp image.
            case USED:
                holder.tvPrice.setTextColor(context.getResources().getColor(R.color.gray_coupon));
                holder.tvUnit.setTextColor(context.getResources().getColor(R.color.gray_coupon));
                holder.tvType.setTextColor(context.getResources().getColor(R.color.gray_coupon));
                holder.left.setBackgroundResource(R.drawable.coupon_left3);
                holder.right.setBackgroundResource(R.drawable.coupon_right3);
                holder.ivStatus.setVisibility(View.VISIBLE);
                holder.ivStatus.setImageResource(R.drawable.coupon_used);
                break;
            case OVERDUE:
                holder.tvPrice.setTextColor(context.getResources().getColor(R.color.gray_coupon));
                holder.tvUnit.setTextColor(context.getResources().getColor(R.color.gray_coupon));
                holder.tvType.setTextColor(context.getResources().getColor(R.color.gray_coupon));
                holder.left.setBackgroundResource(R.drawable.coupon_left3);
                holder.right.setBackgroundResource(R.drawable.coupon_right3);
                holder.ivStatus.setVisibility(View.VISIBLE);
                holder.ivStatus.setImageResource(R.drawable.coupon_out_date);
            // An overdue coupon falls through into default, which only breaks. Any other status
            // keeps the colours and backgrounds of the recycled view.
            default:
                break;
        }
        if (type == Coupon.CouponType.DISCOUNT) {
            // A discount value is divided by 10. For example, 85 gives 8.5 and is shown as "8.5"
            // with the 折 unit.
            holder.tvPrice.setText(DoubleUtil.formatNumber(coupon.getDiscount() / 10.0f, "##0.#"));
            holder.tvUnit.setText("折");
            holder.tvType.setText("折扣券");
        } else {
            // A remit value is divided by 100 and shows up to two decimals. For example, 1250
            // gives 12.5 and is shown as "12.5" with the 元 unit.
            holder.tvPrice.setText(DoubleUtil.formatNumber(coupon.getRemit() / 100.0f, "##0.##"));
            holder.tvUnit.setText("元");
            holder.tvType.setText("现金券");
        }
        holder.tvIndateNote.setText(coupon.getIndateNote());
        holder.tvRemitNote.setText(coupon.getRemitNote());
        holder.tvAreaNote.setText(coupon.getAreaNote());
        holder.tvPeriodNote.setText(coupon.getPeriodNote());
        if (selectable){
            // The -1 test keeps a coupon whose id is -1 from looking selected when nothing is
            // selected.
            holder.ivSelect.setVisibility((selectedId != -1 && selectedId == coupon.getId()) ? View.VISIBLE:View.GONE);
        }else{
            holder.ivSelect.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // The redraw lets every row update its checkmark visibility.
        notifyDataSetChanged();
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    /**
     * The result is -1 if setSelectedId has never been called.
     */
    public long getSelectedId() {
        return selectedId;
    }

    static class ViewHolder {
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_unit)
        TextView tvUnit;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.left)
        RelativeLayout left;
        @BindView(R.id.tv_indateNote)
        TextView tvIndateNote;
        @BindView(R.id.tv_remitNote)
        TextView tvRemitNote;
        @BindView(R.id.tv_areaNote)
        TextView tvAreaNote;
        @BindView(R.id.tv_periodNote)
        TextView tvPeriodNote;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.right)
        RelativeLayout right;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
