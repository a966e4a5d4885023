/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Only the members
 * the app calls; plain: no network. A route from a start to an end, as a list of steps.
 */
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {
	private final RouteNode starting;
	private final RouteNode terminal;
	private final List<T> steps;

	protected RouteLine(RouteNode starting, RouteNode terminal, List<T> steps) {
		this.starting = starting;
		this.terminal = terminal;
		this.steps = steps;
	}

	public RouteNode getStarting() {
		return starting;
	}

	public RouteNode getTerminal() {
		return terminal;
	}

	public List<T> getAllStep() {
		return steps;
	}

	/** Metres. */
	public int getDistance() {
		int total = 0;
		for (T step : steps) {
			total += step.getDistance();
		}
		return total;
	}
}
