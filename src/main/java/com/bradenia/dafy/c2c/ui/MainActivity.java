package com.bradenia.dafy.c2c.ui;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.util.Utils;

/**
 * 主界面：底部三个标签（首页、我的、更多），各标签是一个页面
 */
@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity {

	/** 标签页面（按类名启动，与 AppManager 相同） */
	static final String[] TAB_ACTIVITIES = { "com.bradenia.dafy.c2c.ui.home.HomeActivity",
			"com.bradenia.dafy.c2c.ui.myself.MyselfActivity", "com.bradenia.dafy.c2c.ui.more.MoreActivity" };

	private static final int[] TAB_ICONS_NORMAL = { R.drawable.df_main_bottom_home_normal,
			R.drawable.df_main_bottom_mine_normal, R.drawable.df_main_bottom_more_normal };

	private static final int[] TAB_ICONS_PRESSED = { R.drawable.df_main_bottom_home_pressed,
			R.drawable.df_main_bottom_mine_pressed, R.drawable.df_main_bottom_more_pressed };

	private TabHost tabHost;

	private ImageView[] tabImages;

	private TextView[] tabTexts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		tabHost = getTabHost();
		for (int i = 0; i < TAB_ACTIVITIES.length; i++) {
			Intent intent = new Intent().setClassName(this, TAB_ACTIVITIES[i]);
			tabHost.addTab(tabHost.newTabSpec(String.valueOf(i)).setIndicator(String.valueOf(i)).setContent(intent));
		}
		tabImages = new ImageView[] { (ImageView) findViewById(R.id.df_button_home_image),
				(ImageView) findViewById(R.id.df_button_mine_image), (ImageView) findViewById(R.id.df_button_more_image) };
		tabTexts = new TextView[] { (TextView) findViewById(R.id.df_button_home),
				(TextView) findViewById(R.id.df_button_mine), (TextView) findViewById(R.id.df_button_more) };
		findViewById(R.id.channel1).setOnClickListener(new MainTabClickListener(this, 0));
		findViewById(R.id.channel2).setOnClickListener(new MainTabClickListener(this, 1));
		findViewById(R.id.channel3).setOnClickListener(new MainTabClickListener(this, 2));
		selectTab(0);
	}

	/** 切换到第 index 个标签 */
	void selectTab(int index) {
		tabHost.setCurrentTab(index);
		for (int i = 0; i < tabImages.length; i++) {
			tabImages[i].setImageResource(i == index ? TAB_ICONS_PRESSED[i] : TAB_ICONS_NORMAL[i]);
			tabTexts[i].setSelected(i == index);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Activity current = getCurrentActivity();
		if (Utils.isBackKeyDown(keyCode, event) && current instanceof BaseActivity) {
			// 标签页是根页面：询问是否退出
			if (!BaseActivity.requestExitConfirm((BaseActivity) current)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
