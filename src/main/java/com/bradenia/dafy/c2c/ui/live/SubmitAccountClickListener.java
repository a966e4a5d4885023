/*
 * Handles the submit click on RequestAccoutActivity. It needs the agreement box checked, a chosen
 * company in a non-empty companyList, and an account number that checkAccountNumber accepts. It
 * then opens UserHistoryAccountActivity with the city, item, account number, company, phone number
 * and city name.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bradenia.dafy.c2c.util.Utils;

import java.io.Serializable;

/**
 * RequestAccoutActivity.提交缴费单位按钮点击事件
 *
 */
class SubmitAccountClickListener implements View.OnClickListener {

	final RequestAccoutActivity activity;

	SubmitAccountClickListener(RequestAccoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.agreeCheckBox.isChecked()) {
			Utils.showMessage(activity, "您未同意示例金融协议!");
			return;
		}
		// Both checks must pass before selectedIndex is used to read companyList below.
		if (activity.selectedIndex != -1 && activity.companyList.size() != 0) {
			String num = activity.accountInput.getText().toString();
			if (!activity.checkAccountNumber(num)) {
				return;
			}

			Intent intent = new Intent(activity,
					UserHistoryAccountActivity.class);
			intent.putExtra("CityCode", activity.cityCode);
			intent.putExtra("ParentCode", activity.parentCode);
			intent.putExtra("item", activity.itemCode);
			Log.i("RequestAccoutActivity",
					"跳转时item=" + activity.itemCode);

			intent.putExtra("typeNum", num);
			// The list element must be Serializable for this cast; it is sent as the "company"
			// extra.
			intent.putExtra("company", (Serializable) activity.companyList.get(activity.selectedIndex));
			intent.putExtra("tel", activity.currentUser.getMobile());
			intent.putExtra("CityName", activity.cityName);
			activity.startActivity(intent);
		} else {
			Utils.showMessage(activity, "未能获取到正确的缴费单位,稍后再试!");
		}
	}
}
