/*
 * Opens the detailed info panel for one shop when clicked. It hides the short panel, animates in
 * the detail panel and fills it from the shop fields. It then wires the panel's close and
 * go-to-shop buttons to listeners bound to this shop.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

class ShopMarkerClickListener implements View.OnClickListener {
    final DafyCooperationShopsMapViewActivity.MarkerClickListener owner;
    // shop fields: 0 name, 1 address, 2 phone, 3 discount, 4 feature
    private final String[] shopInfo;
    private final LatLng position;

    ShopMarkerClickListener(DafyCooperationShopsMapViewActivity.MarkerClickListener markerClickListener, String[] value, LatLng value1) {
        this.owner = markerClickListener;
        this.shopInfo = value;
        this.position = value1;
    }

    @Override
    public void onClick(View view) {
        // detailShown is set first so that a map change starting later knows to hide both panels.
        owner.activity.detailShown = true;
        owner.activity.shopInfoLayout1.setVisibility(View.GONE);
        owner.activity.showWithAnimation(owner.activity.shopInfoLayout2);
        owner.activity.shopTitleView2.setText(
                shopInfo[0]);
        owner.activity.shopFeatureView.setText(
                "特色  :  " + shopInfo[4]);
        owner.activity.shopDiscountView2.setText(
                "折扣  :  " + shopInfo[3]);
        owner.activity.shopAddressView.setText(
                "地址  :  " + shopInfo[1]);
        owner.activity.shopTelView.setText(
                "电话  :  " + shopInfo[2]);
        // New listeners are attached on each click and replace the previous shop's, so these
        // buttons act on the shop shown most recently.
        owner.activity.closeLayout.setOnClickListener(new ShopDetailCloseClickListener(this));

        owner.activity.goToShopLayout.setOnClickListener(new ShopDetailClickListener(this, position,
                shopInfo));
    }
}
