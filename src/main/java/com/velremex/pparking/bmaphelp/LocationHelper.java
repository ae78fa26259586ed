/*
 * Wraps a Baidu LocationClient and passes fixes to one LocationCallback. The constructor creates
 * the client and registers this object as its listener. createOption builds an option with GPS on,
 * high-accuracy mode and bd09ll coordinates, plus the caller's scan span and direction and address
 * flags. start applies that option. Each fix arriving in onReceiveLocation becomes an app Location
 * with latitude, longitude, street, city and direction, goes to the listener if one is set, and is
 * then logged.
 */
package com.velremex.pparking.bmaphelp;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.velremex.pparking.util.AppLogger;

public class LocationHelper implements BDLocationListener,LocationCallback{

	private final LocationClient client;
	private Context context;
	
	/**
	 * 是否已经开启GPS定位
	 */
	private boolean started;
	/**
	 * 定位结果回调
	 */
	private LocationCallback listener;
	
	public LocationHelper(Context context) {
		this.context = context;
		client = new LocationClient(context);
		client.registerLocationListener(this);
		
	}
	
	public LocationClientOption createOption(int scanSpan, boolean needDirect,
			boolean needAddress) {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(scanSpan);
		option.setNeedDeviceDirect(needDirect);
		option.setIsNeedAddress(needAddress);
		return option;
	}
	
	/**
	 * 开始定位
	 * 
	 * @param option
	 */
	public void start(LocationClientOption option) {
		// Stopping first lets start be called again with a new option while a session is already
		// running.
		client.stop();
		client.setLocOption(option);
		client.start();
		started = true;
	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		AppLogger.logInfo("onReceiveLocation(BDLocation bdLocation) ");
		// A null fix returns early, without reaching the listener or the log.
		if (bdLocation == null)
			return;
		if(null != listener){
			// Built only when a listener is set; the constructor takes latitude before longitude.
			Location location = new Location(bdLocation.getLatitude(), bdLocation.getLongitude(), bdLocation
					.getStreet(), bdLocation.getCity(), bdLocation.getDirection());
			listener.onLocation(location);
		}

		AppLogger.logInfo("getLatitude = " + bdLocation.getLatitude()
				+ " getLongitude = " + bdLocation.getLongitude()
				+ " getCity = " + bdLocation.getCity() + "\n  "
				+ "getAddrStr = " + bdLocation.getAddrStr() + " getStreet = "
				+ bdLocation.getStreet() + " getDirection = "
				+ bdLocation.getDirection() + "\n getLocType = "
				+ bdLocation.getLocType());

	}
	
	public void stop() {
		client.stop();
	}
	
	public void setListener(LocationCallback listener) {
		this.listener = listener;
	}

	/**
	 * Empty: fixes go to the listener field, not to this method.
	 */
	@Override
	public void onLocation(Location location) {
		
	}
	
}
