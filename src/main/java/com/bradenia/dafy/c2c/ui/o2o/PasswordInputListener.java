/*
 * Reacts to the password dialog buttons for a ScanPayDialog. Back returns to pay mode selection.
 * Cancel resets the payment and exits on the scan result page. Confirm submits the MD5 hash of the
 * password.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.PasswordDialog;
import com.bradenia.dafy.c2c.util.Md5Util;

/**
 * 密码输入框事件处理类
 * 
 */
class PasswordInputListener implements PasswordDialog.PasswordDialogListener {

    final ScanPayDialog owner;

    PasswordInputListener(ScanPayDialog one) {
        this.owner = one;
    }

    @Override
    public void onBack(PasswordDialog dialog) {
        dialog.cancel();
        owner.showPayModeDialog();
    }

    @Override
    public void onCancel(PasswordDialog dialog) {
        dialog.cancel();
        owner.resetPayState();
        if (owner.isScanPage) {
            owner.finishPay();
        }
    }

    @Override
    public void onConfirm(String password, PasswordDialog dialog) {
        // 加密密码
        String encryptPwd = Md5Util.md5(password);

        // A null hash keeps the dialog open and shows a toast instead of submitting anything.
        if (encryptPwd != null) {
            dialog.cancel();
            owner.submitPassword(encryptPwd);
        } else {
            owner.showToast("支付密码加密异常");
        }
    }

}
