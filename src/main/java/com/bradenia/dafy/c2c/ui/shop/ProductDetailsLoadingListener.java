/*
 * Toggles the parameter panel for a chosen SKU: onDataLoaded enables the commit button, hides the
 * stock-out text, shows the quantity row and binds the given goods record, while refreshData
 * reverses the three view changes without binding anything.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.view.View;

import com.lib.data.record.typed.TypedRecord;

class ProductDetailsLoadingListener extends ProductSkuHelper {
    final ProductDetailsActivity activity;

    ProductDetailsLoadingListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(TypedRecord cdoDefaultGoods) {
        activity.paramsCommitButton.setEnabled(true);
        activity.stockoutText.setVisibility(View.GONE);
        activity.buyCountLayout.setVisibility(View.VISIBLE);

        activity.bindProductDetail(cdoDefaultGoods);
    }

    @Override
    public void refreshData() {
        activity.paramsCommitButton.setEnabled(false);
        activity.stockoutText.setVisibility(View.VISIBLE);
        activity.buyCountLayout.setVisibility(View.GONE);
    }
}
