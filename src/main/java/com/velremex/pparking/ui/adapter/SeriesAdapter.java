/*
 * Series list with a single check mark, built on BaseAdapter with its own list and selection
 * index. addAll appends rows and setSelection moves the check, and each of them triggers a redraw
 * through notifyDataSetChanged. getView draws the row whose position equals selection as checked.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Serie;

import java.util.ArrayList;
import java.util.List;

/**
 * Series of one car brand; the chosen series shows its check mark.
 */
public class SeriesAdapter extends BaseAdapter {

    private Context context;
    /**
     * Only ever grows: addAll appends and nothing here removes rows, so the caller must not add
     * the same series twice.
     */
    private List<Serie> items = new ArrayList<>();
    /** -1 means no series is chosen */
    private int selection = -1;

    public SeriesAdapter(Context context) {
        this.context = context;
    }

    /**
     * list must not be null. The selection is kept, so an index chosen before this call still
     * marks the same position.
     */
    public void addAll(List<Serie> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Any int is accepted; a value outside 0 to count-1, such as -1, leaves every row unchecked.
     */
    public void setSelection(int position) {
        selection = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while rows are not inserted ahead
        // of existing ones.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_check, null);
        }
        TextView tvCheck = (TextView) convertView.findViewById(R.id.tv_check);
        ImageView ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
        tvCheck.setText(items.get(position).getName());
        // Compared on every bind, so a reused row loses a check that belonged to an earlier
        // position.
        boolean selected = position == selection;
        tvCheck.setSelected(selected);
        ivCheck.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
