/*
 * Callback that receives a successful Baidu reverse-geocode result.
 */
package com.velremex.pparking.bmaphelp;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 逆地理编码结果回调
 */
public interface GeoCodeCallback {
	
	 void onGeoCodeResult(ReverseGeoCodeResult result);
}
