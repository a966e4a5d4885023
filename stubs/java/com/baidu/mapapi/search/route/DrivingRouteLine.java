/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Only the members
 * the app calls; plain: no network.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

	public static class DrivingStep extends RouteStep {
		DrivingStep(int distance, String instructions) {
			super(distance, instructions);
		}
	}

	DrivingRouteLine(RouteNode starting, RouteNode terminal, List<DrivingStep> steps) {
		super(starting, terminal, steps);
	}
}
