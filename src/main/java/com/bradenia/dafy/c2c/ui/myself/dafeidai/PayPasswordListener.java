/*
 * Reacts to the pay-password dialog for one transfer. Back and cancel just close the dialog.
 * Confirm closes it and passes the entered string and the stored transferId to
 * TransferZhaiQuanActivity.access$2200.
 */
package com.bradenia.dafy.c2c.ui.myself.dafeidai;

import com.bradenia.dafy.c2c.ui.dialog.PasswordDialog;

class PayPasswordListener implements PasswordDialog.PasswordDialogListener {
    final TransferZhaiQuanActivity activity;
    private final long transferId;

    PayPasswordListener(TransferZhaiQuanActivity activity, long transferId) {
        this.activity = activity;
        this.transferId = transferId;
    }

    @Override
    public void onBack(PasswordDialog passwordDialog) {
        passwordDialog.cancel();
    }

    @Override
    public void onCancel(PasswordDialog passwordDialog) {
        passwordDialog.cancel();
    }

    @Override
    public void onConfirm(String s, PasswordDialog passwordDialog) {
        // A null s is treated as a failed encryption: the dialog stays open and a toast is shown.
        if (s != null) {
            passwordDialog.cancel();
            TransferZhaiQuanActivity.access$2200(this.activity, s, this.transferId);
            return;
        }
        activity.showToast("支付密码加密异常");
    }
}
