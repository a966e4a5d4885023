package com.bradenia.dafy.c2c.bean;

/**
 * 红包列表项: first 名称, second 金额, third 时间, fourth 状态
 */
public class RedPacketListBean {

	private long id;
	private String first;
	private String second;
	private String third;
	private int fourth;
	private String strRedContent;
	private String url;
	private int nIncomeState;
	private int amount;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getFirst() {
		return first;
	}
	public void setFirst(String first) {
		this.first = first;
	}
	public String getSecond() {
		return second;
	}
	public void setSecond(String second) {
		this.second = second;
	}
	public String getThird() {
		return third;
	}
	public void setThird(String third) {
		this.third = third;
	}
	public int getFourth() {
		return fourth;
	}
	public void setFourth(int fourth) {
		this.fourth = fourth;
	}
	public String getStrRedContent() {
		return strRedContent;
	}
	public void setStrRedContent(String strRedContent) {
		this.strRedContent = strRedContent;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getnIncomeState() {
		return nIncomeState;
	}
	public void setnIncomeState(int nIncomeState) {
		this.nIncomeState = nIncomeState;
	}
	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
}
