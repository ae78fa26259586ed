/*
 * Lists depots by name in a pinned-section list, inflating item_car_select rows and reusing them
 * through a ViewHolder kept in the view tag. The SectionIndexer methods map a row to its letter
 * code and a code back to a row by scanning items in order. Depots with the same letter must
 * therefore be adjacent for a section's start to be found. Every depot's letter must be non-empty,
 * since charAt(0) is read.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Depot;
import com.velremex.pparking.ui.view.PinnedSectionListView;

import java.util.List;

/**
 * Adapter for Depot rows. Sections are keyed by the int char code of the upper-cased first
 * character of each depot's letter.
 */
public class CarPortNameAdapter extends SimpleListAdapter<Depot> implements SectionIndexer, PinnedSectionListView.PinnedSectionCallback {


    /**
     * Fixed at 1 in the shown code. isSectionHeader compares against it, so only row 1 reports as
     * a pinned header, whatever the letters are.
     */
    private  int headerPosition =1;



    public CarPortNameAdapter(Context context) {
        super(context);
    }

    @Override
    public void addItems(List<? extends Depot> newsList) {
        // Emptying the adapter before delegating means the list holds only the new depots after
        // each call.
        clear();
        super.addItems(newsList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_car_select, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Depot depot = items.get(position);
        holder.tvName.setText(depot.getName());

        return convertView;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return position == headerPosition;
    }

    @Override
    public String getSectionTitle(int position) {
        return items.get(position).getLetter();
    }

    @Override
    public int getSectionForPosition(int position) {
        // A letter of "b" upper-cases to "B", which gives section 66.
        return items.get(position).getLetter().toUpperCase().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            // The first match wins: with letters A, A, B, section 66 returns 2. A letter with no
            // rows falls through to -1.
            if (items.get(i).getLetter().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    static class ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
