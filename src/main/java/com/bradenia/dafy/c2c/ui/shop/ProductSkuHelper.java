/*
 * Helps the product screens turn a buyer's chosen specification values into a SKU id and pull
 * extra data out of SKU records. buildSkuMap turns one SKU record into a map of up to five
 * name/value pairs plus a productId entry. findMatchingProductId compares a selection map of that
 * shape against a list of such maps, and findSkuById looks a record up by id. Subclasses supply
 * refreshData and onDataLoaded, which this class itself never calls. The private fields are loop
 * state for findMatchingProductId and are overwritten on every call.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.text.TextUtils;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商品规格查询的 Helper 类.
 */
public abstract class ProductSkuHelper {

    /**
     * Holds the candidate map being compared. The method parameter of the same name shadows it, so
     * inside findMatchingProductId this.skuMap is the candidate and skuMap is the selection.
     */
    private LinkedHashMap<String, Object> skuMap;

    private Iterator<Map.Entry<String, Object>> iterator;

    private Set<Map.Entry<String, Object>> set;

    private Map.Entry<String, Object> entry;

    private String key;

    private Object value;

    public abstract void refreshData();

    public abstract void onDataLoaded(TypedRecord cdoResponse);

    /**
     * 根据规格集合查询商品id.
     * 
     * @param productSkuList 商品规格列表
     * @param skuMap 所选商品规格
     * @return long 商品id
     */
    public long findMatchingProductId(ArrayList<LinkedHashMap<String, Object>> productSkuList,
            LinkedHashMap<String, Object> skuMap) {
        // 根据productSkuList为依据的查询
        LogUtils.debug("查询商品");
        // Holds the productId of the candidate visited last; -1 is the not-found result.
        long productId = -1;
        // 外层循环是商品
        for (int i = 0; i < productSkuList.size(); i++) {
            // Each candidate is shaped like a buildSkuMap result: spec names mapped to values,
            // plus a productId entry.
            this.skuMap = productSkuList.get(i);
            set = this.skuMap.entrySet();
            iterator = set.iterator();
            // 需要循环完毕后，计算匹配项
            int number = 0;
            // 内层循环，是规格
            while (iterator.hasNext()) {
                entry = iterator.next();
                key = entry.getKey();
                // 单独处理key为“productid”的数据
                if (key.equals("productId")) {
                    productId = (Long) entry.getValue();
                    continue;
                }

                value = entry.getValue();
                // A spec matches only when the selection holds a non-empty value for that name
                // that equals the candidate's value. A name missing from the selection counts as a
                // miss.
                if (!TextUtils.isEmpty(((String) skuMap.get(key)))
                        && (((String) skuMap.get(key)).equals(value))) {
                    LogUtils.debug(key + " 匹配正确");
                    LogUtils.debug("查询到的商品集合为 " + this.skuMap.toString());
                    number++;
                } else {
                    LogUtils.debug(key + " 匹配失败");
                }
            }

            // The selection's size minus one is its spec count, provided it holds one productId
            // entry as buildSkuMap maps do. For example, a selection {color=red, size=L,
            // productId=5} has size 3, and a candidate {color=red, size=L, productId=9} gives
            // number 2, so 9 is returned. Candidates are tried in list order and the first hit
            // wins.
            if (number == skuMap.size() - 1) {
                LogUtils.debug("查询到商品了 productId = " + productId);
                return productId;
            }
        }
        LogUtils.debug("查询为空");
        // Reached when no candidate matched, including when productSkuList is empty.
        return -1;
    }

