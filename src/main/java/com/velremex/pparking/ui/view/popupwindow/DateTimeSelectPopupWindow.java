/*
 * Shows a DialogPlus dialog where the user picks month, day, hour and minute on four cyclic
 * wheels, and picks the year through a separate YearSelectPopupWindow. The constructor inflates
 * the layout, stores the initial values and calls initWheel, which loads the string arrays from
 * resources and moves each wheel to the index of the matching initial string. Wheel movement
 * arrives in onChanged, which highlights the new row, reports the value to the
 * DateTimeSelectListener and then lets that listener correct the wheels through applyLinkedValues.
 * Month and year changes rebuild the day wheel so that its length fits the month. Every callback
 * carries the callbackId given at construction, so one listener can serve several pickers.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.velremex.pparking.R;
import com.velremex.pparking.ui.adapter.TimeWheelAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.view.wheel.OnWheelChangedListener;
import com.velremex.pparking.ui.view.wheel.WheelView;

import java.util.Arrays;
import java.util.List;

/**
 * 日期时间选择框
 */
public class DateTimeSelectPopupWindow implements View.OnClickListener,
		OnWheelChangedListener {

	/**
	 * Each field reaches the listener as its display string together with the callbackId. The two
	 * resolve methods get the wheels and adapters directly so the caller can reposition them. Each
	 * returns a year for the picker to apply, or -1 to leave the year alone.
	 */
	public interface DateTimeSelectListener {
		public void onYearSelected(String year, int callbackId);

		public void onMonthSelected(String month, int callbackId);

		public void onDateSelected(String date, int callbackId);

		public void onHourSelected(String hour, int callbackId);

		public void onMinuteSelected(String minute, int callbackId);

		public int resolveStartIndex(int callbackId, TextView yearTv,
				WheelView monthWl, WheelView dateWl, WheelView hourWl,
				WheelView minuteWl, TimeWheelAdapter monthAdapter,
				TimeWheelAdapter dateAdapter, TimeWheelAdapter hourAdapter,
				TimeWheelAdapter minuteAdapter);

		public int resolveEndIndex(int callbackId, TextView yearTv,
				WheelView monthWl, WheelView dateWl, WheelView hourWl,
				WheelView minuteWl, TimeWheelAdapter monthAdapter,
				TimeWheelAdapter dateAdapter, TimeWheelAdapter hourAdapter,
				TimeWheelAdapter minuteAdapter);
	}

	BaseActivity activity;// 上下文对象
	TextView yearStartView;
	TextView endHintView;
	RelativeLayout contentLayout;
	WheelView monthWheel;
	WheelView dateWheel;
	WheelView hourWheel;
	WheelView minuteWheel;
	/**
	 * applyDayCount reads this for its leap-year test, so it has to hold the right year before any
	 * day list is chosen.
	 */
	private int year; // 当前选择的年份
	/**
	 * These four hold the initial strings from the constructor. initWheel finds them in the
	 * resource lists by equality, and the wheel handlers never write back to them.
	 */
	String selectedMonth;
	String selectedDate;
	String selectedHour;
	String selectedMinute;

	private DateTimeSelectListener listener;
	private TimeWheelAdapter monthAdapter;
	private TimeWheelAdapter dateAdapter;
	private TimeWheelAdapter hourAdapter;
	private TimeWheelAdapter minuteAdapter;
	/**
	 * applyDayCount matches month strings against these two lists. A month found in neither list
	 * gets a February day list.
	 */
	private List<String> bigMonthList; // 大月 31天
	private List<String> date31List;
	private List<String> smallMonthList; // 小月 30天
	private List<String> date30List;
	private List<String> date28List;
	private List<String> date29List;
	private List<String> monthList;
	private List<String> hourList;
	private List<String> minuteList;

	private final DialogPlus dialog;

	LinearLayout yearSelectLayout;
	TextView titleView;

	/**
	 * This value goes back unchanged with every listener call.
	 */
	private int callbackId;// 自定义回调标识
	/**
	 * The year popup is shown relative to this layout.
	 */
	private LinearLayout anchorLayout;

	public DateTimeSelectPopupWindow(BaseActivity activity, int currentYear,
			String month, String date, String hour, String minute,
			LinearLayout relaMentLayout, int callbackId) {
		DialogPlusBuilder builder = DialogPlus.newDialog(activity);
		builder.setContentHolder(new ViewHolder(R.layout.popwindow_time_select));
		builder.setGravity(80);
		builder.setCancelable(true);
		dialog = builder.create();
		View viewMenu = dialog.getHolderView();

		// Every view is looked up by id in the dialog's holder view, so these ids must exist in
		// popwindow_time_select.
		endHintView = findChildView(viewMenu, R.id.tv_end_hint);
		yearStartView = findChildView(viewMenu, R.id.tv_year_start);
		LinearLayout lineStart = findChildView(viewMenu, R.id.line_start);
		contentLayout = findChildView(viewMenu, R.id.rela_content);
		monthWheel = findChildView(viewMenu, R.id.wv_start_month);
		dateWheel = findChildView(viewMenu, R.id.wv_start_date);
		hourWheel = findChildView(viewMenu, R.id.wv_start_hour);
		minuteWheel = findChildView(viewMenu, R.id.wv_start_minute);
		yearSelectLayout = findChildView(viewMenu, R.id.line_year_select);
		TextView cancelView = findChildView(viewMenu, R.id.tv_cancel);
		TextView confirmView = findChildView(viewMenu, R.id.tv_confirm);
		titleView = findChildView(viewMenu, R.id.tv_title);

		// The year label takes no taps itself. Only the surrounding line_start layout gets a click
		// listener, and that opens the year selector.
		yearStartView.setClickable(false);
		yearStartView.setFocusable(false);

		lineStart.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);

		// These fields are assigned before initWheel runs because it reads the year and all four
		// initial strings.
		this.activity = activity;
		this.year = currentYear;
		this.selectedMonth = month;
		this.selectedDate = date;
		this.selectedHour = hour;
		this.selectedMinute = minute;
		this.callbackId = callbackId;
		this.anchorLayout = relaMentLayout;
		initWheel();
	}

	public void setListener(DateTimeSelectListener listener) {
		this.listener = listener;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	private void initWheel() {
		String[] bigMonthArray = activity.getResources().getStringArray(
				R.array.months_big);
		String[] smallMonthArray = activity.getResources().getStringArray(
				R.array.months_little);
		String[] monthArray = activity.getResources().getStringArray(R.array.month);
		String[] date31Array = activity.getResources().getStringArray(R.array.date);
		String[] date28Array = activity.getResources().getStringArray(R.array.date28);
		String[] date29Array = activity.getResources().getStringArray(R.array.date29);
		String[] date30Array = activity.getResources().getStringArray(R.array.date30);
		String[] hourArray = activity.getResources().getStringArray(R.array.hour);
		String[] minuteArray = activity.getResources().getStringArray(R.array.minute);

		bigMonthList = Arrays.asList(bigMonthArray);
		smallMonthList = Arrays.asList(smallMonthArray);
		monthList = Arrays.asList(monthArray);
		date31List = Arrays.asList(date31Array);
		date28List = Arrays.asList(date28Array);
		date29List = Arrays.asList(date29Array);
		date30List = Arrays.asList(date30Array);
		hourList = Arrays.asList(hourArray);
		minuteList = Arrays.asList(minuteArray);

		yearStartView.setText(year + "年");

		monthAdapter = new TimeWheelAdapter(activity);
		monthAdapter.addItems(monthList);
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setVisibleItems(3);
		// indexOf gives -1 when the passed month does not exactly match a resource entry, so
		// callers must use the same strings as the arrays.
		int monthIdx = monthList.indexOf(selectedMonth);
		monthWheel.setCurrentItem(monthIdx);
		monthAdapter.setSelected(monthIdx);
		// The changing listener is added only after the initial setCurrentItem, so positioning the
		// wheel at start cannot reach onChanged through this listener.
		monthWheel.addChangingListener(this);
		monthWheel.setCyclic(true);

		dateAdapter = new TimeWheelAdapter(activity);
		dateWheel.setViewAdapter(dateAdapter);
		dateWheel.setVisibleItems(3);
		// The day list depends on both month and year. For that reason the adapter is filled here
		// before selectedDate is looked up, because a 30-day month simply has no entry for the
		// 31st.
		applyDayCount(selectedMonth, dateAdapter);
		int dateIndex = dateAdapter.items.indexOf(selectedDate);
		dateWheel.setCurrentItem(dateIndex);
		dateAdapter.setSelected(dateIndex);
		dateWheel.addChangingListener(this);
		dateWheel.setCyclic(true);

		hourAdapter = new TimeWheelAdapter(activity);
		hourAdapter.addItems(hourList);
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setCyclic(true);
		hourWheel.setVisibleItems(3);
		int hourIndex = hourList.indexOf(selectedHour);
		hourWheel.setCurrentItem(hourIndex);
		hourAdapter.setSelected(hourIndex);
		hourWheel.addChangingListener(this);

		minuteAdapter = new TimeWheelAdapter(activity);
		minuteAdapter.addItems(minuteList);
		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.setVisibleItems(3);
		minuteWheel.setCyclic(true);
		int minuteIndex = minuteList.indexOf(selectedMinute);
		minuteWheel.setCurrentItem(minuteIndex);
		minuteAdapter.setSelected(minuteIndex);
		minuteWheel.addChangingListener(this);
	}

	/**
	 * Both confirm and cancel only close the dialog. Selected values have already reached the
	 * listener while the wheels moved.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.line_start:
		case R.id.tv_year_start:
			showYearSelector();
			break;
		case R.id.tv_cancel: {
			dialog.dismiss();
			break;
		}
		case R.id.tv_confirm: {
			dialog.dismiss();
			break;
		}
		}
	}

	/**
	 * 根据指定月份，选取天
	 * 
	 * @return 最大天数
	 */
	private int applyDayCount(String month, TimeWheelAdapter adapter) {
		// The month is checked against the 31-day list first, then the 30-day list. Anything else
		// falls to the Gregorian leap rule: a year divisible by 4 but not by 100, or divisible by
		// 400, gets 29 days, otherwise 28. A year divisible by 100 but not by 400 therefore gets
		// 28. The returned count is used by callers to clamp the day index.
		int maxDay;

		if (bigMonthList.contains(month)) {
			adapter.setItems(date31List);
			maxDay = 31;
		} else if (smallMonthList.contains(month)) {
			adapter.setItems(date30List);
			maxDay = 30;
		} else {
			if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {// 闰年
				adapter.setItems(date29List);
				maxDay = 29;
			} else {// 平年
				adapter.setItems(date28List);
				maxDay = 28;
			}
		}
		return maxDay;
	}

	private void showYearSelector() {
		// The popup opens on the current year. The anonymous callback's year parameter shadows the
		// field, and setYear is what stores it.
		YearSelectPopupWindow yearSelectPopupWindow = new YearSelectPopupWindow(
				activity, year);
		yearSelectPopupWindow
				.setListener(new YearSelectPopupWindow.OnYearSelectedListener() {

					@Override
					public void onYearSelected(int year) {
						setYear(year);
						if (listener != null) {
							// After the year changes, the listener gets a chance to reconcile the
							// other wheels, but only if a listener has been set.
							applyLinkedValues();
						}
					}
				});
		// 在布局中的指定的位置显示窗体(x:0 Y:0)
		yearSelectPopupWindow.showAtLocation(anchorLayout,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Besides updating the label and telling the listener, this rebuilds the day wheel from the
	 * month currently shown, so February switches between 28 and 29 days. Each call from
	 * applyLinkedValues reports the year to the listener again.
	 */
	private void setYear(int year) {
		this.year = year;
		yearStartView.setText(year + "年");
		if (listener != null) {
			listener.onYearSelected(year + "", callbackId);
		}
		refreshDateWheel(monthAdapter.items.get(monthWheel
				.getCurrentItem()), dateWheel, true);
	}

	/**
	 * A new adapter replaces the dateAdapter field, so onChanged reads from the new list
	 * afterwards. The wheel keeps its index unless the new month is shorter. For example, index 30
	 * (the 31st) under a 30-day month becomes maxDay - 1 = 29, which is the 30th.
	 */
	private void refreshDateWheel(String month, WheelView dateWl,
			boolean defaultFirst) {
		dateAdapter = new TimeWheelAdapter(activity);
		int maxDay = applyDayCount(month, dateAdapter);
		dateWl.setViewAdapter(dateAdapter);
		if (dateWl.getCurrentItem() > (maxDay - 1)) {
			dateWl.setCurrentItem(maxDay - 1);
			dateAdapter.setSelected(maxDay - 1);
		} else {
			dateAdapter.setSelected(dateWl.getCurrentItem());
		}
	}

	// 滑动控件
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

		// The wheels are told apart by view id. Each case marks the adapter row first so the
		// highlight follows the wheel, then reports the value and runs applyLinkedValues, but only
		// when a listener is set.
		switch (wheel.getId()) {
		case R.id.wv_start_date:
			dateAdapter.setSelected(newValue);
			if (listener != null) {
				listener.onDateSelected(dateAdapter.items.get(newValue),
						callbackId);
				applyLinkedValues();
			}
			break;
		case R.id.wv_start_hour:
			hourAdapter.setSelected(newValue);
			if (listener != null) {
				listener.onHourSelected(hourAdapter.items.get(newValue),
						callbackId);
				applyLinkedValues();
			}
			break;
		case R.id.wv_start_minute:
			minuteAdapter.setSelected(newValue);
			if (listener != null) {
				listener.onMinuteSelected(minuteAdapter.items.get(newValue),
						callbackId);
				applyLinkedValues();
			}
			break;
		case R.id.wv_start_month:
			// This local variable shadows the selectedMonth field, so the field keeps holding the
			// initial month.
			String selectedMonth = monthAdapter.items.get(newValue);
			// The day wheel is rebuilt before the listener hears of the month, so the resolve
			// methods work on the day list of the new month.
			refreshDateWheel(selectedMonth, dateWheel, true);
			monthAdapter.setSelected(newValue);
			if (listener != null) {
				listener.onMonthSelected(selectedMonth, callbackId);
				applyLinkedValues();
			}
			break;
		}
	}

	/**
	 * The listener is dereferenced here without a null check, so every caller checks it first.
	 * Start is resolved before end, so the end resolution sees whatever the start step changed.
	 * Any result other than -1 goes through setYear, which notifies the listener and rebuilds the
	 * day wheel.
	 */
	private void applyLinkedValues() {
		int year = listener.resolveStartIndex(callbackId, yearStartView,
				monthWheel, dateWheel, hourWheel, minuteWheel, monthAdapter,
				dateAdapter, hourAdapter, minuteAdapter);
		if (year != -1) {
			setYear(year);
		}

		year = listener.resolveEndIndex(callbackId, yearStartView, monthWheel,
				dateWheel, hourWheel, minuteWheel, monthAdapter, dateAdapter,
				hourAdapter, minuteAdapter);
		if (year != -1) {
			setYear(year);
		}
	}

	/**
	 * 显示窗体
	 */
	public void show() {
		dialog.show();
	}

	/**
	 * The result is cast to the type the caller assigns it to, so a wrong target type throws
	 * ClassCastException at the call site.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findChildView(View parentView, int viewId) {
		return (T) parentView.findViewById(viewId);
	}
}
