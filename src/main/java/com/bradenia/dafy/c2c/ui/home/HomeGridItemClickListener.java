/*
 * Dispatches taps on the home grid by position, in the order the entries were added to gridItems.
 * Position 5 first refreshes user info and then checks activity.state: "4" shows the complete-info
 * dialog, other substrings of "345" show a toast, and any other state opens ScanActivity. Every
 * other position from 0 to 6 opens its screen directly, and any other position does nothing.
 */
package com.bradenia.dafy.c2c.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.ui.bonus.CreateRedPacketsActivity;
import com.bradenia.dafy.c2c.ui.financing.FinancingActivity;
import com.bradenia.dafy.c2c.ui.live.NearByShopsActivity;
import com.bradenia.dafy.c2c.ui.live.PhoneRechargeActivity;
import com.bradenia.dafy.c2c.ui.loan.LoanActivity;
import com.bradenia.dafy.c2c.ui.o2o.ScanActivity;
import com.bradenia.dafy.c2c.ui.shop.ShopActivity;

class HomeGridItemClickListener implements AdapterView.OnItemClickListener {
	final HomeActivity activity;

	HomeGridItemClickListener(HomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (AppConstants.debugEnabled == false) {
			switch (position) {
			case 0:
				activity.openActivity(FinancingActivity.class);
				break;
			case 1:
				activity.openActivity(LoanActivity.class);
				break;
			case 2:
				activity.openActivity(PhoneRechargeActivity.class);
				break;
			case 3:
				activity.openActivity(NearByShopsActivity.class);
				break;
			case 4:
				activity.openActivity(ShopActivity.class);
				break;
			case 5:
				activity.refreshUserInfo();
				// contains tests whether state is a substring of "345", so "3", "4", "5", "34",
				// "45" and "345" all take this branch.
				if ("345".contains(activity.state)) {
					if (activity.state.equals("4")) {
						activity.showCompleteInfoDialog();
					} else {
						activity.showToast("审核未全部通过");
					}
				} else {
					activity.openActivity(ScanActivity.class);
				}
				break;
			case 6:
				activity.openActivity(CreateRedPacketsActivity.class);
				break;
			default:
				break;
			}
		} else {
			switch (position) {
			case 0:
				activity.openActivity(FinancingActivity.class);
				break;
			case 1:
				activity.openActivity(LoanActivity.class);
				break;
			case 2:
				activity.openActivity(PhoneRechargeActivity.class);
				break;
			case 3:
				activity.openActivity(NearByShopsActivity.class);
				break;
			case 4:
				activity.openActivity(ShopActivity.class);
				break;
			case 5:
				activity.refreshUserInfo();
				if ("345".contains(activity.state)) {
					if (activity.state.equals("4")) {
						activity.showCompleteInfoDialog();
					} else {
						activity.showToast("审核未全部通过");
					}
				} else {
					activity.openActivity(ScanActivity.class);
				}
				break;
			case 6:
				activity.openActivity(CreateRedPacketsActivity.class);
				break;
			default:
				break;
			}
		}
	}
}
