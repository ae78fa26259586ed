// Stand-in for the handmark pull-to-refresh library's PullToRefreshBase (the app's fork): a vertical
// LinearLayout holding a header LoadingLayout, the refreshable view and a footer LoadingLayout. A drag
// past the top or bottom edge (or setRefreshing()) starts a refresh and calls the OnRefreshListener2
// on the main looper; onRefreshComplete() ends it. No scroll animation.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	private final int touchSlop;
	private final float releaseDistance;
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private boolean refreshing;
	private OnRefreshListener2<T> refreshListener;
	private float downY;
	private Mode dragMode;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// A fixed threshold of 60 dp in this stub; the library uses the size of the header or
		// footer layout as the distance a pull must pass before release refreshes.
		releaseDistance = 60 * context.getResources().getDisplayMetrics().density;
		headerLayout = new LoadingLayout(context, true);
		footerLayout = new LoadingLayout(context, false);
		refreshableView = createRefreshableView(context, attrs);
		super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Makes the inner view; attrs are the XML attributes of this view. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Children declared in XML go into the refreshable view (when it is a plain ViewGroup). */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public LoadingLayout getHeaderLayout() {
		return headerLayout;
	}

	public LoadingLayout getFooterLayout() {
		return footerLayout;
	}

	/** The fork's accessor for the header loading view. */
	public LoadingLayout getmHeaderLoadingView() {
		return headerLayout;
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
		currentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		refreshListener = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/** Starts a refresh in the current direction, as if the user had pulled. */
	public final void setRefreshing() {
		if (!refreshing) {
			startRefresh(currentMode);
		}
	}

	public final void onRefreshComplete() {
		if (refreshing) {
			refreshing = false;
			headerLayout.reset();
			footerLayout.reset();
		}
	}

	private void startRefresh(final Mode direction) {
		if (direction != Mode.PULL_FROM_START && direction != Mode.PULL_FROM_END) {
			return;
		}
		refreshing = true;
		currentMode = direction;
		(direction == Mode.PULL_FROM_START ? headerLayout : footerLayout).refreshing();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (refreshListener == null || !refreshing) {
					return;
				}
				if (direction == Mode.PULL_FROM_START) {
					refreshListener.onPullDownToRefresh(PullToRefreshBase.this);
				} else {
					refreshListener.onPullUpToRefresh(PullToRefreshBase.this);
				}
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// In this stub the inner view keeps getting touches while a refresh runs, so it can
		// scroll; by default the library intercepts them until the refresh ends.
		if (refreshing || mode == Mode.DISABLED) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				dragMode = null;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - downY;
				// In this stub only the vertical distance is checked; the library, with touch
				// filtering on by default, also requires the vertical move to exceed the
				// horizontal one.
				if (dy > touchSlop && mode.permitsPullFromStart() && !refreshableView.canScrollVertically(-1)) {
					dragMode = Mode.PULL_FROM_START;
				} else if (dy < -touchSlop && mode.permitsPullFromEnd() && !refreshableView.canScrollVertically(1)) {
					dragMode = Mode.PULL_FROM_END;
				}
				return dragMode != null;
			default:
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragMode == null) {
			return super.onTouchEvent(ev);
		}
		LoadingLayout layout = dragMode == Mode.PULL_FROM_START ? headerLayout : footerLayout;
		boolean farEnough = Math.abs(ev.getY() - downY) >= releaseDistance;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (farEnough) {
					layout.releaseToRefresh();
				} else {
					layout.pullToRefresh();
				}
				return true;
			case MotionEvent.ACTION_UP:
				Mode pulled = dragMode;
				dragMode = null;
				if (farEnough) {
					startRefresh(pulled);
				} else {
					layout.reset();
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				dragMode = null;
				layout.reset();
				return true;
			default:
				return true;
		}
	}
}
