/*
 * Shows the user's available, account, frozen and invite-reward balances, all held as cents and
 * printed as yuan. loadData sends one ToubiaoQueryService getBalance request whose callback
 * receives this activity, and registerListeners formats the four package-visible long fields into
 * their TextViews. Nothing in this class assigns those fields, so each shows 0 until they are set
 * elsewhere.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import android.widget.TextView;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.util.Utils;
import com.bradenia.dafy.c2c.ui.BaseActivity;

public class AvailableBalanceActivity extends BaseActivity {
	/**
	 * Cent amounts; for example, 98765 is displayed as the formatMoney output for 987.65, followed
	 * by "元".
	 */
	long availableCents, accountCents, frozenCents, inviteRewardCents;
	private TextView availableView, accountView, frozenView, inviteRewardView;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_myself_dafeidai_invitereward);
		setTitle("账户余额");
		availableView = (TextView) findViewById(R.id.zhanghuyue_keyongyue);// 可用余额
		accountView = (TextView) findViewById(R.id.zhanghuyue_zhanghuyue);// 账户余额
		frozenView = (TextView) findViewById(R.id.zhanghuyue_dongjiejine);// 冻结金额
		inviteRewardView = (TextView) findViewById(R.id.zhanghuyue_yaoqingjiangli);// 邀请奖励
	}

	@Override
	protected void loadData() {
		requestBalance();
	}

	@Override
	protected void registerListeners() {
		// Any exception thrown while formatting or setting text is only printed. The views after
		// the failing one are then left without text.
		try {
			// 分
			availableView.setText(Utils.formatMoney(availableCents / 100.0)
					+ "元");
			accountView
					.setText(Utils.formatMoney(accountCents / 100.0) + "元");
			frozenView
					.setText(Utils.formatMoney(frozenCents / 100.0) + "元");
			inviteRewardView.setText(Utils.formatMoney(inviteRewardCents / 100.0)
					+ "元");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void refreshData() {

	}

	private void requestBalance() {
		final TypedRecord detail = new TypedRecord();
		detail.putString("strServiceName", "ToubiaoQueryService");
		detail.putString("strTransName", "getBalance");
		// The request always uses business id 1 and identifies the user by customerId, which must
		// parse as a long.
		detail.putInt("nBusinessId", 1);
		detail.putLong("lUserId", Long.parseLong(customerId));
		HttpHelper.sendTransactionWithCallback(AppConstants.dafeidaiUrl,
				detail, new AvailableBalanceCallback(this, this, true, false));
	}

}
