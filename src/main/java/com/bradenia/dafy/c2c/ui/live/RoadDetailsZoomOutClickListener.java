package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

import com.bradenia.dafy.c2c.util.Utils;

/**
 * 缩小地图缩放比例监听事件
 * */
class RoadDetailsZoomOutClickListener implements View.OnClickListener{
    final DafyCooperationShopsRoadDetailsActivity activity;

    RoadDetailsZoomOutClickListener(DafyCooperationShopsRoadDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // The lower limit of 3 matches MapZoomStatusListener. minZoomShown keeps the message from
        // repeating on further clicks.
        if (activity.zoomLevel <= 3) {
            if (!activity.minZoomShown) {
                activity.minZoomShown = true;
                activity.zoomOutButton.setVisibility(View.INVISIBLE);
                Utils.showMessage(activity.context, "已缩小至最低级别");
            }
        } else {
            activity.minZoomShown = false;
            activity.zoomInButton.setVisibility(View.VISIBLE);
            activity.zoomOutButton.setVisibility(View.VISIBLE);
            // The zoom goes down one level per click, and zoomTo applies it.
            activity.zoomLevel -= 1;
            activity.zoomTo(activity.zoomLevel);
        }
    }
}
