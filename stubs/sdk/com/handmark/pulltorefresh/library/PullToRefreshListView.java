// Stand-in for the handmark pull-to-refresh library's PullToRefreshListView: a PullToRefreshBase
// around a plain ListView (inner id android.R.id.list), built with this view's XML attributes. Like the library's, the inner list
// carries one non-selectable header row (the pull indicator's place), so its positions are offset by one.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new ListView(context, attrs);
		lv.setId(android.R.id.list);
		lv.addHeaderView(new FrameLayout(context), null, false);
		return lv;
	}

	/** The fork's accessor for the inner ListView. */
	public ListView getmListView() {
		return getRefreshableView();
	}
}
