/*
 * Handles the server reply to a message history page request. A success code (0000 or 000)
 * decrypts DATA, parses it with the activity's Gson into message beans, appends them to the
 * activity's list and then calls registerListeners. Code 888 and other codes show feedback
 * instead. Every non-success path, including network failure, goes through undoPageIncrement.
 */
package com.bradenia.dafy.c2c.ui.more;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.bean.MessageBean;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Base64DesCodec;
import com.bradenia.dafy.c2c.util.EmptyViewFactory;

import java.util.List;

import org.json.JSONObject;

class MessageHistoryResponseCallback extends BaseActivity.JsonResponseHandler {

	final MessageHistoryActivity activity;
	private List<MessageBean> messages;
	private final boolean isLoadMore;

	MessageHistoryResponseCallback(MessageHistoryActivity activity,
			BaseActivity context, boolean useLoading, boolean useTitleLoading,
			boolean isLoadMore) {
		context.super(useLoading, useTitleLoading);
		this.activity = activity;
		this.isLoadMore = isLoadMore;
	}

	@Override
	public void onSuccess(JSONObject result) {
		// Stops the refresh indicator before branching, so it ends whatever code comes back.
		activity.listView.onRefreshComplete();
		String code = result.optString("CODE");
		activity.logMessage("请求成功 CODE=" + code);
		if (code.equals("0000") || code.equals("000")) {
			String body = Base64DesCodec.decryptDefault(result.optString("DATA"));
			messages = MessageHistoryActivity.gson.fromJson(body,
					new MessageListTypeToken(this).getType());
			// When isLoadMore is true, the existing items are replaced rather than extended.
			if (isLoadMore && !activity.messages.isEmpty()) {
				activity.messages.clear();
			}
			activity.messages.addAll(messages);
			activity.registerListeners();
		} else if (code.equals("888")) {
			if (isLoadMore) {
				activity.listView.setEmptyView(EmptyViewFactory
						.create("没有通知记录"));
			} else {
				activity.showLongToast("没有数据了");
			}
			undoPageIncrement(isLoadMore);
		} else {
			activity.showToast(AppConstants.errorMessages.get(code));
			undoPageIncrement(isLoadMore);
		}
	}

	@Override
	public void onFailure(Throwable error) {
		activity.listView.onRefreshComplete();
		undoPageIncrement(isLoadMore);
	}

	/**
	 * Decrements the activity's pageNumber only when isLoadMore is false; with true, the counter
	 * is left unchanged.
	 */
	private void undoPageIncrement(boolean isLoadMore) {
		if (!isLoadMore) {
			activity.pageNumber--;
		}
	}
}
