/*
 * Feeds a grid of icon-and-label cells from HomeGridViewItemBean entries. Each cell's image comes
 * from the bean's icon resource id and its label from the bean's name. Cells are recycled through
 * a holder kept in the view tag. getBean is the single lookup used by getView, getItemName and
 * getItem.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.bean.HomeGridViewItemBean;

import java.util.List;

public class HomeGridAdapter extends BaseAdapter
{
	private Context context;
	private List<HomeGridViewItemBean> items;

	@Override
	public Object getItem(int position) {
		// Returns the cell's name String, not the bean, so callers of getItem get the label; use
		// getBean for the whole entry.
		return getItemName(position);
	}

	/**
	 * 初始化适配器。
	 * 
	 * @param context
	 * @param items
	 *            图标数据
	 */
	public HomeGridAdapter(Context context, List<HomeGridViewItemBean> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Replaces the list reference only, so call notifyDataSetChanged afterwards to redraw the
	 * grid.
	 */
	public void setItems(List<HomeGridViewItemBean> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		HomeGridViewHolder holder;
		if (convertView == null)
		{
			holder = new HomeGridViewHolder();
			convertView = View.inflate(context,
					R.layout.item_home_gridview_layout, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.df_home_gridview_item_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.df_home_gridview_item_name);
			convertView.setTag(holder);
		} else
		{
			holder = (HomeGridViewHolder) convertView.getTag();
		}
		// getIconId must be a drawable resource id, since it goes to setImageResource.
		holder.iconView.setImageResource(getBean(position).getIconId());
		holder.nameView.setText(getBean(position).getName());
		return convertView;
	}

	public String getItemName(int position)
	{

		return getBean(position).getName();
	}

	public HomeGridViewItemBean getBean(int position)
	{

		return items.get(position);
	}

	class HomeGridViewHolder
	{
		private ImageView iconView;
		private TextView nameView;
	}
}
