package com.bradenia.dafy.c2c.bean.server;

import java.math.BigDecimal;

/**
 * 请求参数 (Gson 序列化)
 */
public class MobReqParRequest {

	private String customerId;
	private String userName;
	private String verificationCode;
	private String lifeData;
	private int beginIndex;
	private BigDecimal amount;
	private String bankCardNo;

	public String getCustomerId() {
		return customerId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getVerificationCode() {
		return verificationCode;
	}
	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}
	public String getLifeData() {
		return lifeData;
	}
	public void setLifeData(String lifeData) {
		this.lifeData = lifeData;
	}
	public int getBeginIndex() {
		return beginIndex;
	}
	public void setBeginIndex(int beginIndex) {
		this.beginIndex = beginIndex;
	}
	public BigDecimal getAmount() {
		return amount;
	}
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	public String getBankCardNo() {
		return bankCardNo;
	}
	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
}
