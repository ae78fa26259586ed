package com.velremex.pparking.bean;

/**
 * 车位状态
 * 
 */
public enum Status {

	/** 开始 */
	BEGIN,

	/** 车主取消订单 */
	CANCLED,

	/** 完成 */
	SETTLEMENT,

	/** 已支支付 */
	PAID,

	/** 司机结束计费 */
	END,
	
	/**
	 * 废弃
	 */
	DISCARD

}
