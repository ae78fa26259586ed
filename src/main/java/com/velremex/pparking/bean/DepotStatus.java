package com.velremex.pparking.bean;

/**
 * 车库状态
 */
public enum DepotStatus {
	/**
	 * Declaration order fixes ordinal(); reordering or inserting changes the ordinal of later
	 * constants.
	 */
	UNPAY,//未支付
	PAYING, //支付中
	PUBLISH, //发布
	REVOCATION, //销毁
	EXPIRE, //过期
	EXCEPTION //异常
}
