package com.bradenia.dafy.c2c.ui.bonus;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class OkDismissListener extends MessageDialog.ButtonClickListener{
    final PayResponseCallback parent;

    OkDismissListener(PayResponseCallback a){
        parent=a;
    }
        @Override
        public void onClick(MessageDialog dialog) {
            dialog.cancel();
        }
    }
