// Stand-in for the pull-to-refresh fork's PullToRefreshEmptyRecyclerView: a PullToRefreshBase around
// an EmptyRecyclerView, built with this view's XML attributes.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.EmptyRecyclerView;

public class PullToRefreshEmptyRecyclerView extends PullToRefreshBase<EmptyRecyclerView> {

	public PullToRefreshEmptyRecyclerView(Context context) {
		super(context);
	}

	public PullToRefreshEmptyRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected EmptyRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
		EmptyRecyclerView rv = new EmptyRecyclerView(context, attrs);
		rv.setId(View.NO_ID);
		return rv;
	}
}
