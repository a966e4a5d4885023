/*
 * Applies an ID type chosen in a picker dialog to cardUi, as both display text and code.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

import com.welmebex.mp.lib.util.PayUtil;

class IdTypeListener implements android.content.DialogInterface.OnClickListener {

final CardNoInputUI cardUi;

IdTypeListener(CardNoInputUI cardNoInputUI){
	cardUi = cardNoInputUI;
}

public void onClick(DialogInterface dialog, int which) {
	
	// which indexes PayUtil.getIdTypes(), so the dialog must list that array in the same order.
	cardUi.cardTypeInput.setText(PayUtil.getIdTypes()[which]);
	// The code is "0" followed by the one-based position. For example, which 2 gives "03".
	cardUi.cardTypeCode = "0"+(which+ 1);
	dialog.dismiss();
	
}

}
