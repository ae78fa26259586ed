// Stand-in for the pull-to-refresh fork's EmptyRecyclerView: a RecyclerView that shows its empty view
// (and hides itself) while the adapter has no items; a tap on the empty view calls the listener.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class EmptyRecyclerView extends RecyclerView {

	public interface OnEmptyClickListener {
		void onEmptyClick();
	}

	private View emptyView;
	private OnEmptyClickListener emptyClickListener;

	private final AdapterDataObserver observer = new AdapterDataObserver() {
		@Override
		public void onChanged() {
			checkIfEmpty();
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			checkIfEmpty();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			checkIfEmpty();
		}
	};

	public EmptyRecyclerView(Context context) {
		super(context);
	}

	public EmptyRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(Adapter adapter) {
		Adapter old = getAdapter();
		if (old != null) {
			old.unregisterAdapterDataObserver(observer);
		}
		super.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerAdapterDataObserver(observer);
		}
		checkIfEmpty();
	}

	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
		if (emptyView != null) {
			emptyView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (emptyClickListener != null) {
						emptyClickListener.onEmptyClick();
					}
				}
			});
		}
		checkIfEmpty();
	}

	public void setOnEmptyClickListener(OnEmptyClickListener listener) {
		emptyClickListener = listener;
	}

	private void checkIfEmpty() {
		if (emptyView == null || getAdapter() == null) {
			return;
		}
		boolean empty = getAdapter().getItemCount() == 0;
		emptyView.setVisibility(empty ? VISIBLE : GONE);
		setVisibility(empty ? GONE : VISIBLE);
	}
}
