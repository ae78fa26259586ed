/*
 * Feeds a wheel picker with ClassiFiedsTypesPrice options, labelling each row with its day count
 * followed by "天". getItem builds the row through the base class, applies a color state list, and
 * draws the selected row at 20dp and the others at 16dp. The list can be appended to, cleared or
 * replaced, and each change, like setSelected, notifies the wheel to redraw.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.ClassiFiedsTypesPrice;
import com.velremex.pparking.ui.view.wheel.adapter.BaseWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassifiedTypesPriceWheelAdapter extends BaseWheelTextAdapter {

    Context context;

    public int selected = 0;

    public List<ClassiFiedsTypesPrice> items = new ArrayList<>();

    public ClassifiedTypesPriceWheelAdapter(Context context) {
        super(context, R.layout.item_choosed_time, 0);
        this.context = context;
        setItemTextResource(R.id.tv_content);
    }

    public void addItems(List<ClassiFiedsTypesPrice> list) {
        items.addAll(list);
        notifyDataChangedEvent();
    }

    public void clearItems() {
        items.clear();
        notifyDataChangedEvent();
    }

    public void setItems(List<ClassiFiedsTypesPrice> list) {
        // Replacing notifies twice: once after the clear and once after the add.
        clearItems();
        addItems(list);
    }

    @Override public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = super.getItem(index, cachedView, parent);
        view.setId(index);
        if (view != null) {
            TextView tv = (TextView) view.findViewById(itemTextResource);
            ColorStateList colorStateList = context.getResources().getColorStateList(R.color.subscribe_province_car_no_text);
            if (colorStateList != null) {
                tv.setTextColor(colorStateList);
            }
            // Example: with selected = 0, the first row shows at 20dp in its selected color and
            // the rest at 16dp.
            if (selected != index) {
                tv.setSelected(false);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            } else {
                tv.setSelected(true);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            }
        }
        return view;
    }

    @Override protected CharSequence getItemText(int index) {
        // Example: an entry with 30 days reads "30天".
        return items.get(index).getDays() + "天";
    }

    @Override public int getItemsCount() {
        return items.size();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataChangedEvent();
    }

}
