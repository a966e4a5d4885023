package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

import com.bradenia.dafy.c2c.util.Utils;

/**
 * 放大地图
 * */
class RoadDetailsZoomInClickListener implements View.OnClickListener{
    final DafyCooperationShopsRoadDetailsActivity activity;

    RoadDetailsZoomInClickListener(DafyCooperationShopsRoadDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // This matches the upper limit in MapZoomStatusListener. At the limit the button hides,
        // and the message shows only once until maxZoomShown is reset.
        if (activity.zoomLevel >= 18.9) {
            if (!activity.maxZoomShown) {
                activity.maxZoomShown = true;
                activity.zoomInButton.setVisibility(View.INVISIBLE);
                Utils.showMessage(activity.context, "已放大至最高级别");
            }
        } else {
            activity.maxZoomShown = false;
            activity.zoomInButton.setVisibility(View.VISIBLE);
            activity.zoomOutButton.setVisibility(View.VISIBLE);
            // The zoom goes up one level per click, and zoomTo applies the new value to
            // the map.
            activity.zoomLevel +=1;
            activity.zoomTo(activity.zoomLevel);
        }
    }
}
