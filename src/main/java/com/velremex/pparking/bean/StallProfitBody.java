/*
 * Generic Body of StallProfit items, plus a public all-stall totalMoney field.
 */
package com.velremex.pparking.bean;

import com.velremex.pparking.http.Body;

public class StallProfitBody extends Body<StallProfit>{
	/**
	 * 全部车位的总收益
	 */
	public long totalMoney;
}
