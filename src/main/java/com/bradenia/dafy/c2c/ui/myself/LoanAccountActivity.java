/*
 * Displays loan account figures already held in app.mySelf and userBean, without sending any
 * request. loadData only calls registerListeners, which fills the six text views when app.mySelf
 * exists and otherwise leaves the layout's own text. Money values go through
 * Utils.formatMoneyString and gain a unit suffix, and counts gain a count suffix.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.text.TextUtils;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.util.Utils;

/** 借款账户 */
public class LoanAccountActivity extends BaseActivity {
	private TextView tvCreditingAmount,// 授信额度
	tvCreditingTime,// 授信有效期
	tvTotalLoanCount,// 累计借款
	tvTotalRefundCount,// 累计还款
	tvTotalLoanMoney,// 申请借款总额
	tvTotalRefundMoney;// 申请还款总额

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_loan_account);// 加载布局
		setTitle("借款账户");
		setPageLoading(false);

		tvCreditingAmount = (TextView) findViewById(R.id.df_myself_loanAccount_creditingAmount);
		tvCreditingTime = (TextView) findViewById(R.id.df_myself_loanAccount_creditingTime);
		tvTotalLoanCount = (TextView) findViewById(R.id.df_myself_loanAccount_totalLoanCount);
		tvTotalRefundCount = (TextView) findViewById(R.id.df_myself_loanAccount_totalRefundCount);
		tvTotalLoanMoney = (TextView) findViewById(R.id.df_myself_loanAccount_totalLoanMoney);
		tvTotalRefundMoney = (TextView) findViewById(R.id.df_myself_loanAccount_totalRefundMoney);
	}

	@Override
	protected void loadData() {
		registerListeners();
	}

	@Override
	protected void registerListeners() {
		// userBean is read inside this block without a check, so it must be non-null whenever
		// app.mySelf is.
		if (app != null && app.mySelf != null) {
			setPageLoading(true);
			logMessage("app.mMySelfUIBean" + app.mySelf);
			logMessage("userBean" + userBean);
			tvCreditingAmount.setText(Utils.formatMoneyString(app.mySelf.getCreditLimit()) + " 元");
			// 有效期来自userBean
			String begin = userBean.getValidStart();
			String end = userBean.getValidEnd();
			// The validity period is shown only when both ends are non-empty, as the two dates
			// formatted by Utils.formatDotDate and joined by " ~ "; otherwise the view keeps its
			// layout text.
			if(!TextUtils.isEmpty(begin) && !TextUtils.isEmpty(end)){
				String valid = Utils.formatDotDate(begin) + " ~ " + Utils.formatDotDate(end);
				tvCreditingTime.setText(valid);
			}
			tvTotalLoanCount.setText(app.mySelf.getApplyCount() + " 笔");
			tvTotalRefundCount.setText(app.mySelf.getRepaymentCount() + " 笔");
			tvTotalLoanMoney.setText(Utils.formatMoneyString(app.mySelf.getApplyAmount()) + " 元");
			tvTotalRefundMoney.setText(Utils.formatMoneyString(app.mySelf.getRepayMoney()) + " 元");
		}
	}

	@Override
	protected void refreshData() {

	}

}
