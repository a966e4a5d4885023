/*
 * Routes on the "id" int extra. For 1 it sets the payment-record title, opens
 * PhoneRechargeHistoryActivity and closes itself. For any other value, including a missing extra
 * (-1), it sets the recharge title and closes without opening anything.
 */
package com.bradenia.dafy.c2c.ui.live;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;

/**
 * 
 * 类的作用：充值记录
 *
 */

public class UserPhoneChargeHistoryActivity extends BaseActivity {

	protected static final String TAG = "UserPhoneChargeHistoryActivity";
	private int type;
	
	@Override
	protected void initView2() {
		setContentView(R.layout.df_fragment_loan_details);
		type = this.getIntent().getIntExtra("id", -1);
		setTitle(type == 1 ? "缴费记录" : "充值记录");
		if(type==1){
			openActivity(PhoneRechargeHistoryActivity.class);
			finish();
		}else{
			finish();
		}
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void registerListeners() {
	}

	@Override
	protected void refreshData() {
	}

}
