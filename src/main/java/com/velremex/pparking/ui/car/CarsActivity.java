/*
 * Shows the current user's cars in a pull-to-refresh list whose rows can be swiped to reveal a
 * delete button. initViews configures the list and calls setRefreshing(), whose refresh callback
 * goes through onPullDownToRefresh and onPullUpToRefresh to loadCars. loadCars fetches the whole
 * list over HTTP with the user's id and token and replaces the adapter contents. deleteCar removes
 * a car on the server, then from the adapter, and updates the current car kept in AppStore. The
 * add bar opens CarManageActivity, a return with result code 3 reloads the list, and leaving
 * reports with result code 4 whether the car selection emptied or changed.
 */
package com.velremex.pparking.ui.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeMenuView;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenu;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuCreator;
import com.handmark.pulltorefresh.library.swipemenulistview.SwipeMenuItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.Car;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.adapter.CarAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.util.DensityUtil;
import com.velremex.pparking.util.StringUtils;

import java.util.List;
import java.util.concurrent.Callable;

public class CarsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<SwipeMenuListView> {
	@BindView(R.id.iv_left) ImageView ivLeft;
	@BindView(R.id.tv_left) TextView tvLeft;
	@BindView(R.id.line_left) LinearLayout lineLeft;
	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.iv_right) ImageView ivRight;
	@BindView(R.id.tv_right) TextView tvRight;
	@BindView(R.id.line_right) LinearLayout lineRight;
	@BindView(R.id.list) PullToRefreshSwipeMenuView list;
	@BindView(R.id.tv_add_car) TextView tvAddCar;
	@BindView(R.id.rela_bottom) RelativeLayout relaBottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car);

		ButterKnife.bind(this);
		initViews();
		setupSwipeMenu();
		// Marks the bottom bar and its label as selected, so selector-based drawables and colours
		// use their selected state.
		relaBottom.setSelected(true);
		tvAddCar.setSelected(true);
	}



	private void setupSwipeMenu() {
		
		// The swipe menu is configured on the inner SwipeMenuListView, not on the pull-to-refresh
		// wrapper.
		SwipeMenuListView swipeList = (SwipeMenuListView) list.getRefreshableView();
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// Each row's menu gets a single delete item at index 0; its 75dp width is
				// converted to pixels for this screen.
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(R.color.red_main);
				deleteItem.setTitle("删除");
				deleteItem.setTitleColor(getResources().getColor(R.color.white));
				deleteItem.setTitleSize(15);
				deleteItem.setWidth(DensityUtil.dip2px(activity, 75f));
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		swipeList.setMenuCreator(creator);

		// step 2. listener item click event
		swipeList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index 0 is the only menu item, the delete button, so other indices do nothing.
				switch (index) {
				case 0:
					deleteCar(position);
					break;
				}
				return false;
			}
		});

		// set SwipeListener
		swipeList.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
			}

			@Override
			public void onSwipeEnd(int position) {
			}
		});

		// set MenuStateChangeListener
		swipeList.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
			@Override
			public void onMenuOpen(int position) {
			}

			@Override
			public void onMenuClose(int position) {
			}
		});

		// other setting
		swipeList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			// Returning false leaves the long press unconsumed, so no long-press behaviour is
			// added.
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return false;
			}
		});

	}

	private int page = 1;
	private int pageSize = 10;
	CarAdapter adapter;
	/**
	 * Set before a load starts and cleared in the load callback's handle(), whether the load fails
	 * or succeeds.
	 */
	private boolean refreshing;
	private boolean loadingMore;
	/**
	 * Set when a deletion empties the list or removes the car stored as current in AppStore, so
	 * the caller learns it must re-read that car.
	 */
	private boolean carChanged;

	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		// isCarNull is true when no cars are left or the current car changed; for example,
		// deleting the only car gives count 0, so true.
		data.putExtra("isCarNull", adapter.getCount() == 0 || carChanged);
		setResult(4, data);
		super.onBackPressed();
	}
	
	private void deleteCar(final int position) {
		// spd() is matched by dpd() at the top of both the error and the success handler.
		spd();
		// The car is read on the UI thread before the request starts, so the request always uses
		// the id of the row that was swiped.
		final Car car = adapter.getItem(position);
		AsyncUtil.goAsync(new Callable<Result<Common>>() {
			@Override
			public Result<Common> call() throws Exception {
				return CarHttp.deleteCar(car.getId() + "", AppStore.currentUser.getUserid() + "", AppStore.currentUser.getAccesstoken());
			}
		}, new CustomCallback<Result<Common>>() {

			@Override
			public Context getContext() {
				return activity;
			}

			@Override
			protected void handleError(Result<Common> result) {
				dpd();
				// Known status codes map to fixed messages, -1 shows the request's own errorMsg,
				// and any other code is shown with its number; for example, 2009 means the car is
				// currently parked and cannot be deleted.
				final int status = result.headers.status;
				String errorMsg = null;
				switch (status) {
				case 2000:
					errorMsg =  "参数不正确";
					break;
				case 2008:
					errorMsg =  "车量信息不存在";
					break;
				case 2009:
					errorMsg =  "车辆处于停车状态，不允许删除车辆信息";
					break;
				case 2006:
					errorMsg =  "用户没有删除车辆信息 额权限";
					break;
				
				case -1:
					errorMsg =  result.errorMsg;
					break;
				default:
					errorMsg =  "系统错误，错误代码（" + result.headers.status + "）";
					break;
				}
				// The -1 case can bring an empty errorMsg, and then no dialog is shown.
				if (!StringUtils.isEmpty(errorMsg)) showToastDialog(errorMsg);
			}

			@Override
			protected void handleOk(Result<Common> result) {
				dpd();
				if (result.body.isSuccess()) {
					// Both cars are read before removeItem(), because after removal the same
					// position points at the next row.
					Car deletedCar = adapter.getItem(position);
					Car currentCar = AppStore.getCar();
					adapter.removeItem(position);
					// This undoes the hiding done in loadCars: with 10 cars the bar is hidden, and
					// after one deletion 9 remain, so it shows again.
					if (adapter.getCount() <= 9) relaBottom.setVisibility(View.VISIBLE);
					showToastDialog("删除车辆成功");
					// With no cars left, the stored current car is cleared. Otherwise, if the
					// deleted car had the current car's id, the first remaining row becomes
					// current.
					if (adapter.getCount() == 0) {
						AppStore.saveCar(null);
						carChanged = true;
					} else if(currentCar != null && deletedCar.getId() == currentCar.getId()) {
						AppStore.saveCar(adapter.getItem(0));
						carChanged = true;
					}

				}
			}
		});
	}


	@OnClick(R.id.rela_bottom)
	public void addCar() {
		// Request code 3 with no car starts the manage screen to add one; onActivityResult reloads
		// when that screen returns result code 3.
		CarManageActivity.start(activity, null, 3);
	}

	
	private void initViews(){
		tvTitle.setText("车辆");
		tvRight.setVisibility(View.GONE);

		adapter = new CarAdapter(this);
		// Image loading through ImageLoader pauses while the list scrolls and while it flings.
		list.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		list.setShowIndicator(false);
		list.setOnRefreshListener(this);
		list.getHeaderLayout().setPullLabel("停车省钱 更省心");
		list.getmHeaderLoadingView().setRefreshingLabel("停车省钱 更省心");
		list.getHeaderLayout().setReleaseLabel("停车省钱 更省心");
		list.getFooterLayout().setPullLabel("上拉以刷新");;
		list.setAdapter(adapter);
		// Entering the refreshing state triggers the refresh listener, which does the first load
		// of the list.
		list.setRefreshing();
	}

	/**
	 * Sets refreshing first so onPullUpToRefresh() takes its refresh branch, which resets page to 1 and pulls from
	 * the start.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
		refreshing = true;
		// The list is passed as the refreshView argument, but onPullUpToRefresh does not read it.
		onPullUpToRefresh(list);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
		// A direct call to onPullUpToRefresh() without refreshing set counts as loading more and switches to
		// pulling from the end.
		if (refreshing) {
			loadingMore = false;
			page = 1;
			list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			loadingMore = true;
			list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		}
		// Both branches load the same full list; only the flags, page and pull mode differ.
		loadCars();
	}



	/**
	 * A requestCode of -1 starts the screen without expecting a result; any other value returns
	 * the isCarNull result on back.
	 */
	public static void start(BaseActivity activity, int requestCode) {
		Intent intent = new Intent(activity, CarsActivity.class);
		if (requestCode == -1) activity.startActivity(intent);
		else activity.startActivityForResult(intent, requestCode);
	}

	private AsyncHandler loadTask;
	public void loadCars() {
		// Only the newest task handle is kept; the previous one is cancelled before a new request
		// starts.
		if (loadTask != null) {
			loadTask.cancel();
		}
		spd();
		loadTask = AsyncUtil.goAsync(new Callable<Result<List<Car>>>() {
			@Override
			public Result<List<Car>> call() throws Exception {
				// The request carries only the user id and token, so the whole list comes back in
				// one call.
				return CarHttp.getCars(AppStore.currentUser.getUserid() + "", AppStore.currentUser.getAccesstoken());
			}
		}, new CustomCallback<Result<List<Car>>>() {

			@Override
			public Context getContext() {
				return CarsActivity.this.activity;
			}

			@Override
			public void handle(Result<List<Car>> result) {
				// This runs after super.handle() on every result, so the refresh indicator always
				// stops and both flags reset, even when the load fails.
				super.handle(result);
				list.onRefreshComplete();
				refreshing = false;
				loadingMore = false;
			}

			@Override
			protected void handleError(Result<List<Car>> result) {
				dpd();
				String errorMsg = null;
				switch (result.headers.status) {
				case 2006:
					errorMsg =  "用户没有查询车辆信息的权限";
					break;
				case 2000:
					errorMsg =  "参数错误";
					break;
				case -1:
					errorMsg =  result.errorMsg;
					break;
				default:
					errorMsg =  "系统错误，错误代码（" + result.headers.status + "）";
					break;
				}
				if (!StringUtils.isEmpty(errorMsg)) showToastDialog(errorMsg);
			}

			@Override
			protected void handleOk(Result<List<Car>> result) {
				dpd();
				List<Car> newcars = result.body;
				// A null or empty body leaves the current rows in place rather than clearing the
				// list.
				if (newcars != null && newcars.size() > 0) {
					adapter.clear();
					adapter.addItems(newcars);
					// Exactly 10 cars hides the add bar; any other count leaves its visibility as
					// it was.
					if (newcars.size() == 10)relaBottom.setVisibility(View.GONE);
					// The first car loaded becomes the current car only when AppStore holds none.
					if (AppStore.getCar() == null) {
						AppStore.saveCar(newcars.get(0));
					}
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 3 with non-null data reloads, whatever the request code was.
		if (resultCode == 3) if (data != null) {
			loadCars();
		} 
	}
	
	/**
	 * The back arrow goes through onBackPressed() so that the isCarNull result is set on this path
	 * too.
	 */
	@Override
	@OnClick(R.id.line_left)
	public void back() {
		onBackPressed();
	}

}
