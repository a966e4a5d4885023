/*
 * Holds one area record with plain getters and setters and no other logic; all four fields start
 * null.
 */
package com.bradenia.dafy.c2c.bean;

public class CityBean {
	/**
	 * 地区代码
	 */
	private String CityCode;
	/**
	 * 同级别地区平级代码（上级）
	 */
	private String ParentCode;
	/**
	 * 地区名称
	 */
	private String CityName;
	/**
	 * 首字母拼音结果
	 */
	private String NameSort;
	
	
	public String getCityCode() {
		return CityCode;
	}
	public void setCityCode(String cityCode) {
		// The field name is capitalized and the parameter name is not, so this assignment reaches
		// the field without needing this.
		CityCode = cityCode;
	}
	public String getParentCode() {
		return ParentCode;
	}
	public void setParentCode(String parentCode) {
		ParentCode = parentCode;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getNameSort() {
		return NameSort;
	}
	public void setNameSort(String nameSort) {
		NameSort = nameSort;
	}
	
}
