/*
 * Feeds a ListView of StringPairFlag rows, showing each item's getSecond() text on one of two
 * background bars. The bar switches whenever that text's first character changes. It also acts as
 * the SectionIndexer that SideBar uses to jump to a letter. The constructor computes the bar flags
 * once and stores them on the items through setFlag, so later changes to the list are not
 * reflected in them. The scroll callbacks do nothing.
 */
package com.welmebex.mp.lib.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.welmebex.mp.lib.message.StringPairFlag;
import com.welmebex.mp.pay.R;

import java.util.List;

/**
 * 
 *列表和索引适配器
 * 
 */
public class SideIndexItemAdapter extends BaseAdapter   implements AbsListView.OnScrollListener,SectionIndexer{
	private SectionIndexer sectionIndexer;
	private List<StringPairFlag> items = null;
	private  boolean dirty = false;
	private Context context;
	int anchorPosition;
	ListView listView;
	final class ViewHolder
	{
		TextView nameView;//名称textview
		RelativeLayout layout;//分组显示
	}
	  @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }



	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public SideIndexItemAdapter(List<StringPairFlag> items, Context context,int anchorPosition,ListView listView) {
		this.items = items;
		this.context = context;
		this.anchorPosition=anchorPosition;
		this.listView=listView;
		computeGroupFlags();
	}


	/**
	 * Within a run of the same first character the flag is copied forward, and at each new
	 * character it flips. For example, "Ann", "Bob", "Ben", "Cal" get false, true, true, false.
	 * getSecond() must return non-empty text, and this comparison is case-sensitive.
	 */
	private void computeGroupFlags() {
		for (int i = 0; i < items.size(); i++) {
			StringPairFlag item = items.get(i);
			char first = item.getSecond().charAt(0);
			if (i == 0) {
				item.setFlag(false);
			} else {
				StringPairFlag prevItem = items.get(i - 1);
				 char firstPrev = prevItem.getSecond().charAt(0);
				if (first == firstPrev) {
					item.setFlag(prevItem.isFlag());
				} else {
					item.setFlag(!prevItem.isFlag());
				}
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A new row view is inflated only when none is recycled, and its child views are kept in a
		// ViewHolder tag so recycled rows skip the lookups.
		if (convertView == null) {
		
						holder = new ViewHolder();
						convertView = View.inflate(context, R.layout.side_item, null);
						holder.nameView = (TextView) convertView.findViewById(R.id.side_name); 
						holder.layout = (RelativeLayout) convertView.findViewById(R.id.side_layout);  
						convertView.setTag(holder);
	
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StringPairFlag spFlag = (StringPairFlag) items.get(position);
		holder.nameView.setText(spFlag.getSecond());
	
		// The stored flag picks the deep or normal bar, so adjacent groups differ.
		if (spFlag.isFlag()) {
			holder.layout.setBackgroundResource(R.drawable.itembardeep);
		} else {
			holder.layout.setBackgroundResource(R.drawable.itembarnormal);
		}
				
		return convertView;
	}
	
	@Override
	public int getPositionForSection(int section) {
		// Section 33 returns position 0 before any scan.
		if(section==33){return 0;} 
		for (int i = 0; i < this.getCount(); i++) {
			String sectionName=((StringPairFlag)getItem(i)).getSecond().toUpperCase();
			
			// The first row whose upper-cased getSecond() starts with the section char matches,
			// and one past its index is returned. For example, a match at index 0 yields 1.
			if (sectionName.charAt(0)== section) {
				int firstVisiblePosition=i+1;
				return firstVisiblePosition;
			}
		}
		// -1 signals that no row matches, and SideBar then leaves the list where it is.
		return -1;
	}
	@Override
	public Object[] getSections() {
		// Only getPositionForSection carries behaviour. The section list is null and
		// getSectionForPosition always returns 0.
		return null;
	}
	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}
	
}
