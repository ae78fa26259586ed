/*
 * Lets the user choose a start and an end date-time for sharing a parking stall, then sends that
 * period to the server. onCreate reads the stall, a resource flag and an optional preset RentTime
 * from the intent, and setupViews fills paired text views from the preset or from now and now plus
 * 60 minutes. Tapping the start or end row opens DateTimeSelectPopupWindow with field 1 or 2, and
 * the popup reports back through the listener methods here, which rewrite the same views.
 * Submitting rejects a start more than five minutes in the past, then calls CarPortHttp.stallRent
 * through AsyncUtil. On success it shows a dialog, and dismissing that dialog finishes the screen
 * with result code 21.
 */
package com.velremex.pparking.ui.carport;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.RentTime;
import com.velremex.pparking.bean.Stall;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CarPortHttp;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.ui.adapter.TimeWheelAdapter;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.ui.view.popupwindow.DateTimeSelectPopupWindow;
import com.velremex.pparking.ui.view.wheel.WheelView;
import com.velremex.pparking.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the popup's listener so the popup can read and correct the times shown here and write
 * picked values back. Each time part has a display view and a "Value" view.
 */
public class CarPortRentActivity extends BaseActivity implements DateTimeSelectPopupWindow.DateTimeSelectListener{
	
	@BindView(R.id.tv_title)
	TextView tvTitle;
	
	@BindView(R.id.tv_carport_num)
	TextView tvCarportNum;
	
	@BindView(R.id.tv_carport_addr)
	TextView tvCarportAddr;
	
	@BindView(R.id.tv_start_year)
	TextView tvStartYear;
	@BindView(R.id.tv_start_year1)
	TextView tvStartYearValue;
	
	@BindView(R.id.tv_start_month)
	TextView tvStartMonth;
	@BindView(R.id.tv_start_month1)
	TextView tvStartMonthValue;
	
	@BindView(R.id.tv_start_date)
	TextView tvStartDate;
	@BindView(R.id.tv_start_date1)
	TextView tvStartDateValue;
	
	@BindView(R.id.tv_start_hour)
	TextView tvStartHour;
	@BindView(R.id.tv_start_hour1)
	TextView tvStartHourValue;
	
	@BindView(R.id.tv_start_minute)
	TextView tvStartMinute;
	@BindView(R.id.tv_start_minute1)
	TextView tvStartMinuteValue;
	
	// ----------------------- 分割线，下面是结束时间相关UI ------------------------
	@BindView(R.id.tv_end_year)
	TextView tvEndYear;
	@BindView(R.id.tv_end_year1)
	TextView tvEndYearValue;
	
	@BindView(R.id.tv_end_month)
	TextView tvEndMonth;
	@BindView(R.id.tv_end_month1)
	TextView tvEndMonthValue;
	
	@BindView(R.id.tv_end_date)
	TextView tvEndDate;
	@BindView(R.id.tv_end_date1)
	TextView tvEndDateValue;
	
	@BindView(R.id.tv_end_hour)
	TextView tvEndHour;
	@BindView(R.id.tv_end_hour1)
	TextView tvEndHourValue;
	
	@BindView(R.id.tv_end_minute)
	TextView tvEndMinute;
	@BindView(R.id.tv_end_minute1)
	TextView tvEndMinuteValue;
	
	@BindView(R.id.rela_start_time)
	RelativeLayout relaStartTime;
	
	@BindView(R.id.rela_end_time)
	RelativeLayout relaEndTime;
	
	@BindView(R.id.iv_left)
	ImageView ivLeft;
	
	@BindView(R.id.iv_right)
	ImageView ivRight;
	
	@BindView(R.id.tv_left)
	TextView tvLeft;
	
	@BindView(R.id.tv_right)
	TextView tvRight;
	
	@BindView(R.id.line_left)
	LinearLayout lineLeft;
	
	@BindView(R.id.line_right)
	LinearLayout lineRight;
	
	@BindView(R.id.tv_rent)
	TextView tvRent;
	
	@BindView(R.id.layout)
	LinearLayout layout;
	
	@BindView(R.id.sv)
	ScrollView sv;
	
	@BindView(R.id.rela_title)
	RelativeLayout relaTitle;
	
