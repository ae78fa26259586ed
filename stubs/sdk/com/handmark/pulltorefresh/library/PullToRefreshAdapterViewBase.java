// Stand-in for the handmark pull-to-refresh library's PullToRefreshAdapterViewBase: passes adapter,
// item-click and scroll listeners on to the inner list; keeps the indicator flag.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	private boolean showIndicator = true;

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		getRefreshableView().setOnScrollListener(listener);
	}

	/**
	 * Only stores the flag in this stub; the library's setShowIndicator also adds or removes the
	 * indicator views over the list.
	 */
	public void setShowIndicator(boolean showIndicator) {
		this.showIndicator = showIndicator;
	}

	public boolean getShowIndicator() {
		return showIndicator;
	}
}
