/*
 * Loads the next page of nearby shops around the stored map centre when clicked, using total,
 * pageSize and pageIndex from the activity.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;
import android.widget.Toast;

class NavigateNextClickListener implements View.OnClickListener {
    final DafyCooperationShopsMapViewActivity activity;

    NavigateNextClickListener(DafyCooperationShopsMapViewActivity value) {
        this.activity = value;
    }

    @Override
    public void onClick(View view) {
        // When total is at or below one page, every shop fits on the first page, so only a done
        // message is shown.
        if (activity.total <= activity.pageSize) {
            Toast.makeText(activity,
                    "加载完成！", Toast.LENGTH_SHORT).show();
        } else {
            // sum is the number of shops left after the current page. For example, total 25,
            // pageSize 10 and pageIndex 1 give 25 - 20 = 5.
            int sum = activity.total - activity.pageSize * (activity.pageIndex + 1);
            // In that example 5 < 10. The first call asks for page 0 with size 10 - 25 + 20 = 5.
            // The second asks for page 2 with size 10, and pageIndex is then reset to 0.
            if (sum < activity.pageSize) {
                activity.loadNearbyShops(
                        activity.centerLatitude, activity.centerLongitude,
                        0,
                        activity.pageSize - activity.total + activity.pageSize
                                * (activity.pageIndex + 1)
                );
                activity.loadNearbyShops(
                        activity.centerLatitude, activity.centerLongitude,
                        ++activity.pageIndex, activity.pageSize);
                activity.pageIndex = 0;
            } else {

                activity.loadNearbyShops(
                        activity.centerLatitude, activity.centerLongitude,
                        ++activity.pageIndex, activity.pageSize);

            }
        }
    }
}
