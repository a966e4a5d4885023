/*
 * Second step of the quick pay expiry picker: it shows the stored month with the chosen year, then
 * stores year followed by month in cardExpiry.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

import com.welmebex.mp.lib.util.PayUtil;

class QuickPayYearDetailListener implements android.content.DialogInterface.OnClickListener {
    final QuickPayYearPickListener pickListener;

    QuickPayYearDetailListener(QuickPayYearPickListener pickListener1) {
        pickListener = pickListener1;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The text must be built first, because the next line overwrites cardExpiry. For example,
        // month "05" and year "18" show "05/18" and store "1805".
        pickListener.ui.etCardExpiry.setText((new StringBuilder(String.valueOf(pickListener.ui.cardExpiry))).append("/").append(PayUtil.getYears()[which]).toString());
        pickListener.ui.cardExpiry = (new StringBuilder(String.valueOf(PayUtil.getYears()[which]))).append(pickListener.ui.cardExpiry).toString();
    }
}
