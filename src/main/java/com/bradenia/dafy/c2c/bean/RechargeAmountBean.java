/*
 * Holds three text values for one recharge amount choice: a name, a price and a real price. They
 * are set and read through plain accessors with no checks or conversion.
 */
package com.bradenia.dafy.c2c.bean;

public class RechargeAmountBean {

	private String RechargeAmoutName;
	private String RechargeAountPrice;
	private String RechargeAmoutRealPrice;
	public String getRechargeAmoutName() {
		return RechargeAmoutName;
	}
	public void setRechargeAmoutName(String rechargeAmoutName) {
		RechargeAmoutName = rechargeAmoutName;
	}
	public String getRechargeAountPrice() {
		return RechargeAountPrice;
	}
	public void setRechargeAountPrice(String rechargeAountPrice) {
		RechargeAountPrice = rechargeAountPrice;
	}
	public String getRechargeAmoutRealPrice() {
		return RechargeAmoutRealPrice;
	}
	public void setRechargeAmoutRealPrice(String rechargeAmoutRealPrice) {
		RechargeAmoutRealPrice = rechargeAmoutRealPrice;
	}
	@Override
	public String toString() {
		// Prints every field in declaration order, so an unset field shows as the word null.
		return "RechargeAmountBean [RechargeAmoutName=" + RechargeAmoutName
				+ ", RechargeAountPrice=" + RechargeAountPrice
				+ ", RechargeAmoutRealPrice=" + RechargeAmoutRealPrice + "]";
	}
	
	
	
}
