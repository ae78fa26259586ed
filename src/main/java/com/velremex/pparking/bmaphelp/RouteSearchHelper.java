/*
 * Wraps Baidu RoutePlanSearch to plan driving routes. The constructor registers this object as the
 * result listener. searchDrivingRoute sends a request, and the answer arrives in
 * onGetDrivingRouteResult, which shows a toast on failure and hands the first route line to the
 * callback on success. Transit and walking results are ignored.
 */
package com.velremex.pparking.bmaphelp;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

/**
 * 路线规划
 * 
 */
public class RouteSearchHelper implements OnGetRoutePlanResultListener {

	private RoutePlanSearch routeSearch = null;
	private Context context;
	private RouteCallback listener;

	public RouteSearchHelper(Context context) {
		this.context = context;
		// 初始化搜索模块，注册事件监听
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this);
	}
	
	/**
	 * 发起驾车路线搜索
	 * 
	 * @param startPosition
	 * @param endPosition
	 */
	public void searchDrivingRoute(LatLng startPosition, LatLng endPosition) {
		// Either start coordinate being exactly 0 skips the search, so (0, 116.4) returns at once;
		// endPosition is not checked.
		if (startPosition.latitude == 0 || startPosition.longitude == 0) {
			// 起点经纬度为0时不搜索
			return;
		}
		
		PlanNode stNode = PlanNode.withLocation(startPosition);
		PlanNode enNode = PlanNode.withLocation(endPosition);
		routeSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(
				enNode));
	}
	
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// This toast appears for every non-success outcome, including the ambiguous-address case
		// handled next.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		// The null check here guards the field reads below; other error codes fall through and do
		// nothing, because the next branch needs NO_ERROR.
		if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Only the first returned route line is delivered to the listener; any other lines are
			// dropped.
			DrivingRouteLine route = result.getRouteLines().get(0);
			if (null != listener) {
				listener.onRouteFound(route);
			}
		}

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// 搜索公交结果

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// 搜索步行结果

	}

	public void setListener(RouteCallback listener) {
		this.listener = listener;
	}

}
