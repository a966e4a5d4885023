/*
 * Closes the expanded shop detail. It shows the short info panel again, hides the detail panel and
 * clears detailShown, reaching the map activity through the marker listener that created it.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;

class ShopDetailCloseClickListener implements View.OnClickListener {
    final ShopMarkerClickListener owner;

    ShopDetailCloseClickListener(ShopMarkerClickListener value) {
        this.owner = value;
    }

    @Override
    public void onClick(View view) {
        owner.owner.activity.shopInfoLayout1.setVisibility(View.VISIBLE);
        owner.owner.activity.shopInfoLayout2.setVisibility(View.GONE);
        owner.owner.activity.detailShown = false;

    }
}
