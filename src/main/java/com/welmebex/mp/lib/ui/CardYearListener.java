package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welmebex.mp.lib.util.PayUtil;
import com.welmebex.mp.pay.R;

/**
 * Handles the tap in the first expiry picker. It stores a month, then opens a second single-choice
 * picker whose taps go to CardMonthListener.
 */
class CardYearListener implements DialogInterface.OnClickListener {

    final PEWildPayUI wildPayUi;

    CardYearListener(PEWildPayUI ui)
    {
        wildPayUi = ui;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // which indexes PayUtil.getMonths(), so the picker that calls this must list that same
        // array in the same order.
        wildPayUi.expireMonth = PayUtil.getMonths()[which];
        dialog.dismiss();
        (new AlertDialog.Builder(wildPayUi)).setTitle(wildPayUi.getString(R.string.card_allow_year)).setSingleChoiceItems(PayUtil.getYears(), -1, new CardMonthListener(this)).show();
    }
}
