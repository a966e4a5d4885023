/*
 * Maps a code to a country name read from a JSON raw resource. loadNations parses the nation array
 * into a BundleList of groups, each with a country name, a code and branch pairs. findNationCode
 * reloads and re-sorts the list on every call, stores it in the static nationList, then returns
 * the name of the first group whose id equals the given code, or null.
 */
package com.welmebex.mp.lib.util;

import android.content.Context;

import com.welmebex.mp.lib.message.BundleList;
import com.welmebex.mp.lib.message.ItemBundle;
import com.welmebex.mp.lib.message.StringPairFlag;
import com.welmebex.mp.pay.R;

import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 国家号码查询类
public class NationCodeLookup {

	// 全部国家列表
	private static BundleList nationList;

	/**
	 * 取国家号
	 */
	public static String findNationCode(Context context, String languageCode) {
		// The resource is reparsed on each call, replacing the shared nationList.
		nationList = loadNations(R.raw.national, context);
		sortByCode(nationList.getGroups());
		// 根据当前国家代码查找国家
		return findCodeByCountry(languageCode);
	}

	/**
	 * 根据国家代码找到国家
	 */
	private static String findCodeByCountry(String languageCode) {
		String ret = null;
		List<ItemBundle> groups = nationList.getGroups();
		for (int i = 0; i < groups.size(); i++) {
			// A null languageCode throws NullPointerException.
			if (languageCode.equals(groups.get(i).getGroupId())) {
				ret = groups.get(i).getGroupName();
				break;
			}
		}
		return ret;
	}

	/**
	 * 排序
	 */
	private static void sortByCode(List<ItemBundle> list) {
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = i + 1; j < list.size(); j++) {
				// This swaps whenever the name at i is not strictly less than the name at j; for
				// example [B, A, C] becomes [A, B, C] after one swap. Equal names, and names where
				// one is a prefix of the other, count as not less in either order, so their
				// relative order is not fixed.
				if (!isCodeLess(list.get(i).getGroupName(), list.get(j).getGroupName())) {
					// 交换
					ItemBundle temp = list.get(i);
					list.set(i, list.get(j));
					list.set(j, temp);
				}
			}
		}
	}

	/**
	 * Compares char values up to the shorter length and returns true only if code1 has the smaller
	 * char at the first difference; equal or prefix strings give false.
	 */
	private static boolean isCodeLess(String code1, String code2) {
		boolean ret = false;
		int count = code1.length() < code2.length() ? code1.length() : code2.length();
		for (int i = 0; i < count; i++) {
			char c1 = code1.charAt(i);
			char c2 = code2.charAt(i);
			if (c1 > c2) {
				ret = false;
				break;
			} else if (c1 < c2) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * 取国家列表
	 * 
	 * @return 国家列表
	 */
	private static BundleList loadNations(int resId, Context context) {
		InputStream inputStream = context.getResources().openRawResource(resId);
		String json = StreamUtil.readAll(inputStream);
		BundleList result = null;
		result = new BundleList();
		// Malformed JSON is caught, and the groups parsed so far are returned, possibly none.
		try {

			JSONObject jsonObj = new JSONObject(json);
			// 解析国家数组
			JSONArray jsonArray = jsonObj.getJSONArray("nation");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json4Country = jsonArray.getJSONObject(i);
				ItemBundle groupInfo = new ItemBundle();
				if (!json4Country.isNull("country")) {
					groupInfo.setGroupName(json4Country.getString("country"));
				}
				if (!json4Country.isNull("code")) {
					groupInfo.setGroupId(json4Country.getString("code"));
				}
				if (!json4Country.isNull("branch")) {
					JSONArray branchArray = json4Country.getJSONArray("branch");
					for (int j = 0; j < branchArray.length(); j++) {
						StringPairFlag childInfo = new StringPairFlag();
						JSONObject branchJson = branchArray.getJSONObject(j);
						if (!branchJson.isNull("code")) {
							childInfo.setFirst(branchJson.getString("code"));
						}
						if (!branchJson.isNull("province")) {
							childInfo.setSecond(branchJson.getString("province"));
						}
						groupInfo.addItem(childInfo);
					}
				}
				result.addGroup(groupInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
