package com.bradenia.dafy.c2c.bean;

/**
 * 借款计算器的一期结果
 */
public class CalculatorResultBean {

	private String repay_date;
	private String principal;
	private String interest;
	private String serve;

	public String getRepay_date() {
		return repay_date;
	}
	public void setRepay_date(String repay_date) {
		this.repay_date = repay_date;
	}
	public String getPrincipal() {
		return principal;
	}
	public void setPrincipal(String principal) {
		this.principal = principal;
	}
	public String getInterest() {
		return interest;
	}
	public void setInterest(String interest) {
		this.interest = interest;
	}
	public String getServe() {
		return serve;
	}
	public void setServe(String serve) {
		this.serve = serve;
	}
}
