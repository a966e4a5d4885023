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
        // Returns no result; startLimitAnimation runs on the UI thread once the task completes.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.startLimitAnimation();
    }
}
