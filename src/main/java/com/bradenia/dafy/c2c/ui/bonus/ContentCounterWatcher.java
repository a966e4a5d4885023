/*
 * Keeps the message length counter beside the red packet text field current, showing the typed
 * character count against a fixed limit of 20.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import android.text.Editable;
import android.text.TextWatcher;

class ContentCounterWatcher implements TextWatcher {

final CreateRedPacketsActivity activity;
    ContentCounterWatcher(CreateRedPacketsActivity activity){
        this.activity=activity;
    }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Runs on every edit with the whole new text in s, so seven typed characters show
            // "7/20".
            activity.messageLengthView.setText(s.length() + "/" + 20);
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after)
        {
            
        }
        
        @Override
        public void afterTextChanged(Editable s)
        {
            
        }
    }
