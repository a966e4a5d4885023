/*
 * Dialog button handler that closes the message dialog and clears the product page's protocol
 * checkbox, the counterpart of the handler that ticks it.
 */
package com.bradenia.dafy.c2c.ui.shop;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class UncheckDialogListener extends MessageDialog.ButtonClickListener {
    final ProductDetailsActivity activity;

    UncheckDialogListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        activity.protocolCheckBox.setChecked(false);
    }
}
