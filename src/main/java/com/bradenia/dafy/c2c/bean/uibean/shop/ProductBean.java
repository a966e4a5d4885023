/*
 * Models a product sold on installments and derives the loan and monthly payment from its price
 * fields. Amounts are Integer fen. getLoan takes the price minus the down payment, times the
 * quantity. getTermPrincipalMoney splits that by the term count, and getTermPrice and
 * getProductTermInfo build on those results. The count getters clamp values below one to one and
 * write that back to the field, so reading a count can change the state that toString shows later.
 */
package com.bradenia.dafy.c2c.bean.uibean.shop;

import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.Utils;

public class ProductBean {

    /**
     * Counts and prices start at 0 or 1 rather than null. A setter can still store null, and the
     * next getter call that compares or multiplies it then throws NullPointerException.
     */
    private Integer firstPrice = 0; //首付(分)
    private Integer termCount = 0; //分期数
    private Integer buyCount = 1;//产品购买的数量
    private Integer maxBuyCount = 1;//产品购买的最大的数量
    private Integer price = 0;//单价 单位：(分)
    private Integer profit = 0;//手续费(分)
    private String productDetails; //产品详情
    private String productModel; //产品型号
    private String productTitle; //产品名称
    private String productBrand; //产品品牌
    private String strNotice;//产品须知 ...
    private long lGoodsSKUId;//商品的id
    private String productDetailsUrl;//产品详情 的 url
    private String productIconUrl; //产品图片

    private String serviceProtocolUrl;//服务协议的URL链接地址
    /**
     * getLoan, getTermPrincipalMoney and getTermPrice read neither this rate nor profit, so the
     * monthly figure is principal only.
     */
    private double monthServiceTariff;//月服务费率

    private double productTermInfo;

    private String productImageUrl0;
    private String productImageUrl1;
    private String productImageUrl2;
    private String productImageUrl3;
    private String productImageUrl4;

    public String getProductImageUrl0() {
        return productImageUrl0;
    }

    public void setProductImageUrl0(String productImageUrl0) {
        this.productImageUrl0 = productImageUrl0;
    }

    public String getProductImageUrl1() {
        return productImageUrl1;
    }

    public void setProductImageUrl1(String productImageUrl1) {
        this.productImageUrl1 = productImageUrl1;
    }

    public String getProductImageUrl2() {
        return productImageUrl2;
    }

    public void setProductImageUrl2(String productImageUrl2) {
        this.productImageUrl2 = productImageUrl2;
    }

    public String getProductImageUrl3() {
        return productImageUrl3;
    }

    public void setProductImageUrl3(String productImageUrl3) {
        this.productImageUrl3 = productImageUrl3;
    }

    public String getProductImageUrl4() {
        return productImageUrl4;
    }

    public void setProductImageUrl4(String productImageUrl4) {
        this.productImageUrl4 = productImageUrl4;
    }

    public void setProductTermInfo(double productTermInfo) {
        this.productTermInfo = productTermInfo;
    }

    private long orderId;//订单 id

    public Integer getFirstPrice() {
        return firstPrice;
    }

    public void setFirstPrice(Integer firstPrice) {
        this.firstPrice = firstPrice;
    }

    /**
     * A term count of 0 or below becomes 1 here, which keeps the division in getTermPrincipalMoney
     * from dividing by zero.
     */
    public Integer getTermCount() {
        if (termCount < 1) {
            termCount = 1;
        }
        return termCount;
    }

    public void setTermCount(Integer termCount) {
        this.termCount = termCount;
    }

    /**
     * Clamped like getTermCount: a buy count of 0 becomes 1, so getLoan treats an unset or zero
     * quantity as one item.
     */
    public Integer getBuyCount() {
        if (buyCount < 1) {
            buyCount = 1;
        }
        return buyCount;
    }

    /**
     * Only clamps to at least 1; nothing here keeps buyCount at or below this maximum.
     */
    public Integer getMaxBuyCount() {
        if (maxBuyCount < 1) {
            maxBuyCount = 1;
        }
        return maxBuyCount;
    }

    public void setMaxBuyCount(Integer maxBuyCount) {
        this.maxBuyCount = maxBuyCount;
    }

    public void setBuyCount(Integer buyCount) {
        this.buyCount = buyCount;
    }


    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getProfit() {
        return profit;
    }

    public void setProfit(Integer profit) {
        this.profit = profit;
    }

    public String getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(String productDetails) {
        this.productDetails = productDetails;
    }

