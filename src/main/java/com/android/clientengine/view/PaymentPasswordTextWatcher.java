/*
 * Turns each character typed into a payment-password box into a dot and moves focus to the next
 * box, storing the real characters in the dialog's inputBuffer.
 */
package com.android.clientengine.view;

import android.text.Editable;
import android.text.TextWatcher;

class PaymentPasswordTextWatcher implements TextWatcher {
    final PaymentPasswordDialog dialog;

    PaymentPasswordTextWatcher(PaymentPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This skips deletions and replacements, including the setText("●") below. That call
        // replaces the typed character (before is 1) and re-enters this method.
        if (before != 0) {
            return;
        }
        if (PaymentPasswordDialog.digitIndex < dialog.digitBoxes.length) {
            if (dialog.inputBuffer == null) {
                dialog.inputBuffer = new StringBuffer();
            }
            // Reads the box at digitIndex, which relies on focus having moved there. Example:
            // typing 7 with digitIndex 1 appends 7, masks box 2 and focuses box 3.
            dialog.inputBuffer.append(
                    dialog.digitBoxes[PaymentPasswordDialog.digitIndex].getText().toString());
            String present = dialog.digitBoxes[PaymentPasswordDialog.digitIndex].getText()
                    .toString().trim();
            // Stays -1 for a non-number, which gives the next box a text keyboard instead of the
            // phone keypad.
            Integer typedNum = -1;
            try {
                typedNum = Integer.valueOf(present);
            } catch (NumberFormatException e) {
            }
            dialog.digitBoxes[PaymentPasswordDialog.digitIndex].setText("●");
            if (PaymentPasswordDialog.digitIndex < (dialog.digitBoxes.length - 1)) {
                PaymentPasswordDialog.digitIndex = PaymentPasswordDialog.digitIndex + 1;
                dialog.digitBoxes[PaymentPasswordDialog.digitIndex]
                        .setRawInputType(typedNum > -1 ? android.text.InputType.TYPE_CLASS_PHONE
                                : android.text.InputType.TYPE_CLASS_TEXT);
                dialog.digitBoxes[PaymentPasswordDialog.digitIndex].requestFocus();
            }
        }
        // With six characters in the buffer, for example 123456, the password is fixed, the buffer
        // and index are reset, and confirm is enabled.
        if (dialog.inputBuffer.length() == dialog.digitBoxes.length) {
            dialog.password = dialog.inputBuffer.toString();
            dialog.inputBuffer = null;
            PaymentPasswordDialog.digitIndex = 0;
            dialog.setConfirmEnabled(true);
        }
    }
}
