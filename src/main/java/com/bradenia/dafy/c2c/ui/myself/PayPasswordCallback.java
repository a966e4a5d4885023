package com.bradenia.dafy.c2c.ui.myself;

import com.bradenia.dafy.c2c.ui.dialog.PasswordDialog;

class PayPasswordCallback implements PasswordDialog.PasswordDialogListener {
    final FinancingAccountActivity activity;
    private final String password;

    PayPasswordCallback(FinancingAccountActivity financingAccountActivity, String id) {
        this.activity = financingAccountActivity;
        password = id;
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
        if (s != null) {
            passwordDialog.cancel();
            activity.redeemProduct(s, password);
        } else {
            activity.showToast("支付密码加密异常");
        }
    }
}
