/*
 * Feeds a wheel picker with time strings and marks the row whose index equals selected. getItem
 * builds the row through the base class and applies the subscribe_time_text color state list, but
 * leaves the text size as the layout sets it. The list can be appended to, cleared or replaced,
 * and each change notifies the wheel.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.wheel.adapter.BaseWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class TimeWheelAdapter extends BaseWheelTextAdapter {

    Context context;

    public int selected = 0;

    public List<String> items = new ArrayList<>();

    public TimeWheelAdapter(Context context) {
        super(context, R.layout.item_choosed_time, 0);
        this.context = context;
        setItemTextResource(R.id.tv_content);
    }

    public void addItems(List<String> list) {
        items.addAll(list);
        notifyDataChangedEvent();
    }

    public void clearItems() {
        items.clear();
        notifyDataChangedEvent();
    }

    public void setItems(List<String> list) {
        // Replacing notifies twice: once after the clear and once after the add.
        clearItems();
        addItems(list);
    }

    @Override public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = super.getItem(index, cachedView, parent);
        view.setId(index);
        if (view != null) {
            TextView tv = (TextView) view.findViewById(itemTextResource);
            ColorStateList colorStateList = context.getResources().getColorStateList(R.color.subscribe_time_text);
            if (colorStateList != null) {
                tv.setTextColor(colorStateList);
            }
            // Only the selected state changes, so the color state list alone marks the chosen row.
            if (selected != index) {
                tv.setSelected(false);
            } else {
                tv.setSelected(true);
            }
        }
        return view;
    }

    @Override protected CharSequence getItemText(int index) {
        // Concatenating with "" turns a null entry into the text "null".
        return "" + items.get(index);
    }

    @Override public int getItemsCount() {
        return items.size();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataChangedEvent();
    }

}
