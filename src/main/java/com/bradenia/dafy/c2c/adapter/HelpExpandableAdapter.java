/*
 * Drives an expandable help list in which each group title in groups pairs with exactly one child
 * text at the same index in children. For this reason children must be at least as long as groups,
 * or child lookups go out of range. Group and child rows are reused through a holder in the view
 * tag, and the view's class decides whether a recycled view may be reused. The adapter also keeps
 * the ExpandableListView so that each expansion of a new group can collapse the group expanded
 * before it.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;

/**
 * 更多-帮助中心可折叠列表适配器
 *
 *
 */
public class HelpExpandableAdapter extends BaseExpandableListAdapter{
	
	// 组标题
	private String[] groups;
	
	// 组下面的子项
	private String[] children;
	// 上下文
	private Context context;
	
	/**
	 * Needed so onGroupExpanded can collapse the previously expanded group.
	 */
	private ExpandableListView listView;
	
	/**
	 * Index of the group last expanded; it starts at 0, so expanding group 0 first collapses
	 * nothing.
	 */
	private int selectedGroup;
	

	public HelpExpandableAdapter(Context context,ExpandableListView eplv, String[] groups, String[] children) {
		this.groups = groups;
		this.children = children;
		this.context = context;
		this.listView = eplv;
		
	}

	@Override
	public int getGroupCount() {
		return groups.length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups[groupPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has a single child: the entry of children at the group's index.
		return 1;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children[groupPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Each group has one child, so childPosition, and therefore this id, is 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		HelpViewHolder holder = null;
		// A view of any other class is re-inflated rather than reused, so a child row handed in
		// here is never used as a group row.
		if (convertView == null || !(convertView instanceof LinearLayout)) {	
			convertView = View.inflate(context, R.layout.item_more_help_title, null);
			holder = new HelpViewHolder();
			holder.groupTitle = (TextView) convertView.findViewById(R.id.more_help_title);
		    convertView.setTag(holder);
		} else {
			holder = (HelpViewHolder) convertView.getTag();
		}
		holder.groupTitle.setText(groups[groupPosition]);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		HelpViewHolder holder = null;
		// Mirrors the group check: only a TextView is reused as a child row; anything else is
		// inflated fresh.
		if (convertView == null || !(convertView instanceof TextView)) {
			convertView = View.inflate(context, R.layout.item_more_help_details, null);
			holder = new HelpViewHolder();
			holder.childText = (TextView) convertView.findViewById(R.id.more_help_details);
		    convertView.setTag(holder);
		} else {
			holder = (HelpViewHolder) convertView.getTag();
		}
		holder.childText.setText(children[groupPosition]);
		return convertView;
	}
	
	  @Override
	  public boolean isChildSelectable(int groupPosition, int childPosition) {
	        return true;
	  }
	  
	    @Override
	    public void onGroupCollapsed(int groupPosition) {	
	        super.onGroupCollapsed(groupPosition);
	    }

	    @Override
	    public void onGroupExpanded(int groupPosition) {
	        // 同时只展开一组
	        if (groupPosition != selectedGroup) {
	            // Expanding the group that is already selected skips this step. Otherwise the old
	            // group is collapsed and the index moves, so the next expansion collapses this
	            // one.
	            listView.collapseGroup(selectedGroup);
	            selectedGroup = groupPosition;
	        }

	        super.onGroupExpanded(groupPosition);
	    }
	    
	    /**
	     * Holds whichever of the two text views the row type has; the other stays null.
	     */
	    static class HelpViewHolder {
	    	TextView groupTitle;
	    	TextView childText;
	    }
}
