/*
 * Stand-in for the Android-PullToRefresh library's PullToRefreshListView
 * (com.handmark.pulltorefresh.library), which no registry serves: a PullToRefreshBase around a
 * real ListView, with the list calls the app makes on the wrapper passed to that list.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setId(android.R.id.list);
		// as in the library, the refresh indicator is the list's first (header) row, so the
		// adapter's rows are at positions 1..n in item clicks
		listView.addHeaderView(new View(context), null, false);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		return list.getCount() == 0 || list.getFirstVisiblePosition() == 0
				&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		int last = list.getCount() - 1;
		if (last < 0) {
			return true;
		}
		if (list.getLastVisiblePosition() < last) {
			return false;
		}
		View lastChild = list.getChildAt(last - list.getFirstVisiblePosition());
		return lastChild == null || lastChild.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	private View addedEmptyView;

	public void setEmptyView(View emptyView) {
		if (addedEmptyView != null && addedEmptyView != emptyView) {
			removeView(addedEmptyView);
			addedEmptyView = null;
		}
		if (emptyView != null && emptyView.getParent() == null) {
			// the list hides itself while empty, so the empty view takes its place in this frame
			addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			addedEmptyView = emptyView;
		}
		getRefreshableView().setEmptyView(emptyView);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
