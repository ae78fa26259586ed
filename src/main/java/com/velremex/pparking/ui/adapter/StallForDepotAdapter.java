/*
 * Lists the stalls of a depot for single selection. One position, held in selectedStallPosition,
 * shows a selected check, and getSelectedStall returns that item. A row's map label is selected
 * when its stall has a navigation image, and tapping it opens ViewPagerActivity with that one
 * image. Each holder owns a single map click listener, and getView rebinds it to the current
 * stall.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Stall;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.photo.ViewPagerActivity;

import java.util.ArrayList;

public class StallForDepotAdapter extends SimpleListAdapter<Stall> {
    /**
     * -1 means nothing is selected. getSelectedStall reads items at this index, so the value has
     * to stay below the item count.
     */
    private int selectedStallPosition = -1;
    private BaseActivity activity;

    public StallForDepotAdapter(Context context) {
        super(context);
        this.activity = (BaseActivity) context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        Stall stall = items.get(i);
        if (view == null) {
            view = View.inflate(context, R.layout.item_stall_select, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Binding before the labels are set points the holder's map listener at this row's stall,
        // not at the one the recycled view showed before.
        viewHolder.bind(activity, stall);
        viewHolder.tvStallNo.setText(stall.getStallNo());
        viewHolder.ivCheck.setSelected(i == selectedStallPosition);
        // The label's selected state reflects whether a map exists: an empty getNaviImage gives an
        // unselected label reading "no map yet", otherwise a selected "view map".
        if (TextUtils.isEmpty(stall.getNaviImage())) {
            viewHolder.tvMap.setSelected(false);
            viewHolder.tvMap.setText("暂无地图");
        } else {
            viewHolder.tvMap.setSelected(true);
            viewHolder.tvMap.setText("查看地图");
        }

        viewHolder.tvDesc.setText(stall.getDescription());

        return view;

    }

    public Stall getSelectedStall() {
        if (selectedStallPosition != -1) {
            return items.get(selectedStallPosition);
        }
        return null;
    }

    /**
     * Passing -1 clears the selection; notifyDataSetChanged redraws the rows so the check moves.
     */
    public void setSelectedStallPosition(int position) {
        selectedStallPosition = position;
        notifyDataSetChanged();
    }


    static class ViewHolder {
        @BindView(R.id.tvStallNo)
        TextView tvStallNo;
        @BindView(R.id.tv_map)
        TextView tvMap;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.ivCheck)
        ImageView ivCheck;

        private Stall stall;

        private BaseActivity activity;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            tvMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // stall is null until the first bind, and a stall without an image does
                    // nothing, matching its unselected label.
                    if (stall == null)
                        return;
                    if (TextUtils.isEmpty(stall.getNaviImage())) {
                        return;
                    }
                    Intent intent = new Intent(activity, ViewPagerActivity.class);
                    ArrayList<String> images = new ArrayList<String>();
                    images.add(stall.getNaviImage());
                    // ViewPagerActivity receives the one-image list under photos, a start index of
                    // 0 and a source of 1.
                    intent.putExtra("photos", images);
                    intent.putExtra("postion", 0);
                    intent.putExtra("source", 1);
                    activity.startActivity(intent);
                }
            });
        }

        public void bind(BaseActivity activity, Stall stall) {
            this.activity = activity;
            this.stall = stall;
        }


    }
}
