/*
 * Turns an order-query reply into the result screen state. Status "0" with pStatus "2" gives state
 * 5 (unknown, refresh row shown), and pStatus "1" gives state 2 (success). Any other pStatus, or
 * any status other than "0", shows the reply's description in a dialog and gives state 1
 * (failure). The icon and text follow that state, while the amount and order id come from the
 * static PayConstants.paymentCallback, not from the reply.
 */
package com.welmebex.mp.lib.ui;

import android.view.View;

import com.welmebex.mp.lib.message.OrderInfo;
import com.welmebex.mp.lib.util.PayConstants;
import com.welmebex.mp.pay.R;

class PayResultCallback implements PayBaseActivity.Callback<OrderInfo> {
	final PEPayResultUI outer;

	PayResultCallback(PEPayResultUI peResultUI) {
		this.outer = peResultUI;
	}

	@Override
	public void onResult(OrderInfo result, boolean success) {
		String s;
		if ("0".equals(result.getStatus())) {
			s = result.getPStatus();
			if ("2".equals(s)) {
				this.outer.resultState = 5;
			}else if ("1".equals(s)) {
				this.outer.resultState = 2;
			} else{
				this.outer.showDialog(result.getStatusDesc());
				this.outer.resultState = 1;
			} 
		} else {
			this.outer.showDialog(result.getStatusDesc());
			this.outer.resultState = 1;
		}
		switch (this.outer.resultState) {
		case 1:
			this.outer.statusImage.setBackgroundResource(R.drawable.payease_fail);
			this.outer.statusText.setText(R.string.pay_failed);
			break;
		case 2:
			this.outer.statusImage.setBackgroundResource(R.drawable.payease_success);
			this.outer.statusText.setText(R.string.pay_success);
			break;
		case 5:
			this.outer.statusImage.setBackgroundResource(R.drawable.payease_what);
			this.outer.statusText.setText(R.string.pay_unknown);
			this.outer.refreshLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		this.outer.amountText.setText(PayConstants.paymentCallback.getAmount());
		this.outer.orderIdText.setText(PayConstants.paymentCallback.getOid());
	}
}
