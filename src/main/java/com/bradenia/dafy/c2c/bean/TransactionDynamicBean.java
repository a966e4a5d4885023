package com.bradenia.dafy.c2c.bean;

/**
 * 交易动态
 */
public class TransactionDynamicBean {

	private String name;
	private String money;
	private String type;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
