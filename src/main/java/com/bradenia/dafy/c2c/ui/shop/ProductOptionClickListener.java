/*
 * Handles a tap on an SKU option text: it marks the tapped value as selected, asks the presenter
 * for the product matching the current selection, and then binds that product's details or, when
 * no product or no detail record matches, switches the panel to its unavailable state.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.view.View;
import android.widget.TextView;

import com.lib.data.record.typed.TypedRecord;

class ProductOptionClickListener implements View.OnClickListener {
    final ProductDetailsActivity activity;

    ProductOptionClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 规格文本
        String skuValue = ((TextView) view).getText().toString();
        activity.selectSkuValue(activity.skuValueTexts, skuValue);

        // 根据选中的规格，查询对应的商品详细信息
        long productId = activity.presenter.findMatchingProductId(activity.productImageList,
                activity.selectedSkuValues);
        // A value of -1 means no product ID matched the selected values.
        if (-1 != productId) {
            TypedRecord productDetails = activity.presenter.findSkuById(productId, activity.goodsRecords);
            if (null == productDetails)
            {
                activity.presenter.refreshData();
            } else {
                // 绑定所选规格的商品信息
                activity.presenter.onDataLoaded(productDetails);
            }
        } else { // 规格没有关联商品，则隐藏或禁用弹出页相关试图
            activity.presenter.refreshData();
        }
    }
}
