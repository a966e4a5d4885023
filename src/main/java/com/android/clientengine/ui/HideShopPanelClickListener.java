/*
 * Closes the shop detail panel opened by ShopItemClickListener: it shows the shop list again,
 * hides shopInfoLayout2 and clears infoShown, reaching the map activity through the parent's
 * holder.
 */
package com.android.clientengine.ui;

import android.view.View;

class HideShopPanelClickListener implements View.OnClickListener {
	final ShopItemClickListener parent;

	HideShopPanelClickListener(ShopItemClickListener itemListener){
		this.parent = itemListener;
	}

	@Override
	public void onClick(View view) {
		parent.holder.mapActivity.shopListLayout.setVisibility(View.VISIBLE);
		parent.holder.mapActivity.shopInfoLayout2.setVisibility(View.GONE);
		parent.holder.mapActivity.infoShown = false;
	}
}
