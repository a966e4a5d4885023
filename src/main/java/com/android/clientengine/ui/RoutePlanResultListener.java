/*
 * Receives Baidu route search results for the road details screen and handles walking, transit and
 * driving the same way: it draws the first route as an overlay, zooms the map to it, copies each
 * step's instruction text into the activity's roadSteps and calls showRoadDetails with a title for
 * that mode. A null result or any error code ends with a toast instead.
 */
package com.android.clientengine.ui;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.ArrayList;
import java.util.List;

class RoutePlanResultListener implements OnGetRoutePlanResultListener {
	final DafyCooperationShopsRoadDetailsActivity roadDetailsActivity;

	RoutePlanResultListener(DafyCooperationShopsRoadDetailsActivity activity){
		this.roadDetailsActivity = activity;
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
		if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(roadDetailsActivity, "请参考其它方案！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
			WalkingRouteOverlay overlay = new WalkingRouteOverlay(roadDetailsActivity.baiduMap);
			// The overlay is registered as the map's marker click listener so taps on this route's
			// markers are handled by it.
			roadDetailsActivity.baiduMap.setOnMarkerClickListener(overlay);
			// Only the first route line is used; reaching here requires NO_ERROR, and the line
			// list is then expected to have at least one entry.
			overlay.setData(walkingRouteResult.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
			List<WalkingRouteLine.WalkingStep> allStep = walkingRouteResult.getRouteLines().get(0).getAllStep();
			// roadSteps is created on the first result and cleared on later ones, so each search
			// replaces the previous steps instead of appending to them.
			if (roadDetailsActivity.roadSteps == null) {
				roadDetailsActivity.roadSteps = new ArrayList<>();
			} else {
				roadDetailsActivity.roadSteps.clear();
			}
			for (WalkingRouteLine.WalkingStep steps : allStep) {
				roadDetailsActivity.roadSteps.add(steps.getInstructions());
			}
			// showRoadDetails runs after roadSteps is filled, so it sees the complete step list
			// for this route.
			roadDetailsActivity.showRoadDetails("步行的最佳路线");
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
		if (transitRouteResult == null || transitRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
			// A failed transit search also hides roadLineLayout, while walking and driving
			// failures leave it as it is.
			roadDetailsActivity.roadLineLayout.setVisibility(View.GONE);
			Toast.makeText(roadDetailsActivity, "暂无公交线路，请参考其他方案",  Toast.LENGTH_LONG).show();
			return;
		}
		if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
			TransitRouteOverlay overlay = new TransitRouteOverlay(roadDetailsActivity.baiduMap);
			roadDetailsActivity.baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(transitRouteResult.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
			List<TransitRouteLine.TransitStep> allStep = transitRouteResult.getRouteLines().get(0).getAllStep();
			if (roadDetailsActivity.roadSteps == null) {
				roadDetailsActivity.roadSteps = new ArrayList<>();
			} else {
				roadDetailsActivity.roadSteps.clear();
			}
			for (TransitRouteLine.TransitStep steps : allStep) {
				roadDetailsActivity.roadSteps.add(steps.getInstructions());
			}
			roadDetailsActivity.showRoadDetails("公交的最佳路线");
		}
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
		if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
			// Any driving failure, null or error code, gets the same generic error toast.
			Toast.makeText(roadDetailsActivity, "出现异常", Toast.LENGTH_SHORT).show();
			return;
		}

		DrivingRouteOverlay overlay = null;
		if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {

				overlay = new DrivingRouteOverlay(roadDetailsActivity.baiduMap);
				roadDetailsActivity.baiduMap.setOnMarkerClickListener(overlay);
				overlay.setData(drivingRouteResult.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
				List<DrivingRouteLine.DrivingStep> allStep = drivingRouteResult.getRouteLines().get(0).getAllStep();

				if (roadDetailsActivity.roadSteps == null) {
					roadDetailsActivity.roadSteps = new ArrayList<>();
				} else {
					roadDetailsActivity.roadSteps.clear();
				}
				for (DrivingRouteLine.DrivingStep steps : allStep) {
					roadDetailsActivity.roadSteps.add(steps.getInstructions());
				}
				roadDetailsActivity.showRoadDetails("驾车的最佳路线");
			}
		}
}
