/*
 * List adapter for a pull-to-refresh list that also sets the list's pull mode and footer from
 * paging counts. The caller must call setPageSize first, because pageSize stays 0 until then and
 * the footer test compares against it.
 */
package com.bradenia.dafy.c2c.adapter.base;

import android.content.Context;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.math.BigDecimal;
import java.util.List;

public abstract class RefreshListAdapter extends ObjectListAdapter {
	private int pageSize;
	public BigDecimal totalAmount = new BigDecimal(0);

	public RefreshListAdapter(Context context, List<?> items) {
		super(context, items);
	}

	public void updateFooter(PullToRefreshListView refreshListView,
			View refreshFooter, int totalItemCount, int firstVisibleItem,
			int visibleItemCount) {
		// If fewer items are loaded than the server total, pulling from the end is also allowed.
		// For example, 10 of 25 gives BOTH, while 25 of 25 allows only pull-from-start.
		if (getItems().size() < totalItemCount) {
			refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		// The footer hides only when three things hold: all items are loaded, they fill less than
		// one page, and the visible count equals the first visible index. For example, with
		// pageSize 10, 7 of 7 items can hide it, but 10 of 10 keeps it shown.
		if (visibleItemCount == firstVisibleItem
				&& getItems().size() == totalItemCount
				&& getItems().size() < pageSize) {
			refreshFooter.setVisibility(View.GONE);
		} else {
			refreshFooter.setVisibility(View.VISIBLE);
		}
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
