/*
 * Requests more nearby shops around the map center on each tap, using the map activity's pageIndex
 * and pageSize; when totalCount fits in one page it only shows a completion toast.
 */
package com.android.clientengine.ui;

import android.view.View;
import android.widget.Toast;

class LoadNextRouteClickListener implements View.OnClickListener {
	final DafyCooperationShopsMapViewActivity mapActivity;

	LoadNextRouteClickListener(DafyCooperationShopsMapViewActivity activity){
		this.mapActivity = activity;
	}

	@Override
	public void onClick(View view) {
		if(mapActivity.totalCount <= (mapActivity.pageSize)){
			Toast.makeText(mapActivity, "加载完成！", Toast.LENGTH_SHORT).show();
		}else{
			// Less than a full page remains after the next one
			if ((mapActivity.totalCount - (mapActivity.pageSize * (mapActivity.pageIndex + 1))) < mapActivity.pageSize) {
				// Example: totalCount 25, pageSize 10, pageIndex 1 gives 25 - 20 = 5, so page 0 is
				// requested with size 5, then page 2 with size 10, and pageIndex goes back to 0.
				mapActivity.requestNearbyShops(mapActivity.centerLongitude, mapActivity.centerLatitude, 0, mapActivity.pageSize - mapActivity.totalCount + (mapActivity.pageSize * (mapActivity.pageIndex + 1)));
				mapActivity.requestNearbyShops(mapActivity.centerLongitude, mapActivity.centerLatitude, ++mapActivity.pageIndex, mapActivity.pageSize);
				mapActivity.pageIndex = 0;
			}else {
				mapActivity.requestNearbyShops(mapActivity.centerLongitude, mapActivity.centerLatitude, ++mapActivity.pageIndex, mapActivity.pageSize);
			}
		}
	}
}
