/*
 * Province picker for one country, opened from the billing form with the country list under "form"
 * and that country's index under "position". initViews lists the country's province pairs under a
 * header row, with a side index bar and a floating letter view added directly to the window. Taps
 * go to ProvinceItemClickListener, which finishes with result code 101 and the chosen pair.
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
import com.welmebex.mp.lib.message.StringPairFlag;
import com.welmebex.mp.lib.views.SideBar;
import com.welmebex.mp.lib.views.SideIndexItemAdapter;
import com.welmebex.mp.pay.R;

import java.util.List;

public class ProvinceListActivity extends Activity{

	private SideBar isideBar;
	private ListView sortListView;
	private TextView msgTxtView;
	private WindowManager windowManager;
	private int selectPosition = 0;
	private Context mcontext;
	private View headerView;
	List<StringPairFlag> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mcontext= this;
		setContentView(R.layout.side_ui);
		initViews();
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
		LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		// The overlay is attached to the window manager, not the layout, so onDestroy has to
		// detach it.
		windowManager.addView(msgTxtView, lp);
		isideBar.setTextView(msgTxtView);
		Intent intent = getIntent();
		BundleList nations= (BundleList) intent.getSerializableExtra("form");
		// Defaults to 0 if the extra is missing; the billing form sends its current provinceIndex.
		int provinceInd=intent.getIntExtra("position", 0);
		TextView titleText=(TextView) findViewById(R.id.post_title);
		titleText.setText(nations.getGroups().get(provinceInd).getGroupName()+" Postal Service Abbreviations");
		// The items are the "branch" entries parsed for that country, in file order, because only
		// the country groups are sorted.
		list= nations.getGroups().get(provinceInd).getItems();
		SideIndexItemAdapter adapter= new SideIndexItemAdapter(list, mcontext, selectPosition,sortListView);
		sortListView.setAdapter(adapter);
		isideBar.bindListView(sortListView, 0);
		sortListView.setOnItemClickListener(new ProvinceItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		if (windowManager != null && msgTxtView != null) {
			// Detaches the floating letter view so it does not outlive the activity.
			windowManager.removeView(msgTxtView);
		}
		super.onDestroy();
	}
	
}
