/*
 * First step of the card expiry picker: it stores the chosen month entry in expiryDate and opens a
 * year list whose listener finishes the value.
 */
package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welmebex.mp.lib.util.PayUtil;
import com.welmebex.mp.pay.R;

class QuickBankYearPickListener implements android.content.DialogInterface.OnClickListener {
    final PEQuickBankUI ui;

    QuickBankYearPickListener(PEQuickBankUI ui) {
        this.ui = ui;
    }

    public void onClick(DialogInterface dialog, int which) {
        // This must be stored before the year dialog opens, because QuickBankYearDetailListener
        // reads it to build both the shown text and the final value.
        ui.expiryDate = PayUtil.getMonths()[which];
        (new AlertDialog.Builder(ui)).setTitle(R.string.card_allow_year).setItems(PayUtil.getYears(), new QuickBankYearDetailListener(this)).show();
    }
}
