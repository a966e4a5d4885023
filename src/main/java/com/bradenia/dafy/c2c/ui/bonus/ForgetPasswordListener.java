/*
 * Handles the "forgot password?" choice after a wrong payment password: it closes the prompt and
 * opens the screen for setting the payment password.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.ui.more.SetPayPasswordActivity;

class ForgetPasswordListener extends MessageDialog.ButtonClickListener{
final PayResponseCallback parent;
    ForgetPasswordListener(PayResponseCallback parent){
        this.parent=parent;
    }
        @Override
        public void onClick(MessageDialog dialog) {
            dialog.cancel();
            parent.activity.openActivity(SetPayPasswordActivity.class);
        }
    }
