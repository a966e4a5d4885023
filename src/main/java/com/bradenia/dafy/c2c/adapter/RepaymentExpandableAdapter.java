/*
 * Base for expandable repayment lists, held as map entries in one ordered list: each group is a
 * RepaymentBean and its children are that bean's RepaymentItemBean list. Subclasses supply the
 * group and child views, while counts, lookups and ids are read here through getEntries. The
 * adapter keeps its own DataSetObservable, and observer registration and notification all go to
 * that object. addEntry, removeEntry and clearEntries notify it after changing the list.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.widget.BaseExpandableListAdapter;

import com.bradenia.dafy.c2c.bean.RepaymentBean;
import com.bradenia.dafy.c2c.bean.RepaymentItemBean;

import java.util.List;
import java.util.Map;

public abstract class RepaymentExpandableAdapter extends BaseExpandableListAdapter {
	private Context          context;
	private DataSetObservable observable = new DataSetObservable();
	private List<Map.Entry<RepaymentBean, List<RepaymentItemBean>>> entries;

	public RepaymentExpandableAdapter(Context context, List<Map.Entry<RepaymentBean, List<RepaymentItemBean>>> entries) {
		this.entries = entries;
		this.context = context;
	}

	public void addEntry(Map.Entry<RepaymentBean, List<RepaymentItemBean>> entry) {
		getEntries().add(entry);
		notifyDataSetChanged();
	}

	/**
	 * The first non-null entry whose key equals productMoneyId only decides whether to remove; the
	 * element removed is the one at groupPosition. The loop breaks right after removal, because
	 * continuing to iterate a list after changing it can throw ConcurrentModificationException.
	 */
	public void removeEntry(String productMoneyId, int groupPosition) {
		for (Map.Entry<RepaymentBean, List<RepaymentItemBean>> entry : getEntries()) {
			if(entry != null && entry.getKey().equals(productMoneyId)) {
				getEntries().remove(groupPosition);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Empty hook for subclasses to override; nothing in this class calls it.
	 */
	public void onEntryUpdated(Map.Entry<String, List<Map<String, Object>>> entry) {
	}

	@Override
	public void notifyDataSetChanged() {
		getObservable().notifyChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		getObservable().notifyInvalidated();
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		getObservable().registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		getObservable().unregisterObserver(observer);
	}

	@Override
	public int getGroupCount() {
		return getEntries().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return getEntries().get(groupPosition).getValue().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getEntries().get(groupPosition).getKey();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getEntries().get(groupPosition).getValue().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group and child ids are plain positions, so they are not tied to the entries themselves.
		return Integer.valueOf(groupPosition).longValue();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return Integer.valueOf(childPosition).longValue();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEmpty() {
		return getEntries().size() == 0;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		// Both ids are packed into one long, so group 2, child 3 gives 20003. Child ids of 10000
		// or more would fall into the next group's range.
		return 10000L * groupId + childId;
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return 10000L * groupId;
	}

	protected DataSetObservable getObservable() {
		return observable;
	}

	protected List<Map.Entry<RepaymentBean, List<RepaymentItemBean>>> getEntries() {
		return entries;
	}

	protected Context getContext() {
		return context;
	}

	public void clearEntries() {
		// A null list is skipped, but observers are notified either way.
		if(entries != null) {
			entries.clear();
		}
		notifyDataSetChanged();
	}
}
