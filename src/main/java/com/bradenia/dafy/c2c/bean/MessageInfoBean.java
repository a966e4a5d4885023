package com.bradenia.dafy.c2c.bean;

/**
 * 消息详情 (Gson)
 */
public class MessageInfoBean {

	private String title;
	private String content;
	private String oper_time;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getOper_time() {
		return oper_time;
	}
	public void setOper_time(String oper_time) {
		this.oper_time = oper_time;
	}
}
