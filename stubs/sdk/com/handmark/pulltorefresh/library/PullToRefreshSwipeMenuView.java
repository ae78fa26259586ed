// Stand-in for the pull-to-refresh fork's PullToRefreshSwipeMenuView: a PullToRefreshBase around a
// SwipeMenuListView (inner id android.R.id.list), built with this view's XML attributes.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuListView;

public class PullToRefreshSwipeMenuView extends PullToRefreshAdapterViewBase<SwipeMenuListView> {

	public PullToRefreshSwipeMenuView(Context context) {
		super(context);
	}

	public PullToRefreshSwipeMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
		SwipeMenuListView lv = new SwipeMenuListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}

	/** The fork's accessor for the inner list. */
	public SwipeMenuListView getmListView() {
		return getRefreshableView();
	}
}
