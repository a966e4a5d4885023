/*
 * Handles the reply to a card query. On success it passes the bank reference number to cardUi's
 * timeoutHandler; any failure shows a toast instead.
 */
package com.welmebex.mp.lib.ui;

import android.os.Message;

import com.welmebex.mp.lib.message.TnMessage;
import com.welmebex.mp.pay.R;

class CardQueryCallback implements PayBaseActivity.Callback<TnMessage> {

	final CardNoInputUI cardUi;

	CardQueryCallback(CardNoInputUI cardNoInputUI) {
		this.cardUi = cardNoInputUI;
	}

	@Override
	public void onResult(TnMessage message, boolean isInitiative) {
		if (message == null) { // post失败
			cardUi.showToast(cardUi.getString(R.string.server_error));
		} else {
			cardUi.logMessage(message.toString());
			if (!message.isFlag()) { // 验签失败
				cardUi.showToast(cardUi
						.getString(R.string.data_verify_error));
			} else {
				// Any status other than "0", including null, shows the server's status
				// description.
				if (!"0".equals(message.getStatus())) {
					cardUi.showToast(message.getStatusdesc());
				} else {
					// The message is obtained from timeoutHandler itself, so its target is set.
					// sendMessage queues it, so the handler runs later on its own looper rather
					// than inline.
					Message handlerMsg = cardUi.timeoutHandler.obtainMessage();
					handlerMsg.obj = message.getBankrefnumber();
					cardUi.timeoutHandler.sendMessage(handlerMsg);
				}
			}
		}
	}

}
