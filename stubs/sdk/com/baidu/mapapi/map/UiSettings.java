// Stand-in for the Baidu map SDK's UiSettings: keeps the gesture/compass switches; the MapView
// stand-in honours the scroll gesture switch.
package com.baidu.mapapi.map;

public final class UiSettings {

	boolean zoomGestures = true;
	boolean scrollGestures = true;
	boolean rotateGestures = true;
	boolean overlookingGestures = true;
	boolean compass = true;

	UiSettings() {
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGestures = enabled;
	}

	public void setScrollGesturesEnabled(boolean enabled) {
		scrollGestures = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGestures = enabled;
	}

	public void setOverlookingGesturesEnabled(boolean enabled) {
		overlookingGestures = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compass = enabled;
	}

	public boolean isZoomGesturesEnabled() {
		return zoomGestures;
	}

	public boolean isScrollGesturesEnabled() {
		return scrollGestures;
	}

	public boolean isCompassEnabled() {
		return compass;
	}
}
