/*
 * Shows a list of Car items, one row per car with its number and its brand and series. Rows are
 * recycled through a ViewHolder kept as the view's tag, and removeItem drops an entry and
 * refreshes the list.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Car;

public class CarAdapter extends SimpleListAdapter<Car> {

    public CarAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row gets a new holder stored as its tag, so every recycled convertView is
        // expected to carry one.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_car, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Car car = items.get(position);
        holder.tvNo.setText(car.getNo());
        // Brand and series are joined by one space: brand A and series B give "A B".
        holder.tvBrand.setText(car.getBrandName() + " " + car.getSeriesName());
        return convertView;
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.tv_no)
        TextView tvNo;
        @BindView(R.id.tv_brand)
        TextView tvBrand;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
