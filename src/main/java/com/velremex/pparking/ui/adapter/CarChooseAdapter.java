/*
 * Adapter for the car picker list: each row is inflated once, reused, and refilled with the car's
 * plate and its brand and series names, with the selected state redrawn on every call.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Car;

/**
 * Cars to choose from: plate and brand/series per row, the row at selectedPosition drawn in the
 * selected state.
 */
public class CarChooseAdapter extends SimpleListAdapter<Car> {

    public CarChooseAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_car, null);
        }
        TextView tvNo = (TextView) convertView.findViewById(R.id.tv_no);
        TextView tvBrand = (TextView) convertView.findViewById(R.id.tv_brand);
        Car car = items.get(position);
        // Recycled rows keep their old text and state, so every field is set on each call.
        tvNo.setText(car.getNo());
        // A null brand or series name appears as the text null, because of string concatenation.
        tvBrand.setText(car.getBrandName() + " " + car.getSeriesName());
        boolean selected = position == selectedPosition;
        // Set to false as well as true so that a reused row does not stay highlighted.
        convertView.setSelected(selected);
        tvNo.setSelected(selected);
        return convertView;
    }
}
