/*
 * Confirm-button handler for the partial-repayment prompt. It closes the dialog and opens
 * AdvanceRepaymentActivity for the bill at the stored position, passing the apply id, a repay type
 * of 0 and that bill's repay date formatted by Utils.formatDashDate.
 */
package com.bradenia.dafy.c2c.ui.loan;

import android.content.Intent;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.Utils;

class AdvanceRepaymentLaunchListener extends MessageDialog.ButtonClickListener {
    final PartRepayClickListener listener;
    private final int position;

    AdvanceRepaymentLaunchListener(PartRepayClickListener partrepayclicklistener, int position) {
        super();
        listener = partrepayclicklistener;
        this.position = position;
    }

    @Override
    public void onClick(MessageDialog messagedialog) {
        messagedialog.dismiss();
        Intent intent = new Intent(listener.adapter.activity.context, AdvanceRepaymentActivity.class);
        intent.putExtra("applyId", listener.adapter.activity.applyId);
        intent.putExtra("repayType", 0);
        // The bill is looked up when the button is clicked, so the stored position must still
        // index a bill in the adapter at that moment.
        intent.putExtra("agreedRepaymentDate", Utils.formatDashDate(listener.adapter.getBill(position).getRepayDate()));
        listener.adapter.activity.context.startActivity(intent);
    }
}
