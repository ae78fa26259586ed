// Stand-in for the Baidu map SDK's SpatialRelationUtil: circle containment by great-circle distance.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class SpatialRelationUtil {

	/** True when point lies within radius metres of center. */
	public static boolean isCircleContainsPoint(LatLng center, int radius, LatLng point) {
		if (center == null || point == null || radius < 0) {
			return false;
		}
		return DistanceUtil.getDistance(center, point) <= radius;
	}
}
