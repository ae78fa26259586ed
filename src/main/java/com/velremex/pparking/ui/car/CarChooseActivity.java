/*
 * Lets the signed-in user pick one of their cars from a list loaded from the server, and returns
 * that car to the caller. onCreate takes the current car from the intent, then setupViews builds
 * the list and calls loadCars, which fetches the cars through AsyncUtil.goAsync with the current
 * user's id and token and fills the adapter in the callback. The bottom row opens
 * CarManageActivity with request code 3; when that screen returns result code 3, loadCars runs
 * again and selects the returned car. Row taps, the back key and the title back button all end in
 * onBackPressed, which returns result code 5 with selectedCar.
 */
package com.velremex.pparking.ui.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Car;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.adapter.CarChooseAdapter;
import com.velremex.pparking.ui.base.BaseActivity;

import java.util.List;
import java.util.concurrent.Callable;

public class CarChooseActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@BindView(R.id.iv_left)
	ImageView ivLeft;
	@BindView(R.id.tv_left)
	TextView tvLeft;
	@BindView(R.id.line_left)
	LinearLayout lineLeft;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_right)
	ImageView ivRight;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.line_right)
	LinearLayout lineRight;
	@BindView(R.id.list)
	ListView list;
	@BindView(R.id.rela_bottom)
	RelativeLayout relaBottom;
	private CarChooseAdapter carAdapter;
	@BindView(R.id.tv_add_car)
	TextView tvAddCar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_choose);
		ButterKnife.bind(this);
		selectedCar = (Car) getIntent().getSerializableExtra("car");
		stateList.add(selectedCar);
		if (savedInstanceState != null) {
			getInstanceState(savedInstanceState);
		}
		setupViews();
	}

	/**
	 * Holds the car that goes back to the caller. It starts as the intent's car, may be null, and
	 * changes on a row tap or after a reload that names a default car.
	 */
	private Car selectedCar;

	public static void start(Activity activity, Car car, int requestCode) {
		Intent intent = new Intent(activity, CarChooseActivity.class);
		intent.putExtra("car", car);
		if (requestCode == -1) {
			activity.startActivity(intent);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}


	private void setupViews() {

		tvTitle.setText("选择车辆");
		tvRight.setVisibility(View.GONE);

		carAdapter = new CarChooseAdapter(this);
		list.setOnItemClickListener(this);
		list.setAdapter(carAdapter);
		// Passing null keeps the highlight on the selectedCar taken from the intent rather than on
		// a newly added car.
		loadCars(null);
	}

	@OnClick(R.id.rela_bottom)
	public void addCar() {
		CarManageActivity.start(activity, null, 3);
	}

	public void loadCars(final Car defaultCar) {
		// This spd call is matched by dpd at the start of both callbacks, so that step runs after
		// success and after error alike.
		spd();
		AsyncUtil.goAsync(new Callable<Result<List<Car>>>() {

			@Override
			public Result<List<Car>> call() throws Exception {
				// Requires AppStore.currentUser to be set; the numeric user id is sent as a
				// string.
				return CarHttp.getCars(AppStore.currentUser.getUserid() + "",
					AppStore.currentUser.getAccesstoken());
			}
		}, new CustomCallback<Result<List<Car>>>() {
			@Override
			protected void handleError(Result<List<Car>> envelope) {
				dpd();

				int status = envelope.headers.status;
				// Status -1, and any status other than 2000 or 2006, shows the envelope's errorMsg
				// as a toast; 2000 and 2006 end silently, so a 2006 reply only runs dpd.
				if (status == -1) {
					String errorMsg = envelope.errorMsg;
					Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
				} else if (status != 2000 && status != 2006) {
					String errorMsg = envelope.errorMsg;
					Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleOk(Result<List<Car>> envelope) {
				dpd();

				final List<Car> cars = envelope.body;
				// A null or empty body leaves the previous rows, and the bottom row's visibility,
				// exactly as they were.
				if (cars != null && cars.size() > 0) {
					carAdapter.clear();
					carAdapter.addItems(cars);
					// with ten cars the add button is hidden
					if(cars.size() == 10)
						relaBottom.setVisibility(View.GONE);
					else relaBottom.setVisibility(View.VISIBLE);
					// A returned default car takes precedence over the existing selection; indexOf
					// uses Car.equals, and when no loaded car equals it, neither selectedCar nor
					// the highlight changes.
					if (defaultCar != null) {
						int index = cars.indexOf(defaultCar);
						if (index > -1) {
							selectedCar = cars.get(index);
							carAdapter.setSelectedPosition(index);
						}
					} else {
						// Without a default car, the earlier selectedCar is highlighted again if
						// it is still in the reloaded list.
						if(cars.indexOf(selectedCar) != -1)
						carAdapter.setSelectedPosition(cars.indexOf(selectedCar));
					}


				}
			}

			@Override
			public Context getContext() {
				return CarChooseActivity.this.activity;
			}
		});

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A reload happens only for resultCode 3 with data; requestCode is not checked, so any
		// screen that returns 3 with a car triggers the same reload.
		if (resultCode == 3 && data != null) {
			loadCars((Car) data.getSerializableExtra("car"));
		}
	}

	@Override
	public void onBackPressed() {
		// Row taps and both back paths end here, so each of them returns result code 5 with
		// whatever selectedCar holds at that moment, possibly the unchanged intent car or null.
		Intent data = new Intent();
		data.putExtra("car", selectedCar);
		setResult(5, data);
		super.onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedCar = carAdapter.getItem(position);
		onBackPressed();
	}

	@OnClick(R.id.line_left)
    @Override
	public void back() {
		onBackPressed();
	}
}
