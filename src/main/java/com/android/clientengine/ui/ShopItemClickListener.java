/*
 * Opens the detail panel for one shop when its item is tapped: it hides the shop list, reveals
 * shopInfoLayout2 through showView and fills its text views from fixed shopInfo indexes.
 */
package com.android.clientengine.ui;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

class ShopItemClickListener implements View.OnClickListener {
	final DafyCooperationShopsMapViewActivity.ShopMarkerClickListener holder;
	private final String[] shopInfo;
	private final LatLng location;


	ShopItemClickListener(DafyCooperationShopsMapViewActivity.ShopMarkerClickListener markerListener, String[] info, LatLng latLng){
		this.holder = markerListener;
		this.shopInfo = info;
		this.location = latLng;

	}

	@Override
	public void onClick(View view) {
		holder.mapActivity.infoShown = true;
		holder.mapActivity.shopListLayout.setVisibility(View.GONE);
		DafyCooperationShopsMapViewActivity.showView(holder.mapActivity,holder.mapActivity.shopInfoLayout2);


		// shopInfo indexes used: 0 title, 1 address, 2 phone, 3 discount, 4 feature.
		holder.mapActivity.shopTitleView2.setText(shopInfo[0]);

		holder.mapActivity.shopFeatureView.setText("特色"+"  :  "+shopInfo[4]);
		holder.mapActivity.shopDiscountView2.setText("折扣"+"  :  "+shopInfo[3]);
		holder.mapActivity.shopAddressView.setText("地址"+"  :  "+shopInfo[1]);
		holder.mapActivity.shopTelView.setText("电话"+"  :  "+shopInfo[2]);

		// Both panel listeners are replaced on every tap, so close and go-to-shop always act on
		// the shop opened last.
		holder.mapActivity.closeLayout.setOnClickListener(new HideShopPanelClickListener(this));
		holder.mapActivity.goToShopLayout.setOnClickListener(new OpenRoadDetailsClickListener(this, location, shopInfo));

	}
}
