package com.bradenia.dafy.c2c.ui.loan;

import android.os.AsyncTask;

class LoanLoadTask extends AsyncTask<Void, Void, Void> {
    final LoanActivity activity;

    LoanLoadTask(LoanActivity loanactivity) {
        super();
        activity = loanactivity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Calls initViews on the task's background thread and returns no result.
        activity.initViews();
        return null;
    }
}
