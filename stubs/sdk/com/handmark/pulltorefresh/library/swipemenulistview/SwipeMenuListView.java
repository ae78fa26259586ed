// Stand-in for the swipe-menu ListView of the pull-to-refresh fork: a ListView where a left swipe on a
// row (or smoothOpenMenu) opens that row's menu, built by the SwipeMenuCreator and shown as buttons in
// a popup over the row's right end; a tap on a button calls OnMenuItemClickListener and, when it
// returns false, closes the menu. An OnSwipeCheckListener may keep a row from swiping; it gets the list
// position (header rows counted), while the menu listeners get the adapter position (headers left out).
package com.handmark.pulltorefresh.library.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnMenuStateChangeListener {
		void onMenuOpen(int position);

		void onMenuClose(int position);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	/** The fork's gate: returns true when the row at this list position must not swipe. */
	public interface OnSwipeCheckListener {
		boolean isSwipeBlocked(int position);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	private OnMenuStateChangeListener menuStateChangeListener;
	private OnSwipeListener swipeListener;
	private OnSwipeCheckListener swipeCheckListener;
	private PopupWindow menuWindow;
	private int openPosition = INVALID_POSITION;
	private float downX;
	private float downY;
	private int downPosition = INVALID_POSITION;
	private boolean swiping;

	public SwipeMenuListView(Context context) {
		super(context);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		menuItemClickListener = listener;
	}

	public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
		menuStateChangeListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		swipeListener = listener;
	}

	/** Named as the fork names it; sets the swipe gate, not an AbsListView scroll listener. */
	public void setOnScrollListener(OnSwipeCheckListener listener) {
		swipeCheckListener = listener;
	}

	public boolean isSwipeBlocked(int position) {
		return swipeCheckListener != null && swipeCheckListener.isSwipeBlocked(position);
	}

	public int getOpenPosition() {
		return openPosition;
	}

	/** Opens the menu of the row at this list position (headers included), unless the gate blocks it. */
	public void smoothOpenMenu(final int position) {
		smoothCloseMenu();
		if (menuCreator == null || isSwipeBlocked(position)) {
			return;
		}
		final int adapterPosition = position - getHeaderViewsCount();
		final SwipeMenu menu = new SwipeMenu(getContext());
		menuCreator.create(menu);
		LinearLayout bar = new LinearLayout(getContext());
		bar.setOrientation(LinearLayout.HORIZONTAL);
		int total = 0;
		View row = getChildAt(position - getFirstVisiblePosition());
		int height = row != null ? row.getHeight() : 0;
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			SwipeMenuItem item = menu.getMenuItem(i);
			TextView button = new TextView(getContext());
			button.setText(item.getTitle());
			button.setTextColor(item.getTitleColor());
			if (item.getTitleSize() > 0) {
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
			}
			button.setGravity(Gravity.CENTER);
			button.setBackground(item.getBackground());
			final int index = i;
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean keepOpen = menuItemClickListener != null
							&& menuItemClickListener.onMenuItemClick(adapterPosition, menu, index);
					if (!keepOpen) {
						smoothCloseMenu();
					}
				}
			});
			bar.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
			total += item.getWidth();
		}
		menuWindow = new PopupWindow(bar, total, height > 0 ? height : LinearLayout.LayoutParams.WRAP_CONTENT);
		openPosition = position;
		if (row != null && row.getWindowToken() != null) {
			menuWindow.showAsDropDown(row, row.getWidth() - total, -row.getHeight());
		}
		if (menuStateChangeListener != null) {
			menuStateChangeListener.onMenuOpen(adapterPosition);
		}
	}

	public void smoothCloseMenu() {
		if (menuWindow == null) {
			return;
		}
		menuWindow.dismiss();
		menuWindow = null;
		int closed = openPosition;
		openPosition = INVALID_POSITION;
		if (menuStateChangeListener != null) {
			menuStateChangeListener.onMenuClose(closed - getHeaderViewsCount());
		}
	}

	/** The popup holding the open menu's buttons, or null. */
	public PopupWindow getMenuWindow() {
		return menuWindow;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			downPosition = pointToPosition((int) downX, (int) downY);
			swiping = false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				downPosition = pointToPosition((int) downX, (int) downY);
				swiping = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				if (!swiping && downPosition != INVALID_POSITION && Math.abs(dx) > slop
						&& Math.abs(dx) > Math.abs(ev.getY() - downY) && !isSwipeBlocked(downPosition)) {
					swiping = true;
					if (swipeListener != null) {
						swipeListener.onSwipeStart(downPosition);
					}
				}
				if (swiping) {
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (swiping) {
					swiping = false;
					if (swipeListener != null) {
						swipeListener.onSwipeEnd(downPosition);
					}
					if (ev.getX() - downX < 0) {
						smoothOpenMenu(downPosition);
					} else {
						smoothCloseMenu();
					}
					return true;
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}
}
