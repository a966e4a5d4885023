/*
 * Click handler on the send screen that starts sharing the red packet through the activity's share
 * manager; nothing else changes here.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.view.View;

class SendRedPacketsClickListener implements View.OnClickListener {

final SendRedPacketsActivity activity;
    SendRedPacketsClickListener(SendRedPacketsActivity activity){
        this.activity=activity;
    }

        @Override
        public void onClick(View v)
        {
            activity.shareManager.share();
        }
    }
