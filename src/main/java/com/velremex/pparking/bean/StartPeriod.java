/*
 * Two-value enum marking a period as daytime or night.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

public enum StartPeriod implements Serializable{
	/** 日间 */
	DAYLIGHT, 
	/** 夜间 */
	NIGHT
}
