/*
 * Handler that redraws LoanActivity's animation frame with updateAnimationFrame(false) on message
 * 0 and ignores every other message.
 */
package com.bradenia.dafy.c2c.ui.loan;

import android.os.Handler;
import android.os.Message;

class LoanRefreshHandler extends Handler {
    final LoanActivity activity;

    LoanRefreshHandler(LoanActivity loanactivity) {
        super();
        activity = loanactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0)
            activity.updateAnimationFrame(false);
    }
}
