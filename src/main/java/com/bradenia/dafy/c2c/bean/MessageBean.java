package com.bradenia.dafy.c2c.bean;

/**
 * 消息列表项 (Gson)
 */
public class MessageBean {

	private int id;
	private String title;
	private String oper_time;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getOper_time() {
		return oper_time;
	}
	public void setOper_time(String oper_time) {
		this.oper_time = oper_time;
	}
}
