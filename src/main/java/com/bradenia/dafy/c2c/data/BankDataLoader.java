package com.bradenia.dafy.c2c.data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 开户行所在省份、城市数据，读自assets/bank_area.txt。
 * 每行“编码,名称,上级编码”，省份的上级编码为空，城市的上级编码为其省份编码。
 */
public class BankDataLoader {
	private static final String AREA_FILE = "bank_area.txt";
	private final Context context;

	public BankDataLoader(Context context) {
		this.context = context;
	}

	/**
	 * @return 省份名称 -> 省份编码，文件中的顺序
	 */
	public Map<String, String> getProvinces() {
		return read("");
	}

	/**
	 * @return 该省的城市名称 -> 城市编码；读不到数据时为null
	 */
	public Map<String, String> getCities(String provinceCode) {
		if (provinceCode == null) {
			return null;
		}
		return read(provinceCode);
	}

	private Map<String, String> read(String parentCode) {
		Map<String, String> map = new LinkedHashMap<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getAssets().open(AREA_FILE), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] fields = line.split(",", -1);
				if (fields.length == 3 && fields[2].equals(parentCode)) {
					map.put(fields[1], fields[0]);
				}
			}
		} catch (IOException e) {
			return null;
		}
		return map;
	}
}
