/*
 * Extends the shared EditTextWatcher so that each text change of the amount field also updates the
 * owning AdvanceRepaymentActivity's submit button, enabling it only while the field holds at least
 * one character.
 */
package com.bradenia.dafy.c2c.ui.loan;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.clientengine.view.EditTextWatcher;
import com.android.clientengine.view.InputType;

/**
 * <pre>
 * 金额的监听器
 * </pre>
 *
 */
class AdvanceRepaymentTextWatcher extends EditTextWatcher {

    final AdvanceRepaymentActivity activity;

    AdvanceRepaymentTextWatcher(final AdvanceRepaymentActivity aty, final EditText editText,
                                final View clearButton, final InputType inputType) {
        super(editText, clearButton, inputType);
        this.activity = aty;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The base watcher's handling runs first, then the button is toggled from the same text.
        super.onTextChanged(s, start, before, count);

        boolean isNotEmpty = !TextUtils.isEmpty(s);

        activity.submitButton.setEnabled(isNotEmpty);
    }
}
