/*
 * Click handler for the pay button; it asks the activity to show the payment password prompt,
 * which starts the payment flow.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.view.View;

class ReadyPayClickListener implements View.OnClickListener {

final SendDetailsReadyPayActivity activity;
    ReadyPayClickListener(SendDetailsReadyPayActivity activity){
        this.activity=activity;
    }

        @Override
        public void onClick(View v)
        {
            activity.showPayPrompt();
        }
    }
