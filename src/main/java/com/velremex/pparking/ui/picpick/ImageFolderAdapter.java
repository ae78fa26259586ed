/*
 * Adapter for the picture-folder grid. Each cell is built in code on first use and then reused
 * through a Holder. Every bind fills the cell from an ImageFolder with its name, its count and a
 * cover picture. The cover is the folder's first picture, loaded through Universal Image Loader
 * from its thumbnail file when one is known. A folder with no pictures shows PicThumbActivity's
 * placeholder bitmap.
 */
package com.velremex.pparking.ui.picpick;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture folders in a grid: the newest picture of each folder, its name and its count.
 */
public class ImageFolderAdapter extends BaseAdapter {

    private Context context;
    private List<ImageFolder> folders;

    public ImageFolderAdapter(Context context, List<ImageFolder> folders) {
        this.context = context;
        // A null list becomes an empty one so getCount never fails. A given list is kept as is, so
        // changes to it show after notifyDataSetChanged.
        this.folders = folders != null ? folders : new ArrayList<ImageFolder>();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class Holder {
        ImageView image;
        TextView name;
        TextView count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // Converts 4dp to pixels; for example, density 2.0 gives 8px, and the cast drops any
            // fraction.
            int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setPadding(pad, pad, pad, pad);
            SquareFrameLayout frame = new SquareFrameLayout(context);
            holder = new Holder();
            holder.image = new ImageView(context);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image fills the frame, and CENTER_CROP covers it without distortion by cutting
            // off whatever overflows.
            frame.addView(holder.image, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cell.addView(frame, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.name = new TextView(context);
            holder.name.setSingleLine(true);
            holder.name.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.addView(holder.name);
            holder.count = new TextView(context);
            holder.count.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.addView(holder.count);
            convertView = cell;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ImageFolder folder = folders.get(position);
        holder.name.setText(folder.bucketName);
        // Shows the count stored in the folder, which ImageRepository raises once for each picture
        // it adds to images.
        holder.count.setText(String.valueOf(folder.count));
        if (folder.images != null && folder.images.size() > 0) {
            ImageItem item = folder.images.get(0);
            String path = item.thumbnailPath != null ? item.thumbnailPath : item.imagePath;
            ImageLoader.getInstance().displayImage("file://" + path, holder.image);
        } else {
            // Set on every bind so a reused cell does not keep the previous folder's cover.
            holder.image.setImageBitmap(PicThumbActivity.placeholderBitmap);
        }
        return convertView;
    }
}