    /**
     * 构建所选的规格Map.
     *
     * @param productSKU 商品sku
     * @return the linked hash map 所选商品sku
     */
    public LinkedHashMap<String, Object> buildSkuMap(TypedRecord productSKU) {
        // 组装SkuMap
        LinkedHashMap<String, Object> skuMap = new LinkedHashMap<String, Object>();
        // strSKUItem0Name"
        String strSKUItem0Name = productSKU.getString("strSKUItem0Name");
        // "strSKUItem0Value"
        String strSKUItem0Value = productSKU.getString("strSKUItem0Value");
        // A pair is stored only when both its name and value are non-empty. If two slots share a
        // name, the later value replaces the earlier one.
        if (!TextUtils.isEmpty(strSKUItem0Name) && !TextUtils.isEmpty(strSKUItem0Value)) {
            skuMap.put(strSKUItem0Name, strSKUItem0Value);
        }

        // strSKUItem1Name
        String strSKUItem1Name = productSKU.getString("strSKUItem1Name");
        // strSKUItem1Value
        String strSKUItem1Value = productSKU.getString("strSKUItem1Value");
        if (!TextUtils.isEmpty(strSKUItem1Name) && !TextUtils.isEmpty(strSKUItem1Value)) {
            skuMap.put(strSKUItem1Name, strSKUItem1Value);
        }

        // strSKUItem2Name
        String strSKUItem2Name = productSKU.getString("strSKUItem2Name");
        // strSKUItem2Value
        String strSKUItem2Value = productSKU.getString("strSKUItem2Value");
        if (!TextUtils.isEmpty(strSKUItem2Name) && !TextUtils.isEmpty(strSKUItem2Value)) {
            skuMap.put(strSKUItem2Name, strSKUItem2Value);
        }

        // strSKUItem3Name
        String strSKUItem3Name = productSKU.getString("strSKUItem3Name");
        // strSKUItem3Value
        String strSKUItem3Value = productSKU.getString("strSKUItem3Value");
        if (!TextUtils.isEmpty(strSKUItem3Name) && !TextUtils.isEmpty(strSKUItem3Value)) {
            skuMap.put(strSKUItem3Name, strSKUItem3Value);
        }

        // strSKUItem4Name
        String strSKUItem4Name = productSKU.getString("strSKUItem4Name");
        // strSKUItem4Value
        String strSKUItem4Value = productSKU.getString("strSKUItem4Value");
        if (!TextUtils.isEmpty(strSKUItem4Name) && !TextUtils.isEmpty(strSKUItem4Value)) {
            skuMap.put(strSKUItem4Name, strSKUItem4Value);
        }

        // The id from lGoodsSKUId is stored last under productId, so findMatchingProductId can
        // pick it out and skip it when counting specs.
        skuMap.put("productId", productSKU.getLong("lGoodsSKUId"));
        return skuMap;
    }

    /**
     * 根据skuid查找，选中的SKU.
     *
     * @param skuId 根据SKU编号查询商品
     * @param skuList 商品的全部规格
     * @return the SKU
     */
    public TypedRecord findSkuById(long skuId, TypedRecord[] skuList) {
        // Scans in array order and returns the first non-null record whose lGoodsSKUId equals
        // skuId, or null when none does.
        for (int i = 0; i < skuList.length; i++) {
            // cdosSKUList
            TypedRecord sku = skuList[i];
            if (sku != null) {
                // lGoodsSKUId
                long lGoodsSKUId = sku.getLong("lGoodsSKUId");
                if (lGoodsSKUId == skuId) {
                    return sku;
                }
            }
        }
        return null;
    }

    /**
     * 填充SKU中的其他数据
     * 
     * @param cdosSKUList sku数组
     * @param app c2c的全局app
     */
    public void applySkuTariffs(TypedRecord[] cdosSKUList, C2cApp app) {
        // Only records whose strDictCode is monthServiceFeeProfit are used. Their strDictValue is
        // parsed as a double and written to app.product, so when several such records exist the
        // last one wins.
        for (TypedRecord cdoGoodsSKUBase : cdosSKUList) {
            if (cdoGoodsSKUBase != null) {
                // 解析出相关产品的属性
                String strDictCode = cdoGoodsSKUBase.getString("strDictCode");
                if (!TextUtils.isEmpty(strDictCode)) {
                    String strDictValue = cdoGoodsSKUBase.getString("strDictValue");
                    if (strDictCode.equals("monthServiceFeeProfit")) {
                        // A non-numeric value makes Double.parseDouble throw NumberFormatException
                        // out of this method.
                        app.product.setMonthServiceTariff(Double.parseDouble(strDictValue));
                    }
                }
            }
        }
    }

    /**
     * Collects the product's five image URL slots in order 0 to 4 and skips empty ones, so list
     * positions can differ from slot numbers. With only url0 and url2 set, the result is [url0,
     * url2].
     */
    public List<String> getProductImageUrls(C2cApp app) {
        List<String> mImageUrlList = new ArrayList<String>();
        String url0 = app.product.getProductImageUrl0();
        String url1 = app.product.getProductImageUrl1();
        String url2 = app.product.getProductImageUrl2();
        String url3 = app.product.getProductImageUrl3();
        String url4 = app.product.getProductImageUrl4();

        if (!TextUtils.isEmpty(url0)) {
            mImageUrlList.add(url0);
        }

        if (!TextUtils.isEmpty(url1)) {
            mImageUrlList.add(url1);
        }

        if (!TextUtils.isEmpty(url2)) {
            mImageUrlList.add(url2);
        }

        if (!TextUtils.isEmpty(url3)) {
            mImageUrlList.add(url3);
        }

        if (!TextUtils.isEmpty(url4)) {
            mImageUrlList.add(url4);
        }
        LogUtils.debug("mImageUrlList = " + mImageUrlList.toString());
        return mImageUrlList;
    }
}
