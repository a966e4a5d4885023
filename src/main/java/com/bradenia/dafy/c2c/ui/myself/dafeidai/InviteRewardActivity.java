/*
 * Requests the user's invite rewards from ToubiaoQueryService and shows the totals as yuan.
 * initView2 binds five TextViews, loadData sends the getReward request with a callback that
 * receives this activity, and registerListeners fills the total, red-packet and investment reward
 * views from the package-visible cent fields.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import android.widget.TextView;

import com.lib.data.record.typed.TypedRecord;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.AppConstants;
import com.bradenia.dafy.c2c.net.HttpHelper;
import com.bradenia.dafy.c2c.util.Utils;
import com.bradenia.dafy.c2c.ui.BaseActivity;

public class InviteRewardActivity extends BaseActivity {
	/**
	 * Set outside this class; each is read only by registerListeners and defaults to 0.
	 */
	long totalCents, redPacketCents, investRewardCents;
	private long remainRewardCents, consumeRewardCents;

	private TextView totalView, redPacketView, investRewardView,
			consumeRewardView, remainRewardView;

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_myself_dafeidai_avaban);
		setTitle("邀请奖励");

		totalView = (TextView) findViewById(R.id.tv_leijizonge);// 累计总额
		redPacketView = (TextView) findViewById(R.id.tv_hongbaojiangli);// 红包奖励
		investRewardView = (TextView) findViewById(R.id.tv_touzijiangli);// 投资奖励
		consumeRewardView = (TextView) findViewById(R.id.tv_xiaofeijiangli);// 消费奖励
		remainRewardView = (TextView) findViewById(R.id.tv_shengyujiangli);// 剩余奖励
	}

	@Override
	protected void loadData() {
		requestInviteReward();
	}

	/**
	 * Each cent total is divided by 100.0 before formatMoney. For example, 2550 is shown from 25.5
	 * with "元" appended.
	 */
	@Override
	protected void registerListeners() {
		// 分
		totalView.setText(Utils.formatMoney(totalCents / 100.0) + "元");
		redPacketView.setText(Utils.formatMoney(redPacketCents / 100.0) + "元");
		investRewardView.setText(Utils.formatMoney(investRewardCents / 100.0)
				+ "元");

	}

	@Override
	protected void refreshData() {

	}

	private void requestInviteReward() {
		// The request is logged before sending, always uses business id 1, and requires customerId
		// to parse as a long.
		logMessage("请求邀请奖励数据");
		final TypedRecord detail = new TypedRecord();
		detail.putString("strServiceName", "ToubiaoQueryService");
		detail.putString("strTransName", "getReward");
		detail.putInt("nBusinessId", 1);
		detail.putLong("lUserId", Long.parseLong(customerId));
		HttpHelper.sendTransactionWithCallback(AppConstants.dafeidaiUrl,
				detail, new InviteRewardCallback(this, this, true, false));
	}

}
