/*
 * Lets the user pick a lease end date on three wheels (year, month, day), starting one day after
 * today. initWheels loads the month and day lists from string arrays and sets each wheel and its
 * text label to tomorrow. onChanged keeps the day list matched to the chosen month and leap year,
 * clamps the day, updates the labels and then calls checkDate. checkDate reads the three labels
 * and snaps the wheels back to tomorrow when the picked date is not at least one day past today.
 * Confirming returns the joined label text to the caller.
 */
package com.velremex.pparking.ui.carport;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.adapter.TimeWheelAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.ui.view.wheel.WheelView;
import com.velremex.pparking.ui.view.wheel.OnWheelChangedListener;
import com.velremex.pparking.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 租赁结束时间选择
 * 
 */

public class CarPortEndTimeActivity extends BaseActivity implements OnWheelChangedListener {
	@BindView(R.id.iv_left)
	ImageView ivLeft;
	@BindView(R.id.tv_left)
	TextView tvLeft;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_right)
	ImageView ivRight;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.wvYear)
	WheelView wvYear;
	@BindView(R.id.wvMonth)
	WheelView wvMonth;
	@BindView(R.id.wvDate)
	WheelView wvDate;
	@BindView(R.id.line_bottom)
	LinearLayout lineBottom;
	@BindView(R.id.line_left)
	LinearLayout lineLeft;
	@BindView(R.id.line_right)
	LinearLayout lineRight;
	@BindView(R.id.tv_year)
	TextView tvYear;
	@BindView(R.id.tv_month)
	TextView tvMonth;
	@BindView(R.id.tv_date)
	TextView tvDate;

	/**
	 * Adapters for the three wheels; their items lists are also read to build label text and to
	 * find the index of a given value.
	 */
	private TimeWheelAdapter yearAdapter;
	private TimeWheelAdapter monthAdapter;
	private TimeWheelAdapter dateAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_end_time);
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {
		tvTitle.setText("租赁结束时间");
		initWheels();
	}

	/**
	 * Lists built from the string-array resources; monthsBig and monthsLittle decide between 31
	 * and 30 days, and any other month is handled as February.
	 */
	private List<String> years;
	private List<String> monthsBig;
	private List<String> monthsLittle;
	private List<String> months;
	private List<String> days31;
	private List<String> days30;
	private List<String> days28;
	private List<String> days29;

	/**
	 * Year of the first entry on the year wheel, so a year-wheel index i stands for currentYear +
	 * i.
	 */
	private int currentYear;

	private void initWheels() {
		String[] mBig = getResources().getStringArray(R.array.months_big);
		String[] mLittle = getResources().getStringArray(R.array.months_little);
		String[] month = getResources().getStringArray(R.array.month);
		String[] days31 = getResources().getStringArray(R.array.date);
		String[] days28 = getResources().getStringArray(R.array.date28);
		String[] days29 = getResources().getStringArray(R.array.date29);
		String[] days30 = getResources().getStringArray(R.array.date30);

		monthsBig = Arrays.asList(mBig);
		monthsLittle = Arrays.asList(mLittle);
		months = Arrays.asList(month);
		this.days31 = Arrays.asList(days31);
		this.days28 = Arrays.asList(days28);
		this.days29 = Arrays.asList(days29);
		this.days30 = Arrays.asList(days30);

		// 获取当前时间的年月日
		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		// Move to tomorrow so month end rolls over into the next month or year.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		// currentYear is read before the day is added, so this is 0 unless tomorrow is in the next
		// year; on 31 December 2024 it gives 2025 - 2024 = 1.
		int yearIdx = calendar.get(Calendar.YEAR) - currentYear;

		years = new ArrayList<>();
		// Fifty entries from currentYear upward, so valid year-wheel indices run from 0 to 49.
		for (int i = 0; i < 50; i++) {
			years.add(currentYear + i + "");
		}

		// Tomorrow's month as two-digit text such as "03"; the indexOf lookup below finds it only
		// if the month array uses the same zero-padded form, otherwise it yields -1.
		String mon = String.format("%02d", (calendar.get(Calendar.MONTH) + 1));
		// Day of month of tomorrow, e.g. 14 gives "15", so the default sits one day past today as
		// checkDate requires.
		String date = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));

		yearAdapter = new TimeWheelAdapter(activity);
		yearAdapter.addItems(years);
		wvYear.setViewAdapter(yearAdapter);
		wvYear.setCurrentItem(yearIdx);
		wvYear.setVisibleItems(5);
		yearAdapter.setSelected(yearIdx);
		wvYear.addChangingListener(this);
		tvYear.setText(yearAdapter.items.get(yearIdx) + "年");

		monthAdapter = new TimeWheelAdapter(activity);
		monthAdapter.addItems(months);
		wvMonth.setViewAdapter(monthAdapter);
		wvMonth.setVisibleItems(5);
		int idx = months.indexOf(mon);
		wvMonth.setCurrentItem(idx);
		monthAdapter.setSelected(idx);
		wvMonth.addChangingListener(this);
		tvMonth.setText(mon + "月");

		dateAdapter = new TimeWheelAdapter(activity);
		wvDate.setViewAdapter(dateAdapter);
		wvDate.setVisibleItems(5);
		// Chooses the day list for tomorrow's month; February falls to the leap-year test, e.g.
		// 2024 gets 29 days and 2023 gets 28.
		if (monthsBig.contains(mon)) {
			dateAdapter.addItems(this.days31);
		} else if (monthsLittle.contains(mon)) {
			dateAdapter.addItems(this.days30);
		} else {
			if ((currentYear % 4 == 0 && currentYear % 100 != 0) || (currentYear % 400 == 0)) {
				dateAdapter.addItems(this.days29);
			} else {
				dateAdapter.addItems(this.days28);
			}
		}
		// Index of tomorrow's day in the chosen list, e.g. "15" in a list starting at "01" gives
		// 14.
		idx = dateAdapter.items.indexOf(date);
		wvDate.setCurrentItem(idx);
		dateAdapter.setSelected(idx);
		wvDate.addChangingListener(this);
		tvDate.setText(date + "日");
	}

	/**
	 * Nothing is launched when requestCode is -1; otherwise the date returns under that request
	 * code with result code 16.
	 */
	public static void start(BaseActivity activity, int requestCode) {
		Intent intent = new Intent(activity, CarPortEndTimeActivity.class);
		if (requestCode != -1) {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * Dispatches on the wheel's view id; a year or month change rebuilds the day list and clamps
	 * the day before the labels change, and every branch ends with checkDate.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		int id = wheel.getId();
		// Left at 28 only for February in a non-leap year; the other branches overwrite it.
		int days = 28;
		switch (id) {
		case R.id.wvYear:
			yearAdapter.setSelected(newValue);
			int year = currentYear + newValue;
			// Derives the month from the month wheel's index plus one, e.g. index 1 gives "02",
			// then tests it against the big and little month lists.
			if (monthsBig.contains(String.format("%02d", wvMonth.getCurrentItem() + 1))) {
				dateAdapter.setItems(this.days31);
				days = 31;
			} else if (monthsLittle.contains(String.format("%02d", wvMonth.getCurrentItem() + 1))) {
				dateAdapter.setItems(this.days30);
				days = 30;
			} else {
				if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
					dateAdapter.setItems(this.days29);
					days = 29;
				} else {
					dateAdapter.setItems(this.days28);
				}
			}
			wvDate.setViewAdapter(dateAdapter);
			// Clamps a day past the end of the new month, e.g. index 30 (the 31st) with a 30-day
			// list moves to index 29.
			if (wvDate.getCurrentItem() > days - 1) {
				wvDate.setCurrentItem(days - 1);
				dateAdapter.setSelected(days - 1);
			} else {
				dateAdapter.setSelected(wvDate.getCurrentItem());
			}
			tvYear.setText(yearAdapter.items.get(newValue) + "年");
			checkDate();
			break;
		case R.id.wvMonth:
			// Uses the month wheel's item text and replaces dateAdapter with a new instance, so
			// later lookups in this class read the new list.
			String selectedMonth = monthAdapter.items.get(newValue);
			dateAdapter = new TimeWheelAdapter(activity);
			if (monthsBig.contains(selectedMonth)) {
				dateAdapter.setItems(this.days31);
				days = 31;
			} else if (monthsLittle.contains(selectedMonth)) {
				dateAdapter.setItems(this.days30);
				days = 30;
			} else {
				// this.currentYear is the base year; selectedYear becomes the selected year.
				int selectedYear = wvYear.getCurrentItem();
				selectedYear = this.currentYear + selectedYear;
				// Together with the next branch this applies the Gregorian rule: 2000 passes by
				// 400 and gets 29 days, 2100 fails both and gets 28.
				if (selectedYear % 4 == 0 && selectedYear % 100 != 0) {
					dateAdapter.setItems(this.days29);
					days = 29;
				} else if (selectedYear % 400 == 0) {
					dateAdapter.setItems(this.days29);
					days = 29;
				} else {
					dateAdapter.setItems(this.days28);
				}
			}
			wvDate.setViewAdapter(dateAdapter);
			if (wvDate.getCurrentItem() > days - 1) {
				wvDate.setCurrentItem(days - 1);
				dateAdapter.setSelected(days - 1);
			} else {
				dateAdapter.setSelected(wvDate.getCurrentItem());
			}
			monthAdapter.setSelected(newValue);
			tvMonth.setText(monthAdapter.items.get(newValue) + "月");
			checkDate();
			break;
		case R.id.wvDate:
			// A day change only updates the highlight and label and then runs the date check.
			dateAdapter.setSelected(newValue);
			tvDate.setText(dateAdapter.items.get(newValue) + "日");
			checkDate();
			break;
		default:
			break;
		}

	}

	/**
	 * 检验选定的日期是不是小于当前日期
	 */
	private void checkDate() {
		try {
			// Joins the labels into text such as "2025年01月01日", which fits the same pattern used
			// to format today. Any exception is printed and the wheels stay unchanged.
			String resultDate = tvYear.getText().toString() + tvMonth.getText().toString() + tvDate.getText().toString();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
			long currentTimeMillis = System.currentTimeMillis();
			String format = dateFormat.format(currentTimeMillis);
			int daysBetween = DateUtils.daysBetween(format, resultDate);
			// When daysBetween reports less than one day, a toast is shown and all three wheels
			// reset to tomorrow's date.
			if (daysBetween < 1) {
				ToastHelper.show(activity, "租赁结束日期要大于今日", Toast.LENGTH_SHORT);
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				String year = calendar.get(Calendar.YEAR) + "";
				String mon = String.format("%02d", (calendar.get(Calendar.MONTH) + 1));
				String date = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
		
				// Tomorrow's year as an index into years, e.g. 2025 in a list starting at 2024
				// gives 1.
				wvYear.setCurrentItem(years.indexOf(year));
				yearAdapter.setSelected(years.indexOf(year));
				
				int idx = monthAdapter.items.indexOf(mon);
				wvMonth.setCurrentItem(idx);
				monthAdapter.setSelected(idx);
				
				// Looks up the day in whatever list dateAdapter holds at this moment.
				idx = dateAdapter.items.indexOf(date);
				wvDate.setCurrentItem(idx);
				dateAdapter.setSelected(idx);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.line_right)
	public void lineRight() {
		// Returns the joined label text, e.g. "2025年01月01日", under the "date" extra with result
		// code 16.
		Intent data = new Intent();
		data.putExtra("date",
				tvYear.getText().toString() + tvMonth.getText().toString() + tvDate.getText().toString());
		setResult(16, data);
		finish();
	}

	@Override
	@OnClick(R.id.line_left)
	public void back() {
		onBackPressed();
	}
}
