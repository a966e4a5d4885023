/*
 * Supplies rows for a help list whose count comes from the labels array. Each row shows only a
 * background drawable, taken from the parallel backgroundIds array at the same position.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;

public class MoreHelpAdapter extends BaseAdapter {

	private String[] labels;
	private int[] backgroundIds;
	private Context context;

	public MoreHelpAdapter(Context context, ListView list, String[] labels, int[] backgroundIds) {
		this.labels = labels;
		this.backgroundIds = backgroundIds;
		this.context = context;
	}

	@Override
	public int getCount() {
		// backgroundIds needs at least as many entries as labels, because getView indexes it by
		// every position counted here.
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		// No item object is returned; rows are identified by their position through getItemId.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MoreHelpHolder holder;
		// A passed-in view is reused only when it is a TextView. Anything else is replaced by a
		// freshly inflated row with a new holder.
		if (null != convertView && convertView instanceof TextView) {
			holder = (MoreHelpHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.item_more_help_details, null);
			holder = new MoreHelpHolder();
			holder.label = (TextView) convertView.findViewById(R.id.more_help_details);

			convertView.setTag(holder);
		}

		int backgroundId = backgroundIds[position];
		holder.label.setBackgroundResource(backgroundId);
		return convertView;
	}

	private class MoreHelpHolder {
		TextView label;
	}

}
