/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves. Only the members
 * the app calls; plain: no network. Route search: the route is the straight line between
 * the two points, with its real (great-circle) length, given as one step; the result comes to
 * the listener on the main thread, as a search answer would.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Collections;

public class RoutePlanSearch {
	private static final String[] DIRECTIONS = { "北", "东北", "东", "东南", "南", "西南", "西", "西北" };
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;
	private boolean destroyed;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean walkingSearch(WalkingRoutePlanOption option) {
		final WalkingRouteResult result = new WalkingRouteResult();
		String text = instructions(option.from, option.to, "步行");
		if (text == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.getRouteLines().add(new WalkingRouteLine(node(option.from), node(option.to),
					Collections.singletonList(new WalkingRouteLine.WalkingStep(meters(option.from, option.to), text))));
		}
		return deliver(() -> listener.onGetWalkingRouteResult(result));
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result = new DrivingRouteResult();
		String text = instructions(option.from, option.to, "驾车行驶");
		if (text == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.getRouteLines().add(new DrivingRouteLine(node(option.from), node(option.to),
					Collections.singletonList(new DrivingRouteLine.DrivingStep(meters(option.from, option.to), text))));
		}
		return deliver(() -> listener.onGetDrivingRouteResult(result));
	}

	/** Transit needs the city the trip is in. */
	public boolean transitSearch(TransitRoutePlanOption option) {
		final TransitRouteResult result = new TransitRouteResult();
		String text = instructions(option.from, option.to, "乘车");
		if (text == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else if (option.city == null || option.city.length() == 0) {
			result.error = SearchResult.ERRORNO.NOT_SUPPORT_BUS;
		} else {
			result.getRouteLines().add(new TransitRouteLine(node(option.from), node(option.to),
					Collections.singletonList(new TransitRouteLine.TransitStep(meters(option.from, option.to),
							option.city + "：" + text))));
		}
		return deliver(() -> listener.onGetTransitRouteResult(result));
	}

	public void destroy() {
		destroyed = true;
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	private boolean deliver(final Runnable call) {
		if (destroyed || listener == null) {
			return false;
		}
		handler.post(() -> {
			if (listener != null) {
				call.run();
			}
		});
		return true;
	}

	private static RouteNode node(PlanNode node) {
		return new RouteNode(node.getLocation());
	}

	private static int meters(PlanNode from, PlanNode to) {
		return (int) Math.round(DistanceUtil.getDistance(from.getLocation(), to.getLocation()));
	}

	/** "从起点向东北步行850米到达终点"; null when a point is missing. */
	private static String instructions(PlanNode from, PlanNode to, String how) {
		if (from == null || to == null || from.getLocation() == null || to.getLocation() == null) {
			return null;
		}
		LatLng a = from.getLocation(), b = to.getLocation();
		double y = Math.sin(Math.toRadians(b.longitude - a.longitude)) * Math.cos(Math.toRadians(b.latitude));
		double x = Math.cos(Math.toRadians(a.latitude)) * Math.sin(Math.toRadians(b.latitude))
				- Math.sin(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
						* Math.cos(Math.toRadians(b.longitude - a.longitude));
		double bearing = (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
		String direction = DIRECTIONS[(int) Math.round(bearing / 45) % 8];
		int meters = meters(from, to);
		String length = meters < 1000 ? meters + "米" : String.format(java.util.Locale.US, "%.1f公里", meters / 1000.0);
		return "从起点向" + direction + how + length + "到达终点";
	}
}
