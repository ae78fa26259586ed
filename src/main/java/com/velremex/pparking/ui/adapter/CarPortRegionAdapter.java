/*
 * Adapter for a list of region names with a single check: setData swaps the contents, and getView
 * draws the row whose index equals selectedPosition with its text selected and its check icon
 * shown.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velremex.pparking.R;

import java.util.List;

/**
 * Single-choice list of region names; the row at selectedPosition shows its check mark.
 */
public class CarPortRegionAdapter extends SimpleListAdapter<String> {

    public CarPortRegionAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the rows.
     */
    public void setData(List<String> list) {
        // Clears before copying, so the call replaces the contents; a null list leaves the adapter
        // empty.
        items.clear();
        // selectedPosition is not reset here, so the old index may now mark a different region, or
        // none at all.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_check, null);
        }
        TextView tvCheck = (TextView) convertView.findViewById(R.id.tv_check);
        ImageView ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
        tvCheck.setText(items.get(position));
        boolean selected = position == selectedPosition;
        tvCheck.setSelected(selected);
        // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift when the
        // check moves.
        ivCheck.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
