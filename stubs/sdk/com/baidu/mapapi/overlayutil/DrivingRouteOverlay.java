// Stand-in for the Baidu demo's overlayutil.DrivingRouteOverlay: puts start and terminal markers of a
// DrivingRouteLine on a BaiduMap (icons from getStartMarker/getTerminalMarker), removes them again and
// zooms the map to show the whole route.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay {

	private final BaiduMap map;
	private final List<Overlay> added = new ArrayList<Overlay>();
	private DrivingRouteLine route;

	public DrivingRouteOverlay(BaiduMap map) {
		this.map = map;
	}

	public void setData(DrivingRouteLine route) {
		this.route = route;
	}

	public BitmapDescriptor getStartMarker() {
		return null;
	}

	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	/**
	 * Unlike the demo overlay, this draws no route polyline or step nodes, and a null start or
	 * terminal icon gets no default, so MapView draws nothing for it.
	 */
	public final void addToMap() {
		removeFromMap();
		if (route == null) {
			return;
		}
		if (route.getStarting() != null && route.getStarting().getLocation() != null) {
			added.add(map.addOverlay(new MarkerOptions().position(route.getStarting().getLocation())
					.icon(getStartMarker()).zIndex(10)));
		}
		if (route.getTerminal() != null && route.getTerminal().getLocation() != null) {
			added.add(map.addOverlay(new MarkerOptions().position(route.getTerminal().getLocation())
					.icon(getTerminalMarker()).zIndex(10)));
		}
	}

	public final void removeFromMap() {
		for (Overlay o : added) {
			o.remove();
		}
		added.clear();
	}

	public void zoomToSpan() {
		if (route == null || route.getPoints() == null || route.getPoints().isEmpty()) {
			return;
		}
		LatLngBounds.Builder b = new LatLngBounds.Builder();
		for (LatLng p : route.getPoints()) {
			b.include(p);
		}
		map.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(b.build(),
				Math.max(1, map.getMapStatus().targetScreen.x * 2), Math.max(1, map.getMapStatus().targetScreen.y * 2)));
	}
}
