package com.bradenia.dafy.c2c.bean;

/**
 * 生活缴费记录
 */
public class LiveRechargeBean {

	private String id;
	private String info;
	private String itemTypeCode;
	private String merchantseq;
	private String payAmount;
	private String state;
	private String createTime;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getItemTypeCode() {
		return itemTypeCode;
	}
	public void setItemTypeCode(String itemTypeCode) {
		this.itemTypeCode = itemTypeCode;
	}
	public String getMerchantseq() {
		return merchantseq;
	}
	public void setMerchantseq(String merchantseq) {
		this.merchantseq = merchantseq;
	}
	public String getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	@Override
	public String toString() {
		return "LiveRechargeBean [id=" + id + ", info=" + info + ", itemTypeCode=" + itemTypeCode + ", merchantseq=" + merchantseq + ", payAmount=" + payAmount + ", state=" + state + ", createTime=" + createTime + "]";
	}
}
