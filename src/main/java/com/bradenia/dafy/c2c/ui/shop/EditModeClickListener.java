/*
 * Switches the address list adapter into edit mode and redraws it, after which
 * AddressItemClickListener opens the edit screen for tapped rows instead of setting the default.
 */
package com.bradenia.dafy.c2c.ui.shop;

import android.view.View;

class EditModeClickListener implements View.OnClickListener {
    final ReceiverAddressListActivity activity;

    EditModeClickListener(ReceiverAddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logMessage("收货地址编辑模式");
        activity.addressAdapter.setEditMode(true);
        activity.addressAdapter.notifyDataSetChanged();
    }
}
