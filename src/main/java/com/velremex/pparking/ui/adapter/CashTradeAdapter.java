/*
 * Renders balance trades in item_cash rows. Each row shows the trade name, a signed amount
 * coloured by direction, a bracketed withdrawal status, a short date-time, and a bottom rule on
 * every row but the last. Rows are recycled through a ViewHolder in the view tag, so each getView
 * call sets every field again. The info icon gets a new click listener on each bind. That listener
 * captures the row's trade and status and, for WithdrawIng, opens a dialog on the host activity.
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
import com.velremex.pparking.bean.BalanceTrade;
import com.velremex.pparking.bean.TradeStatus;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.util.DateUtils;
import com.velremex.pparking.util.DoubleUtil;

public class CashTradeAdapter extends SimpleListAdapter<BalanceTrade> {

    /**
     * Used for showToastDialog. Because of the constructor's cast, the context must be a
     * BaseActivity or construction throws ClassCastException.
     */
    private BaseActivity activity;

    public CashTradeAdapter(Context context) {
        super(context);
        activity = (BaseActivity) context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_cash, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BalanceTrade trade = items.get(position);
        holder.tvName.setText(trade.getTradeTypeName());
        final TradeStatus status = trade.getTradeStatus();
        // Only strictly positive amounts get "+" and the title colour. Zero and negative amounts
        // both take "-" and the accessory red. Math.abs keeps the sign from doubling: -12.5
        // becomes "-" followed by the formatted 12.5.
        if (trade.getTradeMoney() > 0) {
            holder.tvMoney.setText("+" + DoubleUtil.formatPriceNo$(Math.abs(trade.getTradeMoney())));
            holder.tvMoney.setTextColor(context.getResources().getColor(R.color.black_title));}
            else {
            holder.tvMoney.setText("-" + DoubleUtil.formatPriceNo$(Math.abs(trade.getTradeMoney())));
            holder.tvMoney.setTextColor(context.getResources().getColor(R.color.red_accessory));
        }

        // With no status, the brackets, the text and the icon are all hidden, so a recycled row
        // that showed a status loses it.
        if (status == null) {
            holder.tvLeftBracket.setVisibility(View.GONE);
            holder.tvRightBracket.setVisibility(View.GONE);
            holder.tvTradeStatus.setText("");
            holder.ivDesc.setVisibility(View.GONE);
        } else {
            switch (status) {
                case WithdrawIng:
                    holder.tvTradeStatus.setTextColor(context.getResources().getColor(R.color.red_accessory));
                    holder.ivDesc.setVisibility(View.VISIBLE);
                    break;
                case WithdrawSuccess:
                    holder.tvTradeStatus.setTextColor(context.getResources().getColor(R.color.black_999));
                    holder.ivDesc.setVisibility(View.GONE);
                    break;
                case WithdrawFailure:
                    holder.tvTradeStatus.setTextColor(context.getResources().getColor(R.color.red_main));
                    holder.ivDesc.setVisibility(View.GONE);
                    break;
            }
            // The brackets and the status text are shown for any non-null status, after the switch
            // has set the text colour and the icon visibility.
            holder.tvLeftBracket.setVisibility(View.VISIBLE);
            holder.tvRightBracket.setVisibility(View.VISIBLE);
            holder.tvTradeStatus.setText(trade.getTradeStatusName());
        }

        holder.tvTime.setText(DateUtils.formatShortDateTime(trade.getTradeTime()));
        // Hides the rule under the final row only: with 5 trades, only position 4 hides it.
        holder.viewBottom.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        holder.ivDesc.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Each bind replaces the listener, so a click always uses the trade the row
                // currently shows.
                if (status != null && status == TradeStatus.WithdrawIng) {

                    activity.showToastDialog(trade.getTradeStatusName(), "每周五晚上打款，周五18点后提现计入下一个打款周期");
                }
            }
        });
        return convertView;
    }


    static class ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_left_bracket)
        TextView tvLeftBracket;
        @BindView(R.id.tv_trade_status)
        TextView tvTradeStatus;
        @BindView(R.id.tv_right_bracket)
        TextView tvRightBracket;
        @BindView(R.id.iv_desc)
        ImageView ivDesc;
        @BindView(R.id.rela_status)
        RelativeLayout relaStatus;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.view_bottom)
        View viewBottom;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
