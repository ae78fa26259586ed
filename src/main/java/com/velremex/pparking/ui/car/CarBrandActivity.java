/*
 * Shows the car brands stored in the local car database as a letter-sectioned list, with a side
 * bar for jumping to a letter, and returns the tapped brand to the caller. start puts the current
 * brand in the intent. onCreate binds the views, reads that brand and calls setupViews. setupViews
 * posts the database query, so the list fills only after onCreate returns, and it highlights the
 * incoming brand when Brand.equals finds it among the results. A tap sets result code 2 with the
 * chosen brand and finishes.
 */
package com.velremex.pparking.ui.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.Brand;
import com.velremex.pparking.db.DbException;
import com.velremex.pparking.db.DbManager;
import com.velremex.pparking.db.sqlite.Selector;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.adapter.BrandAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.view.PinnedSectionListView;
import com.velremex.pparking.ui.view.SideBar;

import java.util.List;

public class CarBrandActivity extends BaseActivity implements AdapterView.OnItemClickListener,
	SideBar.OnTouchingLetterChangedListener {

	private BrandAdapter brandAdapter;
	private DbManager dbManager;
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
	@BindView(R.id.lv_list)
	PinnedSectionListView lvList;
	@BindView(R.id.tv_dialog)
	TextView tvDialog;
	@BindView(R.id.sidebar)
	SideBar sidebar;
	/**
	 * Holds the brand passed in by the caller and is later replaced by the tapped one; it is null
	 * when the caller passed none, and then no row is highlighted.
	 */
	private Brand selectedBrand;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand);
		ButterKnife.bind(this);
		selectedBrand = (Brand) getIntent().getSerializableExtra("brand");
		// The field is added to stateList before any saved bundle is handed to getInstanceState,
		// so that call runs with this field already registered.
		stateList.add(selectedBrand);
		if (savedInstanceState != null) {
			getInstanceState(savedInstanceState);
		}
		dbManager = BaseApplication.getInstance().getCarDatabase();
		setupViews();
	}

	/**
	 * A requestCode of -1 opens the screen without expecting a result; any other value uses
	 * startActivityForResult, and the caller then receives result code 2 after a pick.
	 */
	public static void start(Activity activity, Brand brand, int requestCode) {
		Intent intent = new Intent(activity, CarBrandActivity.class);
		intent.putExtra("brand", brand);
		if (requestCode == -1) {
			activity.startActivity(intent);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}
	private void setupViews() {
		tvRight.setVisibility(View.GONE);
		tvTitle.setText("选择车辆品牌");
		brandAdapter = new BrandAdapter(this, Glide.with(this));
		lvList.setAdapter(brandAdapter);
		lvList.setOnItemClickListener(this);
		lvList.setShadowVisible(false);
		lvList.setSideBar(sidebar);
		sidebar.setTextView(tvDialog);
		sidebar.setOnTouchingLetterChangedListener(this);

		// A Handler created here on the main thread defers the query to a later turn of the main
		// message loop; the query still runs on the UI thread, but only after onCreate has
		// returned and the adapter is attached.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				try {
					List<Brand> brands = dbManager.findAll(Selector.from(Brand.class).orderBy("letter"));
					if (brands != null) {
						brandAdapter.addItems(brands);
						// contains and indexOf compare with Brand.equals, so the caller's brand
						// matches a loaded row by equality, not by reference; for example, a brand
						// at index 4 of the letter-sorted list highlights position 4.
						if(selectedBrand != null && brands.contains(selectedBrand)) {
							brandAdapter.setSelectedPosition(brands.indexOf(selectedBrand));
						}
					}
				} catch (DbException e) {
					// Only a missing-table message triggers the recheck. Any other DbException
					// goes no further than e.printStackTrace(), and the list stays empty.
					e.printStackTrace();
					// the brand table is missing, so the car data has to be checked again
					if (e.toString().contains("no such table")) {
						BaseApplication.getInstance().checkCarDataVersions(AppStore.carDbName);
					}
				}
			}

		});
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// s must be non-empty because only its first char is used; getPositionForSection gives -1
		// for a letter with no brands, and the list then stays where it is.
		int position = brandAdapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			lvList.setSelection(position);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The result uses the same "brand" extra key as start, so a caller can pass the returned
		// brand straight into its next start call.
		selectedBrand = brandAdapter.getItem(position);
		brandAdapter.setSelectedPosition(position);
		Intent data = new Intent();
		data.putExtra("brand", selectedBrand);
		setResult(2, data);
		finish();
	}

	@OnClick(R.id.line_left)
    @Override
	public void back() {
		onBackPressed();
	}
}
