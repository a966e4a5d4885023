/*
 * After a wrong payment password, closes the message dialog and reopens the password prompt on the
 * same activity so the user can enter it again.
 */
package com.bradenia.dafy.c2c.ui.bonus;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class ReenterPasswordListener extends MessageDialog.ButtonClickListener {
    final PayResponseCallback parent;

    ReenterPasswordListener(PayResponseCallback parent){
        this.parent=parent;
    }

    @Override
        public void onClick(MessageDialog dialog) {
            dialog.cancel();
            parent.activity.showPayPrompt();
        }
    }
