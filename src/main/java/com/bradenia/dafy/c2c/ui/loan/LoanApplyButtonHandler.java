/*
 * Updates LoanApplayActivity's submit button from posted messages. What 0 cancels the timer and
 * re-enables the button with its plain label and blue background. What -1 disables the button with
 * the disabled background. Any other value is shown as a count inside the label.
 */
package com.bradenia.dafy.c2c.ui.loan;

import android.os.Handler;
import android.os.Message;

import com.bradenia.dafy.c2c.R;

class LoanApplyButtonHandler extends Handler {
    final LoanApplayActivity activity;

    LoanApplyButtonHandler(LoanApplayActivity loanapplayactivity) {
        super();
        activity = loanapplayactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                activity.timer.cancel();
                activity.applyButton.setBackgroundResource(R.drawable.df_button_common_blue);
                activity.applyButton.setText("提交");
                activity.applyButton.setEnabled(true);
                return;
            case -1:
                activity.applyButton.setBackgroundResource(R.drawable.df_btn_common_enabled);
                activity.applyButton.setEnabled(false);
                return;
        }
        // For example, what = 5 gives the label "提交 (5)".
        activity.applyButton.setText((new StringBuilder()).append("提交 (").append(message.what).append(")").toString());
    }
}
