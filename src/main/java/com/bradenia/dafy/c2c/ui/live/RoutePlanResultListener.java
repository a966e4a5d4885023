/*
 * Handles the walking, transit and driving route search results for the road-details activity.
 * Each handler follows the same path: a null or failed result shows a toast and returns. Otherwise
 * the first route line is drawn as an overlay, that overlay takes the map's marker clicks, and the
 * camera fits the route. The activity's shared roads list is then refilled with the step
 * instructions, and showRoadDetails is called with a title naming the mode. Only the transit
 * handler also hides roadDetailsLayout on failure.
 */
package com.bradenia.dafy.c2c.ui.live;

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

/**
 * 导航交通工具监听事件
 * */
class RoutePlanResultListener implements OnGetRoutePlanResultListener{
    final DafyCooperationShopsRoadDetailsActivity activity;

    RoutePlanResultListener(DafyCooperationShopsRoadDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(activity, "请参考其它方案！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (walkingRouteResult.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR
                && walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            WalkingRouteOverlay walkingRouteOverlay = new WalkingRouteOverlay(activity.baiduMap);
            // Marker clicks on the map are routed to this overlay.
            activity.baiduMap.setOnMarkerClickListener(walkingRouteOverlay);
            // Only the first returned route line is drawn and listed; get(0) expects the result to
            // hold at least one.
            walkingRouteOverlay.setData(walkingRouteResult.getRouteLines().get(0));
            walkingRouteOverlay.addToMap();
            // zoomToSpan moves the camera so the whole drawn route fits on screen.
            walkingRouteOverlay.zoomToSpan();

            List<WalkingRouteLine.WalkingStep> rout = walkingRouteResult.getRouteLines().get(0).getAllStep();
            // The list is created on the first result and cleared on later ones, so it holds only
            // the latest route's steps rather than piling up across searches.
            if(activity.roads == null) {
                activity.roads = new ArrayList<>();
            } else {
                activity.roads.clear();
            }
            for(WalkingRouteLine.WalkingStep step : rout){
                // One instruction string per step, in the order the route gives them.
                activity.roads.add(step.getInstructions());
            }
            // The title tells the details panel which mode produced the listed steps.
            activity.showRoadDetails("步行的最佳路线");
        }

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        if (transitRouteResult == null || transitRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            // A failed transit search also hides the details panel, so steps from an earlier route
            // are not left on screen after the click listener has cleared the map.
            activity.roadDetailsLayout.setVisibility(View.GONE);
            Toast.makeText(activity, "暂无公交线路，请参考其他方案", Toast.LENGTH_LONG).show();
            return;
        }
        if (transitRouteResult.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR
                && transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            TransitRouteOverlay transitRouteOverlay = new TransitRouteOverlay(activity.baiduMap);
            activity.baiduMap.setOnMarkerClickListener(transitRouteOverlay);
            transitRouteOverlay.setData(transitRouteResult.getRouteLines().get(0));
            transitRouteOverlay.addToMap();
            transitRouteOverlay.zoomToSpan();

            // The listed steps come from the same first route line that was drawn above.
            List<TransitRouteLine.TransitStep> rout = transitRouteResult.getRouteLines().get(0).getAllStep();
            if(activity.roads == null) {
                activity.roads = new ArrayList<>();
            } else {
                activity.roads.clear();
            }
            for(TransitRouteLine.TransitStep step : rout){
                activity.roads.add(step.getInstructions());
            }

            activity.showRoadDetails("公交的最佳路线");
        }
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            // Driving failures show a generic error toast and leave the details panel as it was.
            Toast.makeText(activity, "出现异常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (drivingRouteResult.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR
                && drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(activity.baiduMap);
            activity.baiduMap.setOnMarkerClickListener(drivingRouteOverlay);
            drivingRouteOverlay.setData(drivingRouteResult.getRouteLines().get(0));
            drivingRouteOverlay.addToMap();
            drivingRouteOverlay.zoomToSpan();

            List<DrivingRouteLine.DrivingStep> rout = drivingRouteResult.getRouteLines().get(0).getAllStep();
            if(activity.roads == null) {
                activity.roads = new ArrayList<>();
            } else {
                activity.roads.clear();
            }
            for(DrivingRouteLine.DrivingStep step : rout){
                activity.roads.add(step.getInstructions());
            }

            activity.showRoadDetails("驾车的最佳路线");
        }
    }
}
