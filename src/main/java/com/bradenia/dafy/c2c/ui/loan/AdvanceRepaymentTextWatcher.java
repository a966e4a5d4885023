package com.bradenia.dafy.c2c.ui.loan;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bradenia.dafy.c2c.input.ClearableTextWatcher;
import com.bradenia.dafy.c2c.input.InputType;

/**
 * <pre>
 * 金额的监听器
 * </pre>
 *
 */
class AdvanceRepaymentTextWatcher extends ClearableTextWatcher {

    final AdvanceRepaymentActivity activity;

    AdvanceRepaymentTextWatcher(final AdvanceRepaymentActivity aty, final EditText editText,
                                final View clearButton, final InputType inputType) {
        super(editText, clearButton, inputType);
        this.activity = aty;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        boolean isNotEmpty = !TextUtils.isEmpty(s);

        activity.submitButton.setEnabled(isNotEmpty);
    }
}
