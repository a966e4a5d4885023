/*
 * Summarises what remains to be repaid on one application for a customer, holding the ids, the
 * remaining money and the principal all as strings.
 */
package com.bradenia.dafy.c2c.bean;

public class TotalRepaymentInfo {
	private String applyId;		//申请id
	private String customerId; //用户id
	private String laveMoney;  //剩余待还
	/**
	 * Nothing links principal to laveMoney, and both are stored exactly as the caller passes them.
	 */
	private String principal;

	public String getPrincipal() {
		return principal;
	}

	public void setPrincipal(String principal) {
		this.principal = principal;
	}

	public String getLaveMoney() {
		return laveMoney;
	}
	public void setLaveMoney(String laveMoney) {
		this.laveMoney = laveMoney;
	}
	public String getCustomerId() {
		return customerId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public String getApplyId() {
		return applyId;
	}
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
	
	
}
