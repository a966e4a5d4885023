/*
 * Lists help topics from string-array resources and offers a search panel that the title bar icon
 * shows or hides. helpTitles and helpFiles are read in initView2; the adapter renders whatever
 * displayTitles currently holds, so replacing it (with displayFiles alongside) and notifying the
 * adapter changes what is listed. refreshData wires item clicks, the search toggle, the back
 * button, the clear-button watcher and the search button to listener classes that receive this
 * activity.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.android.clientengine.view.EditTextWatcher;
import com.android.clientengine.view.InputType;
import com.bradenia.dafy.c2c.ui.BaseActivity;

import java.util.ArrayList;

/**
 * 新手帮助页面
 */
public class NewbieHelpActivity extends BaseActivity {

	private Button searchButton;
	private ImageView clearButton;
	EditText searchEdit;
	Button backButton;
	String[] helpTitles;
	String[] helpFiles;
	ArrayList<String> titleList;
	ArrayList<String> searchResults;
	ArrayList<Integer> titleIds;
	ListView helpList;
	/**
	 * What the list currently shows; both start as the full resource arrays, and getCount and
	 * getView read displayTitles only.
	 */
	String[] displayTitles;
	String[] displayFiles;
	HelpListAdapter adapter;
	LinearLayout searchLayout;
	LinearLayout emptyLayout;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_newbie_help);
		setTitle("新手帮助");
		titleBar.setRightMenuIconOnly(R.drawable.df_button_help_search);
		searchLayout = (LinearLayout) findViewById(R.id.df_more_help_search_layout);
		emptyLayout = (LinearLayout) findViewById(R.id.df_more_help_empty_layout);
		searchButton = (Button) findViewById(R.id.df_more_help_searchBtn);
		backButton = (Button) findViewById(R.id.df_more_help_back);

		clearButton = (ImageView) findViewById(R.id.df_more_help_keyClearBtn);
		searchEdit = (EditText) findViewById(R.id.df_more_help_searchEt);
		helpList = (ListView) findViewById(R.id.df_more_help_list);

		// All three start hidden; the clear icon is handed to the EditTextWatcher set up in
		// refreshData, and the search and empty panels appear only on demand.
		clearButton.setVisibility(View.GONE);
		searchLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);

		helpFiles = resources.getStringArray(R.array.helpFiles);
		helpTitles = resources.getStringArray(R.array.helpTitles);
		logMessage("helpTitles.length = " + helpTitles.length);
		// Growable copy of the titles, filled element by element so it can change without touching
		// the resource array.
		titleList = new ArrayList<String>();
		for (int i = 0; i < helpTitles.length; i++) {
			titleList.add(helpTitles[i]);
		}
		logMessage("helpTitleList.size() = " + titleList.size());
		displayTitles = helpTitles;
		displayFiles = helpFiles;
		adapter = new HelpListAdapter();
		helpList.setAdapter(adapter);
		registerListeners();
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void registerListeners() {
	}

	@Override
	protected void refreshData() {
		helpList.setOnItemClickListener(new NewbieHelpItemClickListener(this));
		titleBar.getRightMenuImage().setOnClickListener(new NewbieHelpToggleListener(this));
		backButton.setOnClickListener(new NewbieHelpToggleResetListener(this));
		searchEdit.addTextChangedListener(new EditTextWatcher(searchEdit,
				clearButton, InputType.TEXT));
		searchButton.setOnClickListener(new NewbieHelpSearchListener(this));
	}

	protected void toggleSearchLayout() {
		// isShown is read before the change, so a visible panel is hidden with the fade-out
		// animation and a hidden one shown with fade-in.
		boolean isShowing = searchLayout.isShown();
		searchLayout.setVisibility(isShowing ? View.GONE : View.VISIBLE);
		searchLayout.startAnimation(isShowing ? fadeOutAnimation
				: fadeInAnimation);
		// Re-read after the change: once the panel is hidden, the list is forced visible.
		if (!searchLayout.isShown()) { // 搜索框隐藏时列表显示
			helpList.setVisibility(View.VISIBLE);
		}
		// Any empty-result notice is cleared on every toggle, in either direction.
		if (emptyLayout.isShown()) { // 隐藏空结果提示
			emptyLayout.setVisibility(View.GONE);
		}
	}

	class HelpListAdapter extends BaseAdapter {

		private HelpListAdapter() {
		}

		@Override
		public int getCount() {
			// With 12 entries in displayTitles the list shows 12 rows.
			return displayTitles.length;
		}

		@Override
		public Object getItem(int position) {
			// The position itself is returned and getItemId is always 0, so callers get no item
			// data from the adapter; the position is the only key into the display arrays.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// A recycled row is reused only if it is a RelativeLayout, whose tag is then read as
			// the ViewHolder; anything else is inflated fresh from item_newbie_help_list with a
			// new holder.
			if (convertView == null || !(convertView instanceof RelativeLayout)) {
				convertView = View.inflate(
						getApplicationContext(),
						R.layout.item_newbie_help_list,
						null);
				vh = new ViewHolder();
				vh.titleView = (TextView) convertView
						.findViewById(R.id.df_newbie_help_title);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.titleView.setText(displayTitles[position]);
			return convertView;
		}

	}

	/**
	 * Caches the title TextView on each row so rebinding skips findViewById.
	 */
	static class ViewHolder {

		TextView titleView;

	}

}
