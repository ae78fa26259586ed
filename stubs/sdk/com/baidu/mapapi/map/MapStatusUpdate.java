// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre and/or zoom, applied to the
// current status by BaiduMap.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

	private final LatLng target;
	private final Float zoom;
	private final float zoomBy;
	private final LatLngBounds bounds;
	private final int boundsWidth;
	private final int boundsHeight;

	MapStatusUpdate(LatLng target, Float zoom, float zoomBy, LatLngBounds bounds, int boundsWidth, int boundsHeight) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
		this.bounds = bounds;
		this.boundsWidth = boundsWidth;
		this.boundsHeight = boundsHeight;
	}

	MapStatus applyTo(MapStatus current, int viewWidth, int viewHeight) {
		LatLng newTarget = target != null ? target : current.target;
		float newZoom = zoom != null ? zoom : current.zoom + zoomBy;
		if (bounds != null) {
			newTarget = bounds.getCenter();
			double spanX = Math.abs(Projection.mercX(bounds.northeast.longitude) - Projection.mercX(bounds.southwest.longitude));
			double spanY = Math.abs(Projection.mercY(bounds.northeast.latitude) - Projection.mercY(bounds.southwest.latitude));
			double res = Math.max(spanX / Math.max(1, boundsWidth), spanY / Math.max(1, boundsHeight));
			newZoom = res > 0 ? (float) (18 - Math.log(res) / Math.log(2)) : BaiduMap.MAX_ZOOM;
		}
		newZoom = Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, newZoom));
		return new MapStatus(newTarget, newZoom, new Point(viewWidth / 2, viewHeight / 2));
	}
}
