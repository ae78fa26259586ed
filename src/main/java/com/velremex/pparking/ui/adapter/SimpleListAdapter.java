/*
 * Base list adapter that holds items of type T and implements count, item lookup and ids for
 * ListView. Each change to the items or to the selected position calls notifyDataSetChanged so
 * attached lists redraw.
 */
package com.velremex.pparking.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> items = new ArrayList<>();
	/**
	 * -1 means no position is selected; subclasses read it while building rows.
	 */
	protected int selectedPosition = -1;

	public SimpleListAdapter(Context context) {
		this.context = context;
	}

	public void addItems(List<? extends T> list) {
		items.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift whenever items are added or cleared.
		return position;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}
}
