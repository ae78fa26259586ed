// Stand-in for the Baidu map SDK's InfoWindow: a bitmap shown above a position (yOffset pixels up),
// with a click listener; the MapView stand-in draws it and routes taps on it to the listener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	final BitmapDescriptor bitmap;
	final LatLng position;
	final int yOffset;
	final OnInfoWindowClickListener listener;

	public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
		this.bitmap = bitmap;
		this.position = position;
		this.yOffset = yOffset;
		this.listener = listener;
	}

	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getBitmapDescriptor() {
		return bitmap;
	}

	public OnInfoWindowClickListener getListener() {
		return listener;
	}
}
