// Stand-in for the Baidu map SDK's MarkerOptions: position, icon, anchor, z-index and extra info of a
// marker to add.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

	LatLng position;
	BitmapDescriptor icon;
	float anchorX = 0.5f;
	float anchorY = 1.0f;
	boolean flat;
	boolean perspective = true;
	int zIndex;
	Bundle extraInfo;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions anchor(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		return this;
	}

	public MarkerOptions flat(boolean flat) {
		this.flat = flat;
		return this;
	}

	public MarkerOptions perspective(boolean perspective) {
		this.perspective = perspective;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions extraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
		return this;
	}

	/**
	 * flat and perspective are stored but never passed to the Marker, so unlike the SDK they
	 * change nothing.
	 */
	@Override
	Overlay createOverlay(BaiduMap map) {
		Marker m = new Marker(position, icon, anchorX, anchorY);
		m.zIndex = zIndex;
		m.extraInfo = extraInfo;
		return m;
	}
}
