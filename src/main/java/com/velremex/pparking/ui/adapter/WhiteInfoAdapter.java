/*
 * Shows each WhiteInfo as an item_invite_auth_manage row with its info text and its count followed
 * by "笔".
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.WhiteInfo;

public class WhiteInfoAdapter extends BaseViewHolderAdapter<WhiteInfo> {

    public WhiteInfoAdapter(Context context) {
        super(context, R.layout.item_invite_auth_manage);
    }

    @Override
    protected void convert(ViewHolder<WhiteInfo> holder, WhiteInfo item, int position) {
        // view_top is visible only on the first row.
        holder.setVisible(R.id.view_top, position == 0);
        holder.setText(R.id.tv_info, item.getInfo());
        // Example: a count of 5 reads "5笔".
        holder.setText(R.id.tv_order_num, item.getCount()+"笔");
    }
}
