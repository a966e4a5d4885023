/*
 * Click handler for a bill's full-repayment button. It reads the bill's apply id from the adapter
 * at the stored position and replaces any open dialog on the activity with a non-cancelable
 * confirmation. On confirm, FullRepayConfirmListener submits a repayment for that id.
 */
package com.bradenia.dafy.c2c.ui.loan;

import android.view.View;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/** 全额还款点击listener **/

class FullRepayClickListener implements View.OnClickListener {
    final BillDetailsActivity.BillAdapter adapter;
    private final int position;

    FullRepayClickListener(BillDetailsActivity.BillAdapter billadapter, int position) {
        this.adapter = billadapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The id is read at click time, before the dialog opens, so the confirm step uses the
        // value as it was then.
        int applyId = adapter.getBill(position).getApplyId();
        if (adapter.activity.alertDialog != null)
            adapter.activity.alertDialog.dismiss();
        adapter.activity.alertDialog = (new MessageDialog(adapter.activity.context)).setTitleText("\u63D0\u793A").setMessage("\u60A8\u786E\u5B9A\u8981\u8FDB\u884C\u8FD8\u6B3E\u64CD\u4F5C\u5417\uFF1F").setCancelButton("\u53D6\u6D88", null).setConfirmButton("\u786E\u5B9A", new FullRepayConfirmListener(this, applyId));
        adapter.activity.alertDialog.setCancelable(false);
        adapter.activity.alertDialog.show();
    }
}
