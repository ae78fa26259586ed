/*
 * Lets the user pick an estimated parking end time for a car, then either hands it straight back
 * to the caller or first checks an invite whitelist for a depot. onCreate reads car, depot and
 * type from the launching intent, and initViews sets five cyclic wheels (year, month, day, hour,
 * minute) to now plus 15 minutes, with header text views mirroring each wheel. Every wheel move
 * goes through onChanged, which updates the matching header, rebuilds the day list when the year
 * or month changes, and calls adjustEndTime to snap the wheels forward if the chosen end is
 * earlier than the begin time plus 15 minutes. submit reads the header texts back through
 * isExpired and getEndTimeMillis, so the headers and the wheels must stay in step.
 */
package com.velremex.pparking.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Car;
import com.velremex.pparking.bean.CommunityInfo;
import com.velremex.pparking.bean.Depot;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.InviteHttp;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.adapter.TimeWheelAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.car.CarChooseActivity;
import com.velremex.pparking.ui.invite.InviteAuthManageActivity;
import com.velremex.pparking.ui.invite.InviteWarningActivity;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.ui.view.wheel.OnWheelChangedListener;
import com.velremex.pparking.ui.view.wheel.WheelView;
import com.velremex.pparking.util.NetworkUtil;
import com.velremex.pparking.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Acts as its own wheel listener: initViews registers this on all five wheels, and onChanged tells
 * them apart by view id.
 */
