package com.welmebex.mp.lib.message;

import java.io.Serializable;

public class IvrPayReturnMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	private String statusDesc;

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	private String bankOid;

	public String getBankOid() {
		return bankOid;
	}

	public void setBankOid(String bankOid) {
		this.bankOid = bankOid;
	}

	private String orderAmount;

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	private String currency;

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	private String checkStatus;

	public String getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(String checkStatus) {
		this.checkStatus = checkStatus;
	}

	private String pStatus;

	public String getPStatus() {
		return pStatus;
	}

	public void setPStatus(String pStatus) {
		this.pStatus = pStatus;
	}

	private String pString;

	public String getPString() {
		return pString;
	}

	public void setPString(String pString) {
		this.pString = pString;
	}

	private String bankName;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	private String sign;

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
