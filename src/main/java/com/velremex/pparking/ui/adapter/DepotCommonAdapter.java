/*
 * Fills a list of Depot items, one inflated row each, with an icon chosen by the adapter's type,
 * the depot name and two text buttons. A new row stores its ViewHolder as the view tag, and a
 * reused row takes it back from there, so getView must set every view and click handler again on
 * each call. Clicks go to a listener set with setListener, and addItems replaces the whole list.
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
import com.velremex.pparking.bean.Depot;

import java.util.List;

public class DepotCommonAdapter extends SimpleListAdapter<Depot> {
	private DepotAdapter.OnDepotClickListener listener;
	private int type;

	public DepotCommonAdapter(Context context,int type) {
		super(context);
		this.type=type;
	}

	public void setListener(DepotAdapter.OnDepotClickListener listener){
		this.listener=listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_depot_common, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// type 1 shows the history icon, any other type the selection icon
		if(type==1){
			holder. ivImg.setImageResource(R.drawable.depot_history);
		}else{
			holder.ivImg.setImageResource(R.drawable.depot_select);
		}
		final Depot depot=items.get(position);
		holder.tvDepotName.setText(depot.getName());
		
		// Handlers are replaced on every bind, so a recycled row reports its current position and
		// depot rather than the ones it first showed. With no listener set, both clicks do
		// nothing.
		holder.tvDepot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(listener!=null){
					listener.onRandomParkingClick(position,depot);
				}
			}
		});
		holder.tvPortCar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(listener!=null){
					listener.onPortCarClick(position,depot);
				}
			}
		});
		return convertView;
	}

	/**
	 * The type is only stored here; rows already on screen keep their icon until the list is next
	 * drawn.
	 */
	public void setType(int type){
		this.type=type;
	}

	@Override
	public void addItems(List<? extends Depot> list) {
		// A null list empties the adapter instead of failing, and the view is still notified.
		if (list == null) {
			this.items.clear();
			notifyDataSetChanged();
			return;
		}
		this.items.clear();
		this.items.addAll(list);
		notifyDataSetChanged();
	}

	static class ViewHolder {
		@BindView(R.id.iv_img)
		ImageView ivImg;
		@BindView(R.id.tv_depot_name)
		TextView tvDepotName;
		@BindView(R.id.tv_port_car)
		TextView tvPortCar;
		@BindView(R.id.tv_depot)
		TextView tvDepot;
		ViewHolder(View view) { ButterKnife.bind(this, view); }
	}
}
