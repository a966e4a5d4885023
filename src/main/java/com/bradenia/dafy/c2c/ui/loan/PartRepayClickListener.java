/*
 * Click handler for a bill's partial-repayment button. It replaces any open dialog on the bill
 * activity with a non-cancelable confirmation. The confirm button uses
 * AdvanceRepaymentLaunchListener to open the early-repayment screen for the bill at the stored
 * position.
 */
package com.bradenia.dafy.c2c.ui.loan;

import android.view.View;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/** 部分还款的点击listener **/

class PartRepayClickListener implements View.OnClickListener {
    final BillDetailsActivity.BillAdapter adapter;
    private final int position;

    PartRepayClickListener(BillDetailsActivity.BillAdapter billadapter, int position) {
        this.adapter = billadapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The old dialog is dismissed before the field is overwritten, so no earlier prompt stays
        // on screen.
        if (adapter.activity.alertDialog != null)
            adapter.activity.alertDialog.dismiss();
        adapter.activity.alertDialog = (new MessageDialog(this.adapter.activity.context)).setTitleText("\u63D0\u793A").setMessage("\u60A8\u786E\u5B9A\u8981\u8FDB\u884C\u90E8\u5206\u8FD8\u6B3E\u64CD\u4F5C\u5417\uFF1F").setCancelButton("\u53D6\u6D88", null).setConfirmButton("\u786E\u5B9A", new AdvanceRepaymentLaunchListener(this, position));
        this.adapter.activity.alertDialog.setCancelable(false);
        this.adapter.activity.alertDialog.show();
    }
}
