/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Only the members
 * the app calls; plain: no network.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

	public static class TransitStep extends RouteStep {
		TransitStep(int distance, String instructions) {
			super(distance, instructions);
		}
	}

	TransitRouteLine(RouteNode starting, RouteNode terminal, List<TransitStep> steps) {
		super(starting, terminal, steps);
	}
}
