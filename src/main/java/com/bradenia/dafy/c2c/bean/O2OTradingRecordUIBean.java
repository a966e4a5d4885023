package com.bradenia.dafy.c2c.bean;

import java.math.BigDecimal;

/**
 * o2o交易记录 (Gson): transactionType "1" 消费, "2" 充值, "3" 提现; status 1 处理中, 2 成功, 3 失败
 */
public class O2OTradingRecordUIBean {

	private long id;
	private String transactionType;
	private int status;
	private String logo;
	private String name;
	private String transactionTime;
	private BigDecimal money;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getTransactionType() {
		return transactionType;
	}
	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTransactionTime() {
		return transactionTime;
	}
	public void setTransactionTime(String transactionTime) {
		this.transactionTime = transactionTime;
	}
	public BigDecimal getMoney() {
		return money;
	}
	public void setMoney(BigDecimal money) {
		this.money = money;
	}

	@Override
	public String toString() {
		return "O2OTradingRecordUIBean [id=" + id + ", transactionType=" + transactionType + ", status=" + status + ", logo=" + logo + ", name=" + name + ", transactionTime=" + transactionTime + ", money=" + money + "]";
	}
}
