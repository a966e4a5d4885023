/*
 * Holds one product for a shop's home listing: id, brand, description, title, model, price, icon
 * address and coupon message. The price is the only numeric money field and is kept as a
 * BigDecimal, so decimal amounts are exact. All the other fields are strings.
 */
package com.bradenia.dafy.c2c.bean;

import java.math.BigDecimal;

public class ShopHomeProductBean {
	/**
	 * productId is a primitive long, so an unset bean reports 0.
	 */
	private long productId;
	private String productBrand;
	private String productDesc;
	private String productTitle;
	private String productModel;
	/**
	 * The setter keeps whatever reference it is given, including null, and there is no default
	 * price.
	 */
	private BigDecimal productPrice;
	private String productIconUrl;
	private String productCouponMsg;
	
	
	public long getProductId() {
		return productId;
	}
	public void setProductId(long productId) {
		this.productId = productId;
	}
	public String getProductBrand() {
		return productBrand;
	}
	public void setProductBrand(String productBrand) {
		this.productBrand = productBrand;
	}
	public String getProductDesc() {
		return productDesc;
	}
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	public String getProductTitle() {
		return productTitle;
	}
	public void setProductTitle(String productTitle) {
		this.productTitle = productTitle;
	}
	public String getProductModel() {
		return productModel;
	}
	public void setProductModel(String productModel) {
		this.productModel = productModel;
	}
	public String getProductIconUrl() {
		return productIconUrl;
	}
	public void setProductIconUrl(String productIconUrl) {
		this.productIconUrl = productIconUrl;
	}
	public BigDecimal getProductPrice() {
		return productPrice;
	}
	public void setProductPrice(BigDecimal productPrice) {
		this.productPrice = productPrice;
	}
	public String getProductCouponMsg() {
		return productCouponMsg;
	}
	public void setProductCouponMsg(String productCouponMsg) {
		this.productCouponMsg = productCouponMsg;
	}
	@Override
	public String toString() {
		// The price prints through BigDecimal's own toString, so a value with a negative scale
		// shows in exponent form; for example, one built as new BigDecimal("1E+3") prints as 1E+3.
		return "ShopHomeProductBean [productId=" + productId
				+ ", productBrand=" + productBrand + ", productDesc="
				+ productDesc + ", productTitle=" + productTitle
				+ ", productModel=" + productModel + ", productPrice="
				+ productPrice + ", productIconUrl=" + productIconUrl
				+ ", productCouponMsg=" + productCouponMsg + "]";
	}
	
	
	
}
