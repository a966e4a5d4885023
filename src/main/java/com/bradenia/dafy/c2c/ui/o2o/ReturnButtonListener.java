/*
 * Return button of the submitted-withdrawal dialog: it closes the dialog and finishes the
 * withdrawal activity, just as the cancel listener does.
 */
package com.bradenia.dafy.c2c.ui.o2o;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

/**
 * 返回按钮监听器
 */
class ReturnButtonListener extends MessageDialog.ButtonClickListener {

    final WithdrawalCallback parent;

    ReturnButtonListener(WithdrawalCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        parent.activity.finish();
    }
}
