/*
 * Holds the product list as an org.json JSONArray and a lend map as a JSONObject. The getters
 * return the held instances themselves, so a caller that edits them also changes this bean's data.
 */
package com.bradenia.dafy.c2c.bean.uibean.financing;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description : 金融界面的UI的bean对象
 */
public class FinancingUIBean {
    private JSONArray allProductList;
    private JSONObject lendMap;

    public JSONArray getAllProductList() {
        return allProductList;
    }

    public void setAllProductList(JSONArray allProductList) {
        this.allProductList = allProductList;
    }

    public JSONObject getLendMap() {
        return lendMap;
    }

    public void setLendMap(JSONObject lendMap) {
        this.lendMap = lendMap;
    }

    @Override
    public String toString() {
        return "FinancingUIBean [allProductList=" + allProductList + ", lendMap=" + lendMap + "]";
    }


}
