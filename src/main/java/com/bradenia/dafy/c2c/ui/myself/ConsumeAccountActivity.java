/*
 * Shows the consumption account balance and a bank card label, and routes taps to the recharge,
 * withdrawal, trading record and bank card screens. The label is picked from the inherited state
 * code in initView2. loadData fills the views through registerListeners, while refreshData
 * attaches this activity as the click handler. Recharge and withdrawal are gated by the state
 * code.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.o2o.O2ORechargeActivity;
import com.bradenia.dafy.c2c.ui.o2o.O2OTradingRecordActivity;
import com.bradenia.dafy.c2c.ui.o2o.O2OWithdrawalActivity;
import com.bradenia.dafy.c2c.util.Utils;

import java.math.BigDecimal;

public class ConsumeAccountActivity extends BaseActivity implements View.OnClickListener {

	private TextView balanceView;
	private TextView bankCardCountView;

	private LinearLayout tradingRecordLayout;

	private LinearLayout withdrawalLayout;
	private LinearLayout depositLayout;

	private LinearLayout bankCardLayout;
	private String bankCardStatus ="未绑定";

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_consume_account);
		setTitle("消费账户");
		setPageLoading(false);
		
		balanceView = (TextView) findViewById(R.id.df_myself_consumeAccount_consumeAccountResidual);

		depositLayout = (LinearLayout) findViewById(R.id.df_myself_accountAccount_deposit);
		withdrawalLayout = (LinearLayout) findViewById(R.id.df_myself_accountAccount_withdrawal);

		tradingRecordLayout = (LinearLayout) findViewById(R.id.df_myself_consumeAccount_tradingRecord);

		bankCardLayout = (LinearLayout) findViewById(R.id.df_myself_consumeAccount_myBankCard);
		bankCardCountView = (TextView) findViewById(R.id.df_myself_consumeAccount_bankCount);
		// The default "未绑定" label is kept only when state is "4"; every other state shows "1张".
		if(!state.equals("4")){
			bankCardStatus ="1张";
		}
	}


	@Override
	protected void loadData() {
		registerListeners();
	}

	@Override
	protected void refreshData() {
		depositLayout.setOnClickListener(this);
		withdrawalLayout.setOnClickListener(this);

		tradingRecordLayout.setOnClickListener(this);
		bankCardLayout.setOnClickListener(this);
	}

	@Override
	protected void registerListeners() {
		if (app != null && app.mySelf != null) {
			setPageLoading(true);

			BigDecimal totalBalance = app.mySelf.getTotalMoney();
			// A null total shows "0.00", so the balance view reads "0.00 元".
			String balance = (totalBalance != null) ? Utils.formatMoney(totalBalance.doubleValue()) : "0.00";
			balanceView.setText(balance + " 元");
			bankCardCountView.setText(bankCardStatus);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
            case R.id.df_myself_accountAccount_deposit:
            	refreshUserInfo();
            	// This is a substring test, so it matches the single codes 2 to 5 and also strings
            	// such as "34"; for a match, 5 shows the review message and the others show the
            	// offline-signing message.
            	if("2345".contains(state)) {
	            	String str="";
	            	if(!state.equals("5")) {
	            		str="需要线下签约，如有需要拨打4001234567";
	            	}else {
	            		str="审核未全部通过";
	            	}
	            	showToast(str);
            	}else{   
                	openActivity(O2ORechargeActivity.class);//充值
            	}
                break;
            case R.id.df_myself_accountAccount_withdrawal:
            	refreshUserInfo();
            	// Withdrawal is blocked for 3, 4 and 5 only, so state 2 may withdraw though
            	// recharge is refused; 4 opens the complete-info dialog, and 3 and 5 get a toast.
            	if("345".contains(state)) {
	            	if(state.equals("4")) {
	            		showCompleteInfoDialog();
	            	}else{
	            		showToast("审核未全部通过");
	            	}
	            	
            	}else{
            		openActivity(O2OWithdrawalActivity.class);//提现
            	}
                break;
            case R.id.df_myself_consumeAccount_tradingRecord:
            	openActivity(O2OTradingRecordActivity.class);//交易记录
                break;
            case R.id.df_myself_consumeAccount_myBankCard:
            	openActivity(MyBankCardActivity.class);//我的银行账号
                break;
		}
	}
}
