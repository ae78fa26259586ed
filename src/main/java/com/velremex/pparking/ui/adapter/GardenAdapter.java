/*
 * Shows a list of Garden entries with one name label per row, reusing recycled row views through a
 * ViewHolder kept in the view's tag. The mode passed at construction picks the row layout, and the
 * items and context come from the SimpleListAdapter base.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Garden;

public class GardenAdapter extends SimpleListAdapter<Garden> {
    /**
     * A value of 1 selects item_garden; any other value, including the default 0, selects
     * item_garden_search.
     */
    private int mode = 0;

    public GardenAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            if (mode == 1) {
                view = View.inflate(context, R.layout.item_garden, null);
            } else {
                view = View.inflate(context, R.layout.item_garden_search, null);
            }
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // A recycled row already holds its holder in the tag, so the lookups are not repeated.
            // Its layout is whichever one was inflated first, and that layout is fixed by mode.
            viewHolder = (ViewHolder) view.getTag();
        }

        Garden garden = items.get(i);
        viewHolder.tvGardenName.setText(garden.getName());
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tvGardenName)
        TextView tvGardenName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