	private List<String> bigMonths;
	private List<String> littleMonths;
	/**
	 * The resolve methods look up months, hours and minutes with indexOf against
	 * String.format("%02d") output, so these arrays must hold the same zero-padded two-digit
	 * strings; otherwise the lookup gives -1.
	 */
	private List<String> months;
	private List<String> dates;
	private List<String> dates28;
	private List<String> dates29;
	private List<String> dates30;
	
	private List<String> hours;
	private List<String> minutes;
	
    private Stall stall;
    /**
     * Set to -1 when the intent has no "resource" extra. A value of 0 makes a back press return
     * result code 21.
     */
    private int resource;
    /**
     * Optional preset period. When it is null, setupViews starts from the current time.
     */
    private RentTime rentTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carport_rent);
		ButterKnife.bind(this);
		
		stall = (Stall) this.getIntent().getSerializableExtra("stall");
        resource = getIntent().getIntExtra("resource", -1);
        rentTime = (RentTime) this.getIntent().getSerializableExtra("rentTime");
        
        stateList.add(stall);
        stateList.add(resource);
        stateList.add(rentTime);
        
        // Runs before setupViews, which reads stall and rentTime, so any values restored here are
        // the ones shown.
        if(savedInstanceState != null) {
        	getInstanceState(savedInstanceState);
        }
		
		setupViews();
		setClicked(tvRent, true);
	}

    /**
     * A requestCode of -1 starts the screen without waiting for a result. Any other value uses
     * startActivityForResult, so the caller can receive result code 21. The rid argument is not
     * put into the intent.
     */
    public static void launch(BaseActivity context, Stall stall, int rid, int resource, RentTime rentTime, int requestCode) {
        Intent intent = new Intent(context, CarPortRentActivity.class);
        intent.putExtra("stall" , stall);
        intent.putExtra("rentTime", rentTime);
        intent.putExtra("resource" , resource);
        if(requestCode == -1) {
            context.startActivity(intent);
        }else {
            context.startActivityForResult(intent, requestCode);
        }
    }

	/**
	 * Precondition: stall must be non-null, because its number and depot name are read straight
	 * away.
	 */
	private void setupViews() {
		tvTitle.setText("设置共享时段");
		lineRight.setVisibility(View.GONE);
		tvCarportNum.setText(stall.getStallNo());
		tvCarportAddr.setText(stall.getDepotName());
		
		String[] bigMonthsArray = this.getResources().getStringArray(R.array.months_big);
		String[] littleMonthsArray = this.getResources().getStringArray(R.array.months_little);
		String[] monthsArray = this.getResources().getStringArray(R.array.month);
		String[] datesArray = this.getResources().getStringArray(R.array.date);
		String[] dates28Array = this.getResources().getStringArray(R.array.date28);
		String[] dates29Array = this.getResources().getStringArray(R.array.date29);
		String[] dates30Array = this.getResources().getStringArray(R.array.date30);
		String[] hoursStrArray = this.getResources().getStringArray(R.array.hour);
		String[] minutesArray = this.getResources().getStringArray(R.array.minute);
		bigMonths = Arrays.asList(bigMonthsArray);
		littleMonths = Arrays.asList(littleMonthsArray);
		months = Arrays.asList(monthsArray);
		dates = Arrays.asList(datesArray);
		dates28 = Arrays.asList(dates28Array);
		dates29 = Arrays.asList(dates29Array);
		dates30 = Arrays.asList(dates30Array);
		hours = Arrays.asList(hoursStrArray);
		minutes = Arrays.asList(minutesArray);
		
		String startYear = "", startMonth = "", startDate = "", startHour = "", startMinute = "";
		String endYear = "", endMonth = "", endDate = "", endHour = "", endMinute = "";

		Calendar startTime = Calendar.getInstance();
		// The end is a clone moved 60 minutes on, and Calendar carries any overflow. For example,
		// 23:30 on the last day of a year becomes 00:30 on the first day of the next year.
		Calendar endTime = (Calendar) startTime.clone();
		endTime.add(Calendar.MINUTE, 60);
		
		if(rentTime == null) {
			startYear = startTime.get(Calendar.YEAR) + "";
			// Calendar.MONTH counts from zero, so 1 is added. %02d then pads the result, so March
			// becomes "03".
			startMonth = String.format("%02d", startTime.get(Calendar.MONTH) + 1);
			startDate = String.format("%02d", startTime.get(Calendar.DATE));
			startHour = String.format("%02d", startTime.get(Calendar.HOUR_OF_DAY));
			startMinute = String.format("%02d", startTime.get(Calendar.MINUTE));
			
			endYear = endTime.get(Calendar.YEAR) + "";
			endMonth = String.format("%02d", endTime.get(Calendar.MONTH) + 1);
			endDate = String.format("%02d", endTime.get(Calendar.DATE));
			endHour = String.format("%02d", endTime.get(Calendar.HOUR_OF_DAY));
			endMinute = String.format("%02d", endTime.get(Calendar.MINUTE));
		}else {
			// Preset strings are used unchanged. Each year must be at least four characters long,
			// or the substring(2, 4) below throws.
			startYear = rentTime.startYear;
			startMonth = rentTime.startMonth;
			startDate = rentTime.startDate;
			startHour = rentTime.startHour;
			startMinute = rentTime.startMinute;
			
			endYear = rentTime.endYear;
			endMonth = rentTime.endMonth;
			endDate = rentTime.endDate;
			endHour = rentTime.endHour;
			endMinute = rentTime.endMinute;
		}
		
		
		// 开始时间转化
		tvStartYear.setText(startYear.substring(2, 4));
		// The short year view shows characters 2–3 of the year and the "Value" view holds the full
		// value. Only the "Value" views are read back when parsing, opening the picker and submitting,
		// so both must be kept in step.
		tvStartYearValue.setText(startYear);
		tvStartMonth.setText(startMonth);
		tvStartMonthValue.setText(startMonth);
		tvStartDate.setText(startDate);
		tvStartDateValue.setText(startDate);
		tvStartHour.setText(startHour);
		tvStartHourValue.setText(startHour);
		tvStartMinute.setText(startMinute);
		tvStartMinuteValue.setText(startMinute);
		
		// 结束时间转化
		tvEndYear.setText(endYear.substring(2, 4));
		tvEndYearValue.setText(endYear);
		tvEndMonth.setText(endMonth);
		tvEndMonthValue.setText(endMonth);
		tvEndDate.setText(endDate);
		tvEndDateValue.setText(endDate);
		tvEndHour.setText(endHour);
		tvEndHourValue.setText(endHour);
		tvEndMinute.setText(endMinute);
		tvEndMinuteValue.setText(endMinute);
	}
	
	@Override
    public void onBackPressed() {
        // Back with resource 0 returns the same code 21 as a successful submit, so the caller
        // reacts the same way.
        if(resource == 0) {
            setResult(21);
        }
        super.onBackPressed();
    }
	
	/**
	 * 判断开始时间是否比当前时间早 
	 * @param thresholdTime 阀值时间
	 * @return true：早；false：晚
	 */
	private boolean isStartBeforeNow(long thresholdTime) {
		// Builds the start time from the "Value" views and returns true only if it is earlier than
		// now minus thresholdTime. For example, with a 5-minute threshold at 10:07, a start of
		// 10:03 is not before 10:02 and gives false, while 10:01 gives true. A ParseException also
		// gives false, so an unparsable start passes this check.
		try {
			//获取当前时间
			long now = System.currentTimeMillis();
			//组合开始时间字符串
			String startStr = tvStartYearValue.getText().toString()+"/"+
							  tvStartMonthValue.getText().toString()+"/"+
							  tvStartDateValue.getText().toString()+" "+
							  tvStartHourValue.getText().toString()+":"+
							  tvStartMinuteValue.getText().toString();
			// SimpleDateFormat is lenient by default, so an impossible day such as 30 in February
			// rolls into the next month instead of failing.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");  
			long startTime = sdf.parse(startStr).getTime();
			//判断开始时间和当前时间比较
			if(startTime < now - thresholdTime){
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
	public int resolveStartIndex(int field,TextView tvYear, WheelView mWvMonth, WheelView mWvDate, WheelView mWvHour, WheelView mWvMinute, TimeWheelAdapter monthAdapter, TimeWheelAdapter dateAdapter, TimeWheelAdapter hourAdapter, TimeWheelAdapter minuteAdapter) {
		// If the current start is already in the past, it is moved to now. For field 1, the passed
		// year text and the four wheels and adapters are set to now, and the year is returned. For
		// any other field, the start views are rewritten and -1 is returned. A start that is not
		// in the past, or that fails to parse, also returns -1 and changes nothing.
		try {
			//获取当前时间
			long now = System.currentTimeMillis();
			//组合开始时间字符串
			String startStr = tvStartYearValue.getText().toString()+"/"+
							  tvStartMonthValue.getText().toString()+"/"+
							  tvStartDateValue.getText().toString()+" "+
							  tvStartHourValue.getText().toString()+":"+
							  tvStartMinuteValue.getText().toString();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");  
			long startTime = sdf.parse(startStr).getTime();
			//判断开始时间和当前时间比较
			if(startTime < now){
				// 开始时间不能早于当前时间
				Calendar c = Calendar.getInstance();
				// clear() followed by setTime leaves c holding exactly the instant now.
				c.clear();
				c.setTime(new Date(now));
				
				int startYear = c.get(Calendar.YEAR);
				String startMonth = String.format("%02d", c.get(Calendar.MONTH) + 1);
				String startDate = String.format("%02d", c.get(Calendar.DATE));
				String startHour = String.format("%02d", c.get(Calendar.HOUR_OF_DAY));
				String startMinute = String.format("%02d", c.get(Calendar.MINUTE));
				
				if(field == 1){
					// 如果是年
					tvYear.setText(startYear+"年");
					// 月
					int index = months.indexOf(startMonth);
					mWvMonth.setCurrentItem(index);
					monthAdapter.setSelected(index);
					// 日
					index = dateAdapter.items.indexOf(startDate);
					mWvDate.setCurrentItem(index);
					dateAdapter.setSelected(index);
					// 时
					index = hours.indexOf(startHour);
					mWvHour.setCurrentItem(index);
					hourAdapter.setSelected(index);
					//分
					index = minutes.indexOf(startMinute);
					mWvMinute.setCurrentItem(index);
					minuteAdapter.setSelected(index);
					return startYear;
				}else{
					// 设置UI开始时间
					// 开始时间转化
					tvStartYear.setText((startYear+"").substring(2, 4));
					tvStartYearValue.setText(startYear+"");
					tvStartMonth.setText(startMonth+"");
					tvStartMonthValue.setText(startMonth+"");
					tvStartDate.setText(startDate+"");
					tvStartDateValue.setText(startDate+"");
					tvStartHour.setText(startHour+"");
					tvStartHourValue.setText(startHour+"");
					tvStartMinute.setText(startMinute+"");
					tvStartMinuteValue.setText(startMinute+"");
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	@Override
	public int resolveEndIndex(int field,TextView tvYear, WheelView mWvMonth, WheelView mWvDate, WheelView mWvHour, WheelView mWvMinute, TimeWheelAdapter monthAdapter, TimeWheelAdapter dateAdapter, TimeWheelAdapter hourAdapter, TimeWheelAdapter minuteAdapter) {
		// Keeps the end at least 60 minutes after the start. For example, with a start of 22:30
		// and an end of 23:00, start plus 60 is 23:30, which is later than 23:00, so the end
		// becomes 23:30. An end exactly 60 minutes after the start, or later, is left alone. For
		// field 2 the popup's wheels are moved and the year is returned; for any other field the
		// end text views are rewritten. Otherwise the method returns -1.
		try {
			//组合开始时间字符串
			String startStr = tvStartYearValue.getText().toString()+"/"+
							  tvStartMonthValue.getText().toString()+"/"+
							  tvStartDateValue.getText().toString()+" "+
							  tvStartHourValue.getText().toString()+":"+
							  tvStartMinuteValue.getText().toString();
			//组合结束时间字符串
			String endStr = tvEndYearValue.getText().toString()+"/"+
							tvEndMonthValue.getText().toString()+"/"+
							tvEndDateValue.getText().toString()+" "+
							tvEndHourValue.getText().toString()+":"+
							tvEndMinuteValue.getText().toString();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			Date startDate = sdf.parse(startStr);
			Date endDate = sdf.parse(endStr);
			
			Calendar c = Calendar.getInstance();
			c.clear();
			c.setTime(startDate);
			// 开始时间 + 60分钟
			c.add(Calendar.MINUTE, 60);
			
			Calendar endCalendar = Calendar.getInstance();
			endCalendar.clear();
			endCalendar.setTime(endDate);
			
			// 计算期望结束时间
			int comp = c.compareTo(endCalendar);
			
			// 开始 + 60 已经大于结束时间，需要重新设置结束时间
			if(comp == 1) {
				int endYear = c.get(Calendar.YEAR);
				String endMonth = String.format("%02d", c.get(Calendar.MONTH) + 1);
				String endDateTime = String.format("%02d", c.get(Calendar.DATE));
				String endHour = String.format("%02d", c.get(Calendar.HOUR_OF_DAY));
				String endMinute = String.format("%02d", c.get(Calendar.MINUTE));
				
				// For any field other than 2, the end is updated in the views without touching the
				// wheels passed in.
				if(field == 2){
					// 如果是年
					tvYear.setText(endYear+"年");
					// 月
					int index = months.indexOf(endMonth);
					mWvMonth.setCurrentItem(index);
					monthAdapter.setSelected(index);
					// 日
					index = dateAdapter.items.indexOf(endDateTime);
					mWvDate.setCurrentItem(index);
					dateAdapter.setSelected(index);
					// 时
					index = hours.indexOf(endHour);
					mWvHour.setCurrentItem(index);
					hourAdapter.setSelected(index);
					//分
					index = minutes.indexOf(endMinute);
					mWvMinute.setCurrentItem(index);
					minuteAdapter.setSelected(index);
					return endYear;
				}else{
					// 设置UI结束时间
					// 结束时间转化
					tvEndYear.setText((endYear+"").substring(2, 4));
					tvEndYearValue.setText(endYear+"");
					tvEndMonth.setText(endMonth+"");
					tvEndMonthValue.setText(endMonth+"");
					tvEndDate.setText(endDateTime+"");
					tvEndDateValue.setText(endDateTime+"");
					tvEndHour.setText(endHour+"");
					tvEndHourValue.setText(endHour+"");
					tvEndMinute.setText(endMinute+"");
					tvEndMinuteValue.setText(endMinute+"");
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public void onYearSelected(String year, int field) {
		// Field 1 is the start time and any other value is the end time. Year strings need at
		// least four characters for the short form.
		if(field == 1){
			tvStartYear.setText(year.substring(2, 4));
			tvStartYearValue.setText(year);
		}else{
			tvEndYear.setText(year.substring(2, 4));
			tvEndYearValue.setText(year);
		}
	}
	
	@Override
	public void onMonthSelected(String month, int field) {
		if(field == 1){
			tvStartMonth.setText(month);
			tvStartMonthValue.setText(month);
		}else{
			tvEndMonth.setText(month);
			tvEndMonthValue.setText(month);
		}
	}
	
	@Override
	public void onDateSelected(String date, int field) {
		if(field == 1){
			tvStartDate.setText(date);
			tvStartDateValue.setText(date);
		}else{
			tvEndDate.setText(date);
			tvEndDateValue.setText(date);
		}
	}
	
	@Override
	public void onHourSelected(String hour, int field) {
		if(field == 1){
			tvStartHour.setText(hour);
			tvStartHourValue.setText(hour);
		}else{
			tvEndHour.setText(hour);
			tvEndHourValue.setText(hour);
		}
	}
	
	@Override
	public void onMinuteSelected(String minute, int field) {
		if(field == 1){
			tvStartMinute.setText(minute);
			tvStartMinuteValue.setText(minute);
		}else{
			tvEndMinute.setText(minute);
			tvEndMinuteValue.setText(minute);
		}
	}
	
	/**
	 * iv_img opens an explanatory dialog about billing and fee shares. Both time rows open the
	 * same picker and differ only in the field number.
	 */
	@OnClick({R.id.tv_rent, R.id.rela_start_time, R.id.rela_end_time, R.id.iv_img})
	public void OnClick(View view) {
		switch (view.getId()) {
		case R.id.tv_rent:
			submitRent();
			break;
		case R.id.rela_start_time:
			showDateTimePicker(1);
			break;
		case R.id.rela_end_time:
			showDateTimePicker(2);
			break;
		case R.id.iv_img:
			showToastDialog("订单结算金额按北京时间进行计费(手机时间非标准北京时间显示时间段会有误差)，其中65%归车位业主所得，物业提供进出口服务和车场安全保障得20%，平台留15%");
			break;
		default:
			break;
		}
	}
	
	// field 1开始时间，2结束时间
	private void showDateTimePicker(int field){
		// The year must parse as an integer. If it does not, a toast appears and no popup opens.
		// The other parts are passed on as the strings shown.
		String yearStr = field == 1 ? tvStartYearValue.getText().toString(): tvEndYearValue.getText().toString();
		int year = 0;
		try {
			year = Integer.valueOf(yearStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			ToastHelper.show(activity, "年数据有误", Toast.LENGTH_SHORT);
			return;
		}
		String month = field == 1 ? tvStartMonthValue.getText().toString() : tvEndMonthValue.getText().toString();
		String date = field == 1 ? tvStartDateValue.getText().toString() : tvEndDateValue.getText().toString();
		String hour = field == 1 ? tvStartHourValue.getText().toString() : tvEndHourValue.getText().toString();
		String minute = field == 1 ? tvStartMinuteValue.getText().toString() : tvEndMinuteValue.getText().toString();
		DateTimeSelectPopupWindow selectTimeWindow = new DateTimeSelectPopupWindow(activity, year, month, date, hour, minute, layout, field);
		String title = field == 1 ? "请选择出租开始时间" : "请选择出租结束时间";
		selectTimeWindow.setTitle(title);
		selectTimeWindow.setListener(this);
		selectTimeWindow.show();
	}
	
	/**
	 * 提交出租 
	 */
	public void submitRent() {
		// The server format is yyyy-MM-dd HH:mm:ss, with seconds always fixed at 00. Only the
		// "Value" views are read.
		final String start = tvStartYearValue.getText().toString()+"-"+
					   tvStartMonthValue.getText().toString()+"-"+
					   tvStartDateValue.getText().toString()+" "+
					   tvStartHourValue.getText().toString()+":"+
					   tvStartMinuteValue.getText().toString()+":00";
		String endYear = tvEndYearValue.getText().toString();
		String endMonth = tvEndMonthValue.getText().toString();
		String endDate = tvEndDateValue.getText().toString();
		String endHour = tvEndHourValue.getText().toString();
		String endMinute = tvEndMinuteValue.getText().toString();
		final String end = endYear+"-"+endMonth+"-"+endDate+" "+endHour+":"+endMinute+":00";
		
		// 判断开始时间
		if(isStartBeforeNow(60*5*1000)){
			// 以现在时间做参考，如果开始时间比现在时间早，则不允许
			showToastDialog("出租开始时间不能早于当前时间，请重新设置时间");
			return;
		}
		
		// spd is paired with dpd, which both result handlers call first.
		this.spd();
		Callable<Result<Common>> rentCaller = new Callable<Result<Common>>() {
            @Override
            public Result<Common> call() throws Exception {
                return fetchRentResult();
            }

            public Result<Common> fetchRentResult() throws Exception {
            	// stallRent receives the stall id as a string, plus the two formatted times
            	// captured as finals above.
            	return CarPortHttp.stallRent(
            			stall.getId()+"", start, end);
            }
        };
        AsyncUtil.goAsync(rentCaller, new CustomCallback() {
            @Override
            protected void handleError(Object o) {
                showRentError((Result<Common>)o);
            }

            @Override
            protected void handleOk(Object o) {
                showRentSuccess((Result<Common>)o);
            }
            
            @Override
			public Context getContext() {
				return activity;
			}
            
            protected void showRentError(Result<Common> result){
			    dpd();
			    String errorMsg = "";
				// A status other than -1 is shown as a numbered system error. A status of -1 uses
				// the server's errorMsg, and an empty message shows no dialog.
				if(result.headers.status != -1) {
					errorMsg = "系统错误，错误代码（" + result.headers.status + "）";
				}else {
					errorMsg = result.errorMsg;
				}
				if(!StringUtils.isEmpty(errorMsg)) {
					showToastDialog(errorMsg);
				}
            }

            protected void showRentSuccess(Result<Common> result){
			    dpd();
            	// Result code 21 is set and the screen finishes only after the success dialog is
            	// dismissed, not when the response arrives.
            	if(result.body.isSuccess()){
            		showSuccessDialog("共享成功", new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							 setResult(21);
			     			 finish();
						}
					});
            	}
            }
        });
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child screen that returns 21 makes this screen also return 21 and close, whatever
        // the requestCode was.
        if(resultCode == 21) {
            setResult(21);
            finish();
        }
    }

    @Override
    @OnClick(R.id.iv_back)
	public void back() {
		onBackPressed();
	}
	
}
