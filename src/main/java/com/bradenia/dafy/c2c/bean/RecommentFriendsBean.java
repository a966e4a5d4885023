/*
 * Carries one friend referral as six strings: who referred, their phone number, sex, a date-time,
 * an intention and a remark. Setters store values exactly as given, so callers decide the format
 * of the date and phone text.
 */
package com.bradenia.dafy.c2c.bean;

public class RecommentFriendsBean {
	private String referrer;
	private String referrer_tel;
	private String sex;
	private String date_time;
	private String intention;
	private String remark;
	public String getReferrer() {
		return referrer;
	}
	public void setReferrer(String referrer) {
		this.referrer = referrer;
	}
	public String getReferrer_tel() {
		return referrer_tel;
	}
	public void setReferrer_tel(String referrer_tel) {
		this.referrer_tel = referrer_tel;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getDate_time() {
		return date_time;
	}
	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}
	public String getIntention() {
		return intention;
	}
	public void setIntention(String intention) {
		this.intention = intention;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	@Override
	public String toString() {
		// Lists all six fields in declaration order, and unset fields print as null.
		return "RecommentFriendsBean [referrer=" + referrer
				+ ", referrer_tel=" + referrer_tel + ", sex=" + sex
				+ ", date_time=" + date_time + ", intention=" + intention
				+ ", remark=" + remark + "]";
	}
	
	
}
