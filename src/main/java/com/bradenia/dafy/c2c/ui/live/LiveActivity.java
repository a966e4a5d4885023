/*
 * Shows the life-services menu as a grid of six icons with labels. initView2 sets the layout and
 * attaches LiveGridAdapter, which draws cell i from iconIds[i] and labels[i]. refreshData adds the
 * item click listener, so it relies on initView2 having already set gridView.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;

/**
 * 生活
 *
 */
public class LiveActivity extends BaseActivity {
	
	/**
	 * Parallel to labels: index i of both arrays describes the same cell, so they must keep the
	 * same order, and iconIds must be at least as long because the adapter counts labels only.
	 */
	private int[] iconIds = { 
			R.drawable.df_icon_live_sjcz,
			R.drawable.df_icon_live_shjf, 
			R.drawable.df_icon_live_hzsh,
			R.drawable.df_icon_live_scan,
			R.drawable.df_icon_live_dfsc,
			R.drawable.df_icon_live_bonus
			};
	private String[] labels = { 
			"手机充值", 
			"生活缴费",
			"合作商户", 
			"扫一扫",
			"优选商城",
			"发达赏"
		};

	private GridView gridView;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_live);
		setTitle("生活");
		gridView = (GridView) findViewById(R.id.gv_live);
		gridView.setAdapter(new LiveGridAdapter());
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void registerListeners() {
	}

	@Override
	protected void refreshData() {
		gridView.setOnItemClickListener(new LiveMenuItemClickListener(this));
	}
	
	class LiveViewHolder {
		ImageView icon;
		TextView name;
	}
	
	/**
	 * Recycled cells carry a LiveViewHolder, so findViewById runs only when a cell is first
	 * inflated; getItem returns the cell's label string.
	 */
	private class LiveGridAdapter extends BaseAdapter {

		@Override
		public Object getItem(int position) {
			return getLabel(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return labels.length;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			LiveViewHolder holder = null;
			
			if (convertView == null) {
				holder = new LiveViewHolder();
				convertView = View.inflate(LiveActivity.this, R.layout.item_live, null);
	
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_live_item_icon);
				holder.name = (TextView) convertView.findViewById(R.id.tv_live_item_name);
				convertView.setTag(holder);
			} else {
				holder = (LiveViewHolder) convertView.getTag();
			}
			
			holder.icon.setImageResource(iconIds[position]);
			holder.name.setText(labels[position]);
			return convertView;
		}
		
		public String getLabel(int position) {
			return labels[position];
		}
	}
	
}
