/*
 * Turns the list kept by SimpleListAdapter into rows inflated from one layout, reusing each row's
 * ViewHolder through the view's tag. getView inflates a row only when the ListView offers no
 * recycled view. It then stores the current item and position in the holder and hands it to the
 * subclass's convert to fill the fields. The holder caches child views by id, so each lookup walks
 * the row's view tree only the first time.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class BaseViewHolderAdapter<T> extends SimpleListAdapter<T> {
    /**
     * -1 means no layout was given; getView then returns null instead of a row.
     */
    private int layoutId = -1;

    public BaseViewHolderAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (layoutId == -1){
            return null;
        }
        ViewHolder<T> holder;
        // A new row gets a holder that stores itself as the row's tag; a recycled row reads that
        // tag back, so convertView must be a row this adapter created.
        if (convertView == null) {
            convertView = View.inflate(context, layoutId, null);
            holder = new ViewHolder<>(context, convertView);
        } else {
            holder = (ViewHolder<T>) convertView.getTag();
        }

        T elem = items.get(position);
        // bind runs before convert, so convert can read holder.item and holder.position for the
        // current row.
        holder.bind(elem, position);
        convert(holder, elem, position);
        return convertView;
    }

    /**
     * Fills the row's views with the data of the given item.
     */
    protected abstract void convert(ViewHolder<T> holder, T elem, int position);


    static class ViewHolder<T> {
        public T item;
        public View itemView;
        public int position;
        private Context context;

        /**
         * Maps view id to the result of findViewById; an id that found nothing stores null and is
         * looked up again on the next call.
         */
        private SparseArray<View> views;

        public ViewHolder(Context context, View view) {
            this.context = context;
            this.itemView = view;

            views = new SparseArray<>();
            view.setTag(this);
        }

        public void bind(T item, int position) {
            this.item = item;
            this.position = position;
        }

        public <V extends View> V findView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = itemView.findViewById(id);
                views.put(id, v);
            }
            // Unchecked cast: if the type the caller expects differs from the real view, the
            // ClassCastException appears at the call site.
            return (V) v;
        }

        public ViewHolder setText(int id, String text){
            TextView textview = findView(id);
            textview.setText(text);
            return this;
        }

        public ViewHolder setVisible(int id, boolean vis){
            // GONE rather than INVISIBLE, so a hidden view gives up its space in the row.
            findView(id).setVisibility(vis ? View.VISIBLE : View.GONE);
            return this;
        }
    }


}
