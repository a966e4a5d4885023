/*
 * Handles the reply to a shop product list request, either a fresh first-page load or a next-page
 * load as chosen by the refresh flag. Code 0 parses the products into the activity and saves the
 * reply under the shop_list cache key. Code 1 means the page has no data; other codes show the
 * server message. On any non-zero code or transport error, a next-page load steps pageNumber back
 * by one.
 */
package com.bradenia.dafy.c2c.ui.shop;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.net.LocalCache;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.EmptyViewFactory;

class ShopListCallback extends BaseActivity.CdoLinkHandler {

    /** 外部类的引用. */
    final ShopActivity shopActivity;

    /** 刷新数据. */
    private final boolean refresh;

    ShopListCallback(ShopActivity shopActivity, BaseActivity baseActivity, boolean useLoading,
            boolean useTitleLoading, boolean refresh) {
        baseActivity.super(useLoading, useTitleLoading);
        this.shopActivity = shopActivity;
        this.refresh = refresh;
    }

    @Override
    public void onResultCode(TypedRecord cdoResponse, int code, String msg) {
        super.onResultCode(cdoResponse, code, msg);
        // 刷新完成
        shopActivity.pullToRefreshListView.onRefreshComplete();
        if (code == 0) {
            shopActivity.logMessage("请求成功");
            shopActivity.parseProductList(refresh, cdoResponse);
            // 缓存商品列表数据
            LocalCache.save("shop_list", cdoResponse, false);
        } else if (code == 1) {
            // 当前页没有数据
            if (refresh) {
                // 清除掉缓存数据
                LocalCache.clearCache("shop_list", false);
                // 显示空的界面
                if (shopActivity.app.shopHomeProducts != null) {
                    // Skipped when shopHomeProducts is null; the empty view below is set either
                    // way, after the cached list has been dropped.
                    shopActivity.app.shopHomeProducts.clear();
                    shopActivity.productAdapter.setProducts(shopActivity.app.shopHomeProducts);
                    shopActivity.productAdapter.notifyDataSetChanged();
                    shopActivity.productListView.setSelection(0);
                }
                shopActivity.pullToRefreshListView.setEmptyView(EmptyViewFactory.createEmptyView(
                        shopActivity.context, "商品未上架"));
            } else {
                // An empty next page only tells the user there is no more data, and the rows
                // already shown stay.
                shopActivity.showLongToast("没有数据了");
            }
            // 到达最后一页了
            decrementPageCount(refresh);
        } else {
            shopActivity.showToast(msg);
            // 发生了错误，如果是加载下一页就返回上一页
            decrementPageCount(refresh);
        }
    }

    @Override
    public void onErrorMessage(String errorMessage) {
        super.onErrorMessage(errorMessage);
        // 刷新完成
        shopActivity.pullToRefreshListView.onRefreshComplete();
        // Transport errors get the same page rollback as non-zero codes.
        decrementPageCount(refresh);
    }

    /**
     * 发生错误, 页数减一.
     */
    private void decrementPageCount(boolean refresh) {
        if (!refresh) {
            // For example, pageNumber 4 becomes 3 after a failed next-page load; first-page loads
            // leave it unchanged.
            shopActivity.pageNumber--;
        }
    }
}
