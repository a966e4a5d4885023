/*
 * Steps the map zoom out by one level on click. At level 3 and below it instead hides the zoom-out
 * button and shows a one-time message, using the same lower bound as MapStatusListener.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

import com.bradenia.dafy.c2c.util.Utils;

class ZoomOutClickListener implements View.OnClickListener {
    final DafyCooperationShopsMapViewActivity activity;

    ZoomOutClickListener(DafyCooperationShopsMapViewActivity value) {
        this.activity = value;
    }

    @Override
    public void onClick(View view) {
        // At zoom 3 or below, hide zoom-out. The minZoomShown flag limits the message to one showing.
        if (activity.zoomLevel <= 3) {
            if (!activity.minZoomShown) {
                activity.minZoomShown = true;
                activity.zoomOutButton
                        .setVisibility(View.INVISIBLE);
                Utils.showMessage(activity.context, "已缩小至最低级别");
            }
        } else {
            // Clearing minZoomShown lets the limit message show again the next time level 3 or
            // below is reached.
            activity.minZoomShown = false;
            activity.zoomInButton.setVisibility(View.VISIBLE);
            activity.zoomOutButton.setVisibility(View.VISIBLE);
            // zoomLevel is lowered before setZoomLevel, so 4 becomes 3, and the next click then
            // hits the limit branch.
            activity.zoomLevel--;
            activity.setZoomLevel(activity.zoomLevel);
        }
    }
}
