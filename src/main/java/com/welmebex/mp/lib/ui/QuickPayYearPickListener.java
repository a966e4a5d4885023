/*
 * First step of the quick pay expiry picker: it stores the chosen month entry in cardExpiry and
 * opens a year list that QuickPayYearDetailListener completes.
 */
package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welmebex.mp.lib.util.PayUtil;
import com.welmebex.mp.pay.R;

class QuickPayYearPickListener implements android.content.DialogInterface.OnClickListener {
    final PEQuickPayUI ui;

    QuickPayYearPickListener(PEQuickPayUI ui) {
        this.ui = ui;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Set before the year dialog opens, because the detail listener prefixes the year to this
        // month value.
        ui.cardExpiry = PayUtil.getMonths()[which];
        (new AlertDialog.Builder(ui)).setTitle(ui.getString(R.string.card_allow_year)).setItems(PayUtil.getYears(), new QuickPayYearDetailListener(this)).show();
    }
}
