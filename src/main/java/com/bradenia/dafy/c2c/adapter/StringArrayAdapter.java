/*
 * Shows a String array as text rows using the item_text layout, one label per position. getItem
 * returns null and every id is 0, so callers read labels by index through getLabels rather than
 * through the adapter's item accessors.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;

/**
 * 自定义String数组Adapter
 * */
public class StringArrayAdapter extends BaseAdapter {
	private String[] labels;
	private Context context;

	public String[] getLabels() {
		return labels;
	}

	public void setLabels(String[] labels) {
		this.labels = labels;
	}

	public StringArrayAdapter(Context context, String[] labels) {
		super();
		this.context = context;
		this.labels = labels;
	}

	@Override
	public int getCount() {
		// A null array makes getCount throw, so labels must be set before the list asks for a
		// count.
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StringViewHolder holder;

		if(convertView == null) {
			convertView = View.inflate(context, R.layout.item_text, null);
			holder = new StringViewHolder();
			holder.labelView = (TextView) convertView.findViewById(R.id.df_item_text);
			// The 14sp text size and 5px padding are applied only when the row is inflated;
			// recycled rows keep them.
			holder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			holder.labelView.setPadding(5,5,5,5);
			convertView.setTag(holder);
		}
		else {
			holder = (StringViewHolder) convertView.getTag();
		}
		holder.labelView.setText(labels[position]);
		return convertView;
	}

	private class StringViewHolder {
		TextView labelView;
	}
}
