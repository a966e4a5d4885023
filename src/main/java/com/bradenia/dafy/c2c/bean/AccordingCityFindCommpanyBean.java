/*
 * Carries one record that matches a code and a city area code to a repayment company, as the class
 * comment says. It holds eleven String properties, each with a plain getter and setter, plus a
 * toString for logging. Every field starts null and nothing validates or converts it.
 */
package com.bradenia.dafy.c2c.bean;

import java.io.Serializable;

/**
 * 根据叠彩码和城市地区代码找到相对应的还款公司
 */
public class AccordingCityFindCommpanyBean implements Serializable{
	/**
	 * The fixed serialVersionUID lets data serialized from an earlier build of this class still be
	 * read, as long as the field changes stay compatible under Java serialization.
	 */
	private static final long serialVersionUID = 1L;
	private String wiliCode;
	private String wiliName;
	private String channelId;
	private String channelKind;
	private String billTypeCode;
	private String wltiId;
	private String wiliItem;//公司id
	/**
	 * The isHave..., isPrePay and isLeePay flags are Strings, not booleans, so their getters are
	 * named getIsX and callers must compare them as text.
	 */
	private String isHaveBillDate;
	private String isHavePayAmount;
	private String isPrePay;
	private String isLeePay;
	
	public String getWiliCode() {
		return wiliCode;
	}
	public void setWiliCode(String wiliCode) {
		this.wiliCode = wiliCode;
	}
	public String getWiliName() {
		return wiliName;
	}
	public void setWiliName(String wiliName) {
		this.wiliName = wiliName;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getChannelKind() {
		return channelKind;
	}
	public void setChannelKind(String channelKind) {
		this.channelKind = channelKind;
	}
	public String getBillTypeCode() {
		return billTypeCode;
	}
	public void setBillTypeCode(String billTypeCode) {
		this.billTypeCode = billTypeCode;
	}
	public String getWltiId() {
		return wltiId;
	}
	public void setWltiId(String wltiId) {
		this.wltiId = wltiId;
	}
	public String getWiliItem() {
		return wiliItem;
	}
	public void setWiliItem(String wiliItem) {
		this.wiliItem = wiliItem;
	}
	public String getIsHaveBillDate() {
		return isHaveBillDate;
	}
	public void setIsHaveBillDate(String isHaveBillDate) {
		this.isHaveBillDate = isHaveBillDate;
	}
	public String getIsHavePayAmount() {
		return isHavePayAmount;
	}
	public void setIsHavePayAmount(String isHavePayAmount) {
		this.isHavePayAmount = isHavePayAmount;
	}
	public String getIsPrePay() {
		return isPrePay;
	}
	public void setIsPrePay(String isPrePay) {
		this.isPrePay = isPrePay;
	}
	public String getIsLeePay() {
		return isLeePay;
	}
	public void setIsLeePay(String isLeePay) {
		this.isLeePay = isLeePay;
	}
	@Override
	public String toString() {
		// The printed label leaves out the Bean suffix of the class name.
		return "AccordingCityFindCommpany [wiliCode=" + wiliCode
				+ ", wiliName=" + wiliName + ", channelId=" + channelId
				+ ", channelKind=" + channelKind + ", billTypeCode="
				+ billTypeCode + ", wltiId=" + wltiId + ", wiliItem="
				+ wiliItem + ", isHaveBillDate=" + isHaveBillDate
				+ ", isHavePayAmount=" + isHavePayAmount + ", isPrePay="
				+ isPrePay + ", isLeePay=" + isLeePay + "]";
	}
	
}