    public String getProductModel() {
        return productModel;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getProductBrand() {
        return productBrand;
    }

    public void setProductBrand(String productBrand) {
        this.productBrand = productBrand;
    }

    public String getStrNotice() {
        return strNotice;
    }

    public void setStrNotice(String strNotice) {
        this.strNotice = strNotice;
    }

    public long getlGoodsSKUId() {
        return lGoodsSKUId;
    }

    public void setlGoodsSKUId(long lGoodsSKUId) {
        this.lGoodsSKUId = lGoodsSKUId;
    }

    public String getProductDetailsUrl() {
        return productDetailsUrl;
    }

    public void setProductDetailsUrl(String productDetailsUrl) {
        this.productDetailsUrl = productDetailsUrl;
    }

    public String getProductIconUrl() {
        return productIconUrl;
    }

    public void setProductIconUrl(String productIconUrl) {
        this.productIconUrl = productIconUrl;
    }

    public String getServiceProtocolUrl() {
        return serviceProtocolUrl;
    }

    public void setServiceProtocolUrl(String serviceProtocolUrl) {
        this.serviceProtocolUrl = serviceProtocolUrl;
    }

    public double getMonthServiceTariff() {
        return monthServiceTariff;
    }

    public void setMonthServiceTariff(double monthServiceTariff) {
        this.monthServiceTariff = monthServiceTariff;
    }

    /**
     * Reads raw fields rather than getters, so termCount and buyCount show their unclamped values
     * until a getter has run.
     */
    @Override
    public String toString() {
        return "ProductBean [firstPrice=" + firstPrice + ", termCount=" + termCount + ", buyCount=" + buyCount
                + ", maxBuyCount=" + maxBuyCount + ", price=" + price + ", profit=" + profit + ", productDetails="
                + productDetails + ", productModel=" + productModel + ", productTitle=" + productTitle
                + ", productBrand=" + productBrand + ", strNotice=" + strNotice + ", lGoodsSKUId=" + lGoodsSKUId
                + ", productDetailsUrl=" + productDetailsUrl + ", productIconUrl=" + productIconUrl
                + ", serviceProtocolUrl=" + serviceProtocolUrl + ", monthServiceTariff=" + monthServiceTariff
                + ", productTermInfo=" + productTermInfo + ", productImageUrl0=" + productImageUrl0
                + ", productImageUrl1=" + productImageUrl1 + ", productImageUrl2=" + productImageUrl2
                + ", productImageUrl3=" + productImageUrl3 + ", productImageUrl4=" + productImageUrl4 + ", orderId="
                + orderId + "]";
    }

    //获得贷款金额(分)
    public Integer getLoan() {
        // Calls getBuyCount for each log line and for the return, so buyCount is clamped before
        // use. With price 300000, firstPrice 60000 and buyCount 2, the loan is (300000 - 60000) *
        // 2 = 480000 fen. The product uses int arithmetic, so results past 2147483647 wrap around
        // silently.
        LogUtils.log("数量 = " + getBuyCount());
        LogUtils.log("购单 = " + price * getBuyCount());
        LogUtils.log("首付 = " + firstPrice * getBuyCount());
        return (price - firstPrice) * getBuyCount();
    }

    //获取月金额（分）
    public Integer getTermPrice() {
        // Returns the principal alone; with the 480000 fen loan and 12 terms, that is 40000 fen.
        Integer termPrice = getTermPrincipalMoney();
        LogUtils.log("月供(分) = " + termPrice);
        return termPrice;
    }

    //获取月本金（分）
    public Integer getTermPrincipalMoney() {
        // Integer division truncates: a 100000 fen loan over 3 terms gives 33333 per term, leaving
        // 1 fen that the monthly figures do not cover. When firstPrice exceeds price, the loan is
        // negative and so is the payment.
        Integer ret = getLoan() / getTermCount();
        LogUtils.log("获取月本金(分) = " + ret);
        return ret;
    }

    /**
     * orderId is a primitive long, so it reads 0 until set.
     */
    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * Operands are evaluated left to right, so getTermPrice runs getTermCount before termCount is
     * read directly, and the clamped value, never 0, is what appears. Fen are divided by 100.0
     * before formatting, so a firstPrice of 60000 reaches Utils.formatMoney as 600.0 yuan.
     */
    public String getProductTermInfo() {
        return "分期价: 首付: " + Utils.formatMoney(firstPrice / 100.0) + "元    月供: "
                + Utils.formatMoney(getTermPrice() / 100.0)
                + "元 ×" + termCount + "期";
    }

}
