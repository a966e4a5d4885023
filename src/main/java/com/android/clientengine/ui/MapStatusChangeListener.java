/*
 * Keeps the road details zoom buttons in step with gestures: when a map movement finishes it
 * stores the zoom level and hides the zoom-in or zoom-out button at a limit, or shows both in
 * between. It shares zoomLevel, routeFlag and routeReady with the zoom click listeners, so a pinch
 * away from a limit re-arms their messages here.
 */
package com.android.clientengine.ui;

import android.view.View;

import com.android.clientengine.util.Utils;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

class MapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {

	final DafyCooperationShopsRoadDetailsActivity roadDetailsActivity;

	MapStatusChangeListener(DafyCooperationShopsRoadDetailsActivity activity){
		this.roadDetailsActivity = activity;
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus) {

	}

	@Override
	public void onMapStatusChange(MapStatus mapStatus) {

	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		// The cast truncates, so a zoom of 18.7 is stored as 18 and the top branch needs 19 or
		// more.
		roadDetailsActivity.zoomLevel = (int)mapStatus.zoom;
		if (roadDetailsActivity.zoomLevel > 18.9) {

			if(!roadDetailsActivity.routeFlag){
				roadDetailsActivity.routeFlag = true;
				roadDetailsActivity.zoomInButton.setVisibility(View.INVISIBLE);
				Utils.showMessage(roadDetailsActivity.context, "已放大至最高级别");
			}
		}else if(roadDetailsActivity.zoomLevel<=3){

			if(!roadDetailsActivity.routeReady){
				roadDetailsActivity.routeReady = true;
				roadDetailsActivity.zoomOutButton.setVisibility(View.INVISIBLE);
				Utils.showMessage(roadDetailsActivity.context, "已缩小至最低级别");
			}
		}else {
			// Both latches are cleared only in the middle range, so each limit message shows again
			// after leaving and re-entering that limit.
			roadDetailsActivity.routeFlag = false;
			roadDetailsActivity.routeReady = false;
			roadDetailsActivity.zoomInButton.setVisibility(View.VISIBLE);
			roadDetailsActivity.zoomOutButton.setVisibility(View.VISIBLE);
		}
	}
}
