/*
 * Wraps a pull-to-refresh RecyclerView with an empty-state view, a loading overlay and a
 * return-to-top button. Pull-down, pull-up, a tap on the empty view and refreshWithLoading all end
 * in RefreshListener.onRefresh with ON_REFRESH or ON_MORE. The caller answers by passing the
 * result to setData with the same type, which replaces or appends the data, hides the overlay and
 * chooses the next refresh mode. A full page turns on pull-up paging. A short page keeps pull-down
 * only and, once the last row is on screen, shows the adapter footer. The scroll listener tracks
 * the last visible row and toggles the return-to-top button.
 */
package com.velremex.pparking.ui.view.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshEmptyRecyclerView;
import com.handmark.pulltorefresh.library.internal.EmptyRecyclerView;
import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.recycler.entity.SearchEmptyShowData;
import com.velremex.pparking.ui.view.recycler.multi.BaseMultiAdapter;
import com.velremex.pparking.util.StringUtils;

import java.util.List;

public class CommonRecyclerView extends LinearLayout {

	public interface RefreshListener {
		public void onRefresh(PullToRefreshBase<EmptyRecyclerView> refreshView,
				RefreshType type);
	}

	public interface ReturnTopShowListener {
		public void onVisibilityChanged(boolean show);
	}

	public enum RefreshType {
		ON_REFRESH, ON_MORE;
	}

	private PullToRefreshEmptyRecyclerView pullToRefreshView;
	private EmptyRecyclerView recyclerView;
	private CommonSearchEmptyView emptyView;
	private DataLoadingView loadingView;
	private SearchEmptyShowData noDataInfo;
	private SearchEmptyShowData errorDataInfo;
	private ImageView returnTopButton;
	/**
	 * This is set once the footer has been shown for the current data, so scroll events do not add
	 * it again. resetLoadState clears it.
	 */
	private boolean loadTriggered;
	/**
	 * This is true while the loading overlay is in use. hideLoading acts only when it is set.
	 */
	private boolean loadingShown;
	/**
	 * This is recomputed only when dy is positive, and setData reads it to decide whether a short
	 * page needs the footer.
	 */
	private boolean lastItemVisible;
	private boolean returnTopEnabled;
	/**
	 * A result with at least this many items counts as a full page, and a full page allows pulling
	 * up for more.
	 */
	private int pageSize = 20;
	private RefreshListener refreshListener;
	/**
	 * This holds the mode last chosen by setData. setMode changes the view without touching this
	 * field.
	 */
	private Mode currentMode = Mode.PULL_FROM_START;
	private BaseMultiAdapter adapter;
	private LayoutManager layoutManager;
	private RelativeLayout contentLayout;
	/**
	 * The return-to-top button appears once the last visible position passes this value. It
	 * defaults to 0.
	 */
	private int returnTopPosition;
	private ReturnTopShowListener returnTopListener;

	public CommonRecyclerView(Context context) {
		this(context, null);
	}

