package com.bradenia.dafy.c2c.bean;

/**
 * 手机充值记录
 */
public class PhoneRechargeBean {

	private String mtransid;
	private String info;
	private String phonetype;
	private String price;
	private String state;
	private String createtime;

	public String getMtransid() {
		return mtransid;
	}
	public void setMtransid(String mtransid) {
		this.mtransid = mtransid;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getPhonetype() {
		return phonetype;
	}
	public void setPhonetype(String phonetype) {
		this.phonetype = phonetype;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
