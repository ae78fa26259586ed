package com.velremex.pparking.bmaphelp;

import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * 导航路线规划回调
 * 
 */
public interface RouteCallback {

	/**
	 * 规划路线完成--返回路线信息
	 * 
	 * @param route
	 */
	void onRouteFound(DrivingRouteLine route);

}
