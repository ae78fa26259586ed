package com.velremex.pparking.bean;

/**
 * 公开性
 */
public enum Openness {
	/**
	 * Declaration order fixes ordinal(); append new constants at the end.
	 */
	INTERNAL_PUBLIC,//内部自用
	EXTERNAL_PUBLIC//对外公开
}
