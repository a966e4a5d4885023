package com.bradenia.dafy.c2c.adapter.base;

import android.widget.BaseAdapter;

/**
 * A list adapter whose subclasses give only getCount and getView: rows are addressed by position.
 */
public abstract class BaseListAdapter extends BaseAdapter {

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
