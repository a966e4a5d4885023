package com.bradenia.dafy.c2c.bean;

/**
 * 借款标的列表项: first 金额, second 期限, third 总额, fourth 进度(%), fifth 说明, sixth 还款方式(1 等额本息, 2 按月付息到期还本), nState 状态
 */
public class DafyLoanBean {

	private String first;
	private String second;
	private String third;
	private int fourth;
	private String fifth;
	private int sixth;
	private int nState;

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
	public String getFifth() {
		return fifth;
	}
	public void setFifth(String fifth) {
		this.fifth = fifth;
	}
	public int getSixth() {
		return sixth;
	}
	public void setSixth(int sixth) {
		this.sixth = sixth;
	}
	public int getnState() {
		return nState;
	}
	public void setnState(int nState) {
		this.nState = nState;
	}
}
