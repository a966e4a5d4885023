/*
 * Confirm-button handler for the missing-default-address prompt. It closes the dialog, then opens
 * ReceiverAddressListActivity through the CommitOrderActivity reached via the stored
 * AddressListCallback.
 */
package com.bradenia.dafy.c2c.ui.shop;

import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;

class AddressSettingDialogCallback extends MessageDialog.ButtonClickListener {

    /** 外部类的对象. */
    final AddressListCallback addressListCallback;

    AddressSettingDialogCallback(AddressListCallback addressListCallback) {
        this.addressListCallback = addressListCallback;
    }

    @Override
    public void onClick(MessageDialog dialog) {
        dialog.dismiss();
        // 立即开启相应的Activity
        addressListCallback.commitOrderActivity.openActivity(ReceiverAddressListActivity.class);
    }
}