public class ParkingBeforeActivity extends BaseActivity implements OnWheelChangedListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line_left)
    LinearLayout lineLeft;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_dian)
    ImageView ivDian;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.line_right)
    LinearLayout lineRight;
    @BindView(R.id.rela_title)
    RelativeLayout relaTitle;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.rela_car_choose)
    RelativeLayout relaCarChoose;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_year_end)
    TextView tvYearEnd;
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
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Optional depot from the intent; when it is non-null, submit runs the invite whitelist check
     * before returning a result.
     */
    private Depot depot;
    @BindView(R.id.line_start)
    LinearLayout lineStart;
    @BindView(R.id.line_content)
    LinearLayout lineContent;
    @BindView(R.id.wv_end_year)
    WheelView wvEndYear;
    @BindView(R.id.wv_end_month)
    WheelView wvEndMonth;
    @BindView(R.id.wv_end_date)
    WheelView wvEndDate;
    @BindView(R.id.wv_end_hour)
    WheelView wvEndHour;
    @BindView(R.id.wv_end_minute)
    WheelView wvEndMinute;
    /**
     * Adapters for the five wheels. dateAdapter is replaced by a new instance whenever the day
     * list is rebuilt, so other code must read the day labels through this field and not keep an
     * old adapter.
     */
    private TimeWheelAdapter yearAdapter;
    private TimeWheelAdapter monthAdapter;
    private TimeWheelAdapter dateAdapter;
    private TimeWheelAdapter hourAdapter;
    private TimeWheelAdapter minuteAdapter;
    /**
     * Begin time components, captured once in initViews; month is 1-based.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * Label lists with their unit suffix appended. Wheel positions are found by indexOf on these
     * exact strings, so any lookup must build its label in the same format.
     */
    private List<String> years;
    /**
     * Month labels of 31-day and 30-day months; a month in neither list is treated as February.
     */
    private List<String> monthsBig;
    private List<String> monthsLittle;
    private List<String> months;
    /**
     * Day lists for 31, 28, 29 and 30 days; getDaysInMonth and initViews pick one by month and
     * year.
     */
    private List<String> dates;
    private List<String> dates28;
    private List<String> dates29;
    private List<String> dates30;
    private List<String> hours;
    private List<String> minutes;
    private Car car;
    /**
     * Becomes true only at the end of initViews, so onChanged enables the commit button only after
     * setup is done.
     */
    private boolean initialized;
    /**
     * Caller's from value, passed unchanged into the result intent.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parkbefore);
        ButterKnife.bind(this);
        // Car and depot may be absent; initViews and chooseCar check car for null, while
        // checkInvite dereferences it.
        car = (Car) getIntent().getSerializableExtra("car");
        depot = (Depot) getIntent().getSerializableExtra("depot");
        type = getIntent().getIntExtra("type", 0);
        stateList.add(car);
        stateList.add(type);
        // Saved state is applied before initViews, so anything it restores is in place when
        // initViews reads car; the time wheels are reset to the current time either way.
        if (null != savedInstanceState) {
            getInstanceState(savedInstanceState);
        }
        initViews();
    }

    private void initViews() {
        tvTitle.setText("设置停车信息");
        if (null != car) {
            tvCar.setText(car.getNo());
        }
        lineRight.setVisibility(View.GONE);
        // Commit starts disabled and is enabled by the first wheel change once initialized is set.
        setClicked(tvCommit, false);

        Calendar time = Calendar.getInstance();
        year = time.get(Calendar.YEAR);//得到年
        month = time.get(Calendar.MONTH) + 1;//得到月，因为从0开始的，所以要加1
        day = time.get(Calendar.DAY_OF_MONTH);//得到天
        hour = time.get(Calendar.HOUR_OF_DAY);//得到小时
        minute = time.get(Calendar.MINUTE);//得到分钟

        // The begin label uses the yyyy年MM月dd日 HH:mm shape that adjustEndTime parses back, so
        // changing this format breaks the minimum-end check.
        tvBeginTime.setText(year + "年" + StringUtils.formatTwoDigits(month) + "月"
                + StringUtils.formatTwoDigits(day) + "日 " + StringUtils.formatTwoDigits(hour) + ":" + StringUtils.formatTwoDigits(minute));

        // Each resource array gets its unit suffix in place before being wrapped by Arrays.asList,
        // which is backed by the same array; the array loaded into yearsData becomes monthsBig.
        String[] yearsData = activity.getResources().getStringArray(R.array.months_big);
        fillSuffix(yearsData, "月");
        String[] months_little = activity.getResources().getStringArray(R.array.months_little);
        fillSuffix(months_little, "月");
        String[] months = activity.getResources().getStringArray(R.array.month);
        fillSuffix(months, "月");
        String[] datesData = activity.getResources().getStringArray(R.array.date);
        fillSuffix(datesData, "日");
        String[] dates28 = activity.getResources().getStringArray(R.array.date28);
        fillSuffix(dates28, "日");
        String[] dates29 = activity.getResources().getStringArray(R.array.date29);
        fillSuffix(dates29, "日");
        String[] dates30 = activity.getResources().getStringArray(R.array.date30);
        fillSuffix(dates30, "日");
        String[] hoursData = activity.getResources().getStringArray(R.array.hour);
        fillSuffix(hoursData, "时");
        String[] minutesData = activity.getResources().getStringArray(R.array.minute);
        fillSuffix(minutesData, "分");

        years = new ArrayList<String>();
        // Fifteen years starting at the current one; because the wheel is cyclic, scrolling past
        // the last year wraps to the first.
        for (int i = 0; i < 15; i++) {
            years.add(String.valueOf(year + i) + "年");
        }
        monthsBig = Arrays.asList(yearsData);
        monthsLittle = Arrays.asList(months_little);
        this.months = Arrays.asList(months);
        dates = Arrays.asList(datesData);
        this.dates28 = Arrays.asList(dates28);
        this.dates29 = Arrays.asList(dates29);
        this.dates30 = Arrays.asList(dates30);
        hours = Arrays.asList(hoursData);
        minutes = Arrays.asList(minutesData);

        // The clone keeps time at the begin instant. The carry reaches every field: a begin of
        // 23:50 on the last day of a year gives an end of 00:05 on the first day of the next year,
        // which is why endYear comes from this calendar and not from year.
        Calendar calendar = (Calendar) time.clone();
        calendar.add(Calendar.MINUTE, 15);//得到从现在起15分之后的时间
        int endYear = calendar.get(Calendar.YEAR);
        tvYearEnd.setText(String.valueOf(endYear));
        // Zero-padded with %02d so the labels can be found by indexOf in the label lists, e.g.
        // month 3 becomes "03月".
        String endMonth = String.format("%02d", calendar.get(Calendar.MONTH) + 1) + "月";
        String endDate = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)) + "日";
        String endHour = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + "时";
        String endMinute = String.format("%02d", calendar.get(Calendar.MINUTE)) + "分";

        yearAdapter = new TimeWheelAdapter(activity);
        yearAdapter.addItems(years);
        wvEndYear.setViewAdapter(yearAdapter);
        wvEndYear.setVisibleItems(3);
        // Each wheel is positioned by looking up its label, and its adapter is given the same
        // index so it can mark the selected item.
        int endYearIndex = years.indexOf(String.valueOf(endYear) + "年");
        wvEndYear.setCurrentItem(endYearIndex);
        yearAdapter.setSelected(endYearIndex);
        wvEndYear.setCyclic(true);
        wvEndYear.addChangingListener(this);

        monthAdapter = new TimeWheelAdapter(activity);
        monthAdapter.addItems(this.months);
        wvEndMonth.setViewAdapter(monthAdapter);
        wvEndMonth.setVisibleItems(3);
        int endMonthIndex = this.months.indexOf(endMonth);
        wvEndMonth.setCurrentItem(endMonthIndex);
        monthAdapter.setSelected(endMonthIndex);
        wvEndMonth.setCyclic(true);
        wvEndMonth.addChangingListener(this);

        dateAdapter = new TimeWheelAdapter(activity);
        wvEndDate.setViewAdapter(dateAdapter);
        wvEndDate.setVisibleItems(3);
        // The day list follows the end month: 31 days for monthsBig, 30 for monthsLittle,
        // otherwise February.
        if (monthsBig.contains(endMonth)) {
            dateAdapter.addItems(dates);
        } else if (monthsLittle.contains(endMonth)) {
            dateAdapter.addItems(this.dates30);
        } else {
            // Gregorian leap rule, divisible by 4 but not by 100, or divisible by 400: 2000 gets
            // 29 days, 2100 gets 28.
            if ((endYear % 4 == 0 && endYear % 100 != 0)
                    || endYear % 400 == 0) {//闰年
                dateAdapter.addItems(this.dates29);
            } else {
                dateAdapter.addItems(this.dates28);
            }
        }
        // Looked up in dateAdapter.items because the day list varies by month.
        int endDateIndex = dateAdapter.items.indexOf(endDate);
        wvEndDate.setCurrentItem(endDateIndex);
        dateAdapter.setSelected(endDateIndex);
        wvEndDate.setCyclic(true);
        wvEndDate.addChangingListener(this);

        hourAdapter = new TimeWheelAdapter(activity);
        hourAdapter.addItems(hours);
        wvEndHour.setViewAdapter(hourAdapter);
        wvEndHour.setVisibleItems(3);
        int endHourIndex = hours.indexOf(endHour);
        wvEndHour.setCurrentItem(endHourIndex);
        hourAdapter.setSelected(endHourIndex);
        wvEndHour.addChangingListener(this);
        wvEndHour.setCyclic(true);

        minuteAdapter = new TimeWheelAdapter(activity);
        minuteAdapter.addItems(minutes);
        wvEndMinute.setViewAdapter(minuteAdapter);
        wvEndMinute.setVisibleItems(3);
        int endMinuteIndex = minutes.indexOf(endMinute);
        wvEndMinute.setCurrentItem(endMinuteIndex);
        minuteAdapter.setSelected(endMinuteIndex);
        wvEndMinute.addChangingListener(this);
        wvEndMinute.setCyclic(true);

        // Headers mirror the wheels. Year, month and day keep their suffix, but hour and minute
        // show bare digits; isExpired and getEndTimeMillis rebuild the end time from these texts.
        tvEndYear.setText(endYear + "年");
        tvEndMonth.setText(endMonth);
        tvEndDate.setText(endDate);
        String replaceHour = endHour.replace("时", "");
        tvEndHour.setText(replaceHour);
        String replaceMinute = endMinute.replace("分", "");
        tvEndMinute.setText(replaceMinute);

        // Listeners are already attached above, so this flag is what keeps setup from enabling the
        // commit button.
        initialized = true;
    }

    /**
     * Appends suffix to every element in place, so the caller's array is changed and no copy is
     * returned.
     */
    private void fillSuffix(String[] tempDate, String suffix) {
        for (int j = 0; j < tempDate.length; j++) {
            tempDate[j] = tempDate[j] + suffix;
        }
    }

    /**
     * Each branch marks the adapter's selection, copies the label to its header, then calls
     * adjustEndTime, which reads the current item of all five wheels.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        String value;
        switch (wheel.getId()) {
            case R.id.wv_end_year:
                yearAdapter.setSelected(newValue);
                value = yearAdapter.items.get(newValue);
                tvEndYear.setText(value);
                // A year change can switch February between 28 and 29 days, so the day list is
                // rebuilt for the month now shown; tvEndYear is set just above because
                // getDaysInMonth reads the year from it.
                resetDayWheel(monthAdapter.items.get(wvEndMonth.getCurrentItem()), wvEndDate);
                adjustEndTime();
                break;
            case R.id.wv_end_month:
                value = monthAdapter.items.get(newValue);
                // The day list is rebuilt before adjustEndTime runs so the day index it reads fits
                // the new month; resetDayWheel clamps the 31st to the 30th when moving to a 30-day
                // month.
                resetDayWheel(value, wvEndDate);

                monthAdapter.setSelected(newValue);
                tvEndMonth.setText(value);
                adjustEndTime();
                break;
            case R.id.wv_end_date:
                dateAdapter.setSelected(newValue);
                tvEndDate.setText(dateAdapter.items.get(newValue));
                adjustEndTime();
                break;
            case R.id.wv_end_hour:
                hourAdapter.setSelected(newValue);
                String replaceHour = hourAdapter.items.get(newValue).replace("时", "");
                tvEndHour.setText(replaceHour);
                adjustEndTime();
                break;
            case R.id.wv_end_minute:
                minuteAdapter.setSelected(newValue);
                String replaceMinute = minuteAdapter.items.get(newValue).replace("分", "");
                tvEndMinute.setText(replaceMinute);
                adjustEndTime();
                break;
        }
        // Changes fired before initViews finishes leave commit disabled.
        if (initialized) {
            setClicked(tvCommit, true);
        }
    }

    //结束时间早于开始时间加15分钟时，把滚轮拨回到开始时间加15分钟
    private void adjustEndTime() {
        // Builds the end time from the wheels' current items, not the headers, parses it and the
        // begin label with one pattern, and compares the end against begin plus 15 minutes.
        try {
            String year = yearAdapter.items.get(wvEndYear.getCurrentItem());
            String month = monthAdapter.items.get(wvEndMonth.getCurrentItem());
            String date = dateAdapter.items.get(wvEndDate.getCurrentItem());
            String hour = hourAdapter.items.get(wvEndHour.getCurrentItem()).replace("时", "");
            String minute = minuteAdapter.items.get(wvEndMinute.getCurrentItem()).replace("分", "");
            String st_time = tvBeginTime.getText().toString();
            // Chained += is string concatenation: date + " " + hour + ":" + minute is built first,
            // appended to month, then to year, giving the same yyyy年MM月dd日 HH:mm shape as the
            // begin label.
            String endTime = year += month += date + " " + hour + ":" + minute;

            SimpleDateFormat minFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            Date startTime = minFormat.parse(st_time);
            Date endTimeDate = minFormat.parse(endTime);

            // endCalendar holds the earliest allowed end, begin plus 15 minutes; for example, a
            // begin of 10:50 gives 11:05.
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.clear();
            endCalendar.setTime(startTime);
            endCalendar.add(Calendar.MINUTE, 15);

            // now holds the end time picked on the wheels, not the current time.
            Calendar now = Calendar.getInstance();
            now.clear();
            now.setTime(endTimeDate);
            // Calendar.compareTo returns 1 only when the minimum end is strictly later, so an end
            // exactly 15 minutes after begin is accepted.
            if (endCalendar.compareTo(now) == 1) {
                ToastHelper.show(activity, "别调皮哦，结束时间可不能时光倒流哟~", Toast.LENGTH_SHORT);
                // Snaps every wheel to the minimum end, building the labels the same way as
                // initViews so indexOf finds them.
                String endYear = endCalendar.get(Calendar.YEAR) + "年";
                String endMonth = String.format("%02d", endCalendar.get(Calendar.MONTH) + 1) + "月";
                String endDate = String.format("%02d", endCalendar.get(Calendar.DAY_OF_MONTH)) + "日";
                String endHour = String.format("%02d", endCalendar.get(Calendar.HOUR_OF_DAY)) + "时";
                String endMinute = String.format("%02d", endCalendar.get(Calendar.MINUTE)) + "分";

                int endYearIndex = years.indexOf(endYear);
                wvEndYear.setCurrentItem(endYearIndex);
                yearAdapter.setSelected(endYearIndex);

                int endMonthIndex = months.indexOf(endMonth);
                wvEndMonth.setCurrentItem(endMonthIndex);
                monthAdapter.setSelected(endMonthIndex);

                int endDateIndex = dateAdapter.items.indexOf(endDate);
                wvEndDate.setCurrentItem(endDateIndex);
                dateAdapter.setSelected(endDateIndex);

                int endHourIndex = hours.indexOf(endHour);
                wvEndHour.setCurrentItem(endHourIndex);
                hourAdapter.setSelected(endHourIndex);

                int endMinuteIndex = minutes.indexOf(endMinute);
                wvEndMinute.setCurrentItem(endMinuteIndex);
                minuteAdapter.setSelected(endMinuteIndex);
            }
        } catch (ParseException e) {
            // On a parse failure the wheels are left as they are.
            e.printStackTrace();
        }
    }

    /**
     * Only rela_car_choose and tv_commit have cases; any other bound view does nothing here.
     */
    @OnClick({2131231513, 2131231242, 2131231134})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rela_car_choose:
                chooseCar();
                break;
            case R.id.tv_commit:
                submit();
                break;
        }
    }

    /**
     * Checks run in order: network, then expiry, then the depot whitelist if a depot was given;
     * with no depot the result is returned at once.
     */
    public void submit() {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            showToastDialog("网络不给力，请检查网络");
            return;
        }

        // After the expiry dialog is dismissed, adjustEndTime reapplies the begin-plus-15-minutes
        // floor to the wheels.
        if (isExpired()) {
            showToastDialog("您的预估停车时间已失效，请重新设置", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    adjustEndTime();
                }
            });
            return;
        }
        if (depot != null) {
            checkInvite(type, depot);
        } else {
            returnResult();
        }
    }

    /**
     * Returns type, car and the end time in epoch millis under result code 37, then leaves via
     * onBackPressed; time is 0 if the headers cannot be parsed.
     */
    public void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("car", car);
        intent.putExtra("time", getEndTimeMillis());
        setResult(37, intent);
        onBackPressed();
    }

    /**
     * Does nothing when there is no current car; otherwise it opens the picker with code 5, which
     * onActivityResult reads back.
     */
    public void chooseCar() {
        if (null == car) {
            return;
        }
        CarChooseActivity.start(activity, car, 5);
    }

    //选择月份所对应的天数
    private void resetDayWheel(String month, WheelView wheel) {
        // A fresh adapter is built on every month or year change. If the current day index is
        // past the new month's length, the wheel is clamped to the last day: index 30 (the 31st)
        // becomes index 29 when switching to a 30-day month.
        dateAdapter = new TimeWheelAdapter(activity);
        // Fills the new adapter with the right day list and returns its length, which drives the
        // clamping below.
        int days_in_month = getDaysInMonth(month, dateAdapter);

        wheel.setViewAdapter(dateAdapter);
        int currentItem = wheel.getCurrentItem();
        if (currentItem > (days_in_month - 1)) {
            wheel.setCurrentItem(days_in_month - 1);
            dateAdapter.setSelected(days_in_month - 1);
        } else {
            dateAdapter.setSelected(wheel.getCurrentItem());
        }
    }

    //获取当前月份的天数
    private int getDaysInMonth(String month, TimeWheelAdapter dateAdapter) {
        // Sets the adapter's items as a side effect and returns the day count; the three branches
        // cover every month, so the starting 30 is always overwritten.
        int days_in_month = 30;
        if (monthsBig.contains(month)) {
            dateAdapter.setItems(dates);
            days_in_month = 31;
        } else if (monthsLittle.contains(month)) {
            dateAdapter.setItems(dates30);
            days_in_month = 30;
        } else {
            // February's length depends on the year shown in tvEndYear, with its "年" suffix
            // stripped before parsing, so that header must already hold the new year.
            int endYear = Integer.parseInt(tvEndYear.getText().toString().replace("年", ""));
            if ((endYear % 4 == 0 && endYear % 100 != 0)
                    || endYear % 400 == 0) {//闰年
                dateAdapter.setItems(dates29);
                days_in_month = 29;
            } else {
                dateAdapter.setItems(dates28);
                days_in_month = 28;
            }
        }
        return days_in_month;
    }

    /**
     * Parses the header texts, not the wheels, with SimpleDateFormat in the default time zone and
     * returns 0 on a parse failure. The hour and minute headers already lack their suffix, so the
     * replace calls leave them unchanged.
     */
    public long getEndTimeMillis() {
        long start_time;
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat minFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String now = minFormat.format(cal.getTime());

        String format_hour = tvEndHour.getText().toString().replace("时", "");
        String format_minute = tvEndMinute.getText().toString().replace("分", "");
        String endTime = tvEndYear.getText().toString() + tvEndMonth.getText().toString() + tvEndDate.getText().toString() + " "
                + format_hour + ":" + format_minute;

        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        try {
            Date endDate = format.parse(endTime);
            long endTimeMillis = endDate.getTime();
            start_time = endTimeMillis;
        } catch (ParseException e) {
            e.printStackTrace();
            start_time = 0L;
        }
        return start_time;
    }

    /**
     * True when the clock is strictly past the header end time. With minute resolution, an end of
     * 14:05 counts as expired from just after 14:05:00. A parse failure returns false, so submit
     * goes on.
     */
    public boolean isExpired() {
        String endTime = tvEndYear.getText().toString() + tvEndMonth.getText().toString() + tvEndDate.getText().toString() + " "
                + tvEndHour.getText().toString() + ":" + tvEndMinute.getText().toString();
        SimpleDateFormat minFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        try {
            Date e = minFormat.parse(endTime);
            long currentSystemTime = System.currentTimeMillis();
            Date now = new Date(currentSystemTime);
            if (now.after(e)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Runs the whitelist query through AsyncUtil with the depot id as a string and the car number,
     * so car must be non-null here. spd() runs before the query starts.
     */
    public void checkInvite(final int type, final Depot depot) {
        spd();
        AsyncUtil.goAsync(new Callable<Result<CommunityInfo>>() {
            @Override
            public Result<CommunityInfo> call() throws Exception {
                return fetchWhiteInfo();
            }

            public Result<CommunityInfo> fetchWhiteInfo() throws Exception {
                return InviteHttp.inviteIsInWhiteList(depot.getId() + "", car.getNo());
            }
        }, new CustomCallback<Result<CommunityInfo>>() {
            @Override
            public void handle(Result<CommunityInfo> task) {
                super.handle(task);
            }

            // handle defers to CustomCallback; this override and handleOk forward to onErrorResult
            // and onOkResult below.
            @Override
            protected void handleError(Result<CommunityInfo> task) {
                onErrorResult(task);
            }

            @Override
            protected void handleOk(Result<CommunityInfo> task) {
                onOkResult(task);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            // The error path calls dpd() and then shows the server's error message.
            protected void onErrorResult(Result<CommunityInfo> result) {
                dpd();
                showToastDialog(result.getErrorMsg());
            }

            // A null body means no invite step is needed and the result is returned at once.
            // Otherwise dpd() runs and the user goes to the warning screen (request 39) when
            // hasInfo is false, or to the auth management screen (request 42) when it is true.
            protected void onOkResult(Result<CommunityInfo> result) {
                CommunityInfo body = result.body;
                if (body == null) {
                    returnResult();
                } else {
                    dpd();
                    if (!body.isHasInfo()) {
                        InviteWarningActivity.start(activity, body, 39);
                    } else {
                        InviteAuthManageActivity.start(activity, body, 42);
                    }
                }
            }
        });

    }

    /**
     * The title-bar back view goes through onBackPressed, the same exit returnResult uses.
     */
    @Override
    @OnClick(2131231096)
    public void back() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode: a result code of 5 carries the newly chosen
        // car, which becomes current, updates the label and is saved through AppStore. Results
        // without data are ignored.
        if (null == data) {
            return;
        }
        switch (resultCode) {
            case 5:
                car = (Car) data.getSerializableExtra("car");
                tvCar.setText(car.getNo());
                AppStore.saveCar(car);
                break;
        }
    }

    /**
     * Launches for a result. from is stored under the "type" extra, which onCreate reads back with
     * a default of 0.
     */
    public static void start(BaseActivity activity, int from, Car car, Depot depot, int requestCode) {
        Intent intent = new Intent(activity, ParkingBeforeActivity.class);
        intent.putExtra("type", from);
        intent.putExtra("car", car);
        intent.putExtra("depot", depot);
        activity.startActivityForResult(intent, requestCode);
    }
}
