package com.bradenia.dafy.c2c.util;

import java.util.Map;

/**
 * 编码与名称对照表（银行、省份、城市）的查找
 */
public class AddressUtil {

	/**
	 * 按名称查编码
	 * 
	 * @param codeNameMap 编码 -> 名称
	 * @return 名称对应的编码；没有时为null
	 */
	public static String findCode(Map<String, String> codeNameMap, String name) {
		for (Map.Entry<String, String> entry : codeNameMap.entrySet()) {
			if (entry.getValue().equals(name)) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * 城市下拉框刷新后默认选中第一项：取第一个城市的编码
	 * 
	 * @param cityMap 城市名称 -> 城市编码
	 * @return 第一个城市的编码；没有城市时为null
	 */
	public static String buildAddress(Map<String, String> cityMap) {
		for (String code : cityMap.values()) {
			return code;
		}
		return null;
	}
}
