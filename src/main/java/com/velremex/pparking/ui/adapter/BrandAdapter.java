/*
 * Lists brands in sections keyed by the uppercased first character of each brand's letter. The
 * first brand of each section gets a letter heading, the selected row gets a check mark, and each
 * logo is loaded by Glide. Sections are char codes computed from the items, and a heading appears
 * only at a section's first index. Items therefore need to be ordered by letter for each section
 * to stay contiguous under one heading.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Brand;
import com.velremex.pparking.ui.view.PinnedSectionListView;

public class BrandAdapter extends SimpleListAdapter<Brand> implements SectionIndexer, PinnedSectionListView.PinnedSectionCallback {
    /**
     * Glide options shared by every row: images are sized to 400 by 800, user_logo shows while
     * loading, no animation runs, and the decoded resource is cached on disk.
     */
    private final com.bumptech.glide.request.RequestOptions requestOptions;
    private com.bumptech.glide.RequestManager glideManager;

    /**
     * Set to 1 and never changed in this class, so isSectionHeader reports true only for position
     * 1.
     */
    private int pinnedPosition = 1;

    public BrandAdapter(Context context, com.bumptech.glide.RequestManager glideManager) {
        super(context);
        this.glideManager = glideManager;
        requestOptions = new com.bumptech.glide.request.RequestOptions()
                .override(400, 800)
                .placeholder(R.drawable.user_logo)
                .dontAnimate()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_brand, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Brand Brand = items.get(i);
        int section = getSectionForPosition(i);

        // selectedPosition comes from SimpleListAdapter, and only the row at that index shows the
        // check mark.
        holder.ivChecked.setVisibility(selectedPosition == i ? View.VISIBLE : View.GONE);

        // The heading shows only on the first index whose section matches; letters A, A, B give
        // headings at positions 0 and 2.
        if (i == getPositionForSection(section)) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(Brand.getLetter());
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        glideManager.asBitmap()
                .load(Brand.getLogo())
                .apply(requestOptions.centerInside())
                .into(holder.ivLogo);
        holder.tvBrandName.setText(Brand.getName());
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Returns 1 for the first row of a section and 0 otherwise, matching the two view types
     * declared above. This lets a recycled view be reused only by a row of the same kind.
     */
    @Override
    public int getItemViewType(int position) {
        int section = getSectionForPosition(position);
        return position == getPositionForSection(section) ? 1 : 0;
    }

    @Override
    public boolean isSectionHeader(int i) {
        return i == this.pinnedPosition;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 获取拼音首字母
     */
    @Override
    public String getSectionTitle(int position) {
        Brand categoryEntity = items.get(position);
        return categoryEntity.getLetter();
    }
    /**
     * 根据位置获取首字母的char值作为分类
     */
    @Override
    public int getSectionForPosition(int sectionIndex) {
        // The section is the char code of the uppercased first letter: "b" becomes 'B', so the
        // section is 66. An empty letter string would throw at charAt(0).
        Brand categoryEntity = items.get(sectionIndex);
        return categoryEntity.getLetter().toUpperCase().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans the items from the start and returns the first index with this section, or -1 when
        // no item has it. Each call therefore costs a pass up to that row.
        for (int i = 0; i < getCount(); i++) {
            char sortStr = items.get(i).getLetter().toUpperCase().charAt(0);
            if (sortStr == section) {
                return i;
            }
        }
        return -1;
    }

     static class ViewHolder {
        @BindView(R.id.tv_letter)
        TextView tvLetter;
        @BindView(R.id.tv_brand_name)
        TextView tvBrandName;
        @BindView(R.id.iv_checked)
        ImageView ivChecked;
        @BindView(R.id.iv_logo)
        ImageView ivLogo;
        @BindView(R.id.rela_content)
        RelativeLayout relaContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
