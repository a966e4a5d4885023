/*
 * Holds one entry of a goods list as six properties, with getters, setters and a toString, and no
 * validation.
 */
package com.bradenia.dafy.c2c.bean;

/**
 * 专属商圈商品列表参数
 *
 */
public class GoodsListBean {
	/**
	 * imageUrl is an int, not a String, so it defaults to 0 when unset and toString prints it as a
	 * number.
	 */
	private int imageUrl;
	private String GoodListTitle;
	private String GoodListContent;
	private String distance;
	private String price;
	/**
	 * distance, price and salled are Strings shown exactly as given, so they need parsing before
	 * any sorting by value.
	 */
	private String salled;
	
	public int getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(int imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getGoodListTitle() {
		return GoodListTitle;
	}
	public void setGoodListTitle(String goodListTitle) {
		GoodListTitle = goodListTitle;
	}
	public String getGoodListContent() {
		return GoodListContent;
	}
	public void setGoodListContent(String goodListContent) {
		GoodListContent = goodListContent;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getSalled() {
		return salled;
	}
	public void setSalled(String salled) {
		this.salled = salled;
	}
	@Override
	public String toString() {
		return "GoodsListBean [imageUrl=" + imageUrl + ", GoodListTitle="
				+ GoodListTitle + ", GoodListContent=" + GoodListContent
				+ ", distance=" + distance + ", price=" + price + ", salled="
				+ salled + "]";
	}
	
	
}
