/*
 * Runs DaFeiBaoActivity.startCountUp on the AsyncTask worker thread and returns nothing, so any
 * view work it does has to be handed back to the main thread.
 */
package com.bradenia.dafy.c2c.ui.financing;

import android.os.AsyncTask;

class BackgroundRequestTask extends AsyncTask<Void, Void, Void> {

          final DaFeiBaoActivity activity;

          BackgroundRequestTask(DaFeiBaoActivity activity) {
                    this.activity = activity;
          }

          @Override
          protected Void doInBackground(Void... arg0) {
                    activity.startCountUp();
                    return null;
          }

}
