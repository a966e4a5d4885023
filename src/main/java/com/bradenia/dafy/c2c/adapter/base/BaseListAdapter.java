package com.bradenia.dafy.c2c.adapter.base;

import android.widget.BaseAdapter;

/**
 * 列表适配器基类：子类只需给出getCount与getView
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
