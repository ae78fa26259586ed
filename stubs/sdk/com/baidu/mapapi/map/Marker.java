// Stand-in for the Baidu map SDK's Marker: an icon at a position on the map; the MapView stand-in
// draws it and hit-tests taps against it.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

	private LatLng position;
	private BitmapDescriptor icon;
	final float anchorX;
	final float anchorY;

	Marker(LatLng position, BitmapDescriptor icon, float anchorX, float anchorY) {
		this.position = position;
		this.icon = icon;
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		if (map != null) {
			map.changed();
		}
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
		if (map != null) {
			map.changed();
		}
	}
}
