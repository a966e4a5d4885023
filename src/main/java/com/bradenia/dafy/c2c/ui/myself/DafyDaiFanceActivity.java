/*
 * A wealth account menu screen: initView2 sets the title and layout and binds six row layouts.
 * refreshData gives each row its own click listener, each constructed with this activity. loadData
 * and registerListeners are left empty, so this class holds no state beyond the row views.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.widget.LinearLayout;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;

public class DafyDaiFanceActivity extends BaseActivity {
	private LinearLayout availableBalanceLayout;//可用余额
	private LinearLayout cumulativeEarningsLayout;//累计收益
	   
	private LinearLayout inviteRewardLayout;   //邀请奖励
	private LinearLayout myInvestLayout;   // 我的投资
	private LinearLayout creditTransferLayout;//债权转让
	private LinearLayout transactionDetailLayout;//交易明细
	@Override
	protected void initView2() {
		setTitle("示例贷理财账户");
		   setContentView(R.layout.activity_dafydaifancing);
		   availableBalanceLayout=(LinearLayout) findViewById(R.id.ll_keyongyue);//可用余额
	       cumulativeEarningsLayout=(LinearLayout) findViewById(R.id.ll_leijishouyi);//累计收益
	       inviteRewardLayout=(LinearLayout) findViewById(R.id.ll_yaoqingjiangli);//邀请奖励
	       myInvestLayout=(LinearLayout) findViewById(R.id.ll_myinvest);//我的投资
	       creditTransferLayout=(LinearLayout) findViewById(R.id.ll_zhaiquanzhuanrang);//债权转让
	       transactionDetailLayout=(LinearLayout) findViewById(R.id.ll_jiaoyimingxi);//交易明细
	}

	@Override
	protected void loadData() {
		
	}

	@Override
	protected void refreshData() {
		// Rows respond to taps only after refreshData has run, because initView2 only binds the
		// views.
		cumulativeEarningsLayout.setOnClickListener(new AccumulatedIncomeClickListener(this));//累计收益
		availableBalanceLayout.setOnClickListener(new AvailableBalanceClickListener(this));//可用余额
		inviteRewardLayout.setOnClickListener(new InviteRewardClickListener(this));//点击邀请奖励
		myInvestLayout.setOnClickListener(new MyInvestClickListener(this));//我的投资
		creditTransferLayout.setOnClickListener(new TransferZhaiQuanClickListener(this));//债权转让
		transactionDetailLayout.setOnClickListener(new UnderDevelopClickListener(this));//交易明细
	}

	@Override
	protected void registerListeners() {
		
	}
}
