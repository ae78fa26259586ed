// Stand-in for the Baidu search SDK's DrivingRouteLine: one route from start to terminal, with its
// points and length in metres.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class DrivingRouteLine {

	private final PlanNode starting;
	private final PlanNode terminal;
	private final List<LatLng> points;
	private final int distance;

	DrivingRouteLine(PlanNode starting, PlanNode terminal, List<LatLng> points, int distance) {
		this.starting = starting;
		this.terminal = terminal;
		this.points = points;
		this.distance = distance;
	}

	public PlanNode getStarting() {
		return starting;
	}

	public PlanNode getTerminal() {
		return terminal;
	}

	/** The route's points, start first. */
	public List<LatLng> getPoints() {
		return points;
	}

	public int getDistance() {
		return distance;
	}
}
