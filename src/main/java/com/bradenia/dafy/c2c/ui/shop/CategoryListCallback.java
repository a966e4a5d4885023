/*
 * Handles the reply to the category-list request that ShopActivity sends while building its views.
 * On code 0 it rebuilds activity.categories with a local all-items entry first, then the server's
 * cdosCat records, and asks the activity to build one text view per entry. Codes 1 and -1 and
 * transport errors hide the left arrow, and only -1 also shows the server message in a toast.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.view.View;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.ui.BaseActivity;

class CategoryListCallback extends BaseActivity.CdoLinkHandler {
    final ShopActivity activity;

    CategoryListCallback(ShopActivity activity, BaseActivity baseActivity, boolean useLoading, boolean useTitleLoading) {
        baseActivity.super(useLoading, useTitleLoading);
        this.activity = activity;
    }

    @Override
    public void onResultCode(TypedRecord cdoResponse, int code, String message) {
        super.onResultCode(cdoResponse, code, message);
        //code    {0:请求成功}
        if (code == 0) {
            //收到后台返回的商品分类列表，将其传给Categories
            activity.logMessage("cdoResponse=" + cdoResponse.toString());
            // Cleared first so that a repeated reply does not append duplicate records to the
            // list.
            activity.categories.clear();
            activity.logMessage("请求成功");
            // The "全部" entry with nId 0 always sits at index 0, and buildCategoryViews and onClick treat
            // index 0 specially.
            TypedRecord first = new TypedRecord();
            first.putInt("nId", 0);
            first.putString("strName", "全部");
            activity.categories.add(first);
            // Records from cdosCat are appended in server order after the all entry, so server
            // index n lands at list index n+1.
            TypedRecord[] array = cdoResponse.getStructs("cdosCat");
            for (TypedRecord record : array) {
                activity.categories.add(record);
            }
            //取到商品目录后，才可以初始化目录所对应的文本框
            activity.buildCategoryViews();
        } else if (code == 1) {
            // Codes other than 0, 1 and -1 change nothing here beyond the base class handling.
            activity.leftArrow.setVisibility(View.GONE);
        } else if (code == -1) {
            activity.leftArrow.setVisibility(View.GONE);
            activity.showToast(message);
        }
    }

    @Override
    public void onErrorMessage(String message) {
        // A failed request hides the arrow, just as failure codes do.
        activity.leftArrow.setVisibility(View.GONE);
        super.onErrorMessage(message);
    }
}
