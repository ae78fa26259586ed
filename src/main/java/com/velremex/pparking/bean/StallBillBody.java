package com.velremex.pparking.bean;

import com.velremex.pparking.http.Body;

/**
 * 车位收益账单的分页数据
 */
public class StallBillBody extends Body<StallBill> {
	/**
	 * 全部账单的总金额，单位为分
	 */
	public long totalMoney;
}
