package com.bradenia.dafy.c2c.ui.financing;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class RetryClickListener extends MessageDialog.ButtonClickListener {

    final DaFeiBaoBuyCallback buyCallback;

    RetryClickListener(DaFeiBaoBuyCallback buyCallback) {
        this.buyCallback = buyCallback;
    }

    /**
     * Closes the dialog and asks again with the buy confirmation dialog; this listener does not
     * resend the request itself.
     */
    @Override
    public void onClick(MessageDialog dialog) {
        /**
         * 重试
         */
        dialog.dismiss();
        buyCallback.activity.showPayConfirmDialog();
    }
}
