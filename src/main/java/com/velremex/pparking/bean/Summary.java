/*
 * Serializable summary of a finished parking session: depot name, day and night unit prices, and a
 * closing note. Prices are Strings, so they arrive already formatted for display rather than as
 * numbers. Accessors store and return values unchanged.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 总结单摘要信息
 * 
 */
public class Summary implements Serializable {
	/** 东单名称 */
	private String depotName;
	/** 日间单价 */
	private String daylightPrice;
	/** 夜间单价 */
	private String nightPrice;
	/** 结束总结标识 ：如 本次停车，共计停车10小时，花费 100元 */
	private String note;

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getDepotName() {
		return depotName;
	}

	public void setDepotName(String depotName) {
		this.depotName = depotName;
	}

	public String getDaylightPrice() {
		return daylightPrice;
	}

	public void setDaylightPrice(String daylightPrice) {
		this.daylightPrice = daylightPrice;
	}

	public String getNightPrice() {
		return nightPrice;
	}

	public void setNightPrice(String nightPrice) {
		this.nightPrice = nightPrice;
	}

}
