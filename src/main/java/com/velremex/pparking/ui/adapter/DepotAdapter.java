/*
 * Renders parking depots as list rows. Each row shows the depot's icon, name, distance, estimated
 * cost and openness, and has two clickable actions. The two click handlers pass the row position
 * and the depot to an optional OnDepotClickListener set through setListener. The constructor also
 * builds Glide request options from the given RequestManager.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.Depot;
import com.velremex.pparking.bean.Openness;
import com.velremex.pparking.ui.view.roundedimageview.RoundedImageView;
import com.velremex.pparking.util.CropModeRoundedCorners;
import com.velremex.pparking.util.DoubleUtil;
import com.velremex.pparking.util.ImageOptions;
import com.velremex.pparking.util.StringUtils;

public class DepotAdapter extends SimpleListAdapter<Depot> {

    private OnDepotClickListener listener;
    private final com.bumptech.glide.request.RequestOptions requestOptions;
    private com.bumptech.glide.RequestManager requestManager;
    public DepotAdapter(Context context, com.bumptech.glide.RequestManager requestManager) {
        super(context);
        this.requestManager = requestManager;
        // The options ask for a 400x800 size, show a loading placeholder, skip animation, apply a
        // rounded-corner crop with arguments 60 and 1, and disk-cache the transformed resource.
        requestOptions = new com.bumptech.glide.request.RequestOptions().override(400, 800).placeholder(R.drawable.picloading)
                .dontAnimate().transform(new CropModeRoundedCorners(context,60, 1)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
    }

    public void setListener(OnDepotClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_depot, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Depot depot = items.get(position);

        // The icon is loaded through Universal Image Loader's shared instance, using the app's
        // display options.
        ImageLoader.getInstance().displayImage(depot.getIcon(),holder.ivIcon, ImageOptions.getDisplayOptions());
        holder.tvDistance.setText("距离：" + StringUtils.formatDistance(depot.getDistance()));
        holder.tvExpectedcost.setText("预估费用：" + DoubleUtil.formatPriceNo$(depot.getExpectedCost()) + "元");
        holder.tvName.setText(depot.getName());
        // The click handlers are replaced on every bind. A recycled view therefore reports the
        // current position and depot instead of those of an earlier row.
        holder.tvRandomParking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before setListener is called are ignored.
                if (listener != null) {
                    listener.onRandomParkingClick(position, depot);
                }
            }
        });
        holder.tvPortCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPortCarClick(position, depot);
                }
            }
        });
        Openness openness = depot.getOpenness();
        // When openness is null only the icon is hidden. tvOpenness keeps the text and style it
        // had when the view was recycled.
        if (openness == null){
            holder.ivOpen.setVisibility(View.GONE);
        }else{
            holder.ivOpen.setVisibility(View.VISIBLE);
            // Only the two listed values restyle the row. ivOpen's selected state is false for
            // public depots and true for owner-only depots.
            switch (depot.getOpenness()){
                case EXTERNAL_PUBLIC:
                    holder.tvOpenness.setText("对外开放");
                    holder.ivOpen.setSelected(false);
                    holder.tvOpenness.setTextColor(context.getResources().getColor(R.color.green));
                    holder.tvOpenness.setBackgroundResource(R.drawable.external);
                    break;
                case INTERNAL_PUBLIC:
                    holder.ivOpen.setSelected(true);
                    holder.tvOpenness.setText("只对业主开放");
                    holder.tvOpenness.setTextColor(context.getResources().getColor(R.color.red_main));
                    holder.tvOpenness.setBackgroundResource(R.drawable.internal);
                    break;
            }
        }

        //最后一个item隐藏
        holder.divider.setVisibility(position == getCount()-1 ? View.GONE:View.VISIBLE);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_icon)
        RoundedImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_expectedcost)
        TextView tvExpectedcost;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tv_openness)
        TextView tvOpenness;
        @BindView(R.id.tvRandomParking)
        TextView tvRandomParking;
        @BindView(R.id.tv_port_car)
        TextView tvPortCar;
        @BindView(R.id.rela_port)
        RelativeLayout relaPort;
        @BindView(R.id.ivOpen)
        ImageView ivOpen;
        @BindView(R.id.view0)
        View divider;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both callbacks receive the row position and the depot bound at the time of the click.
     */
    public interface OnDepotClickListener {
        void onRandomParkingClick(int position, Depot depotInfo);

        void onPortCarClick(int position, Depot depotInfo);
    }

}
