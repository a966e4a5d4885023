/*
 * Binds the product details reply to the product page. On code 0 with a record it saves the
 * default goods, SKU info, fee-percent list and goods-detail list on the activity and starts a
 * fresh product bean. It binds the default goods with its tariffs and selected SKU map when
 * present, caches the detail images, binds the SKUs and finally registers listeners. A null record
 * is only logged, and any nonzero code shows an empty state.
 */
package com.bradenia.dafy.c2c.ui.shop;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.bean.uibean.shop.ProductBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class ProductDetailsCallback extends BaseActivity.CdoLinkHandler {

    final ProductDetailsActivity activity;

    ProductDetailsCallback(ProductDetailsActivity activity, BaseActivity baseActivity, boolean useLoading,
                           boolean useTitleLoading) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onResultCode(TypedRecord baseRecord, int resultCode, String errorMessage) {
        super.onResultCode(baseRecord, resultCode, errorMessage);

        if (resultCode == 0) { // 查询成功
            if (null != baseRecord) {

                // 绑定默认商品详情
                activity.goodsRecord = baseRecord.getStruct("cdoDefaultGoods");
                activity.skuRecord = baseRecord.getStruct("cdoGoodsSKUInfo");
                activity.skuRecords = baseRecord.getStructs("cdoFeePercentList");
                activity.goodsRecords = baseRecord.getStructs("cdoGoodDetailsList");

                // A new ProductBean replaces any previous one before binding, so values set
                // earlier, such as first price, term count or order ID, are dropped.
                activity.app.product = new ProductBean();

                // 如果默认商品详情有数据
                if (null != activity.goodsRecord) {
                    activity.bindProductDetail(activity.goodsRecord);

                    // 商品规格信息
                    activity.bindProfit(activity.goodsRecord);
                    // 查找并设置当前商品对应的分期信息
                    activity.presenter.applySkuTariffs(activity.skuRecords, activity.app);
                    // 当前商品默认选中规格及选中状态
                    activity.selectedSkuValues = activity.presenter.buildSkuMap(activity.goodsRecord);
                }

                // 商品多规格的详细信息
                activity.cacheProductImages(activity.goodsRecords);
                // 商品SKU（库存单位）
                activity.bindSkus(activity.skuRecord);

                // Registered after binding. The option click handler reads goodsRecords and
                // selectedSkuValues, which are set above.
                activity.registerListeners();

            } else {
                activity.logMessage("cdoResponse = null");
            }
        } else { // 系统异常
            activity.logMessage(errorMessage);
            // The empty state is shown for every nonzero code, without the server's message.
            activity.pageLayout.showEmptyState(activity.context, null, "查询不到数据", null, null);
        }
    }
}
