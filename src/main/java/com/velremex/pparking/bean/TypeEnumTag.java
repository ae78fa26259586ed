package com.velremex.pparking.bean;

/**
 * name() and valueOf() use these exact spellings, so renaming a constant changes what they return
 * and accept.
 */
public enum TypeEnumTag {

	StallSell,// 车位出售
	StallBuy,// 车位求购
	StallRent,// 车位出租
	StallWanted,// 车位求租
	Stall,
}
