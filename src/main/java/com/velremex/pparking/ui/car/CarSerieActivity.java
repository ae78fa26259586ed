/*
 * Lets the user pick a car series for one brand. start() puts the brand and an optional current
 * serie into the intent, and onCreate reads them back before setupViews runs. setupViews loads
 * every Serie row whose bid equals the brand id into the list and preselects the current serie if
 * it is among them. Tapping a row returns that serie to the caller with result code 1 and closes
 * the screen.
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Brand;
import com.velremex.pparking.bean.Serie;
import com.velremex.pparking.db.DbException;
import com.velremex.pparking.db.DbManager;
import com.velremex.pparking.db.sqlite.Selector;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.adapter.SeriesAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;

import java.util.List;

public class CarSerieActivity extends BaseActivity {
	@BindView(R.id.iv_left) ImageView ivLeft;
	@BindView(R.id.tv_left) TextView tvLeft;
	@BindView(R.id.line_left) LinearLayout lineLeft;
	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.iv_right) ImageView ivRight;
	@BindView(R.id.tv_right) TextView tvRight;
	@BindView(R.id.line_right) LinearLayout lineRight;
	@BindView(R.id.list) ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serie);

		// Binding must come before setupViews, which uses tvRight, tvTitle and list.
		ButterKnife.bind(this);
		database = BaseApplication.getInstance().getCarDatabase();
		// brand must be non-null because the query reads brand.getId() unconditionally; serie may
		// be null, and setupViews checks for that.
		brand = (Brand) getIntent().getSerializableExtra("brand");
		serie = (Serie) getIntent().getSerializableExtra("serie");
		
		stateList.add(brand);
		stateList.add(serie);
		if (savedInstanceState != null) {
			getInstanceState(savedInstanceState);
		}
		setupViews();
	}

	/**
	 * A null requestCode starts the screen without expecting a result, so the picked serie reaches
	 * the caller only when a request code is given.
	 */
	public static void start(Activity ctx, Brand brand, Serie serie, Integer requestCode) {
		Intent intent = new Intent(ctx, CarSerieActivity.class);
		intent.putExtra("brand", brand);
		intent.putExtra("serie", serie);
		if (requestCode != null) ctx.startActivityForResult(intent, requestCode);
		else ctx.startActivity(intent);
	}

	private SeriesAdapter adapter;
	private Brand brand;
	private Serie serie;
	private DbManager database;


	private void setupViews() {
		tvRight.setVisibility(View.GONE);
		tvTitle.setText("选择车辆型号");
		adapter = new SeriesAdapter(this);
		list.setAdapter(adapter);
		
		// The posted Runnable runs later on the thread that created the Handler (here the UI
		// thread), after onCreate returns, so it can touch the adapter directly.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				try {
					List<Serie> series = database.findAll(Selector.from(Serie.class)
							.where("bid", "=", brand.getId()));
					if (series != null) {
						adapter.addAll( series);
						// contains() and indexOf() match through Serie's equals(), so the
						// preselection works only when an equal object is among the loaded rows.
						if (serie != null && series.contains(serie)) { //默认选择用户已选择的车辆
							adapter.setSelection( series.indexOf(serie));
						}
					}
				} catch (DbException e) {
					e.printStackTrace();
					// The error is recognised only by its text; in that case the list stays empty
					// for this visit while the application checks the car database versions.
					if (e.toString().contains("no such table")) 
					BaseApplication.getInstance().checkCarDataVersions(AppStore.carDbName);
				}}});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// This local serie hides the field of the same name; only the tapped item is
				// returned.
				Serie serie = (Serie) adapter.getItem(position);
				adapter.setSelection(position);
				Intent intent = new Intent();
				intent.putExtra("serie", serie);
				// The caller receives result code 1 and reads the choice from the "serie" extra.
				setResult(1, intent);
				finish();
			}
		});
	}

	/**
	 * line_left is wired to this method by the generated binding; no result is set on this path.
	 */
	@Override
	@OnClick(R.id.line_left)
	public void back() {
		onBackPressed();
	}
}
