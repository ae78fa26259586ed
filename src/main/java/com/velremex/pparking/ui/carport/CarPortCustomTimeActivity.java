/*
 * Lets the user pick a start and an end date and time on eight scrolling wheels, and returns both
 * to the calling screen as formatted strings. initWheels fills the wheels from string-array
 * resources and preselects a start and an end derived from the current time. Each wheel move then
 * runs onChanged, which updates the matching label and calls syncStartWithNow and
 * syncEndWithStart. Those two methods read and parse the labels, so a label must be updated before
 * they run. Pressing the right header area builds the two strings from the labels and finishes the
 * screen with result code 7.
 */
package com.velremex.pparking.ui.carport;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.adapter.TimeWheelAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.view.wheel.OnWheelChangedListener;
import com.velremex.pparking.ui.view.wheel.WheelView;
import com.velremex.pparking.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A single onChanged serves all eight wheels and tells them apart by view id, because the activity
 * registers itself as the changing listener on each wheel.
 */
public class CarPortCustomTimeActivity extends BaseActivity implements OnWheelChangedListener {

    /**
     * ButterKnife.bind in onCreate fills every annotated view field, so none of them may be used
     * before that call.
     */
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

    /**
     * The start wheels cover month, day, hour and minute only; there is no year wheel, and the
     * start year comes from startYear.
     */
    @BindView(R.id.wv_start_month)
    WheelView wvStartMonth;
    @BindView(R.id.wv_start_date)
    WheelView wvStartDate;
    @BindView(R.id.wv_start_hour)
    WheelView wvStartHour;
    @BindView(R.id.wv_start_minute)
    WheelView wvStartMinute;

