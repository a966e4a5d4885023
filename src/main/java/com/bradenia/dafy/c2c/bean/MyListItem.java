package com.bradenia.dafy.c2c.bean;

/**
 * 省市区列表项: 名称与编码
 */
public class MyListItem {

	private String name;
	private String pcode;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPcode() {
		return pcode;
	}
	public void setPcode(String pcode) {
		this.pcode = pcode;
	}
}
