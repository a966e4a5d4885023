/*
 * Second step of the KC expiry picker: it shows the stored month with the chosen year, then stores
 * year followed by month in expiryDate.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

import com.welmebex.mp.lib.util.PayUtil;

class QuickKCYearDetailListener implements android.content.DialogInterface.OnClickListener {
    final QuickKCYearPickListener pickListener;

    QuickKCYearDetailListener(QuickKCYearPickListener pickListener1) {
        pickListener = pickListener1;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Must run before expiryDate is replaced. For example, month "05" and year "18" show
        // "05/18" and leave expiryDate as "1805".
        pickListener.ui.expiryEdit.setText((new StringBuilder(String.valueOf(pickListener.ui.expiryDate))).append("/").append(PayUtil.getYears()[which]).toString());
        pickListener.ui.expiryDate = (new StringBuilder(String.valueOf(PayUtil.getYears()[which]))).append(pickListener.ui.expiryDate).toString();
    }
}
