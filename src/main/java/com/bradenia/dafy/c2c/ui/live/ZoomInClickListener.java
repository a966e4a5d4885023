/*
 * Steps the map zoom in by one level on click. At the top level it instead hides the zoom-in
 * button and shows a one-time message. It shares zoomLevel and the limit flags with
 * MapStatusListener.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

import com.bradenia.dafy.c2c.util.Utils;

class ZoomInClickListener implements View.OnClickListener {
    final DafyCooperationShopsMapViewActivity activity;

     ZoomInClickListener(DafyCooperationShopsMapViewActivity value) {
        this.activity = value;
    }

    @Override
    public void onClick(View view) {
        // zoomLevel is an int, so this means zoom 19 or more. The maxZoomShown flag limits the
        // message to one showing.
        if (activity.zoomLevel >= 18.90) {
            if (!activity.maxZoomShown) {
                activity.maxZoomShown = true;
                activity.zoomInButton.setVisibility(View.INVISIBLE);
                Utils.showMessage(activity.context, "已放大至最高级别");
            }
        } else {
            // Clearing maxZoomShown lets the limit message show again the next time the top is
            // reached.
            activity.maxZoomShown = false;
            activity.zoomInButton.setVisibility(View.VISIBLE);
            activity.zoomOutButton.setVisibility(View.VISIBLE);
            // zoomLevel is raised before setZoomLevel, so 17 becomes 18. MapStatusListener also
            // writes zoomLevel from the map when a camera change finishes.
            activity.zoomLevel++;
            activity.setZoomLevel(activity.zoomLevel);
        }
    }
}
