/*
 * Handles the "go set" button shown when no payment password exists, closing the prompt and
 * opening the screen where a payment password can be set.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.ui.more.SetPayPasswordActivity;

class GoSetPasswordListener extends MessageDialog.ButtonClickListener{
final PayResponseCallback parent;
    GoSetPasswordListener(PayResponseCallback parent){
        this.parent=parent;
    }
        @Override
        public void onClick(MessageDialog dialog) {
            dialog.cancel();
            parent.activity.openActivity(SetPayPasswordActivity.class);
        }
    }
