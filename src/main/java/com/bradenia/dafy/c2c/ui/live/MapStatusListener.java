/*
 * Reacts to camera changes on the shops map. When a pan or zoom ends, it reloads the first page of
 * nearby shops if the centre moved and the network is up, then records the new centre. It also
 * updates the zoom buttons and limit messages from the rounded-down zoom. When a change starts, it
 * hides any open shop detail panels. All state it reads and writes lives in fields of the activity
 * passed in.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.NetworkUtil;
import com.bradenia.dafy.c2c.util.Utils;

class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    final DafyCooperationShopsMapViewActivity activity;

    MapStatusListener(DafyCooperationShopsMapViewActivity value) {
        this.activity = value;
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {


    }

    @Override
    public void onMapStatusChangeFinish(
            MapStatus mapStatus) {

        // target is the map centre after the change has settled.
        LatLng target = ((MapStatus) mapStatus).target;
        LogUtils.log("DafyCooperationShopsMapViewActivity",
                "onMapStatusChangeFinish" + "longitude ="
                        + String.valueOf(target.longitude));
        LogUtils.log("DafyCooperationShopsMapViewActivity",
                "onMapStatusChangeFinish" + "latitude ="
                        + String.valueOf(target.latitude));
        double lng = target.longitude;
        double lat = target.latitude;

        // The doubles are compared exactly, so any shift in the centre triggers a reload. A change
        // that leaves the centre equal to the stored one does not.
        if (lng != activity.centerLongitude
                || lat != activity.centerLatitude) {//确认经纬度发生改变才重新加载附近商家信息
            // Returning here leaves centerLongitude and centerLatitude unchanged and skips the
            // zoom-button update below. The next finished change is therefore compared against the
            // old centre again.
            if (NetworkUtil.isNetworkUnavailable(activity))
                return;
            // pageIndex is reset to 0 so that NavigateNextClickListener pages forward from the
            // first page of the new area.
            activity.pageIndex = 0;
            activity.loadNearbyShops(lat, lng, 0, activity.pageSize);//加载第一页附近商家

            activity.centerLongitude = lng;
            activity.centerLatitude = lat;
        }
        // The cast truncates the float zoom. For example, 18.95 becomes 18, so the > 18.90 test
        // below holds only from 19 up.
        activity.zoomLevel = (int) ((MapStatus) mapStatus).zoom;
        if (activity.zoomLevel > 18.90) {
            // The maxZoomShown and minZoomShown flags show each limit message once, until a zoom away
            // from that limit clears its flag.
            activity.minZoomShown = false;
            activity.zoomOutButton.setVisibility(View.VISIBLE);
            if (!activity.maxZoomShown) {
                activity.maxZoomShown = true;
                activity.zoomInButton.setVisibility(View.INVISIBLE);
                Utils.showMessage(activity.context, "已放大至最高级别");
            }
        } else if (activity.zoomLevel <= 3) {
            activity.maxZoomShown = false;
            activity.zoomInButton.setVisibility(View.VISIBLE);
             if (!activity.minZoomShown) {
                activity.minZoomShown = true;
                activity.zoomOutButton
                        .setVisibility(View.INVISIBLE);
                Utils.showMessage(activity.context, "已缩小至最低级别");
            }
        } else {
            activity.maxZoomShown = false;
            activity.minZoomShown = false;
            activity.zoomInButton.setVisibility(View.VISIBLE);
            activity.zoomOutButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onMapStatusChangeStart(
            MapStatus status) {
        // detailShown guards this block, so the layouts are touched only when a detail panel is
        // open.
        if (activity.detailShown) {
            activity.shopInfoLayout2.setVisibility(View.GONE);
            activity.shopInfoLayout1.setVisibility(View.GONE);
            activity.detailShown = false;
        }

    }
}
