/*
 * Holds a rental start and end as separate public String date and time parts, with no accessors,
 * parsing or validation.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

public class RentTime implements Serializable {
	public String startYear;
	public String startMonth;
	public String startDate;
	public String startHour;
	public String startMinute;
	public String endYear;
	public String endMonth;
	public String endDate;
	public String endHour;
	public String endMinute;
}
