/*
 * Holds one row view plus the item and position last given by setItemData. The adapter calls
 * setItemData on each bind, so both click paths report the values from the most recent bind, read
 * at click time. getView looks up child views by id once and caches them, and the chained setText
 * and setVisible setters build on that cache. Whole-row clicks go through setupClickListener,
 * while onClick serves child views that use this holder as their click listener.
 */
package com.velremex.pparking.ui.view.recycler.multi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class MultiViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    private SparseArray<View> childViewCache;
    private View itemView;
    private SparseArray<View> viewCache;
    private Context context;
    private MultiItemClickListener<T> listener;
    private T data;
    private int position;

    public MultiViewHolder(View itemView, MultiItemClickListener listener) {
        super(itemView);
        this.context = itemView.getContext();
        this.itemView = itemView;
        this.viewCache = new SparseArray();
        this.childViewCache = new SparseArray();
        this.listener = listener;
    }

    /**
     * This method's T is the view type, separate from the class's item type; a view that is not
     * found is cached as null, so it is searched for again on the next call.
     */
    public <T extends View> T getView(int id) {
        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.itemView.findViewById(id);
            this.viewCache.put(id, view);
        }

        // Unchecked cast: the caller's expected view type decides the cast, and a mismatch fails
        // with a ClassCastException at the caller.
        return (T) view;
    }

    public void setupClickListener() {
        this.itemView.setOnClickListener(new View.OnClickListener() {
            // Reads position and data when the click happens, not when the listener is installed,
            // so a recycled holder reports its current row.
            public void onClick(View v) {
                if (MultiViewHolder.this.listener != null) {
                    MultiViewHolder.this.listener.onItemClick(v, MultiViewHolder.this.position, MultiViewHolder.this.data);
                }

            }
        });
    }

    public MultiViewHolder setText(int viewId, String text) {
        TextView view = (TextView) this.getView(viewId);
        view.setText(text);
        return this;
    }

    public MultiViewHolder setVisible(int viewId, boolean visible) {
        View view = this.getView(viewId);
        // Uses GONE rather than INVISIBLE, so hidden views also give up their layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;

    }

    public void setItemData(T item, int position) {
        this.data = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Caches the clicked view in childViewCache under its own id, and fires only when a
        // listener is set.
        View childView = this.childViewCache.get(v.getId());
        if (childView == null) {
            childView = v;
            this.childViewCache.put(v.getId(), v);
        }
        if (this.listener != null) {
            this.listener.onChildClick(childView, this.position, this.data);
        }

    }
}
