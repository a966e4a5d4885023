/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Only the members
 * the app calls; plain: no network. One leg of a route.
 */
package com.baidu.mapapi.search.core;

public class RouteStep {
	private final int distance;
	private final String instructions;

	protected RouteStep(int distance, String instructions) {
		this.distance = distance;
		this.instructions = instructions;
	}

	/** Metres. */
	public int getDistance() {
		return distance;
	}

	public String getInstructions() {
		return instructions;
	}
}
