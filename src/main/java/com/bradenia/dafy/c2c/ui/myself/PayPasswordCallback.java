/*
 * Handles the pay password dialog for the account given by juid. Back and cancel only close the
 * dialog. Confirm closes it and starts redeemProduct with the entered password for that account.
 */
package com.bradenia.dafy.c2c.ui.myself;

import com.bradenia.dafy.c2c.ui.dialog.PasswordDialog;

class PayPasswordCallback implements PasswordDialog.PasswordDialogListener {
    final FinancingAccountActivity activity;
    private final String juid;

    PayPasswordCallback(FinancingAccountActivity financingAccountActivity, String juid) {
        this.activity = financingAccountActivity;
        this.juid = juid;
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
    public void onConfirm(String payPassword, PasswordDialog passwordDialog) {
        // A null password is reported as an encryption error, and the dialog stays open.
        if (payPassword != null) {
            passwordDialog.cancel();
            activity.redeemProduct(payPassword, juid);
        } else {
            activity.showToast("支付密码加密异常");
        }
    }
}
