/*
 * Fills one row of a balance trade list from a BalanceTrade item, reusing recycled row views
 * through a ViewHolder kept in the view's tag. The sign and colour of the amount depend on whether
 * the money is positive and on the trade status. The bracketed status label and the info icon
 * appear only when a status exists. Tapping the icon opens a dialog on the hosting activity for
 * trades that are neither missing a status nor successful.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.BalanceTrade;
import com.velremex.pparking.bean.TradeStatus;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.util.DateUtils;
import com.velremex.pparking.util.DoubleUtil;

public class BalanceTradeAdapter extends SimpleListAdapter<BalanceTrade> {

    private BaseActivity activity;

    public BalanceTradeAdapter(Context context) {
        super(context);
        // The context must be a BaseActivity because the click handler calls showToastDialog on
        // it. Any other Context fails this cast when the adapter is constructed.
        this.activity = (BaseActivity) context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_balance_trade, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final BalanceTrade balanceTrade = items.get(i);
        holder.tvName.setText(balanceTrade.getTradeTypeName());
        final TradeStatus tradeStatus = balanceTrade.getTradeStatus();
        // Only amounts above zero get a plus sign; zero and negative amounts take the red minus
        // branch. For example, 12.5 shows "+" before the formatted 12.5, while 0 shows "-" before
        // the formatted 0. Math.abs makes the displayed sign come only from this prefix.
        if (balanceTrade.getTradeMoney() > 0) {
            holder.tvMoney.setText("+" + DoubleUtil.formatPriceNo$(Math.abs(balanceTrade.getTradeMoney())));
            if (tradeStatus == null) {
                holder.tvMoney.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                switch (tradeStatus) {
                    case ING:
                        holder.tvMoney.setTextColor(context.getResources().getColor(R.color.black_title));
                        break;
                    case SUCCESS:
                        holder.tvMoney.setTextColor(context.getResources().getColor(R.color.green));
                        break;
                    case EXCEPTION:
                        holder.tvMoney.setTextColor(context.getResources().getColor(R.color.black_title));
                        break;
                    default:
                        break;
                }
            }
        } else {
            holder.tvMoney.setText("-" + DoubleUtil.formatPriceNo$(Math.abs(balanceTrade.getTradeMoney())));
            holder.tvMoney.setTextColor(context.getResources().getColor(R.color.red_accessory));
        }

        if (tradeStatus == null) {
            holder.tvLeftBracket.setVisibility(View.GONE);
            holder.tvRightBracket.setVisibility(View.GONE);
            // The text is cleared because the row may be a recycled view that still shows another
            // trade's status.
            holder.tvBalanceStatus.setText("");
            holder.ivDesc.setVisibility(View.GONE);
        } else {
            switch (tradeStatus) {
                case ING:
                    holder.tvBalanceStatus.setTextColor(context.getResources().getColor(R.color.red_accessory));
                    holder.ivDesc.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    holder.tvBalanceStatus.setTextColor(context.getResources().getColor(R.color.black_999));
                    holder.ivDesc.setVisibility(View.GONE);
                    break;
                case EXCEPTION:
                    holder.tvBalanceStatus.setTextColor(context.getResources().getColor(R.color.red_main));
                    holder.ivDesc.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            holder.tvLeftBracket.setVisibility(View.VISIBLE);
            holder.tvRightBracket.setVisibility(View.VISIBLE);
            holder.tvBalanceStatus.setText(balanceTrade.getTradeStatusName());
        }

        holder.tvTime.setText(DateUtils.formatShortDateTime(balanceTrade.getTradeTime()));
        holder.tvNote.setText(balanceTrade.getNote());

        // The separator under the row is hidden only for the last item in the list.
        holder.viewBottom.setVisibility(i == items.size() - 1 ? View.GONE : View.VISIBLE);
        // A new listener is set on every bind so that it captures this row's trade and status, not
        // those of the item the recycled view showed before.
        holder.ivDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tradeStatus == null || tradeStatus == TradeStatus.SUCCESS) {
                    return;
                }
                // A pending trade shows a message asking the user to wait for the recharge result
                // and refresh later. Any other non-success status, such as EXCEPTION, shows a
                // message to contact the payment platform.
                activity.showToastDialog(balanceTrade.getTradeStatusName(), tradeStatus == TradeStatus.ING ? "请耐心等待充值结果，稍后刷新查看" : "请联系付款平台进行异常处理");
            }
        });

        return view;
    }


    /**
     * Holds the row's views. They are filled by ButterKnife.bind in the constructor, and the
     * holder is stored as the row view's tag for reuse.
     */
    static class ViewHolder {
        @BindView(R.id.tv_left_bracket)
        TextView tvLeftBracket;
        @BindView(R.id.tv_balance_status)
        TextView tvBalanceStatus;
        @BindView(R.id.tv_right_bracket)
        TextView tvRightBracket;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_note)
        TextView tvNote;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_desc)
        ImageView ivDesc;
        @BindView(R.id.view_bottom)
        View viewBottom;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
