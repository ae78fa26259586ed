/*
 * Serializable bean carrying the details of one parking order and its stall. It holds the order
 * and plate, the stall owner and rating, the depot's name, address, photos and coordinates, and
 * several timing values. Every setter stores its argument unchanged. Every getter returns the
 * stored field, except the two plate getters, which format the raw value on each read. Nothing
 * links or checks fields against each other, so opening and closing times, or begin and end times,
 * are not ordered here.
 */
package com.velremex.pparking.bean;

import com.velremex.pparking.util.StringUtils;

import java.io.Serializable;

/**
 * 车位信息
 * 
 */
public class StallDstribute implements Serializable {

	/** 订单号 */
	private String orderNo;
	/** 车牌号 */
	private String carNo;
	/** 停车凭证 */
	private String[] notice;
	/** 东单主页地址 */
	private String depotLink;
	/** 东单所属用户账号 */
	private String owno;
	/** 车位编号 */
	private String stallNo;
	/** 最新更新 */
	private String tip;
	/** 当前车位车牌 */
	private String stallCarNo;
	/** 车位评价 */
	private double stallEvaluation;
	/** 车位开放时间 */
	private long stallOpenTime;
	/** 车位关闭时间 */
	private long stallColseTime;
	/** 车位所有者呢称 */
	private String stallOwnerNick;
	/** 车位所有者联系方式 */
	private String stallOwnerPhone;
	/** 东单id */
	private long depot;
	/** 东单名称 */
	private String depotName;
	/** 东单地址 */
	private String depotAddress;
	/** 东单评价 */
	private double depotEvaluation;
	/** 东单图片地址 */
	private String[] depotPhotos;
	private double lng;
	private double lat;
	/** 包月东单开始时间 */
	private long parkBeginTime;
	/** 包月东单到期时间 或者 东单预计的停车结束时间 */
	private long expectedEndTime;
	/** 包月订单天数到时间 */
	private long expectedCost;

	/** 开始计费时间 */
	private long startBillingTimes;

	/**
	 * Not derived from any other field; it is set and read only through its own accessors.
	 */
	private long timestamp;

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public long getParkBeginTime() {
		return parkBeginTime;
	}

	public void setParkBeginTime(long parkBeginTime) {
		this.parkBeginTime = parkBeginTime;
	}

	/**
	 * One field serves two meanings per its comment, monthly expiry or expected end, and nothing
	 * here records which one applies.
	 */
	public long getExpectedEndTime() {
		return expectedEndTime;
	}

	public void setExpectedEndTime(long expectedEndTime) {
		this.expectedEndTime = expectedEndTime;
	}

	/**
	 * Formats on every read through StringUtils.formatPlateNumber while setCarNo keeps the raw
	 * argument, so setting a plate and reading it back can yield a different string.
	 */
	public String getCarNo() {
		return StringUtils.formatPlateNumber(carNo);
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * Returns the stored array itself, so a caller that changes its elements changes this bean's
	 * contents.
	 */
	public String[] getNotice() {
		return notice;
	}

	/**
	 * Keeps the caller's array reference rather than a copy; later edits to that array show
	 * through getNotice.
	 */
	public void setNotice(String[] notice) {
		this.notice = notice;
	}

	public String getDepotLink() {
		return depotLink;
	}

	public void setDepotLink(String depotLink) {
		this.depotLink = depotLink;
	}

	public String getOwno() {
		return owno;
	}

	public void setOwno(String owno) {
		this.owno = owno;
	}

	public String getStallNo() {
		return stallNo;
	}

	public void setStallNo(String stallNo) {
		this.stallNo = stallNo;
	}

	/**
	 * Same formatting as getCarNo: the raw plate stays in the field, and each read passes it
	 * through formatPlateNumber.
	 */
	public String getStallCarNo() {
		return StringUtils.formatPlateNumber(stallCarNo);
	}

	public void setStallCarNo(String stallCarNo) {
		this.stallCarNo = stallCarNo;
	}

	public double getStallEvaluation() {
		return stallEvaluation;
	}

	public void setStallEvaluation(double stallEvaluation) {
		this.stallEvaluation = stallEvaluation;
	}

	public long getStallOpenTime() {
		return stallOpenTime;
	}

	public void setStallOpenTime(long stallOpenTime) {
		this.stallOpenTime = stallOpenTime;
	}

	/**
	 * No check that this value lies after stallOpenTime; the two are independent fields.
	 */
	public long getStallColseTime() {
		return stallColseTime;
	}

	public void setStallColseTime(long stallColseTime) {
		this.stallColseTime = stallColseTime;
	}

	public String getStallOwnerNick() {
		return stallOwnerNick;
	}

	public void setStallOwnerNick(String stallOwnerNick) {
		this.stallOwnerNick = stallOwnerNick;
	}

	public String getStallOwnerPhone() {
		return stallOwnerPhone;
	}

	public void setStallOwnerPhone(String stallOwnerPhone) {
		this.stallOwnerPhone = stallOwnerPhone;
	}

	public long getDepot() {
		return depot;
	}

	public void setDepot(long depot) {
		this.depot = depot;
	}

	public String getDepotName() {
		return depotName;
	}

	public void setDepotName(String depotName) {
		this.depotName = depotName;
	}

	public String getDepotAddress() {
		return depotAddress;
	}

	public void setDepotAddress(String depotAddress) {
		this.depotAddress = depotAddress;
	}

	public double getDepotEvaluation() {
		return depotEvaluation;
	}

	public void setDepotEvaluation(double depotEvaluation) {
		this.depotEvaluation = depotEvaluation;
	}

	public String[] getDepotPhotos() {
		return depotPhotos;
	}

	/**
	 * Stores the array reference as given; getDepotPhotos hands back that same array.
	 */
	public void setDepotPhotos(String[] depotPhotos) {
		this.depotPhotos = depotPhotos;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	/**
	 * Despite the name, this is a long with no unit fixed by this class; callers decide how it is
	 * read.
	 */
	public long getExpectedCost() {
		return expectedCost;
	}

	public void setExpectedCost(long expectedCost) {
		this.expectedCost = expectedCost;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setStartBillingTimes(long startBillingTimes) {
		this.startBillingTimes = startBillingTimes;
	}

	public long getStartBillingTimes() {
		return startBillingTimes;
	}

}
