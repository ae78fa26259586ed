// Stand-in for the Baidu map SDK's CircleOptions: centre, radius (m), fill and stroke of a circle.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class CircleOptions extends OverlayOptions {

	LatLng center;
	int radius;
	int fillColor = 0xFF000000;
	Stroke stroke;

	public CircleOptions center(LatLng center) {
		this.center = center;
		return this;
	}

	public CircleOptions radius(int radius) {
		this.radius = radius;
		return this;
	}

	public CircleOptions fillColor(int color) {
		this.fillColor = color;
		return this;
	}

	public CircleOptions stroke(Stroke stroke) {
		this.stroke = stroke;
		return this;
	}

	public LatLng getCenter() {
		return center;
	}

	public int getRadius() {
		return radius;
	}

	@Override
	Overlay createOverlay(BaiduMap map) {
		return new Circle(center, radius);
	}

	/** The overlay a CircleOptions becomes. */
	public static final class Circle extends Overlay {
		public final LatLng center;
		public final int radius;

		Circle(LatLng center, int radius) {
			this.center = center;
			this.radius = radius;
		}
	}
}
