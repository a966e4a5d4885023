/*
 * Holds one shop order: its serial and status, buyer and receiver details, the product bought, and
 * its installment figures, all behind plain getters and setters. Money fields are boxed Integer
 * counts of fen, so 1999 means 19.99 yuan, and any of them can be null until set. Nothing here
 * computes or cross-checks values. Order total, down payment, fee, term count and per-term amount
 * are stored exactly as given, so whoever fills the bean must keep them consistent.
 */
package com.bradenia.dafy.c2c.bean.uibean.shop;

public class OrderBean {
    //主键
    private Long orderId;
    //订单流水号
    private String orderSerial;
    //订单总额
    private Integer orderAmount;
    //订单状态
    private Integer orderStatus;
    //订单生成时间
    private String orderCreateTime;
    //订单有效期
    private Long orderValidTime;
    //买方真实姓名
    private String buyerRealName;
    //买方用户名
    private String buyerUserName;
    //收货人
    private String receiverName;
    //收货地址主键
    private String receiverAddressId;
    //收货地址
    private String receiverAddress;
    //收货地区
    private String receiverDistrict;
    //收货电话
    private String receiverMobile;
    //产品品牌
    private String productBrand;
    //产品型号
    private String productModel;
    //产品名称
    private String productTitle;
    //产品详情
    private String productDetails;
    //产品图片
    private String productIconUrl;
    //产品促销
    private String productCouponMsg;
    //购买数量
    private Integer productCount;
    //商品代码
    private String productSKU;
    //单价(分)
    private Integer price;
    //首付(分)
    private Integer firstPrice;
    //手续费(分)
    private Integer priceProfit;
    //分期数
    private Integer termCount;
    //每期的金额(分)
    private Integer termPrice;
    //订单发票单号
    private String invoiceNo;
    //支付订单流水号
    private String paySequenceNo;
    // 订单模版名称
    private String tplName;
    //邮编
    private String postalCode;

    /**
     * The district is stored apart from receiverAddress and postalCode, and nothing here joins
     * them into one line.
     */
    public String getReceiverDistrict() {
        return receiverDistrict;
    }

    public void setReceiverDistrict(String receiverDistrict) {
        this.receiverDistrict = receiverDistrict;
    }

    /**
     * orderId is a boxed Long, so it reads null until set, unlike the primitive orderId in
     * ProductBean.
     */
    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getOrderSerial() {
        return orderSerial;
    }

    public void setOrderSerial(String orderSerial) {
        this.orderSerial = orderSerial;
    }

