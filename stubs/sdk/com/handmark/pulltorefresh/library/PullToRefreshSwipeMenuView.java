// Stand-in for the pull-to-refresh fork's PullToRefreshSwipeMenuView: a PullToRefreshBase around a
// SwipeMenuListView (inner id android.R.id.list), built with this view's XML attributes. Like the library's, the inner list
// carries one non-selectable header row (the pull indicator's place), so its positions are offset by one.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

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
		lv.addHeaderView(new FrameLayout(context), null, false);
		return lv;
	}

	/** The fork's accessor for the inner list. */
	public SwipeMenuListView getmListView() {
		return getRefreshableView();
	}
}
