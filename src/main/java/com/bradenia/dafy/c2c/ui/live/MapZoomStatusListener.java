/*
 * Reads the map's zoom each time a zoom gesture or animation ends and keeps the zoom buttons and
 * limit messages in step with it. The truncated zoom is stored on the activity, where the zoom-in
 * and zoom-out click listeners also read and change it, together with the same two flags.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.bradenia.dafy.c2c.util.Utils;

class MapZoomStatusListener implements BaiduMap.OnMapStatusChangeListener {
    final DafyCooperationShopsRoadDetailsActivity activity;

    MapZoomStatusListener(DafyCooperationShopsRoadDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * 一旦检测到缩放结束, 则进行检测此时的缩放级别是否最大或者最小,
     * 然后更新按钮的显示状态.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

        // The cast drops the fraction, so a zoom of 18.7 is stored as 18.
        activity.zoomLevel = (int) mapStatus.zoom;


        // Because the stored value is whole, this branch is taken only from 19 up; a zoom of 18.95
        // truncates to 18 and lands in the middle branch.
        if (activity.zoomLevel > 18.9) {
            // maxZoomShown and minZoomShown make each limit message appear once, until a zoom away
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
                activity.zoomOutButton.setVisibility(View.INVISIBLE);
                Utils.showMessage(activity.context, "已缩小至最低级别");
            }
        }else {
            activity.maxZoomShown = false;
            activity.minZoomShown = false;
            activity.zoomInButton.setVisibility(View.VISIBLE);
            activity.zoomOutButton.setVisibility(View.VISIBLE);
        }

    }
}
