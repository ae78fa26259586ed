// Stand-in for the Baidu map SDK's Projection: converts between screen pixels of the MapView and
// latitude/longitude with a spherical Mercator projection at the current map status
// (2^(18 - zoom) Mercator metres per pixel, map centre at the view centre).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {

	private static final double R = 6378137.0;
	private final MapStatus status;
	private final int width;
	private final int height;

	Projection(MapStatus status, int width, int height) {
		this.status = status;
		this.width = width;
		this.height = height;
	}

	public LatLng fromScreenLocation(Point p) {
		double res = resolution(status.zoom);
		double x = mercX(status.target.longitude) + (p.x - width / 2.0) * res;
		double y = mercY(status.target.latitude) - (p.y - height / 2.0) * res;
		return fromMerc(x, y);
	}

	public Point toScreenLocation(LatLng ll) {
		double res = resolution(status.zoom);
		double x = (mercX(ll.longitude) - mercX(status.target.longitude)) / res + width / 2.0;
		double y = (mercY(status.target.latitude) - mercY(ll.latitude)) / res + height / 2.0;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	static double resolution(float zoom) {
		return Math.pow(2, 18 - zoom);
	}

	static double mercX(double lng) {
		return R * Math.toRadians(lng);
	}

	static double mercY(double lat) {
		double l = Math.max(-85.05112878, Math.min(85.05112878, lat));
		return R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(l) / 2));
	}

	static LatLng fromMerc(double x, double y) {
		double lng = Math.toDegrees(x / R);
		double lat = Math.toDegrees(2 * Math.atan(Math.exp(y / R)) - Math.PI / 2);
		return new LatLng(lat, lng);
	}
}
