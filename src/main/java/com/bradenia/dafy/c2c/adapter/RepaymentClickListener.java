/*
 * Opens RepaymentDetailsActivity for the loan at a fixed list position, passing its apply id as
 * applyId.
 */
package com.bradenia.dafy.c2c.adapter;

import android.content.Intent;
import android.view.View;

import com.bradenia.dafy.c2c.bean.LoanDetailsBean;
import com.bradenia.dafy.c2c.ui.loan.RepaymentDetailsActivity;

class RepaymentClickListener implements View.OnClickListener{
	final LoanDetailsAdapter outer;
	private final int position;

	RepaymentClickListener(LoanDetailsAdapter outer, int position) {
		this.outer = outer;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(outer.context, RepaymentDetailsActivity.class);
		// The bean is looked up when the button is tapped, not when it was bound, so this uses
		// whatever loan sits at that index at click time.
		intent.putExtra("applyId", ((LoanDetailsBean) outer.loans.get(this.position)).getApplyId());
		outer.context.startActivity(intent);
	}
}
