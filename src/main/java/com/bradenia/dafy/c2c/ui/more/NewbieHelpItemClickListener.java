/*
 * Opens the help detail screen for the tapped row, passing the position as helpID and the title
 * and file taken from the activity's display arrays at that position.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项监听器
 */
class NewbieHelpItemClickListener implements AdapterView.OnItemClickListener {

	final NewbieHelpActivity activity;

	NewbieHelpItemClickListener(NewbieHelpActivity activity) {
		this.activity = activity;
	}

	/**
	 * 点击帮助项目，查看详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity.context,
				NewbieHelpDetailsActivity.class);
		// After a search this is the position within the filtered list, not within the full help
		// list.
		intent.putExtra("helpID", position);
		intent.putExtra("helpTitle", activity.displayTitles[position]);
		intent.putExtra("helpFile", activity.displayFiles[position]);
		activity.startActivity(intent);
	}
}
