/*
 * Shows a list dialog of items loaded from the car database, chosen by type: 0 loads OwnerShip
 * rows and 1 loads StallType rows. The constructor inflates the layout and runs the query at once,
 * on the calling thread. An item click passes the adapter's CheckBean and the type to the listener
 * and does not close the dialog.
 */
package com.velremex.pparking.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.CheckBean;
import com.velremex.pparking.bean.OwnerShip;
import com.velremex.pparking.bean.StallType;
import com.velremex.pparking.db.DbException;
import com.velremex.pparking.db.DbManager;
import com.velremex.pparking.ui.adapter.CheckBeanAdapter;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.util.StringUtils;

import java.util.List;

/**
 * 车位类型/车位型号选择
 */
public class TypeSelectDialog extends Dialog {
	private Context context;
	private LayoutInflater inflater;
	private ListView listView;
	private CheckBeanAdapter adapter;
	/**
	 * Type 0 and type 1 each load their own table and title; any other value leaves the title and
	 * list empty.
	 */
	private int type;
	private TextView titleView;
	private OnCheckBeanSelectedListener listener;
	/**
	 * Name to pre-check in the list; an empty value leaves nothing selected.
	 */
	private String selectedValue;

	/**
	 * The click handler reads this field at click time, so the listener may be set after
	 * construction.
	 */
	public void setListener(OnCheckBeanSelectedListener listener) {
		this.listener = listener;
	}

	public TypeSelectDialog(Context context, int type, String selectedValue) {
		super(context, R.style.HintDialog);
		this.context = context;
		this.type = type;
		this.selectedValue = selectedValue;
		initView();
	}

	private void initView() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_carport_type, null);

		listView = (ListView) view.findViewById(R.id.list);
		adapter = new CheckBeanAdapter(context);
		listView.setAdapter(adapter);

		titleView = (TextView) view.findViewById(R.id.tv_top);

		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(view);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		
		// Runs last because it needs the adapter and title view assigned above.
		loadData();		
	}

	/**
	 * 填充数据
	 */
	private void loadData() {
		DbManager dbManager = BaseApplication.getInstance()
				.getCarDatabase();
		switch (type) {
		case 0:
			titleView.setText("车位类型");
			try {
				List<OwnerShip> dbList = dbManager
						.findAll(OwnerShip.class);
				adapter.setData(dbList);
				if (!StringUtils.isEmpty(selectedValue)) {
					adapter.setSelectedName(selectedValue);
				}				
			} catch (DbException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			titleView.setText("车位型号");
			try {
				List<StallType> dbList = dbManager
						.findAll(StallType.class);
				adapter.setData(dbList);
				if (!StringUtils.isEmpty(selectedValue)) {
					adapter.setSelectedName(selectedValue);
				}				
			} catch (DbException e) {
				e.printStackTrace();
			}
			break;
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is fetched from the adapter, so the position matches whichever list was
				// loaded.
				CheckBean checkBean = adapter.getItem(position);
				if (listener != null) {
					listener.onSelected(checkBean, type);
				}
			}
		});
	}

	@Override
	public void show() {
		try {
			// Any exception thrown while showing is printed and not rethrown.
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface OnCheckBeanSelectedListener {
		public void onSelected(CheckBean checkBean, int dialogType);
	}
}
