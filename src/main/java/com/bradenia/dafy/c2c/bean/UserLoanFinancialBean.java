/*
 * Gathers a user's credit and loan figures: the credit limit and its validity window, amount
 * applied for, money to repay, count of successful loans, and historical totals of borrowing,
 * interest and insurance payments. Every value is a string, so formatting and parsing are left to
 * callers.
 */
package com.bradenia.dafy.c2c.bean;

public class UserLoanFinancialBean {  
	private String creditLimit;//	额度
	private String creditTimeStart;
	private String creditTimeEnd;//	有效期结束时间
	private String applyAmount;//	已申请
	private String repayMoney;//	待还金额
	private String successCount;//	成功借款笔数
	private String amount;//	历史累计借款
	private String income; //历史累计利息金额
	private String allAmount ; //历史累计保险支付金额
	
	public String getCreditLimit() {
		return creditLimit;
	}
	public void setCreditLimit(String creditLimit) {
		this.creditLimit = creditLimit;
	}
	public String getCreditTimeStart() {
		return creditTimeStart;
	}
	public void setCreditTimeStart(String creditTimeStart) {
		this.creditTimeStart = creditTimeStart;
	}
	public String getCreditTimeEnd() {
		return creditTimeEnd;
	}
	public void setCreditTimeEnd(String creditTimeEnd) {
		this.creditTimeEnd = creditTimeEnd;
	}
	/**
	 * This accessor pair is named applyAccount, but the field it reads and writes is applyAmount.
	 * JavaBeans introspection and anything binding by property name therefore see a property
	 * called applyAccount.
	 */
	public String getApplyAccount() {
		return applyAmount;
	}
	public void setApplyAccount(String applyAccount) {
		this.applyAmount = applyAccount;
	}
	public String getRepayMoney() {
		return repayMoney;
	}
	public void setRepayMoney(String repayMoney) {
		this.repayMoney = repayMoney;
	}
	public String getSuccessCount() {
		return successCount;
	}
	public void setSuccessCount(String successCount) {
		this.successCount = successCount;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getIncome() {
		return income;
	}
	public void setIncome(String income) {
		this.income = income;
	}
	public String getAllAmount() {
		return allAmount;
	}
	public void setAllAmount(String allAmount) {
		this.allAmount = allAmount;
	}
	@Override
	public String toString() {
		// The label printed for the applyAmount field is applyAccount, matching the accessor names
		// rather than the field name.
		return "UserLoanFinancialBean [creditLimit=" + creditLimit
				+ ", creditTimeStart=" + creditTimeStart + ", creditTimeEnd="
				+ creditTimeEnd + ", applyAccount=" + applyAmount
				+ ", repayMoney=" + repayMoney + ", successCount="
				+ successCount + ", amount=" + amount + ", income=" + income
				+ ", allAmount=" + allAmount + "]";
	}
	
	
}
