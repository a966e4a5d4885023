/*
 * Shows message notifications in a pull-to-refresh list that grows page by page from server
 * requests. initView2 binds a MessageAdapter to the shared messages list, loadData asks for the
 * first page, and refreshData hands pull gestures on the list to MessageHistoryRefreshListener.
 * Each request's result goes to MessageHistoryResponseCallback, which is told whether this is the
 * first page and whether items were already showing when the request was made.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.adapter.MessageAdapter;
import com.bradenia.dafy.c2c.bean.MessageBean;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.LogUtils;

import java.util.ArrayList;

/**
 * 消息通知列表
 */
public class MessageHistoryActivity extends BaseActivity {

	private MessageAdapter adapter;
	ArrayList<MessageBean> messages;
	PullToRefreshListView listView;
	/**
	 * Zero-based page counter; loadPage turns it into a start index of pageNumber * 10, so page 2
	 * asks from index 20.
	 */
	int pageNumber;

	@Override
	protected void initView2() {
		setContentView(R.layout.df_fragment_loan_details);
		setTitle("消息通知");
		listView = (PullToRefreshListView) findViewById(R.id.df_loanDetailsList);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setShowIndicator(false);

		// An already filled list is kept, so the new adapter starts from the existing items.
		if (messages == null) {
			messages = new ArrayList<MessageBean>();
		}
		adapter = new MessageAdapter(context, messages);
		listView.setAdapter(adapter);

	}

	@Override
	protected void loadData() {
		loadPage(true);
	}

	@Override
	protected void registerListeners() {
		if (app != null && !messages.isEmpty()) {
			setPageLoading(true);
			adapter.setItems(messages);
			adapter.notifyDataSetChanged();
			LogUtils.log("MessageHistoryActivity", "设置listview");
		}
	}

	@Override
	protected void refreshData() {
		listView.setOnRefreshListener(new MessageHistoryRefreshListener(this));
	}

	void loadPage(boolean isFirstPage) {
		// Returns before the counter changes, so a call skipped here does not advance the page.
		if (isUserInfoMissing()) {
			return;
		}
		if (isFirstPage) {
			pageNumber = 0;
		} else {
			pageNumber++;
		}
		logMessage("获取理财交易列表 pageNumber = " + pageNumber);
		com.a.a.http.ParamMap params = new com.a.a.http.ParamMap();
		params.put("beginIndex", pageNumber * 10);
		params.put("userName", C2cApp.getMobile());
		params.put("verificationCode", C2cApp.getVerificationCode());
		HttpHelper.postEncoded(params, "15",
				new MessageHistoryResponseCallback(this, this, false,
						!messages.isEmpty(), isFirstPage));
	}

}
