/*
 * Full-screen country picker opened from the billing form. onCreate sets the layout, and initViews
 * builds a ListView of every country group under a header row, with a side index bar and a
 * floating letter view added straight to the window. Taps go to CountryItemClickListener, which
 * finishes with result code 102. The groups come from the serialized "form" extra, so their order
 * matches the sorted list the billing form indexes into.
 */
package com.welmebex.mp.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.welmebex.mp.lib.message.BundleList;
import com.welmebex.mp.lib.message.ItemBundle;
import com.welmebex.mp.lib.views.SideBar;
import com.welmebex.mp.lib.views.SideIndexAdapter;
import com.welmebex.mp.pay.R;

import java.util.List;

public class CountryListActivity extends Activity{

	private SideBar isideBar;
	private ListView sortListView;
	private TextView msgTxtView;
	private WindowManager windowManager;
	private int selectPosition = 0;
	private Context mcontext;
	private View headerView;
	List<ItemBundle> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mcontext= this;
		setContentView(R.layout.side_ui);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		// The letter view belongs to the window manager rather than the layout, so it must be
		// removed here or it outlives the activity.
		if (windowManager != null && msgTxtView != null) {
			windowManager.removeViewImmediate(msgTxtView);
		}
		super.onDestroy();
	}
	
	protected void initViews() {
		sortListView = (ListView) findViewById(R.id.side_list);
		isideBar = (SideBar) findViewById(R.id.sideBar);
		DisplayMetrics display = new DisplayMetrics();// 创建一个DisplayMetrics对象
		getWindowManager().getDefaultDisplay().getMetrics(display);
		isideBar.setSize(display.widthPixels, display.heightPixels);
		msgTxtView = (TextView) LayoutInflater.from(this).inflate(
				R.layout.list_position, null);
		msgTxtView.setVisibility(View.INVISIBLE);
		headerView = LayoutInflater.from(this).inflate(R.layout.head, null);
		sortListView.addHeaderView(headerView);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// The overlay takes neither focus nor touches, so taps reach the list beneath; it starts
		// invisible and is handed to the side bar.
		LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(msgTxtView, lp);
		isideBar.setTextView(msgTxtView);
		Intent intent = getIntent();
		BundleList nations= (BundleList) intent.getSerializableExtra("form");
		// The billing form puts no "position" extra when opening this picker, so this is 0 and the
		// title uses the first group's name.
		int provinceInd=intent.getIntExtra("position", 0);
		TextView titleText=(TextView) findViewById(R.id.post_title);
		titleText.setText(nations.getGroups().get(provinceInd).getGroupName()+" Postal Service Abbreviations");
		// CountryItemClickListener reads this same list, so the index it derives from a tap maps
		// straight back into it.
		list= nations.getGroups();
		SideIndexAdapter adapter= new SideIndexAdapter(list, mcontext, selectPosition,sortListView);
		sortListView.setAdapter(adapter);
		isideBar.bindListView(sortListView, 1);
		sortListView.setOnItemClickListener(new CountryItemClickListener(this));
	}
	
	
}
