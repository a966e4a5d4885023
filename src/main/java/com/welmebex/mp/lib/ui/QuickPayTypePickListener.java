/*
 * Applies a choice from a sex list dialog on the quick pay screen: the one-based position, as a
 * string, goes into sexCode, and the label is shown in etSex.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

import com.welmebex.mp.lib.util.PayUtil;

class QuickPayTypePickListener implements DialogInterface.OnClickListener {
    final PEQuickPayUI ui;

    QuickPayTypePickListener(PEQuickPayUI ui) {
        this.ui = ui;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Position 0 gives "1", and position 1 gives "2".
        ui.sexCode = (new StringBuilder(String.valueOf(which + 1))).toString();
        ui.etSex.setText(PayUtil.getSexes()[which]);
    }
}
