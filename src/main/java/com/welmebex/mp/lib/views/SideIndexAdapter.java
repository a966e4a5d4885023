/*
 * Feeds a ListView of ItemBundle rows. Each row shows its group name on one of two background
 * bars, and the bar switches whenever the name's first character changes. It also acts as the
 * SectionIndexer that SideBar uses to jump to a letter. The bar flags are computed once in the
 * constructor and stored on the items through setRequired, so later changes to the list are not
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

import com.welmebex.mp.lib.message.ItemBundle;
import com.welmebex.mp.pay.R;

import java.util.List;

/**
 * 
 *ListView和索引适配器
 * 
 */
public class SideIndexAdapter extends BaseAdapter   implements AbsListView.OnScrollListener,SectionIndexer{
	private List<ItemBundle> items = null;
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

	private SectionIndexer sectionIndexer;
	
	public SideIndexAdapter(List<ItemBundle> items, Context context,int anchorPosition,ListView listView) {
		this.items = items;
		this.context = context;
		this.anchorPosition=anchorPosition;
		this.listView=listView;
		computeGroupFlags();
	}


	/**
	 * A flag carries over while the first character stays the same and flips when it changes. For
	 * example, "Apple", "Avocado", "Banana", "Cherry" get false, false, true, false. Every group
	 * name must be non-empty. This comparison is case-sensitive, unlike getPositionForSection.
	 */
	private void computeGroupFlags() {
		for (int i = 0; i < items.size(); i++) {
			ItemBundle item = items.get(i);
			char first = item.getGroupName().charAt(0);
			if (i == 0) {
				item.setRequired(false);
			} else {
				ItemBundle prevItem = items.get(i - 1);
				 char firstPrev = prevItem.getGroupName().charAt(0);
				if (first == firstPrev) {
					item.setRequired(prevItem.isRequired());
				} else {
					item.setRequired(!prevItem.isRequired());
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
		// A new row view is inflated only when none is recycled. Its child views are cached in a
		// ViewHolder tag, so recycled rows skip findViewById.
		if (convertView == null) {
		
						holder = new ViewHolder();
						convertView = View.inflate(context, R.layout.side_item, null);
						holder.nameView = (TextView) convertView.findViewById(R.id.side_name);  
						holder.layout = (RelativeLayout) convertView.findViewById(R.id.side_layout);  
						convertView.setTag(holder);
	
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ItemBundle itemBundle = (ItemBundle) items.get(position);
		holder.nameView.setText(itemBundle.getGroupName());
	
		// The bar is picked from the stored flag, so neighbouring groups alternate between the
		// deep and normal drawables.
		if (itemBundle.isRequired()) {
			holder.layout.setBackgroundResource(R.drawable.itembardeep);
		} else {
			holder.layout.setBackgroundResource(R.drawable.itembarnormal);
		}
				
		return convertView;
	}
	
	@Override
	public int getPositionForSection(int section) {
		// Section 33 maps straight to position 0 without scanning the list.
		if(section==33){return 0;} 
		for (int i = 0; i < this.getCount(); i++) {
			String sectionName=((ItemBundle)getItem(i)).getGroupName().toUpperCase();
			
			// The first row whose upper-cased name starts with the section char wins, and the
			// result is one past it. For example, a first 'B' row at index 3 yields 4.
			if (sectionName.charAt(0)== section) {
				int firstVisiblePosition=i+1;
				return firstVisiblePosition;
			}
		}
		// No matching row gives -1, and SideBar then skips scrolling.
		return -1;
	}
	@Override
	public Object[] getSections() {
		// Only getPositionForSection is used for lookups here. The section list is null and every
		// position reports section 0.
		return null;
	}
	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}
	
}
