/*
 * Wraps a Baidu GeoCoder to turn coordinates into addresses. The constructor creates the coder and
 * registers this object as its result listener. requestReverseGeoCode sends a request, and the
 * answer later arrives in onGetReverseGeoCodeResult, which logs it and passes successful results
 * to the callback set with setListener. destroy releases the coder, after which the helper must
 * not be used again.
 */
package com.velremex.pparking.bmaphelp;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.velremex.pparking.util.AppLogger;

public class GeoCodeHelper implements  OnGetGeoCoderResultListener{

	private final GeoCoder geoCoder;
	
	private GeoCodeCallback listener;
	
	public GeoCodeHelper(Context context) {
		// 初始化搜索模块，注册事件监听
		this.geoCoder = GeoCoder.newInstance();
		// Registering before any request ensures every result comes back to this object.
		geoCoder.setOnGetGeoCodeResultListener(this);
	}
	
	/**
	 * 请求逆地理编码
	 * 
	 * @param center
	 */
	public void requestReverseGeoCode(LatLng center) {
		// 反Geo搜索
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(center));
	}
	
	/**
	 * Forward-geocode results are ignored; this helper only issues reverse requests.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null or failed result is logged and dropped, so the callback never hears about
		// failures.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			AppLogger.logInfo("未找到地址");
			return;
		} else {
			AppLogger.logInfo("简要地址：" + result.getAddress());
		}
		if(null != listener){
			listener.onGeoCodeResult(result);
		}
	}
	

	public void setListener(GeoCodeCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * 释放检索资源，销毁后不可再使用
	 */
	public void destroy() {
		// The listener is cleared before the coder is released, so no result is forwarded after
		// destroy.
		listener = null;
		geoCoder.destroy();
	}
	
	
}
