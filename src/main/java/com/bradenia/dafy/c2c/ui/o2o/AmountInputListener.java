/*
 * Validates the payment amount typed into the input field when the confirm button is pressed.
 * Empty or non-positive text shakes the field with a hint and leaves the dialog open. A valid
 * amount closes the dialog and hands the merchant and the amount to onPayFinished, which creates
 * the order.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.text.TextUtils;
import android.widget.EditText;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.ViewUtils;

import java.math.BigDecimal;

/**
 * 确认支付金额
 */
class AmountInputListener extends MessageDialog.ButtonClickListener {
    final ScanPayDialog scanPayDialog;
    private final String merchantId;
    private final EditText amountInput;

    AmountInputListener(ScanPayDialog scanPayDialog, EditText amountInput, String merchantId) {
        this.scanPayDialog = scanPayDialog;
        this.amountInput = amountInput;
        this.merchantId = merchantId;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        String amount = amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ViewUtils.shakeInvalidView(scanPayDialog.context, amountInput, "请输入支付金额");
        } else if (!isPositiveAmount(amount)) {
            ViewUtils.shakeInvalidView(scanPayDialog.context, amountInput, "您输入的金额无效");
        } else {
            scanPayDialog.keyboardHandler.sendEmptyMessage(8);
            dialog.dismiss();
            scanPayDialog.onPayFinished(merchantId, amount);
        }
    }

    /**
     * Parses the trimmed text with BigDecimal, so "0.00" gives false, "abc" throws and gives
     * false, and "1e3" is accepted as 1000.
     */
    private static boolean isPositiveAmount(String amount) {
        try {
            return new BigDecimal(amount).doubleValue() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
