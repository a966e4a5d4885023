/*
 * Opens the road-details activity for one shop when clicked. The extras carry the user's position,
 * read from the activity two owners up, along with the shop's coordinates and a city name, under
 * the keys lat, lon, shopLat, shopLon and city.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * 点击进入商家路线详情页面
 * */
class ShopDetailClickListener implements View.OnClickListener{
    private final LatLng shopLocation;
    final ShopMarkerClickListener owner;
    private final String[] addressParts;

    ShopDetailClickListener(ShopMarkerClickListener owner, LatLng lng, String[] addressParts) {
        this.owner = owner;
        shopLocation = lng;
        this.addressParts = addressParts;
    }

    @Override
    public void onClick(View view) {
        Intent shopDetailIntent =  new Intent(owner.owner.activity, DafyCooperationShopsRoadDetailsActivity.class);
        shopDetailIntent.putExtra("lat", owner.owner.activity.latitude);
        shopDetailIntent.putExtra("lon", owner.owner.activity.longitude);
        shopDetailIntent.putExtra("shopLat", shopLocation.latitude);
        shopDetailIntent.putExtra("shopLon", shopLocation.longitude);
        // The city is taken from index 7, so addressParts needs at least eight entries or this
        // throws ArrayIndexOutOfBoundsException.
        shopDetailIntent.putExtra("city", addressParts[7]);
        owner.owner.activity.startActivity(shopDetailIntent);
    }
}
