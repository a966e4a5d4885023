/*
 * Text watcher for a field on LoanApplayActivity. After the base EditTextWatcher handles the
 * change, it enables the apply button only when both this text and the available-credit text are
 * non-empty.
 */
package com.bradenia.dafy.c2c.ui.loan;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.clientengine.view.EditTextWatcher;
import com.android.clientengine.view.InputType;

class LoanApplyTextWatcher extends EditTextWatcher {
    final LoanApplayActivity activity;

    LoanApplyTextWatcher(LoanApplayActivity loanapplayactivity, EditText edittext, View view, InputType inputtype) {
        super(edittext, view, inputtype);
        activity = loanapplayactivity;
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
        super.onTextChanged(charsequence, start, before, count);
        // This runs on each change of this field, so clearing the field disables the button again.
        if (!TextUtils.isEmpty(charsequence) && !TextUtils.isEmpty(activity.availableCreditText.getText().toString()))
            activity.applyButton.setEnabled(true);
        else
            activity.applyButton.setEnabled(false);
    }
}
