/*
 * Settings screen with four on/off items, each made of a title, a description and a CheckBox
 * backed by a C2cApp flag. loadData copies the stored flags into the boxes through
 * registerListeners, and refreshData then makes this activity the listener for all four boxes.
 * Each change writes the flag back and restyles its item. An enabled item has a black title and
 * dark-gray description; a disabled one is light gray throughout.
 */
package com.bradenia.dafy.c2c.ui.more;

import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;

/**
 * 通用设置
 */
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	// 设置项颜色
	private static final int COLOR_LIGHT_GRAY = Color.parseColor("#999999"), COLOR_BLACK = Color.parseColor("#000000");
	/**
	 * Used only for the description of a checked item.
	 */
	private static final int COLOR_DARK_GRAY = Color.parseColor("#666666");
	private TextView oneHandTitle, oneHandDesc;
	private CheckBox oneHandCheck;
	private TextView tactileTitle, tactileDesc;
	private CheckBox tactileCheck;
	private TextView animTitle, animDesc;
	private CheckBox animCheck;
	private TextView wifiUpdateTitle, wifiUpdateDesc;
	private CheckBox wifiUpdateCheck;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_setting);
		setTitle("设置");

		// 单手操作
		oneHandTitle = (TextView) findViewById(R.id.df_setting_title_oneHandOperation);
		oneHandDesc = (TextView) findViewById(R.id.df_setting_desc_oneHandOperation);
		oneHandCheck = (CheckBox) findViewById(R.id.df_setting_isOneHandOperation);
		// 触觉反馈
		tactileTitle = (TextView) findViewById(R.id.df_setting_title_TactileFeedback);
		tactileDesc = (TextView) findViewById(R.id.df_setting_desc_TactileFeedback);
		tactileCheck = (CheckBox) findViewById(R.id.df_setting_isTactileFeedback);
		// 动画模式
		animTitle = (TextView) findViewById(R.id.df_setting_title_OpenAnim);
		animDesc = (TextView) findViewById(R.id.df_setting_desc_OpenAnim);
		animCheck = (CheckBox) findViewById(R.id.df_setting_isOpenAnim);
		// 检查版本更新
		wifiUpdateTitle = (TextView) findViewById(R.id.df_setting_title_OpenWifiAutoUpdate);
		wifiUpdateDesc = (TextView) findViewById(R.id.df_setting_desc_OpenWifiAutoUpdate);
		wifiUpdateCheck = (CheckBox) findViewById(R.id.df_setting_isWifiAutoUpdate);
	}

	@Override
	protected void loadData() {
		// Loading goes through registerListeners, which sets each box and its colors from the
		// stored flag.
		registerListeners();
	}

	@Override
	protected void registerListeners() {
		// 单手操作
		updateItemStyle(oneHandTitle, oneHandDesc, oneHandCheck, C2cApp.isOneHandOperation());
		// 触觉反馈
		updateItemStyle(tactileTitle, tactileDesc, tactileCheck, C2cApp.isTactileFeedback());
		// 动画模式
		updateItemStyle(animTitle, animDesc, animCheck, C2cApp.isAnimUsable());
		// Wifi自动检测新版本
		updateItemStyle(wifiUpdateTitle, wifiUpdateDesc, wifiUpdateCheck, C2cApp.isWifiAutoUpdate());
	}

	@Override
	protected void refreshData() {
		// 开关按钮监听事件
		oneHandCheck.setOnCheckedChangeListener(this);
		tactileCheck.setOnCheckedChangeListener(this);
		animCheck.setOnCheckedChangeListener(this);
		wifiUpdateCheck.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The box is identified by its view id; a box with any other id is ignored.
		switch (buttonView.getId()) {
		// 单手操作
		case R.id.df_setting_isOneHandOperation:
			// The flag is saved first, then the item is restyled. The setChecked call inside
			// updateItemStyle passes the value the box already has, and CompoundButton notifies
			// listeners only on a real change, so this listener is not called again.
			C2cApp.setOneHandOperation(isChecked);
			updateItemStyle(oneHandTitle, oneHandDesc, oneHandCheck, isChecked);
			break;
		// 触觉反馈
		case R.id.df_setting_isTactileFeedback:
			C2cApp.setTactileFeedback(isChecked);
			updateItemStyle(tactileTitle, tactileDesc, tactileCheck, isChecked);
			break;
		// 动画模式
		case R.id.df_setting_isOpenAnim:
			C2cApp.setAnimUsable(isChecked);
			updateItemStyle(animTitle, animDesc, animCheck, isChecked);
			break;
		// Wifi自动检测新版本
		case R.id.df_setting_isWifiAutoUpdate:
			C2cApp.setWifiAutoUpdate(isChecked);
			updateItemStyle(wifiUpdateTitle, wifiUpdateDesc, wifiUpdateCheck, isChecked);
			break;
		}
	}

	/**
	 * 刷新设置项的样式
	 */
	private void updateItemStyle(TextView title, TextView desc, CheckBox switchBtn, boolean isChecked) {
		// Sets the box as well as the colors, so one call covers both the first load from stored
		// flags and later changes.
		switchBtn.setChecked(isChecked);
		if (isChecked) {
			title.setTextColor(COLOR_BLACK);
			desc.setTextColor(COLOR_DARK_GRAY);
		} else {
			title.setTextColor(COLOR_LIGHT_GRAY);
			desc.setTextColor(COLOR_LIGHT_GRAY);
		}
	}

}
