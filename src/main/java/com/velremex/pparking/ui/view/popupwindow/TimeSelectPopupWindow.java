/*
 * Shows a full-screen dimmed popup where the user picks a date and time with four cyclic wheels
 * for month, day, hour and minute, plus a year label that opens a separate year picker. The
 * constructor inflates and binds the layout, plays a slide-in animation and then calls initWheels,
 * which loads the string arrays and moves each wheel to its starting value. Each wheel change
 * comes back through onChanged, which marks the selected adapter item, reports the new value with
 * this popup's position to the OnTimeChangeListener, and then lets that listener clamp the whole
 * selection through applyRange. The month wheel and the year both drive resetDayWheel, which swaps
 * the day list to the month's length and keeps the day index in range.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.adapter.TimeWheelAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.view.wheel.OnWheelChangedListener;
import com.velremex.pparking.ui.view.wheel.WheelView;

import java.util.Arrays;
import java.util.List;

public class TimeSelectPopupWindow extends PopupWindow implements OnWheelChangedListener {

	@BindView(R.id.tv_end_hint)
	TextView tvEndHint;
	@BindView(R.id.tv_year_start)
	TextView tvYearStart;
	@BindView(R.id.line_start)
	LinearLayout lineStart;
	@BindView(R.id.rela_content)
	RelativeLayout relaContent;
	@BindView(R.id.wv_start_month)
	com.velremex.pparking.ui.view.wheel.WheelView wvStartMonth;
	@BindView(R.id.wv_start_date)
	com.velremex.pparking.ui.view.wheel.WheelView wvStartDate;
	@BindView(R.id.wv_start_hour)
	com.velremex.pparking.ui.view.wheel.WheelView wvStartHour;
	@BindView(R.id.wv_start_minute)
	com.velremex.pparking.ui.view.wheel.WheelView wvStartMinute;
	@BindView(R.id.line_year_select)
	LinearLayout lineYearSelect;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	
	BaseActivity activity;

	private int year ; // 当前年

	/**
	 * Month strings that get 31 and 30 days in fillDays; any month found in neither list is
	 * treated as the February case.
	 */
	private List<String> bigMonths;
	private List<String> smallMonths;
	private List<String> months;
	/**
	 * Day lists for each possible month length; fillDays hands one of them to the day adapter.
	 */
	private List<String> dates31;
	private List<String> dates30;
	private List<String> dates29;
	private List<String> dates28;
	private List<String> hours;
	private List<String> minutes;

	/**
	 * Adapters for the four wheels; dayAdapter is replaced by a new instance whenever the day list
	 * is rebuilt, so code must read it from the field rather than keep an older reference.
	 */
	private TimeWheelAdapter minuteAdapter;
	private TimeWheelAdapter monthAdapter;
	private TimeWheelAdapter hourAdapter;
	private TimeWheelAdapter dayAdapter;
	/**
	 * Starting values given to the constructor; only initWheels reads them to find the first
	 * indexes, and they are not updated when the wheels move.
	 */
	String month ;
	String day ;
	String hour;
	String minute ;

	/**
	 * Receiver for every change; position is passed unchanged with each callback and to both clamp
	 * calls.
	 */
	private OnTimeChangeListener listener;
	private int position;


	/**
	 * View that the year picker is shown against in showYearSelect.
	 */
	private LinearLayout anchorView;

	public void setListener(OnTimeChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * 时间选择Pop构造方法
	 *
	 * @param mContext 上下文
	 * @param year     开始时间，对应的年
	 * @param month    开始时间，对应的月
	 * @param day      开始时间，对应的日
	 * @param hour     开始时间，对应的时
	 * @param minute   开始时间，对应的分
	 * @param v        锚点View
	 */
	public TimeSelectPopupWindow(BaseActivity mContext, int year, String month, String day, String hour, String minute, LinearLayout v, int position) {
		super(mContext);
		this.activity = mContext;
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.position = position;
		this.anchorView = v;

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.popwindow_time_select, null);
		// Binding must come before the touch listener and initWheels, which both use the bound
		// views.
		ButterKnife.bind(this,mMenuView);
		setContentView(mMenuView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottomAlpha);
		ColorDrawable dw = new ColorDrawable(0x64000000);
		setBackgroundDrawable(dw);

		lineYearSelect.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A release above the top of the content panel, on the dimmed area, closes the
				// popup. Returning true consumes every event this layout receives, including the
				// down event, which is what lets the later up event arrive here.
				int height = relaContent.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		// The slide-in runs on the container, and fill-after keeps it at its end position once the
		// 300 ms are over.
		Animation animationIn = AnimationUtils.loadAnimation(mContext,R.anim.slide_in_from_bottom);
		animationIn.setDuration(300);
		animationIn.setFillAfter(true);
		lineYearSelect.clearAnimation();
		lineYearSelect.startAnimation(animationIn);

		initWheels();
	}

	public void setTitle(String title){
		tvTitle.setText(title);
	}

	/**
	 * Each wheel gets its list, three visible rows, cyclic scrolling, the starting index and this
	 * popup as change listener. The starting strings must match array entries exactly, because
	 * each index comes from indexOf.
	 */
	private void initWheels() {
		String[] bigMonthStr = activity.getResources().getStringArray(R.array.months_big);
		String[] smallMonthStr = activity.getResources().getStringArray(R.array.months_little);
		String[] monthStr = activity.getResources().getStringArray(R.array.month);
		String[] dateStr = activity.getResources().getStringArray(R.array.date);
		String[] dateStr28 = activity.getResources().getStringArray(R.array.date28);
		String[] dateStr29 = activity.getResources().getStringArray(R.array.date29);
		String[] dateStr30 = activity.getResources().getStringArray(R.array.date30);
		String[] hourStr = activity.getResources().getStringArray(R.array.hour);
		String[] minuteStr = activity.getResources().getStringArray(R.array.minute);

		bigMonths = Arrays.asList(bigMonthStr);
		smallMonths = Arrays.asList(smallMonthStr);
		months = Arrays.asList(monthStr);
		dates31 = Arrays.asList(dateStr);
		dates28 = Arrays.asList(dateStr28);
		dates29 = Arrays.asList(dateStr29);
		dates30 = Arrays.asList(dateStr30);
		hours = Arrays.asList(hourStr);
		minutes = Arrays.asList(minuteStr);

		tvYearStart.setText(year+"年");

		// 月
		monthAdapter = new TimeWheelAdapter(activity);
		monthAdapter.setItems(months);
		wvStartMonth.setViewAdapter(monthAdapter);
		wvStartMonth.setVisibleItems(3);
		int monthIndex = months.indexOf(month);
		wvStartMonth.setCurrentItem(monthIndex);
		monthAdapter.setSelected(monthIndex);
		wvStartMonth.addChangingListener(this);
		wvStartMonth.setCyclic(true);

		// 日
		dayAdapter = new TimeWheelAdapter(activity);
		wvStartDate.setViewAdapter(dayAdapter);
		wvStartDate.setVisibleItems(3);
		// The day list depends on the month, and on the year for February, so it is filled before
		// the day index is looked up in the adapter's items.
		fillDays(month,dayAdapter);
		int index = dayAdapter.items.indexOf(day);
		wvStartDate.setCurrentItem(index);
		dayAdapter.setSelected(index);
		wvStartDate.addChangingListener(this);
		wvStartDate.setCyclic(true);

		// 小时
		hourAdapter = new TimeWheelAdapter(activity);
		hourAdapter.setItems(hours);
		wvStartHour.setViewAdapter(hourAdapter);
		wvStartHour.setCyclic(true);
		wvStartHour.setVisibleItems(3);
		int indexHour = hours.indexOf(hour);
		wvStartHour.setCurrentItem(indexHour);
		hourAdapter.setSelected(indexHour);
		wvStartHour.addChangingListener(this);

		// 分钟
		minuteAdapter = new TimeWheelAdapter(activity);
		minuteAdapter.setItems(minutes);
		wvStartMinute.setViewAdapter(minuteAdapter);
		wvStartMinute.setVisibleItems(3);
		wvStartMinute.setCyclic(true);
		int indexMinute = minutes.indexOf(minute);
		wvStartMinute.setCurrentItem(indexMinute);
		minuteAdapter.setSelected(indexMinute);
		wvStartMinute.addChangingListener(this);
	}

	/**
	 * Confirm and cancel both only dismiss, because every wheel change has already been sent to
	 * the listener in onChanged; the start row opens the year picker.
	 */
	@OnClick({R.id.tv_cancel, R.id.line_start, R.id.tv_confirm})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.line_start:
			showYearSelect();
			break;
			case R.id.tv_confirm:
		case R.id.tv_cancel:
			dismiss();
			break;
		}
	}

	/**
	 * 填充天
	 */
	private int fillDays(String curMonth, TimeWheelAdapter resultAdapter) {
		// Returns how many days the chosen list holds, so callers can clamp the day index. Leap
		// years follow the Gregorian rule: 2024 and 2000 give 29, while 1900 gives 28 because it
		// divides by 100 but not by 400.
		int length = 0;
		if (bigMonths.contains(curMonth)) {
			resultAdapter.setItems(dates31);
			length = 31;
		} else if (smallMonths.contains(curMonth)) {
			resultAdapter.setItems(dates30);
			length = 30;
		} else {
			if (year%4==0 && (year%100!=0||year%400==0)) {
				resultAdapter.setItems(dates29);
				length = 29;
			} else {
				resultAdapter.setItems(dates28);
				length = 28;
			}
		}
		return length;
	}

	/**
	 * 显示年份选择窗
	 */
	private void showYearSelect() {
		// The picker starts at the current year. When a year is chosen, it is applied, and the
		// range clamp runs only if a listener exists, because applyRange calls the listener
		// directly.
		YearSelectPopupWindow yearSelectPopupWindow = new YearSelectPopupWindow(activity,year);
		yearSelectPopupWindow.setListener(new YearSelectPopupWindow.OnYearSelectedListener() {
			@Override
			public void onYearSelected(int i) {
				setYear(i);
				if (listener!=null) {
					applyRange();
				}
			}
		});
		yearSelectPopupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Updates the label, reports the year and rebuilds the day wheel for the current month, since
	 * a year change can move February between 28 and 29 days. It does not call applyRange itself,
	 * so applyRange can call it without looping.
	 */
	private void setYear(int year) {
		this.year = year;
		tvYearStart.setText(String.format("%s年", this.year));
		if (listener != null) {
			listener.onYearChanged(this.year+"",position);
		}
		resetDayWheel(monthAdapter.items.get(wvStartMonth.getCurrentItem()),wvStartDate,true);
	}

	/**
	 * 重新填充日wheel
	 */
	private void resetDayWheel(String month, WheelView dayWheel, boolean isStart) {
		// A fresh adapter is built each time and set on the wheel. If the old day index is past
		// the new end, it moves to the last entry: index 30 going to a 30-day list becomes 29.
		// Otherwise the index is kept.
		dayAdapter = new TimeWheelAdapter(activity);
		int newLength = fillDays(month, dayAdapter);
		dayWheel.setViewAdapter(dayAdapter);
		if (dayWheel.getCurrentItem()>newLength-1) {
			dayWheel.setCurrentItem(newLength-1);
			dayAdapter.setSelected(newLength-1);
		}else {
			dayAdapter.setSelected(dayWheel.getCurrentItem());
		}
	}

	/**
	 * Identifies the wheel by view id. For the month wheel, the day wheel is rebuilt before
	 * anything is reported, so the listener's clamp sees a day list that fits the new month. Each
	 * case marks the adapter selection and, when a listener exists, reports the new item string
	 * and then clamps.
	 */
	@Override
	public void onChanged(com.velremex.pparking.ui.view.wheel.WheelView wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {
			case R.id.wv_start_month:
				String month = monthAdapter.items.get(newValue);
				resetDayWheel(month, wvStartDate,true);
				monthAdapter.setSelected(newValue);
				if (listener != null) {
					listener.onMonthChanged(month,position);
					applyRange();
				}
				break;
			case R.id.wv_start_date:
				dayAdapter.setSelected(newValue);
				if (listener != null) {
					listener.onDayChanged(dayAdapter.items.get(newValue),position);
					applyRange();
				}
				break;
			case R.id.wv_start_hour:
				hourAdapter.setSelected(newValue);
				if (listener != null) {
					listener.onHourChanged(hourAdapter.items.get(newValue),position);
					applyRange();
				}
				break;
			case R.id.wv_start_minute:
				minuteAdapter.setSelected(newValue);
				if (listener != null) {
					listener.onMinuteChanged(minuteAdapter.items.get(newValue),position);
					applyRange();
				}
				break;
		}
	}

	/**
	 * 相互限制时间
	 */
	private void applyRange(){
		// The listener may move the wheels to keep the time within its lower and then its upper
		// limit. It returns -1 when the year needs no change, or else the year to apply through
		// setYear, which also rebuilds the day wheel. The lower clamp runs first, so if both
		// change the year, the upper result is the one that stays.
		int yearApply = listener.clampLowerYear(position,tvYearStart,wvStartMonth,wvStartDate,wvStartHour,wvStartMinute,monthAdapter,dayAdapter,hourAdapter,minuteAdapter);
		if (yearApply != -1) {
			setYear(yearApply);
		}

		yearApply = listener.clampUpperYear(position,tvYearStart,wvStartMonth,wvStartDate,wvStartHour,wvStartMinute,monthAdapter,dayAdapter,hourAdapter,minuteAdapter);
		if (yearApply != -1) {
			setYear(yearApply);
		}
	}


	/**
	 * Callback for this picker. The five change methods get the new value as the string on the
	 * wheel plus the popup's position, while the two clamp methods receive the wheels and adapters
	 * so they can adjust them directly and return a year or -1.
	 */
	public interface OnTimeChangeListener{

		void onYearChanged(String year,int position);
		void onMonthChanged(String month,int position);
		void onDayChanged(String day,int position);
		void onHourChanged(String hour,int position);
		void onMinuteChanged(String minute,int position);

		/**
		 * 限制下限时间
		 * @return 更新后的年份
		 */
		int clampLowerYear(int position,TextView tvYearStart, com.velremex.pparking.ui.view.wheel.WheelView wvStartMonth, WheelView wvStartDate, WheelView wvStartHour, WheelView wvStartMinute, TimeWheelAdapter monthAdapterTmp, TimeWheelAdapter dayAdapterTmp, TimeWheelAdapter hourAdapterTmp, TimeWheelAdapter minuteAdapterTmp);

		/**
		 * 限制上限时间
		 * @return 更新后的年份
		 */
		int clampUpperYear(int position,TextView tvYearStart, com.velremex.pparking.ui.view.wheel.WheelView wvStartMonth, WheelView wvStartDate, WheelView wvStartHour, WheelView wvStartMinute, TimeWheelAdapter monthAdapterTmp, TimeWheelAdapter dayAdapterTmp, TimeWheelAdapter hourAdapterTmp, TimeWheelAdapter minuteAdapterTmp);
	}

}
