/*
 * Handles the second step of the expiry picker: it records the chosen year and writes the month
 * and year into the expiry field.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

import com.welmebex.mp.lib.util.PayUtil;

class CardMonthListener implements android.content.DialogInterface.OnClickListener {

    /**
     * Holds the month-step listener, whose wildPayUi already has expireMonth set before this step
     * runs.
     */
    final CardYearListener yearListener;

    CardMonthListener(CardYearListener cardYearListener)
    {
        yearListener = cardYearListener;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // which indexes PayUtil.getYears(), the same array CardYearListener passes to
        // setSingleChoiceItems.
        yearListener.wildPayUi.expireYear = PayUtil.getYears()[which];
        // The field reads month, slash, year. For example, month "07" and year "29" give "07/29".
        yearListener.wildPayUi.expireEdit.setText((new StringBuilder(String.valueOf(yearListener.wildPayUi.expireMonth))).append("/").append(yearListener.wildPayUi.expireYear).toString());
        dialog.dismiss();
    }
}
