package com.welmebex.mp.lib.message;

import java.io.Serializable;

public class FraudServiceMessage implements Serializable {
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

	private String mid;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	private String fraudService;

	public String getFraudService() {
		return fraudService;
	}

	public void setFraudService(String fraudService) {
		this.fraudService = fraudService;
	}

	private String dataModel;

	public String getDataModel() {
		return dataModel;
	}

	public void setDataModel(String dataModel) {
		this.dataModel = dataModel;
	}

	private String idCheckMode;

	public String getIdCheckMode() {
		return idCheckMode;
	}

	public void setIdCheckMode(String idCheckMode) {
		this.idCheckMode = idCheckMode;
	}

	private String cardInfoFlag;

	public String getCardInfoFlag() {
		return cardInfoFlag;
	}

	public void setCardInfoFlag(String cardInfoFlag) {
		this.cardInfoFlag = cardInfoFlag;
	}

	private String sign;

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	private String channel;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	private String bankCodes;

	public String getBankCodes() {
		return bankCodes;
	}

	public void setBankCodes(String bankCodes) {
		this.bankCodes = bankCodes;
	}

	private String bankListFlag;

	public String getBankListFlag() {
		return bankListFlag;
	}

	public void setBankListFlag(String bankListFlag) {
		this.bankListFlag = bankListFlag;
	}
}
