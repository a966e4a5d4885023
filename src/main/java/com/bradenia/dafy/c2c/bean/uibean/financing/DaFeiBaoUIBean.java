/*
 * Holds one product list item's figures, such as term, yearly rate, totals and type, as strings
 * behind getters and setters. Nothing is parsed or validated, so an empty or non-numeric rate
 * passes through unchanged to whatever renders it.
 */
package com.bradenia.dafy.c2c.bean.uibean.financing;

/**
 * @Description : 产品列表的item中的对象
 */
public class DaFeiBaoUIBean {
    private String productTerms;//投资期限
    private String yearYieldRate;//年化收益率
    private String productTermsUnit;//投资期限的单位
    private String totalProfit;// 累计收益
    /**
     * totalInvest and totalAssets have no unit or format enforced here; each holds whatever text
     * its setter received.
     */
    private String totalInvest;
    private String totalAssets;

    private String productType;//产品类型

    /**
     * Prints fields in a different order from their declaration, with totalProfit first, so
     * reading logs by position will not match the field list.
     */
    @Override
    public String toString() {
        return "DaFeiBaoUIBean [totalProfit=" + totalProfit + ", productTerms=" + productTerms + ", yearYieldRate="
                + yearYieldRate + ", totalAssets=" + totalAssets + ", totalInvest=" + totalInvest
                + ", productTermsUnit=" + productTermsUnit + ", productType=" + productType + "]";
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * The unit for productTerms is kept as its own string, so a display needs both getters
     * together.
     */
    public String getProductTermsUnit() {
        return productTermsUnit;
    }

    public void setProductTermsUnit(String productTermsUnit) {
        this.productTermsUnit = productTermsUnit;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public String getProductTerms() {
        return productTerms;
    }

    public void setProductTerms(String productTerms) {
        this.productTerms = productTerms;
    }

    public String getYearYieldRate() {
        return yearYieldRate;
    }

    public void setYearYieldRate(String yearYieldRate) {
        this.yearYieldRate = yearYieldRate;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }

    public String getTotalInvest() {
        return totalInvest;
    }

    public void setTotalInvest(String totalInvest) {
        this.totalInvest = totalInvest;
    }
}
