/*
 * Handles, on the handler's thread, the numbered messages that BillChargeCallback and
 * PaymentCallback post for UserAccountDetailsActivity: 1 closes the loading dialog, 2 starts the
 * charge step, 3 to 6 show a result, and 7 closes the dialog and reports a connection failure.
 */
package com.bradenia.dafy.c2c.ui.live;

import android.os.Handler;
import android.os.Message;

import com.bradenia.dafy.c2c.util.Utils;

/**
 * 水电费详情界面handler
 */
class AccountDetailsHandler extends Handler {

	final UserAccountDetailsActivity activity;

	AccountDetailsHandler(UserAccountDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadingDialog.cancel();
			break;
		case 2:
			// 缴费申请成功，按申请返回的订单号完成缴费
			activity.submitBillCharge(activity.orderId, activity.data.optString("twqtcId"));
			break;
		case 3:
			Utils.showMessage(activity, "充值失败,退款失败");
			break;
		case 4:
			Utils.showMessage(activity, "充值成功!");
			break;
		case 5:
			// The callbacks put the ret_code string in obj, so this cast holds for their messages.
			String code = (String) msg.obj;
			Utils.showMessage(activity, "code=" + code + " 其他错误!");
			break;
		case 6:
			// 未扣款成功

			Utils.showMessage(activity, "充值失败,交易款项稍后回退到您的银行卡中!");
			break;
		case 7:
			activity.loadingDialog.cancel();
			Utils.showMessage(activity, "连接服务器失败,请稍后再试!");
			break;
		}
	}
}
