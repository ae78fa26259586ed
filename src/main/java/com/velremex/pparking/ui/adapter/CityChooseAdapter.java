/*
 * Shows cities grouped by initial in a pinned-section list. The first row of each group displays
 * the letter, and the divider is hidden on the group's last row. Group boundaries come from linear
 * scans over items, keyed on the upper-cased first character of getCityInitial. Cities that share
 * an initial must sit together, and every initial must be non-empty. getItemViewType uses the same
 * lookup to give each group's leading row its own view type.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.CityS;
import com.velremex.pparking.ui.view.PinnedSectionListView;
import com.velremex.pparking.util.AppLogger;

public class CityChooseAdapter extends SimpleListAdapter<CityS> implements SectionIndexer, PinnedSectionListView.PinnedSectionCallback {


    /**
     * Always 1 here, so only that row is reported as a pinned header.
     */
    private  int headerPosition =1;



    public CityChooseAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_citys, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CityS city = items.get(position);
        // Each bind runs three scans: the row's section code, where that section starts, and the
        // first row after it.
        int sectionPosition = getSectionForPosition(position);
        int firstPosition = getPositionForSection(sectionPosition);
        int lastPosition = getLastPositionForSection(sectionPosition);
        AppLogger.logInfo(" position = "+position+" positionForSection = "+firstPosition+" lastPositionForSection = "+lastPosition);
        // With initials A, A, B, the A rows get lastPosition 2, so row 1 hides its divider. In the
        // final group lastPosition is -1, so the test compares against -2 and never matches, and
        // every row there keeps its divider.
        holder.divider.setVisibility(position==lastPosition-1?View.GONE:View.VISIBLE);
        if (position == firstPosition) {
            holder.tvLetter.setVisibility(View.VISIBLE);
			// Shows the initial's first character as stored, without the upper-casing used for
			// grouping.
			holder.tvLetter.setText(String.valueOf(city.getCityInitial().charAt(0)));
		} else {
			holder.tvLetter.setVisibility(View.GONE);
		}
        holder.tvBrandName.setText(city.getCiCityName());

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for a group's first row and 0 otherwise, within the two types from
        // getViewTypeCount, so ListView only passes back a convertView of the same kind.
        return (position == getPositionForSection(getSectionForPosition(position))) ? 1 : 0;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return position == headerPosition;
    }

    @Override
    public String getSectionTitle(int position) {
        return items.get(position).getCityInitial();
    }

    /**
     * Returns the char code of the upper-cased initial.
     */
    @Override
    public int getSectionForPosition(int position) {
        return items.get(position).getCityInitial().toUpperCase().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (items.get(i).getCityInitial().toUpperCase().charAt(0) == section) {
                return i;
            }

        }
        return -1;
    }

    // Returns the first position after the given section, or -1 if the section runs to the end
    public int getLastPositionForSection(int section) {
        boolean isBefore = false;
        // isBefore turns true at the section's first match, and the next non-matching row ends the
        // run.
        for (int i = 0; i < getCount(); i++) {
            if (items.get(i).getCityInitial().toUpperCase().charAt(0) == section) {
                isBefore = true;
            } else if (isBefore) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }


    @Override
    public int getViewTypeCount() {
        return 2;
    }

    static class ViewHolder {

        @BindView(R.id.tv_letter)
        TextView tvLetter;
        @BindView(R.id.tv_brand_name)
        TextView tvBrandName;
        @BindView(R.id.view0)
        View divider;
        @BindView(R.id.rela_content)
        RelativeLayout relaContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
