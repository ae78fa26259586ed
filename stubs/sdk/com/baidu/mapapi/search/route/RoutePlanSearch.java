// Stand-in for the Baidu search SDK's RoutePlanSearch (no routing server here): a driving search
// answers on the main looper with one straight line from start to end, its length the great-circle
// distance.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoutePlanSearch {

	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(final DrivingRoutePlanOption option) {
		if (option == null || option.from == null || option.to == null
				|| option.from.getLocation() == null || option.to.getLocation() == null) {
			return false;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				LatLng a = option.from.getLocation();
				LatLng b = option.to.getLocation();
				List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();
				lines.add(new DrivingRouteLine(option.from, option.to, Arrays.asList(a, b),
						(int) Math.round(DistanceUtil.getDistance(a, b))));
				listener.onGetDrivingRouteResult(new DrivingRouteResult(lines));
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