    /**
     * The total is in fen as a boxed Integer. Unboxing a null result in arithmetic throws
     * NullPointerException, and the int range caps the total near 21.47 million yuan.
     */
    public Integer getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(Integer orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * The status is a bare Integer code, and this class has no mapping of its values.
     */
    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * The creation time is kept as a string with no format enforced, while the validity value next
     * to it is a Long.
     */
    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    /**
     * Stored as given, with no unit fixed here; it is null until set.
     */
    public Long getOrderValidTime() {
        return orderValidTime;
    }

    public void setOrderValidTime(Long orderValidTime) {
        this.orderValidTime = orderValidTime;
    }

    public String getBuyerRealName() {
        return buyerRealName;
    }

    public void setBuyerRealName(String buyerRealName) {
        this.buyerRealName = buyerRealName;
    }

    public String getBuyerUserName() {
        return buyerUserName;
    }

    public void setBuyerUserName(String buyerUserName) {
        this.buyerUserName = buyerUserName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    /**
     * The address id is a string even though orderId is numeric, so the two are not
     * interchangeable.
     */
    public String getReceiverAddressId() {
        return receiverAddressId;
    }

    public void setReceiverAddressId(String receiverAddressId) {
        this.receiverAddressId = receiverAddressId;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    /**
     * The mobile number text is stored without validation.
     */
    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getProductBrand() {
        return productBrand;
    }

    public void setProductBrand(String productBrand) {
        this.productBrand = productBrand;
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

    public String getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(String productDetails) {
        this.productDetails = productDetails;
    }

    public String getProductIconUrl() {
        return productIconUrl;
    }

    public void setProductIconUrl(String productIconUrl) {
        this.productIconUrl = productIconUrl;
    }

    public String getProductCouponMsg() {
        return productCouponMsg;
    }

    public void setProductCouponMsg(String productCouponMsg) {
        this.productCouponMsg = productCouponMsg;
    }

    /**
     * Quantity is a boxed Integer. Null or zero passes through, because no getter here clamps it
     * the way ProductBean clamps its counts.
     */
    public Integer getProductCount() {
        return productCount;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public String getProductSKU() {
        return productSKU;
    }

    public void setProductSKU(String productSKU) {
        this.productSKU = productSKU;
    }

    /**
     * Unit price in fen; for example, 299900 means 2999.00 yuan. No method here multiplies it by
     * productCount.
     */
    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    /**
     * Down payment in fen, stored independently of price.
     */
    public Integer getFirstPrice() {
        return firstPrice;
    }

    public void setFirstPrice(Integer firstPrice) {
        this.firstPrice = firstPrice;
    }

    /**
     * Fee in fen. This class does not add it into orderAmount or termPrice.
     */
    public Integer getPriceProfit() {
        return priceProfit;
    }

    public void setPriceProfit(Integer priceProfit) {
        this.priceProfit = priceProfit;
    }

    /**
     * Number of installments. Zero or null is kept as is, so callers that divide by it must guard
     * against it.
     */
    public Integer getTermCount() {
        return termCount;
    }

    public void setTermCount(Integer termCount) {
        this.termCount = termCount;
    }

    /**
     * Per-installment amount in fen, set directly rather than computed. With price 300000,
     * firstPrice 60000 and termCount 12, a caller would expect 20000, but only the setter decides
     * the value.
     */
    public Integer getTermPrice() {
        return termPrice;
    }

    public void setTermPrice(Integer termPrice) {
        this.termPrice = termPrice;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    /**
     * The payment serial is separate from orderSerial; both are free-form strings.
     */
    public String getPaySequenceNo() {
        return paySequenceNo;
    }

    public void setPaySequenceNo(String paySequenceNo) {
        this.paySequenceNo = paySequenceNo;
    }

    public String getTplName() {
        return tplName;
    }

    public void setTplName(String tplName) {
        this.tplName = tplName;
    }

    /**
     * The postal code is text, so leading zeros survive.
     */
    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * Includes the buyer name, receiver name, address and mobile number, so every personal field
     * appears in any log of this string. Money fields print as raw fen.
     */
    @Override
    public String toString() {
        return "OrderBean [orderId=" + orderId + ", orderSerial=" + orderSerial + ", orderAmount=" + orderAmount
                + ", orderStatus=" + orderStatus + ", orderCreateTime=" + orderCreateTime + ", orderValidTime="
                + orderValidTime + ", buyerRealName=" + buyerRealName + ", buyerUserName=" + buyerUserName
                + ", receiverName=" + receiverName + ", receiverAddressId=" + receiverAddressId + ", receiverAddress="
                + receiverAddress + ", receiverDistrict=" + receiverDistrict + ", receiverMobile=" + receiverMobile
                + ", productBrand=" + productBrand + ", productModel=" + productModel + ", productTitle=" + productTitle
                + ", productDetails=" + productDetails + ", productIconUrl=" + productIconUrl + ", productCouponMsg="
                + productCouponMsg + ", productCount=" + productCount + ", productSKU=" + productSKU + ", price="
                + price + ", firstPrice=" + firstPrice + ", priceProfit=" + priceProfit + ", termCount=" + termCount
                + ", termPrice=" + termPrice + ", invoiceNo=" + invoiceNo + ", paySequenceNo=" + paySequenceNo
                + ", tplName=" + tplName + ", postalCode=" + postalCode + "]";
    }

}
