/*
 * Timer task for LoanActivity's limit animation. Each run lowers the counter by 10, adds a
 * hundredth of the credit and usable limits to the animated values and posts message 0 to the
 * activity's handler. Starting from 1000 this gives 100 steps, about one full limit added in
 * total. When the counter reaches zero, the animation timer is cancelled.
 */
package com.bradenia.dafy.c2c.ui.loan;

import java.util.TimerTask;

class LoanCountdownTask extends TimerTask {
    final LoanActivity activity;
    int remainingTicks;

    LoanCountdownTask(LoanActivity loanactivity) {
        super();
        activity = loanactivity;
        remainingTicks = 1000;
    }

    @Override
    public void run() {
        if (remainingTicks == 0)
            activity.animTimer.cancel();
        else {
            remainingTicks = remainingTicks - 10;
            activity.animCreditPercent = activity.animCreditPercent + activity.creditLimitFloat / 100F;
            activity.animUsablePercent = activity.animUsablePercent + activity.usableLimitFloat / 100F;
            activity.handler.sendEmptyMessage(0);
        }
    }
}
