/*
 * Popup for choosing a parking end time: four wheels pick the month, day, hour and minute, and a
 * separate year popup sets endYear. onChanged copies each wheel change into its text view, then
 * adjustEndTime compares the result with the begin time in tvBeginTime and moves the wheels
 * forward when the end is less than 15 minutes after it. Month and year changes first rebuild the
 * day wheel through setupDayWheel, because the number of days depends on both. The month, hour,
 * minute and day lists and the four adapters must be filled before any wheel moves.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Car;
import com.velremex.pparking.ui.adapter.TimeWheelAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.car.CarChooseActivity;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.ui.view.wheel.OnWheelChangedListener;
import com.velremex.pparking.ui.view.wheel.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ParkingbeforePopupWindow extends PopupWindow implements OnWheelChangedListener {

	/**
	 * Day lists for 28-day and 29-day Februaries, which daysInMonth swaps into the day adapter.
	 */
	private List<String> commonYearDays;
	private List<String> leapYearDays;
	private BaseActivity activity;
	@BindView(R.id.tv_begin_time)
	TextView tvBeginTime;
	@BindView(R.id.tv_year_end)
	TextView tvYearEnd;
	@BindView(R.id.tv_end_month)
	TextView tvEndMonth;
	@BindView(R.id.tv_end_date)
	TextView tvEndDate;
	@BindView(R.id.tv_end_hour)
	TextView tvEndHour;
	@BindView(R.id.tv_end_minute)
	TextView tvEndMinute;
	@BindView(R.id.wv_end_month)
	WheelView wvEndMonth;
	@BindView(R.id.wv_end_date)
	WheelView wvEndDate;
	@BindView(R.id.wv_end_hour)
	WheelView wvEndHour;
	@BindView(R.id.wv_end_minute)
	WheelView wvEndMinute;
	@BindView(R.id.tv_commit)
	TextView tvCommit;
	@BindView(R.id.line_start)
	LinearLayout lineStart;
	@BindView(R.id.tv_left)
	TextView tvLeft;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.iv_left)
	ImageView ivLeft;
	@BindView(R.id.iv_right)
	ImageView ivRight;
	@BindView(R.id.line_left)
	LinearLayout lineLeft;
	@BindView(R.id.line_right)
	LinearLayout lineRight;
	@BindView(R.id.rela_title)
	RelativeLayout relaTitle;
	@BindView(R.id.tv_car)
	TextView tvCar;
	@BindView(R.id.iv_dian)
	ImageView ivDian;
	@BindView(R.id.rela_car_choose)
	RelativeLayout relaCarChoose;
	@BindView(R.id.line_content)
	LinearLayout lineContent;
	@BindView(R.id.line_map_parkingbefore)
	LinearLayout lineMapParkingbefore;
	@BindView(R.id.tv_end_year)
	TextView tvEndYear;

	private TimeWheelAdapter dateAdapter;
	private TimeWheelAdapter hourAdapter;
	private TimeWheelAdapter monthAdapter;
	private TimeWheelAdapter minuteAdapter;
	private List<String> months;
	private List<String> minutes;
	private List<String> hours;
	private List<String> longMonths;
	private List<String> shortMonths;
	private List<String> longMonthDays;
	private CommitListener commitListener;
	/**
	 * Year of the end time; it feeds both the leap-year test and the end string that adjustEndTime
	 * parses.
	 */
	private int endYear;
	private int baseYear;
	private List<String> shortMonthDays;
	private Car selectedCar;
	private boolean timeSelected;

	public interface CommitListener {
		void onCommit();
	}


	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {
			case R.id.wv_end_month:
				// Despite its name, day holds the selected month text, which setupDayWheel matches
				// against the month lists.
				String day = monthAdapter.items.get(newValue);
				// The day wheel is rebuilt before adjustEndTime runs, because that method reads
				// dateAdapter and needs the day index already clamped to the new month.
				setupDayWheel(day, wvEndDate);
				monthAdapter.setSelected(newValue);
				tvEndMonth.setText(day);
				adjustEndTime();
				break;
			case R.id.wv_end_date:
				dateAdapter.setSelected(newValue);
				tvEndDate.setText(dateAdapter.items.get(newValue));
				adjustEndTime();
				break;
			case R.id.wv_end_hour:
				hourAdapter.setSelected(newValue);
				// The leading space is for display only; adjustEndTime reads the hour from the
				// adapter, not from this view.
				tvEndHour.setText(" " + hourAdapter.items.get(newValue));
				adjustEndTime();
				break;
			case R.id.wv_end_minute:
				minuteAdapter.setSelected(newValue);
				tvEndMinute.setText(minuteAdapter.items.get(newValue));
				adjustEndTime();
				break;
		}
		// Any wheel change, even one that adjustEndTime then moves back, enables commit.
		timeSelected = true;
		if (timeSelected)
			activity.setClicked(tvCommit, true);
	}

	// the end time must lie at least 15 minutes after the begin time; otherwise the wheels are reset to that point
	private void adjustEndTime() {
		try {
			String monthText = monthAdapter.items.get(wvEndMonth.getCurrentItem());
			String dateText = dateAdapter.items.get(wvEndDate.getCurrentItem());
			String hourText = hourAdapter.items.get(wvEndHour.getCurrentItem());
			String minuteText = minuteAdapter.items.get(wvEndMinute.getCurrentItem());
			String beginTime = tvBeginTime.getText().toString();
			// The end string is built to match sdf's pattern, so tvBeginTime must hold text in the
			// same format; otherwise parse throws, the exception is only printed, and the wheels
			// stay as they are.
			String endTime = endYear + "年" + monthText + "月" + dateText + "日 " + hourText + ":" + minuteText;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			Date beginD = sdf.parse(beginTime);
			Date endD = sdf.parse(endTime);
			Calendar beginC = Calendar.getInstance();
			beginC.clear();
			beginC.setTime(beginD);
			beginC.add(Calendar.MINUTE, 15);
			Calendar endC = Calendar.getInstance();
			endC.clear();
			endC.setTime(endD);
			int compareTo = beginC.compareTo(endC);
			// The value 1 means the begin time plus 15 minutes is later than the end. Example: a
			// begin of 09:50 gives a limit of 10:05 on the same day, so an end of 10:00 resets the
			// hour and minute wheels to 10 and 05 and the month and day wheels to the begin's,
			// while an end of exactly 10:05 is kept.
			if (compareTo == 1) {
				ToastHelper.show(activity, "别调皮哦，结束时间可不能时光倒流哟~", Toast.LENGTH_SHORT);
				String limitMonth = String.format("%02d", beginC.get(Calendar.MONTH) + 1);
				String limitDay = String.format("%02d", beginC.get(Calendar.DAY_OF_MONTH));
				String limitHour = String.format("%02d", beginC.get(Calendar.HOUR_OF_DAY));
				String limitMinute = String.format("%02d", beginC.get(Calendar.MINUTE));
				int monthIndex = months.indexOf(limitMonth);
				wvEndMonth.setCurrentItem(monthIndex);
				monthAdapter.setSelected(monthIndex);
				// The day is looked up in the current day adapter, which already reflects the
				// selected month.
				int dayIndex = dateAdapter.items.indexOf(limitDay);
				wvEndDate.setCurrentItem(dayIndex);
				dateAdapter.setSelected(dayIndex);
				int hourIndex = hours.indexOf(limitHour);
				wvEndHour.setCurrentItem(hourIndex);
				hourAdapter.setSelected(hourIndex);
				int minuteIndex = minutes.indexOf(limitMinute);
				wvEndMinute.setCurrentItem(minuteIndex);
				minuteAdapter.setSelected(minuteIndex);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}


	@OnClick({R.id.line_start, R.id.line_left, R.id.rela_car_choose, R.id.tv_commit})
	public void OnClick(View view) {
		switch (view.getId()) {
			case R.id.line_start:
				showYearPicker(1);
				break;
			case R.id.rela_car_choose:
				chooseCar();
				break;
			case R.id.tv_commit:
				commit();
				break;
			case R.id.line_left:
				dismiss();
				break;
		}
	}

	/**
	 * The year popup starts at endYear. On a selection, both year labels are updated and the day
	 * wheel is rebuilt for the current month, because February's length depends on the year, and
	 * then the end time is checked again.
	 */
	private void showYearPicker(final int index) {
		YearSelectPopupWindow pop = new YearSelectPopupWindow(activity, endYear);
		pop.setListener(new YearSelectPopupWindow.OnYearSelectedListener() {
			@Override
			public void onYearSelected(int selectedYear) {
				endYear = selectedYear;
				tvEndYear.setText(String.valueOf(selectedYear));
				tvYearEnd.setText(String.valueOf(endYear));
				String text = monthAdapter.items.get(wvEndMonth.getCurrentItem());
				setupDayWheel(text, wvEndDate);
				adjustEndTime();
			}
		});
		pop.showAtLocation((View) activity.findViewById(R.id.rela_map), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void setupDayWheel(String day, WheelView dateWheel) {
		dateAdapter = new TimeWheelAdapter(activity);
		TimeWheelAdapter dayAdapter = this.dateAdapter;
		int dayMax = daysInMonth(day, dayAdapter);
		dateWheel.setViewAdapter(dayAdapter);
		// The previous day index is kept where it fits; e.g. index 30 becomes 29 after a switch to
		// a 30-day month, and index 28 becomes 27 for a February in a common year.
		int currentItem = dateWheel.getCurrentItem();
		if (currentItem > dayMax - 1) {
			dateWheel.setCurrentItem(dayMax - 1);
			dayAdapter.setSelected(dayMax - 1);
		} else {
			dayAdapter.setSelected(dateWheel.getCurrentItem());
		}
	}

	// fills the adapter with the days of the given month and returns how many there are
	private int daysInMonth(String day, TimeWheelAdapter dayAdapter) {
		int dayMax;
		// A month text found in neither list is treated as February.
		if (longMonths.contains(day)) {
			dayMax = 31;
			dayAdapter.setItems(longMonthDays);
		} else if (shortMonths.contains(day)) {
			dayMax = 30;
			dayAdapter.setItems(shortMonthDays);
		} else {
			// Gregorian leap rule applied to endYear: 2024 and 2000 give 29 days, while 1900 and
			// 2023 give 28.
			if (endYear % 4 == 0 && endYear % 100 != 0 || endYear % 400 == 0) {
				dayMax = 29;
				dayAdapter.setItems(leapYearDays);
			} else {
				dayMax = 28;
				dayAdapter.setItems(commonYearDays);
			}
		}
		return dayMax;
	}


	public void chooseCar() {
		if (selectedCar != null) {
			// Nothing happens until a car has been set with setSelectedCar.
			CarChooseActivity.start(activity, selectedCar, 5);
		}
	}

	public void setSelectedCar(Car selectedCar) {
		this.selectedCar = selectedCar;
	}

	public void commit() {
		// commit only notifies the listener; it neither checks timeSelected nor dismisses the
		// popup.
		if (commitListener != null) {
			commitListener.onCommit();
		}
	}
}
