package com.velremex.pparking.bean;

/**
 * 账户交易状态
 * 
 */
public enum TradeStatus {

	/** 交易中 */
	ING,

	/** 交易成功 */
	SUCCESS,

	/** 交易异常 */
	EXCEPTION,

	/** 提款--提款成功 */
	WithdrawSuccess,

	/** 提款--提款不成功 */
	WithdrawFailure,

	/** 提款中 */
	WithdrawIng

}
