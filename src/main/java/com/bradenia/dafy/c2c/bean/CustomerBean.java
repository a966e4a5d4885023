package com.bradenia.dafy.c2c.bean;

/**
 * 推荐的客户 (Gson)
 */
public class CustomerBean {

	private String referrer;
	private String referrerTel;
	private String createTime;
	private String dictName;

	public String getReferrer() {
		return referrer;
	}
	public void setReferrer(String referrer) {
		this.referrer = referrer;
	}
	public String getReferrerTel() {
		return referrerTel;
	}
	public void setReferrerTel(String referrerTel) {
		this.referrerTel = referrerTel;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getDictName() {
		return dictName;
	}
	public void setDictName(String dictName) {
		this.dictName = dictName;
	}
}
