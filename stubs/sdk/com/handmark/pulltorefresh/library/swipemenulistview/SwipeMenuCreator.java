// Stand-in for the swipe-menu list's SwipeMenuCreator (in the pull-to-refresh fork): fills the menu
// of a row.
package com.handmark.pulltorefresh.library.swipemenulistview;

public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
