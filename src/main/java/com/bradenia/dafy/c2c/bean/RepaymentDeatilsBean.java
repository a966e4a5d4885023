/*
 * Stores one repayment record's breakdown as strings copied in and out unchanged: principal,
 * interest, punishment, break-contract and overdue-service money, overdue days, status, failure
 * reason and time. No arithmetic ties the parts together, so callers must parse them and compute
 * any total themselves. There is no toString override, so printing an instance gives Object's
 * class name and hash code rather than the field values.
 */
package com.bradenia.dafy.c2c.bean;

public class RepaymentDeatilsBean {
	private String principal_money;
	private String interest_money;
	private String punishment_money;
	private String break_contract_money;
	/**
	 * repay_status and failure_reason are independent fields, and nothing here clears the reason
	 * when the status changes.
	 */
	private String repay_status;
	private String failure_reason;
	private String time;
	private String overdue_server_money;
	private String overdue_days;
	
	
	public String getPunishment_money() {
		return punishment_money;
	}
	public void setPunishment_money(String punishment_money) {
		this.punishment_money = punishment_money;
	}
	public String getBreak_contract_money() {
		return break_contract_money;
	}
	public void setBreak_contract_money(String break_contract_money) {
		this.break_contract_money = break_contract_money;
	}
	public String getOverdue_days() {
		return overdue_days;
	}
	public void setOverdue_days(String overdue_days) {
		this.overdue_days = overdue_days;
	}
	public String getPrincipal_money() {
		return principal_money;
	}
	public void setPrincipal_money(String principal_money) {
		this.principal_money = principal_money;
	}
	public String getInterest_money() {
		return interest_money;
	}
	public void setInterest_money(String interest_money) {
		this.interest_money = interest_money;
	}
	public String getRepay_status() {
		return repay_status;
	}
	public void setRepay_status(String repay_status) {
		this.repay_status = repay_status;
	}
	public String getFailure_reason() {
		return failure_reason;
	}
	public void setFailure_reason(String failure_reason) {
		this.failure_reason = failure_reason;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	public String getOverdue_server_money() {
		return overdue_server_money;
	}
	public void setOverdue_server_money(String overdue_server_money) {
		this.overdue_server_money = overdue_server_money;
	}
}
