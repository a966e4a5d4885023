/*
 * Runs a substring search over the full help title list when the search button is clicked. Each
 * match goes into searchResults, and its original index goes into titleIds. Those indexes then
 * pick the matching entries from helpFiles, so titles and files stay paired. A non-empty result
 * replaces the display arrays and refreshes the list; an empty one hides the list and shows the
 * empty layout.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.text.TextUtils;
import android.view.View;

import com.bradenia.dafy.c2c.util.ViewUtils;

import java.util.ArrayList;

/**
 * 搜索按钮点击事件监听器
 */
class NewbieHelpSearchListener implements View.OnClickListener {

	final NewbieHelpActivity activity;

	NewbieHelpSearchListener(NewbieHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 获取关键字
		String keyword = activity.searchEdit.getText().toString().trim();
		// 判断关键字是否为空
		if (!TextUtils.isEmpty(keyword)) {
			// 重设变量内容
			activity.searchResults = new ArrayList<String>();
			activity.titleIds = new ArrayList<Integer>();
			// 遍历列表，进行搜索
			for (int i = 0; i < activity.titleList.size(); i++) {
				String temp = activity.titleList.get(i);
				// 如果包含关键字，则添加到结果列表中
				if (temp.contains(keyword)) {
					activity.searchResults.add(temp);
					activity.titleIds.add(i);
				}
			}
			// 将列表转化为数组
			String[] strings = new String[activity.searchResults.size()];
			String[] files = new String[activity.titleIds.size()];
			for (int i = 0; i < activity.searchResults.size(); i++) {
				strings[i] = activity.searchResults.get(i);
				// Example: if titles 1 and 4 match, strings is {title1, title4} and files is
				// {helpFiles[1], helpFiles[4]}.
				files[i] = activity.helpFiles[activity.titleIds.get(i)];
			}
			// 判断结果是否为空
			if (strings.length > 0) {
				// 显示新内容
				activity.displayTitles = strings;
				activity.displayFiles = files;
				if (!activity.helpList.isShown()) {
					activity.helpList.setVisibility(View.VISIBLE);
				}
				activity.emptyLayout.setVisibility(View.GONE);
				activity.backButton.setVisibility(View.GONE);
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.helpList.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.emptyLayout
						.startAnimation(NewbieHelpActivity.fadeInAnimation);
				activity.backButton.setVisibility(View.VISIBLE);
			}
		} else {
			// A blank or whitespace-only keyword never reaches the search; the field shakes with a
			// prompt instead.
			ViewUtils.shakeInvalidView(activity.context, activity.searchEdit,
					"请输入关键字");
		}
	}
}
