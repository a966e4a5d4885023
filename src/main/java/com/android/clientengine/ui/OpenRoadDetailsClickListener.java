/*
 * Opens the road details activity for one shop, passing the user's current coordinates, the shop's
 * coordinates and its city as intent extras named lat, lon, shopLat, shopLon and city.
 */
package com.android.clientengine.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

class OpenRoadDetailsClickListener implements View.OnClickListener {
	final ShopItemClickListener parent;
	private final LatLng location;
	private final String[] shopInfo;

	OpenRoadDetailsClickListener(ShopItemClickListener itemListener, LatLng location, String[] shopInfo){
		parent = itemListener;
		this.location = location;
		this.shopInfo = shopInfo;


	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(parent.holder.mapActivity,DafyCooperationShopsRoadDetailsActivity.class);
		intent.putExtra("lat",parent.holder.mapActivity.currentLatitude);
		intent.putExtra("lon",parent.holder.mapActivity.currentLongitude);
		intent.putExtra("shopLat",location.latitude);
		intent.putExtra("shopLon",location.longitude);
		// The city is read from shopInfo index 7, so the array must hold at least eight entries.
		intent.putExtra("city",shopInfo[7]);
		parent.holder.mapActivity.startActivity(intent);
	}
}