	public CommonRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.common_recyclerview,
				this);

		contentLayout = (RelativeLayout) findViewById(R.id.rela_content);
		pullToRefreshView = (PullToRefreshEmptyRecyclerView) findViewById(R.id.pull_to_refresh_empty_recycler_view);
		// These are the default footer texts. The label setters below can replace them.
		pullToRefreshView.getFooterLayout().setPullLabel("上拉以刷新");
		pullToRefreshView.getFooterLayout().setRefreshingLabel("正在加载\u2026");
		pullToRefreshView.getFooterLayout().setReleaseLabel("松开后加载");

		emptyView = (CommonSearchEmptyView) findViewById(R.id.common_search_empty_view);
		loadingView = (DataLoadingView) findViewById(R.id.data_loading_view);
		returnTopButton = (ImageView) findViewById(R.id.iv_return_top);

		recyclerView = pullToRefreshView.getRefreshableView();
		pullToRefreshView.setMode(currentMode);

		pullToRefreshView
				.setOnRefreshListener(new OnRefreshListener2<EmptyRecyclerView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<EmptyRecyclerView> refreshView) {
						// While the overlay is in use, a pull-down shows the overlay and ends the
						// pull animation at once.
						if (loadingShown) {
							loadingView.showLoading();
							pullToRefreshView.onRefreshComplete();
						}
						if (refreshListener != null) {
							refreshListener.onRefresh(refreshView,
									RefreshType.ON_REFRESH);
						}
						// State is reset after the request is issued, so the footer from the old
						// data is dropped and can appear again for the new data.
						resetLoadState();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<EmptyRecyclerView> refreshView) {
						if (refreshListener != null) {
							refreshListener.onRefresh(refreshView,
									RefreshType.ON_MORE);
						}
					}

				});

		layoutManager = new LinearLayoutManager(getContext());

		// A change duration of zero makes item updates redraw without the change animation.
		recyclerView.getItemAnimator().setChangeDuration(0L);
		recyclerView.setLayoutManager(layoutManager);

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				int firstVisibleItem = -1;
				int lastVisibleItem = -1;

				if (layoutManager instanceof LinearLayoutManager) {
					firstVisibleItem = ((LinearLayoutManager) layoutManager)
							.findFirstVisibleItemPosition();
					lastVisibleItem = ((LinearLayoutManager) layoutManager)
							.findLastVisibleItemPosition();
				} else if (layoutManager instanceof GridLayoutManager) {
					firstVisibleItem = ((GridLayoutManager) layoutManager)
							.findFirstVisibleItemPosition();
					lastVisibleItem = ((GridLayoutManager) layoutManager)
							.findLastVisibleItemPosition()
							% ((GridLayoutManager) layoutManager).getSpanCount();
				}

				// 如果是向上滑
				if (dy > 0) {
					// The last item counts as visible when the last visible position reaches
					// itemCount - 1. For example, with 20 items that is position 19.
					lastItemVisible = (lastVisibleItem != -1 && adapter != null && lastVisibleItem >= adapter.getItemCount() - 1);

					// The footer is added only in PULL_FROM_START mode, which setData picks when
					// the last page was short. loadTriggered keeps it to once per load.
					if (lastItemVisible
							&& !loadTriggered
							&& pullToRefreshView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
						// 第一次出现底部加载时
						loadTriggered = true;
						adapter.setHasFooter(true);
						adapter.notifyFooterChanged();
					}
				}

				boolean show = false;
				// Visibility is recomputed on every scroll, and the listener is told each time,
				// even when nothing changed.
				if (returnTopEnabled && lastVisibleItem > returnTopPosition) {
					show = true;
				}

				returnTopButton.setVisibility(show ? VISIBLE : GONE);
				if (null != returnTopListener) {
					returnTopListener.onVisibilityChanged(show);
				}
			}
		});

		recyclerView.setEmptyView(emptyView);
		recyclerView
				.setOnEmptyClickListener(new EmptyRecyclerView.OnEmptyClickListener() {

					@Override
					public void onEmptyClick() {
						// Tapping the empty view reloads with the overlay shown.
						refreshWithLoading();
					}
				});

		// These are the default texts for the empty and error states. setNoData and
		// setErrorDataAndeShow replace parts of them.
		noDataInfo = new SearchEmptyShowData("没有数据", R.drawable.coupon_empty);
		errorDataInfo = new SearchEmptyShowData("点击屏幕重试", R.drawable.coupon_empty);

		returnTopButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				scrollToTop();
			}
		});
	}

	public void setFooterPullLabel(String label) {
		pullToRefreshView.getFooterLayout().setPullLabel(label);
	}

	public void setHeaderPullLabel(String label) {
		pullToRefreshView.getHeaderLayout().setPullLabel(label);
	}

	public void setFooterRefreshingLabel(String label) {
		pullToRefreshView.getFooterLayout().setRefreshingLabel(label);
	}

	public void setHeaderRefreshingLabel(String label) {
		pullToRefreshView.getHeaderLayout().setRefreshingLabel(label);
	}

	public void setFooterReleaseLabel(String label) {
		pullToRefreshView.getFooterLayout().setReleaseLabel(label);
	}

	public void setHeaderReleaseLabel(String label) {
		pullToRefreshView.getHeaderLayout().setReleaseLabel(label);
	}

	/**
	 * 滚动到顶部
	 */
	public void scrollToTop() {
		recyclerView.smoothScrollToPosition(0);
		// The button is hidden at once. The scroll listener can show it again while the smooth
		// scroll is still running.
		returnTopButton.setVisibility(GONE);
	}

	/**
	 * Only the flags and the adapter's footer flag change here. notifyFooterChanged is not called.
	 */
	public void resetLoadState() {
		loadTriggered = false;
		lastItemVisible = false;

		if (null != adapter) {
			adapter.setHasFooter(false);
		}
	}

	/**
	 * 设置背景色
	 * 
	 * @param color
	 */
	public void setContentViewBackgroundColor(int color) {
		contentLayout.setBackgroundColor(color);
	}

	public void refreshWithLoading() {
		// The flag is set before the request so that the hideLoading inside setData later removes
		// the overlay.
		loadingShown = true;
		loadingView.showLoading();
		if (null != refreshListener) {
			refreshListener.onRefresh(pullToRefreshView, RefreshType.ON_REFRESH);
		}
		resetLoadState();
	}

	/**
	 * 下拉刷新
	 */
	public void notifyRefresh() {
		// There is no null check, so setOnRefreshListener must be called first. Unlike
		// refreshWithLoading, this neither shows the overlay nor resets load state.
		refreshListener.onRefresh(pullToRefreshView, RefreshType.ON_REFRESH);
	}

	public void hideLoading() {
		if (loadingShown) {
			loadingShown = false;
			// Hiding the overlay also hides the reload text on the empty view.
			emptyView.setReloadShow(false);
			loadingView.hide();
		}
	}

	/**
	 * 设置数据请求错误信息并显示
	 * 
	 * @param error
	 */
	public void setErrorDataAndeShow(SearchEmptyShowData error) {
		setErrorDataAndeShow(error.getTitle(), error.getIconResId());
	}

	/**
	 * An empty title or an icon of -1 keeps the previous value. Unlike setNoData, the result goes
	 * to the empty view straight away.
	 */
	public void setErrorDataAndeShow(String error, int iconResId) {
		if (!StringUtils.isEmpty(error)) {
			errorDataInfo.setTitle(error);
		}
		if (iconResId != -1) {
			errorDataInfo.setIconResId(iconResId);
		}
		emptyView.setEmptyData(errorDataInfo);
	}

	/**
	 * 设置无信息的相关信息
	 */
	public void setNoData(String outtitle) {
		setNoData(outtitle, -1);
	}

	/**
	 * This only updates the stored info. It reaches the empty view the next time setData handles a
	 * non-ON_MORE result.
	 */
	public void setNoData(String title, int iconResId) {
		if (!StringUtils.isEmpty(title)) {
			noDataInfo.setTitle(title);
		}
		if (iconResId != -1) {
			noDataInfo.setIconResId(iconResId);
		}
	}

	public void setNoData(SearchEmptyShowData emptyInfo) {
		setNoData(emptyInfo.getTitle(), emptyInfo.getIconResId());
	}

	/**
	 * 完成下拉刷新
	 */
	public void completeRefresh() {
		pullToRefreshView.onRefreshComplete();
	}

	/**
	 * 设置刷新模式
	 * 
	 * @param mode
	 *            刷新模式
	 */
	public void setMode(Mode mode) {
		pullToRefreshView.setMode(mode);
	}

	/**
	 * 获得当前刷新模式
	 */
	public Mode getCurrentMode() {
		return currentMode;
	}

	public void setCurrentMode() {
		pullToRefreshView.setMode(currentMode);
	}

	public void setAdapter(BaseMultiAdapter adapter) {
		this.adapter = adapter;
		recyclerView.setAdapter(this.adapter);
	}

	/**
	 * ON_MORE appends the data. Any other type restores the no-data info, scrolls to the top and
	 * replaces the data. With pageSize 20, a 20-item result switches to BOTH. A 12-item result
	 * keeps PULL_FROM_START and shows the footer if the last row was already visible. Without an
	 * adapter, nothing beyond hiding the overlay happens.
	 */
	public void setData(List data, RefreshType refreshType) {
		hideLoading();

		if (null != adapter) {
			if (RefreshType.ON_MORE == refreshType) {
				adapter.addData(data);
			} else {
				emptyView.setEmptyData(noDataInfo);

				recyclerView.scrollToPosition(0);
				adapter.setData(data);
			}

			if (!StringUtils.isEmpty(data) && data.size() >= pageSize) {
				currentMode = Mode.BOTH;
			} else {
				currentMode = Mode.PULL_FROM_START;

				if (lastItemVisible) {
					loadTriggered = true;
					adapter.setHasFooter(true);
					adapter.notifyFooterChanged();
				}
			}

			pullToRefreshView.setMode(currentMode);
		}
	}

	public void setFooterLayout(View view) {
		if (adapter != null) {
			adapter.setFooterView(view);
		}
	}

	/**
	 * Unlike setFooterLayout, this also turns on the adapter's header flag.
	 */
	public void setHeaderLayout(View view) {
		if (adapter != null) {
			adapter.setHasHeader(true);
			adapter.setHeaderView(view);
		}
	}

	public void setDefaultOnePageCount(int onePageCount) {
		pageSize = onePageCount;
	}

	public void setShowLoading(boolean showLoading) {
		this.loadingShown = showLoading;
	}

	public void setShowReturnTop(boolean isShowReturnTop) {
		returnTopEnabled = isShowReturnTop;
	}

	public int getShowReturnTopPosition() {
		return returnTopPosition;
	}

	public void setShowReturnTopPosition(int showReturnTopPosition) {
		this.returnTopPosition = showReturnTopPosition;
	}

	// 空视图的背景色
	public void setEmptyViewBackgroundColor(int color) {
		emptyView.setBackgroundColor(color);
	}

	/**
	 * The scroll listener reads the layoutManager field, so a manager has to be set through this
	 * method rather than directly on the RecyclerView.
	 */
	public void setLayoutManager(LayoutManager manager) {
		this.layoutManager = manager;
		recyclerView.setLayoutManager(layoutManager);
	}

	public void setOnReturnTopShowListener(ReturnTopShowListener listener) {
		returnTopListener = listener;
	}

	public void setOnRefreshListener(RefreshListener listener) {
		this.refreshListener = listener;
	}

}
