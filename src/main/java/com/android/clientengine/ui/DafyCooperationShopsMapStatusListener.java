/*
 * Reacts to map camera changes. When a move finishes at a new center, it resets paging, requests
 * nearby shops around the target (skipped when offline) and records the center; it also stores the
 * zoom as an int and hides or shows the zoom buttons at the limits. A move start hides an open
 * shop info panel.
 */
package com.android.clientengine.ui;

import android.view.View;

import com.android.clientengine.util.LogUtil;
import com.bradenia.dafy.c2c.util.NetworkUtil;
import com.android.clientengine.util.Utils;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;

class DafyCooperationShopsMapStatusListener implements BaiduMap.OnMapStatusChangeListener {
	final DafyCooperationShopsMapViewActivity activity;
	
	DafyCooperationShopsMapStatusListener(DafyCooperationShopsMapViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
		
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		LatLng target = status.target;
        LogUtil.info("DafyCooperationShopsMapViewActivity", "onMapStatusChangeFinish" + "longitude =" + String.valueOf(target.longitude));
        LogUtil.info("DafyCooperationShopsMapViewActivity", "onMapStatusChangeFinish" + "latitude =" + String.valueOf(target.latitude));
        double lon = target.longitude;
        double lat = target.latitude;
        // Compared in the same pairing they are written below (centerLatitude holds lon,
        // centerLongitude holds lat), so a request fires only when the finished center differs
        // from the recorded one.
        if (lon != activity.centerLatitude || lat != activity.centerLongitude) {
            if (NetworkUtil.isNetworkUnavailable(activity)) {
                return;
            }
            // 重置页数
            activity.pageIndex = 0;
            // Page 0 with the activity's pageSize starts the results over from the first page for
            // the new center.
            activity.requestNearbyShops(lat, lon, activity.pageIndex, activity.pageSize);
            // 中心点重置
            activity.centerLatitude = lon;
            activity.centerLongitude = lat;
        }
        // 设置默认缩放级别
        activity.defaultZoom = (int) status.zoom;

        // 如果到了最大最小级别，隐藏相应按钮
        if (activity.defaultZoom > 18.9) {
            // Reached only when the int zoom is 19 or more; e.g. 18.7 truncates to 18 and falls to
            // the last branch. The flag keeps the hide and message to once per arrival.
            if (!activity.maxZoomReached) {
                activity.maxZoomReached = true;
                activity.zoomInButton.setVisibility(View.INVISIBLE);
                Utils.showMessage(activity.context, "已放大至最高级别");
            }
        } else if (activity.defaultZoom <= 3) {
            if (!activity.minZoomReached) {
                activity.minZoomReached = true;
                activity.zoomOutButton.setVisibility(View.INVISIBLE);
                Utils.showMessage(activity.context, "已缩小至最低级别");
            }
        } else {
            // Any zoom strictly between the limits clears both flags and shows both buttons, so
            // each limit message can appear again later.
            activity.maxZoomReached = false;
            activity.minZoomReached = false;
            activity.zoomInButton.setVisibility(View.VISIBLE);
            activity.zoomOutButton.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
		if(activity.infoShown){
    		activity.shopInfoLayout2.setVisibility(View.GONE);
    		activity.shopDetailView.setVisibility(View.GONE);
    		activity.infoShown = false;
    	}
	}
	
}
