package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.CheckBean;

import java.util.List;

/**
 * Single-choice list of CheckBean names; the chosen row shows its check mark.
 */
public class CheckBeanAdapter extends SimpleListAdapter<CheckBean> {

    public CheckBeanAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the rows; the selection is cleared.
     */
    public void setData(List<? extends CheckBean> list) {
        items.clear();
        selectedPosition = -1;
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Checks the first row with this name; no row is checked when none has it.
     */
    public void setSelectedName(String name) {
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            if (name != null && name.equals(items.get(i).getName())) {
                position = i;
                break;
            }
        }
        setSelectedPosition(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_check, null);
        }
        TextView tvCheck = (TextView) convertView.findViewById(R.id.tv_check);
        ImageView ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
        tvCheck.setText(items.get(position).getName());
        boolean selected = position == selectedPosition;
        tvCheck.setSelected(selected);
        ivCheck.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
