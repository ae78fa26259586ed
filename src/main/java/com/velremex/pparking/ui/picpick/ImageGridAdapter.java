/*
 * Adapter for the picture grid of one folder, which also owns the selection. getView builds padded
 * cells, each with an image and a round mark in the top right corner, colours them from each
 * item's isSelected flag and routes taps to toggle. toggle updates isSelected together with
 * selectedPath or selectedPaths, refreshes the grid and reports the new count to the listener.
 * Callers read the chosen paths from the public fields.
 */
package com.velremex.pparking.ui.picpick;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of one folder in a grid. Tapping a picture chooses it: in single mode it replaces the
 * earlier choice (selectedPath), otherwise it is added to or removed from selectedPaths, which
 * holds at most maxNum paths (a tap beyond that sends MSG_MAX_REACHED to the handler).
 */
public class ImageGridAdapter extends BaseAdapter {

    /**
     * Sent with no data when a tap in multiple mode would go beyond maxNum pictures.
     */
    public static final int MSG_MAX_REACHED = 0;

    public interface OnSelectionChangeListener {
        /**
         * In single mode count is 0 or 1; otherwise it is the size of selectedPaths.
         */
        void onSelectionChanged(int count);
    }

    private Activity activity;
    private List<ImageItem> images;
    private Handler handler;
    private int maxNum;
    private boolean isSingle;
    private OnSelectionChangeListener selectionChangeListener;

    /** the chosen path in single mode */
    public String selectedPath;
    /** the chosen paths in multiple mode, in the order they were tapped */
    public ArrayList<String> selectedPaths = new ArrayList<String>();

    public ImageGridAdapter(Activity activity, List<ImageItem> images, Handler handler, int maxNum, boolean isSingle) {
        this.activity = activity;
        // A null list becomes an empty one. A given list is kept, and toggle changes the
        // isSelected flags of its items in place.
        this.images = images != null ? images : new ArrayList<ImageItem>();
        this.handler = handler;
        this.maxNum = maxNum;
        this.isSingle = isSingle;
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.selectionChangeListener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class Holder {
        ImageView image;
        View mark;
        GradientDrawable markDrawable;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            float density = activity.getResources().getDisplayMetrics().density;
            SquareFrameLayout cell = new SquareFrameLayout(activity);
            // Converts 2dp to pixels; for example, density 1.5 gives 3px after the cast drops the
            // fraction.
            int pad = (int) (2 * density);
            cell.setPadding(pad, pad, pad, pad);
            holder = new Holder();
            holder.image = new ImageView(activity);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(holder.image, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.mark = new View(activity);
            holder.markDrawable = new GradientDrawable();
            holder.markDrawable.setShape(GradientDrawable.OVAL);
            // The mark is a 22dp circle with a 2dp white outline, placed 6dp from the top and
            // right edges. Only its fill changes with selection.
            holder.markDrawable.setStroke((int) (2 * density), 0xFFFFFFFF);
            holder.mark.setBackgroundDrawable(holder.markDrawable);
            int size = (int) (22 * density);
            FrameLayout.LayoutParams markParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT);
            markParams.setMargins(0, (int) (6 * density), (int) (6 * density), 0);
            cell.addView(holder.mark, markParams);
            convertView = cell;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final ImageItem item = images.get(position);
        String path = item.thumbnailPath != null ? item.thumbnailPath : item.imagePath;
        ImageLoader.getInstance().displayImage("file://" + path, holder.image);
        // Both looks are set on every bind so a reused cell never keeps the previous item's state.
        // A chosen item gets the solid fill and a darkening filter; an unchosen one gets a faint
        // fill and no filter.
        holder.markDrawable.setColor(item.isSelected ? 0xFFF05B48 : 0x40000000);
        holder.image.setColorFilter(item.isSelected ? 0x55000000 : 0x00000000);
        // The listener is replaced on each bind and captures this position's item, so a recycled
        // cell toggles the item it now shows.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(item);
            }
        });
        return convertView;
    }

    private void toggle(ImageItem item) {
        if (isSingle) {
            // Single mode clears every item in this adapter's list before marking the tapped one,
            // so tapping the chosen item again keeps it chosen.
            for (ImageItem other : images) {
                other.isSelected = false;
            }
            item.isSelected = true;
            selectedPath = item.imagePath;
        } else if (item.isSelected) {
            item.isSelected = false;
            // Removed by path; a path is added only while its item is unselected.
            selectedPaths.remove(item.imagePath);
        } else {
            // The limit is checked only when adding. For example, with maxNum 3 and three pictures
            // chosen, the fourth tap sends MSG_MAX_REACHED and returns before anything changes or
            // the listener is told. A maxNum of 0 blocks every pick.
            if (selectedPaths.size() >= maxNum) {
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_MAX_REACHED);
                }
                return;
            }
            item.isSelected = true;
            selectedPaths.add(item.imagePath);
        }
        // Redraws the grid so the marks and filters follow the new flags.
        notifyDataSetChanged();
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged(isSingle ? (selectedPath == null ? 0 : 1) : selectedPaths.size());
        }
    }
}
