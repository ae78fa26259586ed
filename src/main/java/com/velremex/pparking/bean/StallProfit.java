/*
 * Serializable record of one stall's earnings from a single order: who parked, when, how much was
 * earned and whether it has been settled. Timestamps are in seconds and money is in whole fen.
 * Accessors store and return values unchanged.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

public class StallProfit implements Serializable{
	
	/**
	 * 订单号
	 */
	private String orderNo;
	/**
	 * 停车人名称
	 */
	private String consumerName;
	/**
	 * 车位号编号
	 */
	private String stallNo;
	/**
	 * 开始时间 单位秒
	 */
	private long parkBeginTime;
	/**
	 * 结束时间 单位秒
	 */
	private long parkEndTime;
	/**
	 * 车位收益 单位分
	 */
	private long profitMoney;
	/**
	 * true 已结算 false 未结算
	 */
	private boolean settle;
	/**
	 * 车位结算总额 单位分
	 */
	private long settleTotalMoney;
	/**
	 * 日期 例如：星期一
	 */
	private String week;
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getConsumerName() {
		return consumerName;
	}
	public void setConsumerName(String consumerName) {
		this.consumerName = consumerName;
	}
	public String getStallNo() {
		return stallNo;
	}
	public void setStallNo(String stallNo) {
		this.stallNo = stallNo;
	}
	/**
	 * Seconds, so a value of 1,700,000,000 needs multiplying by 1000 before use as a
	 * java.util.Date millisecond time.
	 */
	public long getParkBeginTime() {
		return parkBeginTime;
	}
	public void setParkBeginTime(long parkBeginTime) {
		this.parkBeginTime = parkBeginTime;
	}
	public long getParkEndTime() {
		return parkEndTime;
	}
	public void setParkEndTime(long parkEndTime) {
		this.parkEndTime = parkEndTime;
	}
	/**
	 * Whole fen in a long, so 1 yuan reads as 100 and no fractional amounts are possible.
	 */
	public long getProfitMoney() {
		return profitMoney;
	}
	public void setProfitMoney(long profitMoney) {
		this.profitMoney = profitMoney;
	}
	/**
	 * Boolean getter uses the is prefix, so bean tools see the property as settle.
	 */
	public boolean isSettle() {
		return settle;
	}
	public void setSettle(boolean settle) {
		this.settle = settle;
	}
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	public long getSettleTotalMoney() {
		return settleTotalMoney;
	}
	public void setSettleTotalMoney(long settleTotalMoney) {
		this.settleTotalMoney = settleTotalMoney;
	}
}
