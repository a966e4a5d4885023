/*
 * Applies a choice from an ID type list dialog on the KC screen: the code is "0" followed by the
 * one-based position and is stored in idTypeCode, and the label is shown in idEdit.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

import com.welmebex.mp.lib.util.PayUtil;

class QuickKCPeriodPickListener implements android.content.DialogInterface.OnClickListener {
    final PEQuickKCUI ui;

    QuickKCPeriodPickListener(PEQuickKCUI ui) {
        this.ui = ui;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Position 0 gives "01", and position 2 gives "03".
        ui.idTypeCode = (new StringBuilder("0")).append(which + 1).toString();
        ui.idEdit.setText(PayUtil.getIdTypes()[which]);
    }
}
