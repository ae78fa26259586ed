/*
 * Grid adapter for recharge plans: each cell shows its amount formatted by
 * DoubleUtil.formatPriceNo$ with the 元 unit, plus a 送 gift line that appears only for plans whose
 * gift is above zero.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.RechageItem;
import com.velremex.pparking.util.DoubleUtil;

/**
 * Recharge plans in a grid: the amount (money, in fen) and, when there is one, the gift.
 */
public class RechageAdapter extends SimpleListAdapter<RechageItem> {

    public RechageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_rechage, null);
        }
        TextView tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
        TextView tvGift = (TextView) convertView.findViewById(R.id.tv_gift);
        RechageItem item = items.get(position);
        tvMoney.setText(DoubleUtil.formatPriceNo$(item.getMoney()) + "元");
        // A gift of zero or less hides the line; recycled cells need both branches, or a stale
        // gift from an earlier item would stay visible.
        if (item.getGift() > 0) {
            tvGift.setVisibility(View.VISIBLE);
            tvGift.setText("送" + DoubleUtil.formatPriceNo$(item.getGift()) + "元");
        } else {
            // GONE removes the line's space, so a cell without a gift has only the amount.
            tvGift.setVisibility(View.GONE);
        }
        return convertView;
    }
}
