/*
 * Feeds a wheel picker with plain strings, one item_car_no_province row each, and marks the row
 * whose index equals selected. getItem lets the base class build the row, then applies a color
 * state list and the selected state to its text view. addItems and setSelected both call
 * notifyDataChangedEvent so the wheel redraws.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.wheel.adapter.BaseWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class CarNoProvinceWheelAdapter extends BaseWheelTextAdapter {
    /**
     * Index into items, starting at 0; it is not checked against the list size.
     */
    public int selected = 0;
    public List<String> items = new ArrayList<>();
    Context context;

    public CarNoProvinceWheelAdapter(Context context) {
        super(context, R.layout.item_car_no_province, 0);
        this.context = context;
        setItemTextResource(R.id.tv_content);
    }

    public void addItems(List<String> list) {
        items.addAll(list);
        notifyDataChangedEvent();
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = super.getItem(index, cachedView, parent);
        view.setId(index);
        if (view != null) {
            TextView tv = (TextView) view.findViewById(itemTextResource);
            // The color state list chooses the text color from the view's state, so setSelected on
            // the text view switches its color.
            ColorStateList colorStateList = context.getResources().getColorStateList(R.color.subscribe_province_car_no_text);
            if (colorStateList != null) {
                tv.setTextColor(colorStateList);
            }
            // Both branches use 17dp, so selection changes only the selected state and color here,
            // not the size.
            if (selected != index) {
                tv.setSelected(false);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            } else {
                tv.setSelected(true);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            }
        }
        return view;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Concatenating with "" turns a null entry into the text "null".
        return "" + items.get(index);
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataChangedEvent();
    }

}
