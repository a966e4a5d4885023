/*
 * Takes the server reply to a card detail query and opens a payment screen that depends on the
 * reply's service type. A missing, unverified or rejected reply shows a toast instead. The screen
 * is opened with the reply in the "cardMessage" extra.
 */
package com.welmebex.mp.lib.ui;

import android.content.Intent;

import com.welmebex.mp.lib.message.CardInfo;
import com.welmebex.mp.lib.message.PEUpmpQuery;
import com.welmebex.mp.pay.R;

class CardDetailCallback implements PayBaseActivity.Callback<PEUpmpQuery> {

	final CardNoInputUI cardUi;

	private final CardInfo cardInfo;

	CardDetailCallback(CardNoInputUI cardNoInputUI, CardInfo cardInfo) {
		this.cardUi = cardNoInputUI;
		this.cardInfo = cardInfo;
	}

	@Override
	public void onResult(PEUpmpQuery message, boolean isInitiative) {
		// The order of checks matters: the flag is checked before status, and status before
		// service type.
		if (message == null) { // post失败
			cardUi.showToast(cardUi.getString(R.string.server_error));
		} else {
			cardUi.logMessage(message.toString());
			if (message.getFlag()) {
				if ("0".equals(message.getStatus())) {
					// Attaches the card entered on this screen, so the next screen gets both card
					// and reply in one extra.
					message.setCardInfo(cardInfo);
					// Service type "0" opens the verify screen, "1" opens the pay screen, and any
					// other value shows an undefined-service toast.
					if ("0".equals(message.getServiceType())) {
						Intent nextIntent = new Intent(cardUi,
								PEUpmpPayVerifyUI.class);
						nextIntent.putExtra("cardMessage", message);
						cardUi.startActivity(nextIntent);
					} else if ("1".equals(message.getServiceType())) {
						Intent nextIntent = new Intent(cardUi,
								PEUpmpPayUI.class);
						nextIntent.putExtra("cardMessage", message);
						cardUi.startActivity(nextIntent);
					} else {
						cardUi.showToast(cardUi
								.getString(R.string.undefined_service));
					}

				} else {
					cardUi.showToast(message.getStatusDesc());
				}
			} else {
				cardUi.showToast(cardUi
						.getString(R.string.data_verify_error));
			}
		}
	}
}
