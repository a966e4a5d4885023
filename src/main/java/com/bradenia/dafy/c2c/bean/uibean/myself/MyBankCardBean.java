package com.bradenia.dafy.c2c.bean.uibean.myself;

/**
 * 我的银行卡
 */
public class MyBankCardBean {

	private String bankName;
	private String bankCardNumber;
	private String bankCardType;
	private String bankVerifyStatus;

	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getBankCardNumber() {
		return bankCardNumber;
	}
	public void setBankCardNumber(String bankCardNumber) {
		this.bankCardNumber = bankCardNumber;
	}
	public String getBankCardType() {
		return bankCardType;
	}
	public void setBankCardType(String bankCardType) {
		this.bankCardType = bankCardType;
	}
	public String getBankVerifyStatus() {
		return bankVerifyStatus;
	}
	public void setBankVerifyStatus(String bankVerifyStatus) {
		this.bankVerifyStatus = bankVerifyStatus;
	}
}
