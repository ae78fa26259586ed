/*
 * Shows a single-choice list and returns the picked entry to the starting activity. The intent's
 * itemtype picks the list: 0 and 1 load OwnerShip and StallType rows from the car database into a
 * check adapter, and 2 loads the region string array into a region adapter. In each case the
 * intent's name is marked as selected. A tap puts the choice, its name and the same itemtype into
 * the result and finishes with result code 9.
 */
package com.velremex.pparking.ui.carport;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.CheckBean;
import com.velremex.pparking.bean.OwnerShip;
import com.velremex.pparking.bean.StallType;
import com.velremex.pparking.db.DbException;
import com.velremex.pparking.db.DbManager;
import com.velremex.pparking.ui.adapter.CarPortRegionAdapter;
import com.velremex.pparking.ui.adapter.CheckBeanAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;

import java.util.Arrays;
import java.util.List;

public class CarPortTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private CheckBeanAdapter checkAdapter;
	private int itemType;
	private CarPortRegionAdapter regionAdapter;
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
	private String selectedName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serie);
		ButterKnife.bind(this);
		// A missing itemtype gives -1, which matches no case in populateList: no adapter is set
		// and the list stays empty.
		itemType = getIntent().getIntExtra("itemtype", -1);
		selectedName = getIntent().getStringExtra("name");
		// Both values are appended to the inherited stateList; when the screen is recreated with a
		// saved bundle, getInstanceState receives it before the list is built.
		stateList.add(itemType);
		stateList.add(selectedName);
		if(null!=savedInstanceState){
			getInstanceState(savedInstanceState);
		}
		populateList();
	}

	public void populateList() {
		lineRight.setVisibility(View.GONE);
		DbManager dbManager = BaseApplication.getInstance().getCarDatabase();
		if (itemType == 0 || itemType == 1) {
			checkAdapter = new CheckBeanAdapter(activity);
			list.setAdapter(checkAdapter);
		}
		if (itemType == 2) {
			regionAdapter = new CarPortRegionAdapter(activity);
			list.setAdapter(regionAdapter);
		}
		list.setOnItemClickListener(this);
		List<?> items = null;
		switch (itemType) {
		case 0:
			tvTitle.setText("\u8f66\u4f4d\u7c7b\u578b");
			try {
				items = dbManager.findAll(OwnerShip.class);
				// The rows are passed on unchecked as CheckBean items; if findAll throws, the
				// trace is printed and the adapter gets no data.
				checkAdapter.setData((List<CheckBean>) items);
				checkAdapter.setSelectedName(selectedName);
			} catch (DbException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			tvTitle.setText("\u8f66\u4f4d\u578b\u53f7");
			try {
				items = dbManager.findAll(StallType.class);
				checkAdapter.setData((List<CheckBean>) items);
				checkAdapter.setSelectedName(selectedName);
			} catch (DbException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				tvTitle.setText("\u505c\u8f66\u573a\u6240\u5728\u5e02\u533a");
				items = Arrays.asList(getResources().getStringArray(R.array.region));
				regionAdapter.setData((List<String>) items);
				// indexOf gives -1 when selectedName is null or not in the array; if it is the
				// third entry, position 2 is marked.
				regionAdapter.setSelectedPosition(items.indexOf(selectedName));

			} catch (Resources.NotFoundException e) {
				e.printStackTrace();

			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		String name = "";
		// For types 0 and 1 the whole CheckBean goes back along with its name; for type 2 only the
		// region string is returned, and for any other type name stays empty.
		if (itemType == 1||itemType == 0) {
			CheckBean bean = checkAdapter.getItem(position);
			data.putExtra("checkBean", bean);
			name = bean.getName();
		}
		data.putExtra("name", itemType == 2 ? regionAdapter.getItem(position) : name);
		data.putExtra("itemtype", itemType);
		// Callers must test for result code 9, not RESULT_OK; itemtype is echoed back so one
		// handler can tell which picker answered.
		setResult(9, data);
		finish();
	}

	@Override
	@OnClick(R.id.line_left)
	public void back() {
		onBackPressed();
	}

}
