/*
 * Click handler for a repayment row's repay button. When clicked, it reads the applyId of the
 * repayment at its stored position from the adapter's repayments and starts
 * AdvanceRepaymentActivity with it as the "applyId" extra.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Intent;
import android.view.View;

import com.bradenia.dafy.c2c.ui.loan.AdvanceRepaymentActivity;

class RepaymentAdvanceClickListener implements View.OnClickListener {
	final RepayLoanListAdapter outerAdapter;
	private final int           position;

	RepaymentAdvanceClickListener(RepayLoanListAdapter outerAdapter, int position) {
		this.outerAdapter = outerAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(outerAdapter.context, AdvanceRepaymentActivity.class);
		intent.putExtra("applyId", outerAdapter.repayments.get(position).getApplyId());
		outerAdapter.context.startActivity(intent);
	}
}