    @BindView(R.id.wv_end_month)
    WheelView wvEndMonth;
    @BindView(R.id.wv_end_date)
    WheelView wvEndDate;
    @BindView(R.id.wv_end_hour)
    WheelView wvEndHour;
    @BindView(R.id.wv_end_minute)
    WheelView wvEndMinute;
    /**
     * These label texts hold the current choice. Both sync methods parse them back into dates, and
     * lineRight copies them into the result, so they are the state that matters, not the wheel
     * positions.
     */
    @BindView(R.id.tv_start_year)
    TextView tvStartYear;
    @BindView(R.id.tv_start_month)
    TextView tvStartMonth;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_start_hour)
    TextView tvStartHour;
    @BindView(R.id.tv_start_minute)
    TextView tvStartMinute;
    @BindView(R.id.tv_end_year)
    TextView tvEndYear;
    @BindView(R.id.tv_end_month)
    TextView tvEndMonth;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_end_hour)
    TextView tvEndHour;
    @BindView(R.id.tv_end_minute)
    TextView tvEndMinute;

    /**
     * Each wheel has its own adapter, and the code calls setSelected on it together with
     * setCurrentItem so the adapter's selected index stays in step with the wheel position.
     */
    private TimeWheelAdapter startMonthAdapter;
    private TimeWheelAdapter endMonthAdapter;
    private TimeWheelAdapter startDateAdapter;
    private TimeWheelAdapter endDateAdapter;
    private TimeWheelAdapter startHourAdapter;
    private TimeWheelAdapter endHourAdapter;
    private TimeWheelAdapter startMinuteAdapter;
    private TimeWheelAdapter endMinuteAdapter;

    private List<String> bigMonths;//大月
    private List<String> littleMonths;//小月
    /**
     * Looked up with indexOf using strings built by %02d, so each entry must use the same
     * two-digit form, such as "05"; otherwise indexOf returns -1.
     */
    private List<String> months;
    /**
     * dates is used for months listed in bigMonths and counts as 31 days in onChanged. dates30 is
     * used for littleMonths, and dates29 or dates28 for any other month, depending on the
     * leap-year test.
     */
    private List<String> dates;
    private List<String> dates28;
    private List<String> dates29;
    private List<String> dates30;
    private List<String> hours;
    /**
     * Filled from the minute_five array; the default minute strings "00" and "30", and the minutes
     * set by the sync methods, are found in it by indexOf.
     */
    private List<String> minutes;

    private int startYear;//默认开始年份
    /**
     * Set only in initWheels, from the initial end time, as startYear is from the start time. No
     * later step changes either year, so the leap-year checks and the returned strings keep these
     * years even after the month wheels move.
     */
    private int endYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        // Must run after setContentView and before initWheels, because initWheels writes to the
        // bound views at once.
        ButterKnife.bind(this);
        initWheels();
    }

    /**
     * Computes the default start and end, writes them to the labels, then sets up each wheel the
     * same way: adapter and items, three visible rows, current item and adapter selection at the
     * default value, the change listener, and cyclic scrolling.
     */
    private void initWheels() {
        tvTitle.setText("自定义");
        String[] bigMonthsArray = getResources().getStringArray(R.array.months_big);    // 大月
        String[] littleMonthsArray = getResources().getStringArray(R.array.months_little); // 小月
        String[] monthsArray = getResources().getStringArray(R.array.month);
        String[] datesArray = getResources().getStringArray(R.array.date);
        String[] dates28Array = getResources().getStringArray(R.array.date28);
        String[] dates29Array = getResources().getStringArray(R.array.date29);
        String[] dates30Array = getResources().getStringArray(R.array.date30);
        String[] hoursArray = getResources().getStringArray(R.array.hour);
        String[] minutesArray = getResources().getStringArray(R.array.minute_five);

        bigMonths = Arrays.asList(bigMonthsArray);
        littleMonths = Arrays.asList(littleMonthsArray);
        months = Arrays.asList(monthsArray);
        dates = Arrays.asList(datesArray);
        dates28 = Arrays.asList(dates28Array);
        dates29 = Arrays.asList(dates29Array);
        dates30 = Arrays.asList(dates30Array);
        hours = Arrays.asList(hoursArray);
        minutes = Arrays.asList(minutesArray);

        //计算初始数据时间
        Calendar start = Calendar.getInstance();
        // A clone, so that end can be shifted separately from start.
        Calendar end = (Calendar) start.clone();
        int minute = start.get(Calendar.MINUTE);
        String startMins = "00";
        String endMins = "30";
        // roundMinutes gives "60" only for minutes 56 to 59. Then start keeps the current hour and
        // end moves to the next full hour. Otherwise start moves to the next full hour (a whole
        // hour ahead at minute 0) and end moves to half past that hour.
        if ("60".equals(roundMinutes(minute))) {
            // Example: at 10:57, start keeps hour 10 and the minute label "30", and end moves 3
            // minutes forward to 11:00.
            startMins = "30";
            endMins = "00";
            end.add(Calendar.MINUTE, 60 - minute);
        } else {
            start.add(Calendar.MINUTE, 60 - minute);
            end.add(Calendar.MINUTE, 90 - minute);
        }

        // The labels come from the shifted calendars, so a default that passes midnight shows the
        // next day, month or year. At 23:40 on 31 December, start becomes 00:00 and end 00:30 on 1
        // January of the next year.
        startYear = start.get(Calendar.YEAR);
        String startMon = String.format("%02d", start.get(Calendar.MONTH) + 1);
        String startDate = String.format("%02d", start.get(Calendar.DAY_OF_MONTH));
        String startHour = String.format("%02d", start.get(Calendar.HOUR_OF_DAY));

        endYear = end.get(Calendar.YEAR);
        String endMon = String.format("%02d", end.get(Calendar.MONTH) + 1);
        String endDate = String.format("%02d", end.get(Calendar.DAY_OF_MONTH));
        String endHour = String.format("%02d", end.get(Calendar.HOUR_OF_DAY));

        tvStartYear.setText(startYear + "");
        tvStartMonth.setText(startMon);
        tvStartDate.setText(startDate);
        tvStartHour.setText(startHour);
        tvStartMinute.setText(startMins);

        tvEndYear.setText(endYear + "");
        tvEndMonth.setText(endMon);
        tvEndDate.setText(endDate);
        tvEndHour.setText(endHour);
        tvEndMinute.setText(endMins);

        //开始月份
        startMonthAdapter = new TimeWheelAdapter(activity);
        startMonthAdapter.addItems(months);
        wvStartMonth.setViewAdapter(startMonthAdapter);
        wvStartMonth.setVisibleItems(3);
        // The same formatted string feeds both the label and this lookup, so the wheel and the
        // label start on the same month.
        int currentIndexMonth = months.indexOf(startMon);
        wvStartMonth.setCurrentItem(currentIndexMonth);
        startMonthAdapter.setSelected(currentIndexMonth);
        wvStartMonth.addChangingListener(this);
        wvStartMonth.setCyclic(true);

        //开始日期
        startDateAdapter = new TimeWheelAdapter(activity);
        wvStartDate.setViewAdapter(startDateAdapter);
        wvStartDate.setVisibleItems(3);
        if (bigMonths.contains(startMon)) {
            startDateAdapter.addItems(dates);
        } else if (littleMonths.contains(startMon)) {
            startDateAdapter.addItems(dates30);
        } else {
            // Gregorian leap-year test: 2024 is divisible by 4 and not by 100, so it gets dates29;
            // 1900 is divisible by 100 and not by 400, so it gets dates28; 2000 is divisible by
            // 400, so it gets dates29.
            if ((startYear % 4 == 0 && startYear % 100 != 0) || startYear % 400 == 0) {
                startDateAdapter.addItems(dates29);
            } else {
                startDateAdapter.addItems(dates28);
            }
        }
        // The day index is looked up in the list just chosen, because the length of that list
        // depends on the month.
        int currentIndexDate = startDateAdapter.items.indexOf(startDate);
        wvStartDate.setCurrentItem(currentIndexDate);
        startDateAdapter.setSelected(currentIndexDate);
        wvStartDate.addChangingListener(this);
        wvStartDate.setCyclic(true);

        //开始小时
        startHourAdapter = new TimeWheelAdapter(activity);
        startHourAdapter.addItems(hours);
        wvStartHour.setViewAdapter(startHourAdapter);
        wvStartHour.setCyclic(true);
        wvStartHour.setVisibleItems(3);
        int currentIndexHour = hours.indexOf(startHour);
        wvStartHour.setCurrentItem(currentIndexHour);
        startHourAdapter.setSelected(currentIndexHour);
        wvStartHour.addChangingListener(this);

        //分钟
        startMinuteAdapter = new TimeWheelAdapter(activity);
        startMinuteAdapter.addItems(minutes);
        wvStartMinute.setViewAdapter(startMinuteAdapter);
        wvStartMinute.setVisibleItems(3);
        wvStartMinute.setCyclic(true);
        int currentIndexMinute = minutes.indexOf(startMins);
        wvStartMinute.setCurrentItem(currentIndexMinute);
        startMinuteAdapter.setSelected(currentIndexMinute);
        wvStartMinute.addChangingListener(this);

        //结束月份
        endMonthAdapter = new TimeWheelAdapter(activity);
        // The end wheels mirror the start wheels but use endMon and endYear, which differ from the
        // start values when the default end passes into the next day, month or year.
        endMonthAdapter.addItems(months);
        wvEndMonth.setViewAdapter(endMonthAdapter);
        wvEndMonth.setVisibleItems(3);
        int currentEndIndexMonth = months.indexOf(endMon);
        wvEndMonth.setCurrentItem(currentEndIndexMonth);
        endMonthAdapter.setSelected(currentEndIndexMonth);
        wvEndMonth.addChangingListener(this);
        wvEndMonth.setCyclic(true);

        //结束日期
        endDateAdapter = new TimeWheelAdapter(activity);
        wvEndDate.setViewAdapter(endDateAdapter);
        wvEndDate.setVisibleItems(3);
        if (bigMonths.contains(endMon)) {
            endDateAdapter.addItems(dates);
        } else if (littleMonths.contains(endMon)) {
            endDateAdapter.addItems(dates30);
        } else {
            if ((endYear % 4 == 0 && endYear % 100 != 0) || endYear % 400 == 0) {
                endDateAdapter.addItems(dates29);
            } else {
                endDateAdapter.addItems(dates28);
            }
        }
        int currentEndIndexDate = endDateAdapter.items.indexOf(endDate);
        wvEndDate.setCurrentItem(currentEndIndexDate);
        endDateAdapter.setSelected(currentEndIndexDate);
        wvEndDate.addChangingListener(this);
        wvEndDate.setCyclic(true);

        //结束小时
        endHourAdapter = new TimeWheelAdapter(activity);
        endHourAdapter.addItems(hours);
        wvEndHour.setViewAdapter(endHourAdapter);
        wvEndHour.setVisibleItems(3);
        int currentEndIndexHour = hours.indexOf(endHour);
        wvEndHour.setCurrentItem(currentEndIndexHour);
        endHourAdapter.setSelected(currentEndIndexHour);
        wvEndHour.addChangingListener(this);
        wvEndHour.setCyclic(true);

        //分钟
        endMinuteAdapter = new TimeWheelAdapter(activity);
        endMinuteAdapter.addItems(minutes);
        wvEndMinute.setViewAdapter(endMinuteAdapter);
        wvEndMinute.setVisibleItems(3);
        int currentEndIndexMinute = minutes.indexOf(endMins);
        wvEndMinute.setCurrentItem(currentEndIndexMinute);
        endMinuteAdapter.setSelected(currentEndIndexMinute);
        wvEndMinute.addChangingListener(this);
        wvEndMinute.setCyclic(true);
    }

    //分钟向上取到5的倍数, 返回两位数字字符串
    private String roundMinutes(int minute) {
        String minutes = StringUtils.formatTwoDigits(minute);
        String left = minutes.substring(0, 1);
        String right = minutes.substring(1, 2);
        // Works digit by digit on the two-character form. A units digit from 1 to 5 becomes 5; a
        // units digit from 6 to 9 becomes 0 and raises the tens digit by one; a units digit of 0
        // is kept.
        int leftDigital = Integer.parseInt(left);
        int rightDigital = Integer.parseInt(right);
        int newRightDigtial = 0;
        if (rightDigital != 0) {
            if (rightDigital > 0 && rightDigital <= 5) {
                newRightDigtial = 5;
            } else {
                newRightDigtial = 0;
                leftDigital += 1;
            }
        }
        // Worked values: 3 gives "05", 7 gives "10", 40 gives "40", 52 gives "55", and 58 gives
        // "60". initWheels only checks the result against "60".
        return String.valueOf(leftDigital) + String.valueOf(newRightDigtial);
    }

    /**
     * The left header area behaves like the back key.
     */
    @OnClick(R.id.line_left)
    @Override
    public void back() {
        onBackPressed();
    }

    @OnClick(R.id.line_right)
    public void lineRight() {
        // The two-digit year comes from substring(2, 4) of the startYear field, not from the
        // label; 2024 becomes "24", which gives a string such as "24/05/03 11:00".
        String startDateStr = String.valueOf(startYear).substring(2, 4) + "/" + tvStartMonth.getText().toString() + "/" + tvStartDate.getText().toString() + " " + tvStartHour.getText().toString() + ":" + tvStartMinute.getText().toString();
        String endDateStr = String.valueOf(endYear).substring(2, 4) + "/" + tvEndMonth.getText().toString() + "/" + tvEndDate.getText().toString() + " " + tvEndHour.getText().toString() + ":" + tvEndMinute.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("startdate", startDateStr);
        intent.putExtra("enddate", endDateStr);
        // The result code is 7, not RESULT_OK, so a caller that tests for RESULT_OK will not match
        // this result.
        setResult(7, intent);

        finish();
    }

    /**
     * A requestCode of -1 opens the screen without asking for a result, so the extras set in
     * lineRight reach no caller. Any other value, including 0, goes through
     * startActivityForResult.
     */
    public static void start(BaseActivity activity, int requestCode) {
        Intent intent = new Intent(activity, CarPortCustomTimeActivity.class);
        if (requestCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onChanged(WheelView wheel, int id, int newValue) {
        switch (wheel.getId()) {
            case R.id.wv_start_month:
                //开始月份变化, 日期也要更新
                String selectedMonth = startMonthAdapter.items.get(newValue);
                // A new adapter replaces the old one, so startDateAdapter must be read from the
                // field each time, never kept elsewhere. startMonthDays matches the chosen list: 31, 30, 29
                // or 28.
                startDateAdapter = new TimeWheelAdapter(activity);
                int startMonthDays = 28;
                if (bigMonths.contains(selectedMonth)) {
                    startDateAdapter.setItems(dates);
                    startMonthDays = 31;
                } else if (littleMonths.contains(selectedMonth)) {
                    startDateAdapter.setItems(dates30);
                    startMonthDays = 30;
                } else {
                    if ((startYear % 4 == 0 && startYear % 100 != 0)
                            || startYear % 400 == 0) {
                        startDateAdapter.setItems(dates29);
                        startMonthDays = 29;
                    } else {
                        startDateAdapter.setItems(dates28);
                    }
                }
                wvStartDate.setViewAdapter(startDateAdapter);
                if (wvStartDate.getCurrentItem() > startMonthDays - 1) {
                    wvStartDate.setCurrentItem(startMonthDays - 1);
                    startDateAdapter.setSelected(startMonthDays - 1);
                } else {
                    startDateAdapter.setSelected(wvStartDate.getCurrentItem());
                }

                startMonthAdapter.setSelected(newValue);
                tvStartMonth.setText(selectedMonth);

                // syncStartWithNow runs first, so the end is compared against a start that has
                // already been pushed out of the past.
                syncStartWithNow();
                syncEndWithStart();
                break;
            case R.id.wv_start_date:
                startDateAdapter.setSelected(newValue);
                tvStartDate.setText(startDateAdapter.items.get(newValue));

                syncStartWithNow();
                syncEndWithStart();
                break;
            case R.id.wv_start_hour:
                startHourAdapter.setSelected(newValue);
                tvStartHour.setText(" " + startHourAdapter.items.get(newValue));

                syncStartWithNow();
                syncEndWithStart();
                break;
            case R.id.wv_start_minute:
                startMinuteAdapter.setSelected(newValue);
                tvStartMinute.setText(startMinuteAdapter.items.get(newValue));

                syncStartWithNow();
                syncEndWithStart();
                break;
            case R.id.wv_end_month:
                //结束月份变化, 日期也要更新
                String endSelectedMonth = endMonthAdapter.items.get(newValue);
                endDateAdapter = new TimeWheelAdapter(activity);
                int endMonthDays = 28;
                if (bigMonths.contains(endSelectedMonth)) {
                    endDateAdapter.setItems(dates);
                    endMonthDays = 31;
                } else if (littleMonths.contains(endSelectedMonth)) {
                    endDateAdapter.setItems(dates30);
                    endMonthDays = 30;
                } else {
                    if ((endYear % 4 == 0 && endYear % 100 != 0)
                            || endYear % 400 == 0) {
                        endDateAdapter.setItems(dates29);
                        endMonthDays = 29;
                    } else {
                        endDateAdapter.setItems(dates28);
                    }
                }
                wvEndDate.setViewAdapter(endDateAdapter);
                if (wvEndDate.getCurrentItem() > endMonthDays - 1) {
                    wvEndDate.setCurrentItem(endMonthDays - 1);
                    endDateAdapter.setSelected(endMonthDays - 1);
                } else {
                    endDateAdapter.setSelected(wvEndDate.getCurrentItem());
                }

                endMonthAdapter.setSelected(newValue);
                tvEndMonth.setText(endSelectedMonth);

                // A change to an end wheel that puts the end earlier than start plus 30 minutes is
                // overridden by syncEndWithStart moving the end wheels.
                syncEndWithStart();
                break;
            case R.id.wv_end_date:
                endDateAdapter.setSelected(newValue);
                tvEndDate.setText(endDateAdapter.items.get(newValue));

                syncEndWithStart();
                break;
            case R.id.wv_end_hour:
                endHourAdapter.setSelected(newValue);
                tvEndHour.setText(" " + endHourAdapter.items.get(newValue));

                syncEndWithStart();
                break;
            case R.id.wv_end_minute:
                endMinuteAdapter.setSelected(newValue);
                tvEndMinute.setText(endMinuteAdapter.items.get(newValue));

                syncEndWithStart();
                break;
        }
    }

    /**
     * If the start shown in the labels lies before the current moment, moves the four start wheels
     * to the current time rounded up to the next half hour. A start at or after now is left as it
     * is.
     */
    private void syncStartWithNow() {
        try {
            long currentTime = System.currentTimeMillis();
            String startDateStr = tvStartYear.getText().toString() + "/" + tvStartMonth.getText().toString() + "/" + tvStartDate.getText().toString() + " " + tvStartHour.getText().toString() + ":" + tvStartMinute.getText().toString();
            // The year label holds four digits. With the "yy" pattern, SimpleDateFormat reads a
            // year that is not exactly two digits literally, so "2024" parses as 2024.
            SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm");
            Date startDate = sdf.parse(startDateStr);
            long startTime = startDate.getTime();
            if (startTime < currentTime) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.setTime(new Date(currentTime));

                int minute = calendar.get(Calendar.MINUTE);
                // Worked values: 10:12 becomes 10:30, 10:00 becomes 10:30, and 10:30 or 10:45
                // becomes 11:00, because a minute of exactly 30 takes the else branch.
                if (minute < 30) {
                    calendar.add(Calendar.MINUTE, 30 - minute);
                } else {
                    calendar.add(Calendar.MINUTE, 60 - minute);
                }

                String startMon = String.format("%02d", calendar.get(Calendar.MONTH) + 1);
                String startDay = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
                String startHour = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY));
                String startMinute = String.format("%02d", calendar.get(Calendar.MINUTE));

                int monthIndex = months.indexOf(startMon);
                wvStartMonth.setCurrentItem(monthIndex);
                startMonthAdapter.setSelected(monthIndex);

                // The day is looked up in whatever list startDateAdapter holds at the moment,
                // which was chosen for the month currently selected.
                int dateIndex = startDateAdapter.items.indexOf(startDay);
                wvStartDate.setCurrentItem(dateIndex);
                startDateAdapter.setSelected(dateIndex);

                int hourIndex = hours.indexOf(startHour);
                wvStartHour.setCurrentItem(hourIndex);
                startHourAdapter.setSelected(hourIndex);

                int minuteIndex = minutes.indexOf(startMinute);
                wvStartMinute.setCurrentItem(minuteIndex);
                startMinuteAdapter.setSelected(minuteIndex);
            }
        } catch (ParseException e) {
            // If parsing fails, no wheel is moved; only the stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * Keeps the end at least 30 minutes after the start. For example, with a start of 11:00 and an
     * end of 11:15, start plus 30 minutes is 11:30, which is later, so the end wheels move to
     * 11:30; an end of 11:30 or later is left unchanged.
     */
    private void syncEndWithStart() {
        try {
            String startDateStr = tvStartYear.getText().toString() + "/" + tvStartMonth.getText().toString() + "/" + tvStartDate.getText().toString() + " " + tvStartHour.getText().toString() + ":" + tvStartMinute.getText().toString();
            String endDateStr = tvEndYear.getText().toString() + "/" + tvEndMonth.getText().toString() + "/" + tvEndDate.getText().toString() + " " + tvEndHour.getText().toString() + ":" + tvEndMinute.getText().toString();

            SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm");
            Date startDate = sdf.parse(startDateStr);
            Date endDate = sdf.parse(endDateStr);

            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.setTime(startDate);
            calendar.add(Calendar.MINUTE, 30);  //开始时间 +30min

            Calendar endCalendar = Calendar.getInstance();
            endCalendar.clear();
            endCalendar.setTime(endDate);

            int compare = calendar.compareTo(endCalendar);
            // Calendar.compareTo returns 1 only when this calendar's time is later, so an end
            // exactly 30 minutes after the start counts as acceptable.
            if (compare == 1) {      //开始时间 +30min 晚于结束时间
                String startMon = String.format("%02d", calendar.get(Calendar.MONTH) + 1);
                String startDay = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
                String startHour = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY));
                String startMinute = String.format("%02d", calendar.get(Calendar.MINUTE));

                // These fields come from start plus 30 minutes, which can fall on the next day or
                // month. A start of 23:40 on 31 January gives an end of 00:10 on 1 February.
                int monthIndex = months.indexOf(startMon);
                wvEndMonth.setCurrentItem(monthIndex);
                endMonthAdapter.setSelected(monthIndex);

                int dateIndex = endDateAdapter.items.indexOf(startDay);
                wvEndDate.setCurrentItem(dateIndex);
                endDateAdapter.setSelected(dateIndex);

                int hourIndex = hours.indexOf(startHour);
                wvEndHour.setCurrentItem(hourIndex);
                endHourAdapter.setSelected(hourIndex);

                int minuteIndex = minutes.indexOf(startMinute);
                wvEndMinute.setCurrentItem(minuteIndex);
                endMinuteAdapter.setSelected(minuteIndex);
            }
        } catch (ParseException e) {
            // If parsing fails, the end wheels stay where they are.
            e.printStackTrace();
        }
    }
}
