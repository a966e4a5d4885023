package com.bradenia.dafy.c2c.bean;

/**
 * 首页九宫格的一项: 名称, 图标资源id, 打开的界面
 */
public class HomeGridViewItemBean {

	private String name;
	private int iconId;
	private Class<?> target;

	public HomeGridViewItemBean(String name, int iconId, Class<?> target) {
		this.name = name;
		this.iconId = iconId;
		this.target = target;
	}

	public String getName() {
		return name;
	}
	public int getIconId() {
		return iconId;
	}
	public Class<?> getTarget() {
		return target;
	}
}
