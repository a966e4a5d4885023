package com.bradenia.dafy.c2c.bean;

/**
 * 大肥宝资金明细 (Gson)
 */
public class DaFeiBaoBean {

	private String fundstype;
	private String amount;
	private String createTime;
	private String lenderApplyStatus;
	private String failReason;
	private String peoductName;

	public String getFundstype() {
		return fundstype;
	}
	public void setFundstype(String fundstype) {
		this.fundstype = fundstype;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getLenderApplyStatus() {
		return lenderApplyStatus;
	}
	public void setLenderApplyStatus(String lenderApplyStatus) {
		this.lenderApplyStatus = lenderApplyStatus;
	}
	public String getFailReason() {
		return failReason;
	}
	public void setFailReason(String failReason) {
		this.failReason = failReason;
	}
	public String getPeoductName() {
		return peoductName;
	}
	public void setPeoductName(String peoductName) {
		this.peoductName = peoductName;
	}

	@Override
	public String toString() {
		return "DaFeiBaoBean [fundstype=" + fundstype + ", amount=" + amount + ", createTime=" + createTime + ", lenderApplyStatus=" + lenderApplyStatus + ", failReason=" + failReason + ", peoductName=" + peoductName + "]";
	}
}
