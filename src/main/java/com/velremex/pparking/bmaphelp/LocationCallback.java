package com.velremex.pparking.bmaphelp;

/**
 * Each Location carries latitude, longitude, street, city and direction of one fix.
 */
public interface LocationCallback {

	/**
	 * 当前位置
	 * 
	 * @param location
	 */
	void onLocation(Location location);
	
}
