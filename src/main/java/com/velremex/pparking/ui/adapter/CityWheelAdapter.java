/*
 * Feeds a wheel picker with CityS entries and labels each row with one name level chosen by type.
 * getItem builds the row through the base class, then colors its text through a state list and
 * draws the selected row at 20dp and the others at 16dp. The list can be appended to, cleared or
 * replaced, and each change notifies the wheel to redraw.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.CityS;
import com.velremex.pparking.ui.view.wheel.adapter.BaseWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityWheelAdapter extends BaseWheelTextAdapter {

    Context context;

    public int selected = 0;

    public List<CityS> cities = new ArrayList<>();
    
    /**
     * Fixed at construction; a value other than 1, 2 or 3 leaves every row blank.
     */
    private int type;

    public CityWheelAdapter(Context context, int type) {
        super(context, R.layout.item_choosed_time, 0);
        this.context = context;
        this.type = type;
        setItemTextResource(R.id.tv_content);
    }

    public void addCities(List<CityS> list) {
        cities.addAll(list);
        notifyDataChangedEvent();
    }

    public void clearCities() {
        cities.clear();
        notifyDataChangedEvent();
    }

    public void setCities(List<CityS> list) {
        // Clearing notifies once with an empty list, then adding notifies again with the new
        // entries.
        clearCities();
        addCities(list);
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
            // Example: with selected = 2, row 2 is drawn selected at 20dp and every other row
            // unselected at 16dp.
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
    
    /**
     * Looks the entry up by wheel index, so an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public CityS getCity(int index){
        return cities.get(index);
    }

    @Override protected CharSequence getItemText(int index) {
        // type picks the province, city or county name of the entry
        switch(type){
            case 1:
                return cities.get(index).getPrCityName();
            case 2:
                return cities.get(index).getCiCityName();
            case 3:
                return cities.get(index).getCoCityName();
            default:
                return "";
        }
    }

    @Override public int getItemsCount() {
        return cities.size();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataChangedEvent();
    }

}
