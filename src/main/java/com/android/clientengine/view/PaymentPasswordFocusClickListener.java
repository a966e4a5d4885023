/*
 * Tapping the box area posts message 0 so PaymentPasswordHandler may raise the soft keyboard.
 */
package com.android.clientengine.view;

import android.view.View;

class PaymentPasswordFocusClickListener implements View.OnClickListener {
    final PaymentPasswordDialog dialog;

    PaymentPasswordFocusClickListener(PaymentPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 获取焦点,弹出键盘
        dialog.handler.sendEmptyMessage(0);
    }
}
