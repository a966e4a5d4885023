/*
 * Shows the group names from a BundleList passed in as "form" as a tappable list. A tap returns
 * the row index through SideItemClickListener. The list comes from the same sideItems that the
 * adapter reads for count, items and row text. initViews must set the layout before initParams
 * looks up the list view.
 */
package com.welmebex.mp.lib.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welmebex.mp.lib.message.BundleList;
import com.welmebex.mp.lib.message.ItemBundle;
import com.welmebex.mp.pay.R;

import java.util.List;

public class SideListUI extends PayBaseActivity {

	
	private List<ItemBundle> sideItems;

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void initParams() {

		// A missing "form" extra leaves bundles null, and the getGroups call then throws.
		BundleList bundles = (BundleList) getIntent().getSerializableExtra(
				"form");
		
		sideItems = bundles.getGroups();

		// findViewById finds the list only after initViews has set R.layout.test.
		ListView listView = (ListView) this.findViewById(R.id.test);
		listView.setAdapter(new SideItemAdapter());

		// Row positions match indexes in sideItems, so the returned position can index the
		// caller's BundleList groups.
		listView.setOnItemClickListener(new SideItemClickListener(this));
	}

	@Override
	protected void initViews() {
		this.setContentView(R.layout.test);
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initHeader() {

	}
	
	/**
	 * Reads sideItems directly, so it must not be used before initParams has set it.
	 */
	class SideItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return sideItems.size();
		}

		@Override
		public Object getItem(int position) {
			return sideItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position, because the items have no stable ids of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is ignored.
			View sideItem = View.inflate(SideListUI.this, R.layout.side_item,
					null);
			TextView itemName = (TextView) sideItem
					.findViewById(R.id.side_name);
			itemName.setText(sideItems.get(position).getGroupName());
			return sideItem;
		}

	}
}
