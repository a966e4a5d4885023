package com.bradenia.dafy.c2c.bean;

/**
 * 平台数据统计项: 名称, 数值, 单位
 */
public class TerraceDateTotalBean {

	private String name;
	private String money;
	private String unit;

	public TerraceDateTotalBean(String name, String money, String unit) {
		this.name = name;
		this.money = money;
		this.unit = unit;
	}

	public String getName() {
		return name;
	}
	public String getMoney() {
		return money;
	}
	public String getUnit() {
		return unit;
	}
}
