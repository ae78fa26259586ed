/*
 * Shows community names in a list, answers letter and section queries for a pinned-section list,
 * and filters the names by text typed by the user. addItems and the filter share a full-list
 * snapshot, guarded by `lock`. Each filter run searches that snapshot, not the list currently on
 * screen. publishResults replaces `items` with the matches and reports how many there are to an
 * optional listener. addItems drops the snapshot, so the first filter run after a reload copies
 * the newly loaded list.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Community;
import com.velremex.pparking.ui.view.PinnedSectionListView;
import com.velremex.pparking.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class CommunityNameAdapter extends SimpleListAdapter<Community> implements Filterable, SectionIndexer, PinnedSectionListView.PinnedSectionCallback {
    /**
     * Only this position answers true in isSectionHeader. Nothing shown here changes it, so
     * position 1 is the only header.
     */
    private int pinnedPosition = 1;
    private CommunityFilter filter;
    private OnCountChangedListener resultListener;
    /**
     * Snapshot taken on the first filter run and searched by every later run, until addItems
     * loads a new list.
     */
    private ArrayList<Community> allCommunities; // all items
    /**
     * Guards allCommunities. Android's Filter calls performFiltering on a worker thread, while
     * addItems is normally called from the UI thread.
     */
    private final Object lock = new Object();

    public CommunityNameAdapter(Context context) {
        super(context);
    }

    @Override
    public void addItems(List<? extends Community> items) {
        synchronized (lock) {
            // The snapshot is dropped before the reload. Without this, later filter runs would
            // keep searching the old list.
            allCommunities = null;
            clear();
            super.addItems(items);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_car_select, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        Community item = items.get(position);
        getSectionForPosition(position);

        holder.tvName.setText(item.getCommunityName());

        return convertView;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return pinnedPosition == position;
    }

    @Override
    public String getSectionTitle(int sectionIndex) {
        return items.get(sectionIndex).getLetter();
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the first letter, not a section number. For example, a
        // letter of "B" gives 66.
        return items.get(position).getLetter().charAt(0);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans every row for the first one whose upper-cased first letter equals sectionIndex,
        // read as a character code. For example, 67 matches the first "C" or "c" row. If no row
        // matches, the result is -1.
        for (int i = 0; i < getCount(); i++) {

            char sectionLetter = items.get(i).getLetter().toUpperCase().charAt(0);

            if (sectionLetter == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied.
        return null;
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first use and reused after that, so every call returns the same
        // instance.
        if (filter == null){
            filter = new CommunityFilter();
        }
        return filter;
    }

    class CommunityFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            // Initiate our results object
            FilterResults results = new FilterResults();

            // On first filtering, keep a copy of the full item list
            final ArrayList<Community> snapshot;
            // Only the first run copies `items`. Later runs reuse that copy even though
            // publishResults has since narrowed `items`. This is why typing "ab" after "a" still
            // searches every community.
            synchronized (lock) {
                if (allCommunities == null) {
                    allCommunities = new ArrayList<Community>(items);
                }
                snapshot = allCommunities;
            }

            // No filter text, return the whole list
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    // A fresh copy is handed out. publishResults then stores a list in `items`
                    // that is separate from the snapshot, so the snapshot is not shared with the
                    // displayed list.
                    ArrayList<Community> list = new ArrayList<>(snapshot);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // We perform filtering operation
                String prefixString = prefix.toString().toLowerCase().trim();

                final ArrayList<Community> values = snapshot;
                final int count = values.size();

                final ArrayList<Community> newValues = new ArrayList<Community>(count);

                for (int i = 0; i < count; i++) {
                    final Community value = values.get(i);
                    AppLogger.logInfo("community name " + value.getCommunityName());
                    // This is a substring match, not a prefix match. The typed text is lower-cased
                    // and trimmed; the names are only lower-cased. For example, " PARK" becomes
                    // "park" and matches "Green Park Garden".
                    if (value.getCommunityName().toLowerCase().contains(prefixString)) {
                        newValues.add(value);
                    }
                }

                // Set and return
                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            //noinspection unchecked
            items = (List<Community>) results.values;
            // The listener gets the match count, including 0, after every filter run.
            if (resultListener != null){
                resultListener.onCountChanged(results.count);
            }
            // With zero matches the adapter calls notifyDataSetInvalidated instead of
            // notifyDataSetChanged.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setResultListener(OnCountChangedListener resultListener) {
        this.resultListener = resultListener;
    }

    public interface OnCountChangedListener{
        void onCountChanged(int count);
    }

}
