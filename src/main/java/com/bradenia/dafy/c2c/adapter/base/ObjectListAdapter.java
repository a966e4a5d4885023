/*
 * Backs an Android list view with a replaceable list: the count and item lookups read that list
 * directly, and each item's id is simply its position.
 */
package com.bradenia.dafy.c2c.adapter.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ObjectListAdapter extends BaseAdapter {
	public Context context;
	public List<?> items;

	public ObjectListAdapter(Context context, List<?> items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(List<?> items) {
		this.items = items;
	}

	public List<?> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null list is ignored and leaves the current data and views as they are. Otherwise the list
	 * is swapped and attached views are told to redraw.
	 */
	public void updateItems(List<?> items) {
		if (items != null) {
			setItems(items);
			notifyDataSetChanged();
		}
	}

}
