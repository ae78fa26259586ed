/*
 * Shows each CommunityInfo as an item_invite_community row with the community name and a status
 * text whose color follows the status code.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.CommunityInfo;

public class CommunityInfoAdapter extends BaseViewHolderAdapter<CommunityInfo> {

    public CommunityInfoAdapter(Context context) {
        super(context, R.layout.item_invite_community);
    }

    @Override
    protected void convert(ViewHolder<CommunityInfo> holder, CommunityInfo ci, int position) {
        holder.setText(R.id.tv_community_name, ci.getCommunityName());

        TextView textStatus = holder.findView(R.id.tv_status);
        // The label comes from the status object's value, while the color below comes from the
        // separate status code.
        textStatus.setText(ci.getStatus().getValue());

        // Codes 0 and 1 share color_f8c301, 2 uses red_main and 3 uses color_888888; any other
        // code sets no color, so the text keeps the color the row view already had.
        switch(ci.getStatusCode()){
            case 0:
                textStatus.setTextColor(context.getResources().getColor(R.color.color_f8c301));
                break;
            case 1:
                textStatus.setTextColor(context.getResources().getColor(R.color.color_f8c301));
                break;
            case 2:
                textStatus.setTextColor(context.getResources().getColor(R.color.red_main));
                break;
            case 3:
                textStatus.setTextColor(context.getResources().getColor(R.color.color_888888));
                break;
        }
    }
}
