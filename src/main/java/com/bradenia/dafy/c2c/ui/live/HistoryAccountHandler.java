/*
 * Handles the messages PendingPaymentCallback posts for UserHistoryAccountActivity: 1 closes the
 * loading dialog, 2 shows the bill list and the footer button, and 3 reports that no bill was
 * found.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bradenia.dafy.c2c.util.Utils;

class HistoryAccountHandler extends Handler {
	final UserHistoryAccountActivity activity;

	HistoryAccountHandler(UserHistoryAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadingDialog.cancel();
			break;
		case 2:
			// 把list设置到listView里面去
			UserHistoryAccountActivity.HistoryAdapter adapter = activity.new HistoryAdapter(activity);
			activity.historyList.setAdapter(adapter);
			activity.footerButton.setVisibility(View.VISIBLE);
			break;
		case 3:
			Utils.showMessage(activity, "暂未获取到账单信息!");
			break;
		}
	}
};
