package com.bradenia.dafy.c2c.ui.bonus;

import android.view.View;

class SendRedPacketsClickListener implements View.OnClickListener {

final SendRedPacketsActivity activity;
    SendRedPacketsClickListener(SendRedPacketsActivity a){
        activity=a;
    }

        @Override
        public void onClick(View v)
        {
            activity.shareManager.share();
        }
    }
