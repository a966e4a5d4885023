/*
 * Describes one loan awaiting repayment for a customer: identifiers, name, masked card digits,
 * borrowed and due amounts and dates, and the overdue and fee figures. Only the two ids are ints,
 * and they default to 0 when unset. Every money, date and day-count value is a string passed
 * through untouched, so callers handle parsing and any summing of fees. Like the other detail
 * beans, it has no toString override.
 */
package com.bradenia.dafy.c2c.bean;

public class RepaymentItemBean {
	/**
	 * Both applyId and customerId are ints here, while TotalRepaymentInfo keeps the same two
	 * values as strings, so copying between the two classes needs a conversion.
	 */
	private int applyId;//	申请流水号(已申请编号)
	private int customerId;//	用户编码
	private String realName;//	姓名
	/**
	 * Only the masked digits are expected here, but the setter neither checks nor masks what it
	 * receives.
	 */
	private String bankCardNo;//	银行卡号前四和后四位
	private String borrowAmount;//	借款金额
	private String borrowDate;//	借款时间
	private String repayAmount;//	待还金额
	private String repayDate;//	到期时间
	private String overdueDays;//	逾期天数
	private String overdueServerMoney;//	逾期服务费
	private String interest;//	利息
	private String penaltyAmount;//	违约金
	private String punitiveAmount;//	惩罚服务费
	
	
	public String getBorrowAmount() {
		return borrowAmount;
	}
	public void setBorrowAmount(String borrowAmount) {
		this.borrowAmount = borrowAmount;
	}
	public int getApplyId() {
		return applyId;
	}
	public void setApplyId(int applyId) {
		this.applyId = applyId;
	}
	public String getPenaltyAmount() {
		return penaltyAmount;
	}
	public void setPenaltyAmount(String penaltyAmount) {
		this.penaltyAmount = penaltyAmount;
	}
	public String getBankCardNo() {
		return bankCardNo;
	}
	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}
	public String getBorrowDate() {
		return borrowDate;
	}
	public void setBorrowDate(String borrowDate) {
		this.borrowDate = borrowDate;
	}
	public int getCustomerId() {
		return customerId;
	}
	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}
	public String getInterest() {
		return interest;
	}
	public void setInterest(String interest) {
		this.interest = interest;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getOverdueDays() {
		return overdueDays;
	}
	public void setOverdueDays(String overdueDays) {
		this.overdueDays = overdueDays;
	}
	public String getRepayAmount() {
		return repayAmount;
	}
	public void setRepayAmount(String repayAmount) {
		this.repayAmount = repayAmount;
	}
	
	public String getPunitiveAmount() {
		return punitiveAmount;
	}
	public void setPunitiveAmount(String punitiveAmount) {
		this.punitiveAmount = punitiveAmount;
	}
	public String getRepayDate() {
		return repayDate;
	}
	public void setRepayDate(String repayDate) {
		this.repayDate = repayDate;
	}
	public String getOverdueServerMoney() {
		return overdueServerMoney;
	}
	public void setOverdueServerMoney(String overdueServerMoney) {
		this.overdueServerMoney = overdueServerMoney;
	}
}
