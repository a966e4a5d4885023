package com.bradenia.dafy.c2c.bean;

/**
 * 提前还款利息试算结果 (Gson, reply of code "11")
 */
public class CalculateInterestBean {

	private String applyId;
	private String repayAmount;
	private String interest;
	private boolean is_interest;

	public String getApplyId() {
		return applyId;
	}
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
	public String getRepayAmount() {
		return repayAmount;
	}
	public void setRepayAmount(String repayAmount) {
		this.repayAmount = repayAmount;
	}
	public String getInterest() {
		return interest;
	}
	public void setInterest(String interest) {
		this.interest = interest;
	}
	public boolean isIs_interest() {
		return is_interest;
	}
	public void setIs_interest(boolean is_interest) {
		this.is_interest = is_interest;
	}
}
