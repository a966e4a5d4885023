/*
 * Holds the result of a partial-repayment query: three BigDecimal amounts and three int values,
 * each with a getter and setter, plus a toString. The amounts start null while the ints start at
 * 0, so a 0 id cannot be told apart from an unset one.
 */
package com.bradenia.dafy.c2c.bean;

import java.math.BigDecimal;

/** 
 * 部分还款查询返回信息
 */
public class PartRepaymentQueryBean {
	/**
	 * 还款金额
	 */
	private BigDecimal repayAmount;
	/**
	 * 利息
	 */
	private BigDecimal interest;
	/**
	 * 违约金
	 */
	private BigDecimal breachMoney;
	/**
	 * 客户id
	 */
	private int customerId;
	/**
	 * 申请单id
	 */
	private int applyId;
	/**
	 * 还款类型
	 */
	private int repayType;

	/**
	 * Each amount is stored as given; nothing here checks how repayAmount relates to interest or
	 * breachMoney.
	 */
	public BigDecimal getRepayAmount() {
		return repayAmount;
	}

	public void setRepayAmount(BigDecimal repayAmount) {
		this.repayAmount = repayAmount;
	}

	public BigDecimal getInterest() {
		return interest;
	}

	public void setInterest(BigDecimal interest) {
		this.interest = interest;
	}

	public BigDecimal getBreachMoney() {
		return breachMoney;
	}

	public void setBreachMoney(BigDecimal breachMoney) {
		this.breachMoney = breachMoney;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public int getApplyId() {
		return applyId;
	}

	public void setApplyId(int applyId) {
		this.applyId = applyId;
	}

	/**
	 * repayType is a plain int, and this class defines no meanings for its values.
	 */
	public int getRepayType() {
		return repayType;
	}

	public void setRepayType(int repayType) {
		this.repayType = repayType;
	}

	@Override
	public String toString() {
		return "PartRepaymentQueryBean [repayAmount=" + repayAmount
				+ ", interest=" + interest + ", breachMoney=" + breachMoney
				+ ", customerId=" + customerId + ", applyId=" + applyId
				+ ", repayType=" + repayType + "]";
	}
	
}
