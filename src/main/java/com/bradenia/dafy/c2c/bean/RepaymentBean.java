/*
 * Groups one repayment's figures for an application: its id, start and due dates, days left,
 * amount, and the bank card number and bank name. Dates, day counts and money are kept as strings.
 * Nothing here computes residueDays from the two dates, so callers must supply it ready-made.
 */
package com.bradenia.dafy.c2c.bean;

public class RepaymentBean {
	/**
	 * applyId is a primitive int, so an unset bean reports 0 rather than null.
	 */
	private int applyId;
	private String createDate; //起始时间
	private String dueRepayDate;//最后一天时间
	private String residueDays;//剩余天数
	private String repayAmount; //本金
	private String bankCardNo;	//银行卡号
	private String bankName;
	
	
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getDueRepayDate() {
		return dueRepayDate;
	}
	public void setDueRepayDate(String dueRepayDate) {
		this.dueRepayDate = dueRepayDate;
	}
	public String getResidueDays() {
		return residueDays;
	}
	public void setResidueDays(String residueDays) {
		this.residueDays = residueDays;
	}
	public String getRepayAmount() {
		return repayAmount;
	}
	public void setRepayAmount(String repayAmount) {
		this.repayAmount = repayAmount;
	}
	public String getBankCardNo() {
		return bankCardNo;
	}
	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
	public int getApplyId() {
		return applyId;
	}
	public void setApplyId(int applyId) {
		this.applyId = applyId;
	}
	
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	@Override
	public String toString() {
		// Prints the fields in a different order from their declaration.
		return "RepaymentBean [applyId=" + applyId + ", repayAmount="
				+ repayAmount + ", createDate=" + createDate + ", bankCardNo="
				+ bankCardNo + ", dueRepayDate=" + dueRepayDate
				+ ", residueDays=" + residueDays + ", bankName=" + bankName
				+ "]";
	}
}
