/*
 * Shows the owner's radio group only while the pay mode text equals the credit pay label, and
 * hides it for any other text; the before and after hooks do nothing.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PayTypeWatcher implements TextWatcher {

    final ScanPayDialog owner;

    PayTypeWatcher(ScanPayDialog one) {
        this.owner = one;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The owner field is read at call time, so the group toggled is the one bound by the
        // latest showPayModeDialog.
        if (s.toString().equals(ScanPayDialog.LABEL_CREDIT_PAY)) {
            owner.payModeRadioGroup.setVisibility(View.VISIBLE);
        } else {
            owner.payModeRadioGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
